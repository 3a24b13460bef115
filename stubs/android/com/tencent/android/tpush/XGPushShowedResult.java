/*
 * Stand-in for the "notification shown" report of the XG (Tencent) push SDK (com.tencent.android.tpush).
 * Why: the push service can't be had here and no registry serves its SDK. What XGPushManager
 * showed in the status bar, as the receiver gets it.
 */
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult {

	private final long msgId;
	private final String title;
	private final String content;
	private final String customContent;
	private final String activity;
	private final int notificationActionType;

	XGPushShowedResult(Intent intent) {
		msgId = intent.getLongExtra(XGPushManager.EXTRA_MSG_ID, 0);
		title = intent.getStringExtra(XGPushManager.EXTRA_TITLE);
		content = intent.getStringExtra(XGPushManager.EXTRA_CONTENT);
		customContent = intent.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT);
		activity = intent.getStringExtra(XGPushManager.EXTRA_ACTIVITY);
		notificationActionType = intent.getIntExtra(XGPushManager.EXTRA_ACTION_TYPE, 0);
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

	/** The screen a tap opens. */
	public String getActivity() {
		return activity;
	}

	public int getNotificationActionType() {
		return notificationActionType;
	}

	@Override
	public String toString() {
		return "XGPushShowedResult [msgId=" + msgId + ", title=" + title + ", content=" + content + ", activity="
				+ activity + ", notificationActionType=" + notificationActionType + "]";
	}
}
