/*
 * Runs one TimingUploadAsyncTask per service instance and stops the service when that task reports
 * a progress of zero or less. The listener treats that as the end of the upload, success or
 * failure.
 */
package com.bralaren.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bralaren.asynctask.TimingUploadAsyncTask;
import com.bralaren.asynctask.UploadAsyncTask;
import com.bralaren.util.HelperUtils;
import com.bralaren.util.Logs;

/**
 * 定时扫瞄上传的服务
 */
public class TimingUploadService extends Service {

	public TimingUploadService() {

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logs.i(getClass(), "当前的时间为 ： " + HelperUtils.getCurrentTime());
		Logs.i(getClass(), "TimingUploadService onCreate() execute");
		// Started from onCreate, so further startService calls while the service is alive do not
		// launch another task.
		TimingUploadAsyncTask timingUploadAsyncTask = new TimingUploadAsyncTask(this);
		timingUploadAsyncTask.setUploadListener(uploadListener);
		timingUploadAsyncTask.execute();
	}

	private UploadAsyncTask.OnUploadProgressListener uploadListener = new UploadAsyncTask.OnUploadProgressListener() {

		@Override
		public void onUploadProgress(int percent, String msg) {
			if (percent <= 0) {
				TimingUploadService.this.stopSelf();// 上传完成,或者失败 , 销毁自身的服务
			}
		}
	};

}
