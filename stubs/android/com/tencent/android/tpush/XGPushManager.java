/*
 * Stand-in for the XG (Tencent) push SDK's manager (com.tencent.android.tpush.XGPushManager), and
 * for the push service behind it.
 * Why: the push service can't be had here and no registry serves its SDK.
 * App side (the calls the app makes): registerPush gives this device a token (kept) and records
 * the account bound to it, setTag records a tag; the answer goes to the callback on the main
 * thread. getToken / getAccount / getTags read what was recorded.
 * Service side (what the push service would do): pushTextMessage delivers a pass-through message,
 * pushNotification shows a notification in the status bar (a tap opens its activity with the
 * XGPushClickedResult under "tag.tpush.NOTIFIC") and reports it shown, clickNotification taps a
 * shown one. Each reaches the app as a broadcast to its package, ACTION_PUSH_MESSAGE or
 * ACTION_FEEDBACK, which the app's XGPushBaseReceiver turns into its callbacks.
 */
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {

	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
	/** The extra under which a tapped notification's screen gets its XGPushClickedResult. */
	public static final String EXTRA_CLICKED_RESULT = "tag.tpush.NOTIFIC";
	/** notificationActionType of a notification whose tap opens an activity. */
	public static final int NOTIFICATION_ACTION_ACTIVITY = 1;

	static final String EXTRA_MSG_ID = "msg_id";
	static final String EXTRA_TITLE = "title";
	static final String EXTRA_CONTENT = "content";
	static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	static final String EXTRA_ACTIVITY = "activity";
	static final String EXTRA_ACTION_TYPE = "action_type";
	static final String EXTRA_FEEDBACK_TYPE = "feedback_type";
	static final int FEEDBACK_SHOWED = 1;
	static final int FEEDBACK_CLICKED = 2;

	private static final String TAG = "XGPush";
	private static final String PREFS = "xg_push_stand_in";
	private static final String CHANNEL_ID = "xg_push";
	// 注册失败：账号为空
	private static final int ERROR_ACCOUNT_EMPTY = -1;

	// 已显示、可点击的通知
	private static final Map<Long, XGPushClickedResult> shown = Collections
			.synchronizedMap(new HashMap<Long, XGPushClickedResult>());

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void registerPush(Context context, XGIOperateCallback callback) {
		register(context, null, callback);
	}

	/** Registers and binds the account to this device. */
	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		if (account == null || account.trim().length() == 0) {
			answer(callback, null, ERROR_ACCOUNT_EMPTY, "account is empty");
			return;
		}
		register(context, account, callback);
	}

	private static synchronized void register(Context context, String account, XGIOperateCallback callback) {
		SharedPreferences sp = prefs(context);
		String token = sp.getString("token", null);
		SharedPreferences.Editor edit = sp.edit();
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			edit.putString("token", token);
		}
		if (account != null) {
			edit.putString("account", account);
		}
		edit.commit();
		if (XGPushConfig.isDebug()) {
			Log.d(TAG, "registered token " + token + (account == null ? "" : " account " + account));
		}
		answer(callback, token, 0, null);
	}

	private static void answer(final XGIOperateCallback callback, final Object data, final int code, final String msg) {
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (code == 0) {
					callback.onSuccess(data, 0);
				} else {
					callback.onFail(data, code, msg);
				}
			}
		});
	}

	public static synchronized void setTag(Context context, String tag) {
		if (tag == null || tag.trim().length() == 0) {
			return;
		}
		SharedPreferences sp = prefs(context);
		Set<String> tags = new HashSet<String>(sp.getStringSet("tags", new HashSet<String>()));
		tags.add(tag);
		sp.edit().putStringSet("tags", tags).commit();
		if (XGPushConfig.isDebug()) {
			Log.d(TAG, "tag " + tag);
		}
	}

	/** This device's token, null before it registered. */
	public static String getToken(Context context) {
		return prefs(context).getString("token", null);
	}

	/** The account bound last, null when none. */
	public static String getAccount(Context context) {
		return prefs(context).getString("account", null);
	}

	public static Set<String> getTags(Context context) {
		return new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
	}

	private static synchronized long nextMsgId(Context context) {
		SharedPreferences sp = prefs(context);
		long id = sp.getLong("last_msg_id", 0) + 1;
		sp.edit().putLong("last_msg_id", id).commit();
		return id;
	}

	/** Service side: delivers a pass-through message to the app; answers its message id. */
	public static long pushTextMessage(Context context, String title, String content, String customContent) {
		long msgId = nextMsgId(context);
		Intent intent = new Intent(ACTION_PUSH_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_MSG_ID, msgId);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_CONTENT, content);
		intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
		context.sendBroadcast(intent);
		if (XGPushConfig.isDebug()) {
			Log.d(TAG, "delivered message " + msgId + ": " + title);
		}
		return msgId;
	}

	/**
	 * Service side: shows a notification whose tap opens activity (a class name of the app), and
	 * tells the app it was shown; answers its message id.
	 */
	public static long pushNotification(Context context, String title, String content, String customContent,
			String activity) {
		long msgId = nextMsgId(context);
		XGPushClickedResult clicked = new XGPushClickedResult(msgId, title, content, customContent, activity,
				NOTIFICATION_ACTION_ACTIVITY);
		shown.put(msgId, clicked);

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		int icon = context.getApplicationInfo().icon;
		int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
		builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat).setContentTitle(title)
				.setContentText(content).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, (int) msgId, openIntent(context, clicked), flags));
		nm.notify((int) msgId, builder.build());

		Intent intent = new Intent(ACTION_FEEDBACK);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_FEEDBACK_TYPE, FEEDBACK_SHOWED);
		intent.putExtra(EXTRA_MSG_ID, msgId);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_CONTENT, content);
		intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
		intent.putExtra(EXTRA_ACTIVITY, activity);
		intent.putExtra(EXTRA_ACTION_TYPE, NOTIFICATION_ACTION_ACTIVITY);
		context.sendBroadcast(intent);
		if (XGPushConfig.isDebug()) {
			Log.d(TAG, "showed notification " + msgId + ": " + title);
		}
		return msgId;
	}

	/**
	 * Service side: the user taps the shown notification msgId: it goes from the status bar, its
	 * activity opens with the XGPushClickedResult and the app is told. False when none is shown.
	 */
	public static boolean clickNotification(Context context, long msgId) {
		XGPushClickedResult clicked = shown.remove(msgId);
		if (clicked == null) {
			return false;
		}
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel((int) msgId);
		Intent open = openIntent(context, clicked);
		context.startActivity(open);

		Intent intent = new Intent(ACTION_FEEDBACK);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_FEEDBACK_TYPE, FEEDBACK_CLICKED);
		intent.putExtra(EXTRA_CLICKED_RESULT, clicked);
		context.sendBroadcast(intent);
		return true;
	}

	private static Intent openIntent(Context context, XGPushClickedResult clicked) {
		Intent open;
		if (clicked.getActivityName() != null && clicked.getActivityName().length() > 0) {
			open = new Intent();
			open.setClassName(context.getPackageName(), clicked.getActivityName());
		} else {
			open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			if (open == null) {
				open = new Intent();
			}
		}
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		open.putExtra(EXTRA_CLICKED_RESULT, clicked);
		return open;
	}
}
