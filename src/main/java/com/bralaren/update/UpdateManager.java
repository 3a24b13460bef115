/*
 * Drives an app update through dialogs: showNoticeDialog offers an optional update, forceUpdate a
 * mandatory one, and both lead to showDownloadDialog, which shows a progress dialog and starts a
 * thread running mdownApkRunnable. That thread downloads the package and reports through mHandler
 * on the main thread as percent, completion or failure; completion dismisses the dialog and opens
 * the system installer on the saved file. setApkUrl must be called before a download starts, since
 * the runnable reads apkUrl for both the request and the file name. interceptFlag carries a cancel
 * from the dialog to the download thread.
 */
package com.bralaren.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.util.ServerUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：提示有新版本，从后台给的地址下载安装包到外部存储的 M8/update，下载完打开安装界面
 */
public class UpdateManager {

	private static final String TAG = "UpdateManager";
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_FAIL = 3;

	private Context mContext;
	/** 安装包下载地址 */
	private String apkUrl;
	/** 下好的安装包 */
	private File apkFile;
	/**
	 * Recreated by each showDownloadDialog; mHandler writes into these views, so they exist only
	 * after that call.
	 */
	private AlertDialog downloadDialog;
	private ProgressBar mProgress;
	private TextView progressText;
	/** 用户取消下载 */
	private volatile boolean interceptFlag = false;

	/**
	 * Bound to the main looper so messages from the download thread update views and show dialogs
	 * on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWN_UPDATE:
					// arg1 is a whole percent from 0 to 100.
					mProgress.setProgress(msg.arg1);
					progressText.setText(msg.arg1 + "%");
					break;
				case DOWN_OVER:
					dismissDownloadDialog();
					installApk();
					break;
				case DOWN_FAIL:
					dismissDownloadDialog();
					Toast.makeText(mContext, "下载失败:" + msg.obj, Toast.LENGTH_LONG).show();
					break;
				default:
					break;
			}
		}
	};

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	/**
	 * 提示有新版本：立即更新则下载，以后再说则关闭
	 */
	public void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext());
		builder.setTitle("软件版本更新");
		builder.setMessage("检测到新版本，是否立即更新？");
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog(true);
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 必须更新：提示不能关闭，只能更新，下载也不能取消
	 */
	public void forceUpdate() {
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext());
		builder.setTitle("软件版本更新");
		builder.setMessage("当前版本过低，请更新到最新版本后再使用");
		// Not cancelable and has no negative button, so the only way out is to update.
		builder.setCancelable(false);
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The download dialog gets no cancel button in this flow.
				showDownloadDialog(false);
			}
		});
		builder.create().show();
	}

	/**
	 * 下载进度对话框，并开始下载
	 */
	private void showDownloadDialog(boolean cancelable) {
		Context context = dialogContext();
		// 20 dp in pixels for the current density, e.g. 40 px at density 2.0.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
				context.getResources().getDisplayMetrics());
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		mProgress.setMax(100);
		layout.addView(mProgress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		progressText = new TextView(context);
		progressText.setText("0%");
		layout.addView(progressText);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("正在下载新版本");
		builder.setView(layout);
		// The back key cannot close it; in the optional flow only the cancel button stops the
		// download.
		builder.setCancelable(false);
		if (cancelable) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The thread sees the flag at its next loop check, deletes the partial file
					// and sends nothing, so no toast or installer follows a cancel.
					interceptFlag = true;
				}
			});
		}
		downloadDialog = builder.create();
		downloadDialog.show();
		// Reset before the thread starts so a cancel from an earlier download does not stop this
		// one.
		interceptFlag = false;
		new Thread(mdownApkRunnable).start();
	}

	private void dismissDownloadDialog() {
		if (downloadDialog != null && downloadDialog.isShowing()) {
			downloadDialog.dismiss();
		}
	}

	/**
	 * 下载安装包到 外部存储/M8/update/，文件名取地址的最后一段
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			OutputStream fos = null;
			File file = null;
			try {
				File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/M8/update");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				file = new File(dir, apkName(apkUrl));
				conn = (HttpURLConnection) new URL(ServerUrl.of(apkUrl)).openConnection();
				// 10 s to connect, 60 s for any single read.
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(60000);
				// A status other than 200 is thrown as an IOException and ends in the failure
				// path.
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + code);
				}
				// -1 when the server sends no length; then no progress messages go out and the bar
				// stays at 0%.
				int length = conn.getContentLength();
				is = conn.getInputStream();
				fos = new FileOutputStream(file);
				byte[] buf = new byte[8192];
				long count = 0;
				int lastProgress = -1;
				int numread;
				while (!interceptFlag && (numread = is.read(buf)) != -1) {
					fos.write(buf, 0, numread);
					count += numread;
					if (length > 0) {
						// Computed in long so count * 100 cannot overflow: 4,000,000 of 8,000,000
						// bytes gives 50. A message is sent only when the whole percent changes,
						// so at most 101 per download.
						int progress = (int) (count * 100 / length);
						if (progress != lastProgress) {
							lastProgress = progress;
							mHandler.obtainMessage(DOWN_UPDATE, progress, 0).sendToTarget();
						}
					}
				}
				// Closed and nulled here so the file is complete before install and the finally
				// block does not close it again.
				fos.close();
				fos = null;
				// After a cancel the partial file is removed and no message is sent.
				if (interceptFlag) {
					file.delete();
					return;
				}
				// Assigned before DOWN_OVER is sent, which is how installApk finds the file.
				apkFile = file;
				mHandler.sendEmptyMessage(DOWN_OVER);
			} catch (Exception e) {
				Log.e(TAG, "下载安装包失败: " + apkUrl, e);
				if (file != null) {
					file.delete();
				}
				mHandler.obtainMessage(DOWN_FAIL, e.getMessage()).sendToTarget();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException ignored) {
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	};

	/**
	 * Drops any query, takes the last path segment and keeps it only if it ends in .apk in any
	 * case; e.g. a/b/Pos.APK?v=3 gives Pos.APK, while a/download?id=7 gives update.apk.
	 */
	private static String apkName(String url) {
		String path = url;
		int q = path.indexOf('?');
		if (q >= 0) {
			path = path.substring(0, q);
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		return name.toLowerCase().endsWith(".apk") ? name : "update.apk";
	}

	/**
	 * 打开系统安装界面安装下好的包
	 */
	private void installApk() {
		// Does nothing if no download finished or the file has been removed since.
		if (apkFile == null || !apkFile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK lets the install screen start even when mContext is not an activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}

	/**
	 * 对话框要挂在能显示窗口的Activity上：标签页里的子页面用它所在的TabActivity
	 */
	private Context dialogContext() {
		// An activity embedded in a parent shows its dialogs through the parent; any other context
		// is used as given.
		if (mContext instanceof Activity && ((Activity) mContext).getParent() != null) {
			return ((Activity) mContext).getParent();
		}
		return mContext;
	}
}
