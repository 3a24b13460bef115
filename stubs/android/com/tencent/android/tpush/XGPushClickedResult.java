/*
 * Stand-in for the "notification tapped" report of the XG (Tencent) push SDK (com.tencent.android.tpush).
 * Why: the push service can't be had here and no registry serves its SDK. Serializable: the
 * opened screen gets it under the extra "tag.tpush.NOTIFIC", the receiver gets it too.
 */
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushClickedResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long msgId;
	private final String title;
	private final String content;
	private final String customContent;
	private final String activityName;
	private final int notificationActionType;

	XGPushClickedResult(long msgId, String title, String content, String customContent, String activityName,
			int notificationActionType) {
		this.msgId = msgId;
		this.title = title;
		this.content = content;
		this.customContent = customContent;
		this.activityName = activityName;
		this.notificationActionType = notificationActionType;
	}

	public long getMsgId() {
		return msgId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}

	public String getActivityName() {
		return activityName;
	}

	public int getNotificationActionType() {
		return notificationActionType;
	}

	@Override
	public String toString() {
		return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", content=" + content
				+ ", activityName=" + activityName + "]";
	}
}
