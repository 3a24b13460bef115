package com.bralaren.xg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bralaren.constant.Constant;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 信鸽推送接收器：每条到达的消息存入 NotificationService，再通知公告列表刷新
 * （广播 com.qq.xgdemo.activity.UPDATE_LISTVIEW，xg_notify_id 为存下的那一条的 id）。
 */
public class MessageReceiver extends XGPushBaseReceiver {

	private static final String TAG = "TPush";

	// 透传消息
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		if (context == null || message == null) {
			return;
		}
		Log.d(TAG, "收到消息:" + message.toString());
		save(context, message.getMsgId(), message.getTitle(), message.getContent(), "", 0);
	}

	// 通知被展示
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		Log.d(TAG, "通知被展示:" + notifiShowedRlt.toString());
		save(context, notifiShowedRlt.getMsgId(), notifiShowedRlt.getTitle(), notifiShowedRlt.getContent(),
				notifiShowedRlt.getActivity(), notifiShowedRlt.getNotificationActionType());
	}

	// 通知被点击：由打开的页面（tag.tpush.NOTIFIC）显示详情
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		Log.d(TAG, "通知被点击:" + message.toString());
	}

	private void save(Context context, long msgId, String title, String content, String activity, int actionType) {
		XGNotification notific = new XGNotification();
		notific.setMsg_id(msgId);
		notific.setTitle(title);
		notific.setContent(content);
		notific.setActivity(activity);
		notific.setNotificationActionType(actionType);
		notific.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		NotificationService service = NotificationService.getInstance(context);
		service.save(notific);
		// 列表按 id 取出新消息放到最上面
		XGNotification saved = service.findByMsgId(msgId);
		if (saved == null) {
			return;
		}
		Intent intent = new Intent(Constant.XG_UPDATE_LISTVIEW_ACTION);
		intent.putExtra("xg_notify_id", (long) saved.getId());
		context.sendBroadcast(intent);
	}
}
