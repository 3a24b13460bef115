/*
 * Holds one stored push notification as plain fields with getters and setters, one field for each
 * column of the notification table; NotificationService fills these fields when it reads rows. The
 * id stays 0 until save writes back the generated row id or a query sets it, and no setter checks
 * its value.
 */
package com.bralaren.xg;

/**
 * 存在本地的一条推送消息
 */
public class XGNotification {

	// 本地记录id（自增）
	private int id;
	// 推送消息id
	private long msg_id;
	// 标题
	private String title;
	// 内容
	private String content;
	// 点击后打开的页面
	private String activity;
	// 通知的点击动作类型
	private int notificationActionType;
	// 到达时间 yyyy-MM-dd HH:mm:ss
	private String update_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(long msg_id) {
		this.msg_id = msg_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public int getNotificationActionType() {
		return notificationActionType;
	}

	public void setNotificationActionType(int notificationActionType) {
		this.notificationActionType = notificationActionType;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}
