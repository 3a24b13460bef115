/*
 * Holds one ScannerServiceLib connection for the whole process, created on the first
 * getChatService with the application context and whatever handler is set at that moment;
 * setClientHandler sends later events to the newest handler.
 */
package com.bralaren.util;

import android.os.Handler;

import com.bralaren.application.BaseApplication;
import com.supoin.mymodule.javalib.ScannerServiceLib;

/**
 * 蓝牙扫描枪连接的全局单例：所有页面共用一个连接服务，
 * 状态和扫到的条码发给当前页面设的Handler
 */
public class BTUtil {

	private static BTUtil instance;
	private ScannerServiceLib chatService;
	private Handler clientHandler;

	private BTUtil() {
	}

	public static synchronized BTUtil getBTUtilInstance() {
		if (instance == null) {
			instance = new BTUtil();
		}
		return instance;
	}

	/**
	 * 蓝牙连接服务，第一次取时建立
	 */
	public synchronized ScannerServiceLib getChatService() {
		if (chatService == null) {
			chatService = new ScannerServiceLib(BaseApplication.getInstance(), clientHandler);
		}
		return chatService;
	}

	/**
	 * 以后的连接状态和条码发给handler
	 */
	public synchronized void setClientHandler(Handler handler) {
		clientHandler = handler;
		// Before the service exists the handler is only stored, and getChatService passes it in
		// when it creates the service.
		if (chatService != null) {
			chatService.setHandler(handler);
		}
	}
}
