/*
 * Receives a parcelable list of ScanEntity under the "entityList" extra and logs its first
 * element. uploadImg and UploadThread only resolve and log the first entity's upload URL.
 */
package com.bralaren.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bralaren.dao.TemplateDAO;
import com.bralaren.entity.ScanEntity;
import com.bralaren.util.Logs;

import java.util.ArrayList;

public class UploadFilesService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent yields a null list, which the check below skips.
		ArrayList<? extends ScanEntity> intentList = intent == null ? null : intent.<ScanEntity>getParcelableArrayListExtra("entityList");
		if (intentList != null && !intentList.isEmpty()) {
			Logs.i(getClass(), "test : " + intentList.get(0));
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private <E extends ScanEntity> void uploadImg(ArrayList<E> entities, TemplateDAO<E> dao) {
		// Requires a non-empty list, since get(0) throws IndexOutOfBoundsException otherwise; only
		// the first entity's URL is read.
		String uploadUrl = entities.get(0).uploadImgUrl();

		Logs.i(getClass(), "UploadService uploadUrl is " + uploadUrl);

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Carries a list and its DAO to uploadImg on a separate thread once started.
	 */
	class UploadThread<E extends ScanEntity> extends Thread {
		ArrayList<E> entityList;
		TemplateDAO<E> dao;

		public UploadThread(ArrayList<E> entityList, TemplateDAO<E> dao) {
			this.entityList = entityList;
			this.dao = dao;
		}

		@Override
		public void run() {
			uploadImg(entityList, dao);
		}

	}
}
