/*
 * Stand-in for the receiver base class of the XG (Tencent) push SDK (com.tencent.android.tpush).
 * Why: the push service can't be had here and no registry serves its SDK. An app's push receiver
 * extends it and is declared in the manifest for the actions XGPushManager.ACTION_PUSH_MESSAGE
 * and XGPushManager.ACTION_FEEDBACK; it turns each broadcast of the stand-in service into the
 * callback for it.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (XGPushManager.ACTION_PUSH_MESSAGE.equals(action)) {
			onTextMessage(context, new XGPushTextMessage(intent));
		} else if (XGPushManager.ACTION_FEEDBACK.equals(action)) {
			int type = intent.getIntExtra(XGPushManager.EXTRA_FEEDBACK_TYPE, 0);
			if (type == XGPushManager.FEEDBACK_SHOWED) {
				onNotifactionShowedResult(context, new XGPushShowedResult(intent));
			} else if (type == XGPushManager.FEEDBACK_CLICKED) {
				onNotifactionClickedResult(context,
						(XGPushClickedResult) intent.getSerializableExtra(XGPushManager.EXTRA_CLICKED_RESULT));
			}
		}
	}

	/** A pass-through message arrived (nothing shown in the status bar). */
	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	/** A notification was shown in the status bar. */
	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);

	/** A shown notification was tapped. */
	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);
}
