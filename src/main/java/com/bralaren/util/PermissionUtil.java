/*
 * Requests Android runtime permissions through RxPermissions and reports one of three outcomes to
 * a RequestPermission callback. Permissions already granted are filtered out first. The rest are
 * requested together, and their results are collected into a single list before a decision is
 * made. Errors from the request stream go to the supplied handler; getRxErrorHandle provides a
 * default handler that logs the error and shows a toast on the main thread.
 */
package com.bralaren.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 运行时权限申请
 */
public class PermissionUtil {

	private static final String TAG = "PermissionUtil";

	/**
	 * 申请结果回调
	 */
	public interface RequestPermission {
		/** 全部权限已授予 */
		void onRequestPermissionSuccess();

		/** 有权限被拒绝（下次还可以再申请） */
		void onRequestPermissionFailure(List<String> permissions);

		/** 有权限被拒绝且勾选了不再询问 */
		void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
	}

	/**
	 * 申请permissions中还没有的权限：都已有时直接成功；否则向用户申请，
	 * 按结果回调成功、被拒绝或被拒绝且不再询问。申请出错交给errorHandler。
	 */
	public static void requestPermission(final RequestPermission requestPermission, RxPermissions rxPermissions,
			Consumer<Throwable> errorHandler, String... permissions) {
		// An empty permission list counts as success, so the callback still fires once.
		if (permissions == null || permissions.length == 0) {
			requestPermission.onRequestPermissionSuccess();
			return;
		}
		final List<String> needRequest = new ArrayList<String>();
		for (String permission : permissions) {
			if (!rxPermissions.isGranted(permission)) {
				needRequest.add(permission);
			}
		}
		// When every permission is already granted, success is reported synchronously and no
		// dialog is shown.
		if (needRequest.isEmpty()) {
			requestPermission.onRequestPermissionSuccess();
			return;
		}
		// requestEach emits one Permission per name; buffer(size) waits for all of them, so the
		// check below sees the full set at once.
		rxPermissions.requestEach(needRequest.toArray(new String[needRequest.size()]))
				.buffer(needRequest.size())
				.subscribe(new Consumer<List<Permission>>() {
					@Override
					public void accept(List<Permission> results) {
						List<String> failure = new ArrayList<String>();
						List<String> askNeverAgain = new ArrayList<String>();
						for (Permission p : results) {
							if (p.granted) {
								continue;
							}
							// A denied permission whose rationale can still be shown was denied
							// without "never ask again"; a denied permission without a rationale
							// is treated as permanently denied.
							if (p.shouldShowRequestPermissionRationale) {
								failure.add(p.name);
							} else {
								askNeverAgain.add(p.name);
							}
						}
						// Plain denials take priority. If both kinds occur, only
						// onRequestPermissionFailure is called, with the plain list, and the
						// never-ask list is not reported.
						if (failure.size() > 0) {
							Log.d(TAG, "Request permissions failure: " + failure);
							requestPermission.onRequestPermissionFailure(failure);
						} else if (askNeverAgain.size() > 0) {
							Log.d(TAG, "Request permissions failure with ask never again: " + askNeverAgain);
							requestPermission.onRequestPermissionFailureWithAskNeverAgain(askNeverAgain);
						} else {
							requestPermission.onRequestPermissionSuccess();
						}
					}
				}, errorHandler);
	}

	/**
	 * 权限申请出错时的处理：记日志并提示用户
	 */
	public static Consumer<Throwable> getRxErrorHandle(final Context context) {
		// The application context is kept, so the returned handler does not hold on to an Activity
		// passed in as context.
		final Context appContext = context.getApplicationContext();
		return new Consumer<Throwable>() {
			@Override
			public void accept(final Throwable throwable) {
				Log.e(TAG, "申请权限出错", throwable);
				// The error may arrive off the main thread, so the toast is posted to the main
				// looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(appContext, "申请权限出错:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
					}
				});
			}
		};
	}
}
