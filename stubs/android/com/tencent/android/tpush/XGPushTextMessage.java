/*
 * Stand-in for a pass-through (text) message of the XG (Tencent) push SDK (com.tencent.android.tpush).
 * Why: the push service can't be had here and no registry serves its SDK. What XGPushManager
 * delivered, as the receiver gets it.
 */
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage {

	private final long msgId;
	private final String title;
	private final String content;
	private final String customContent;

	XGPushTextMessage(Intent intent) {
		msgId = intent.getLongExtra(XGPushManager.EXTRA_MSG_ID, 0);
		title = intent.getStringExtra(XGPushManager.EXTRA_TITLE);
		content = intent.getStringExtra(XGPushManager.EXTRA_CONTENT);
		customContent = intent.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT);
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

	@Override
	public String toString() {
		return "XGPushTextMessage [msgId=" + msgId + ", title=" + title + ", content=" + content + ", customContent="
				+ customContent + "]";
	}
}
