/*
 * Lazily builds one shared Gson that reads and writes dates as yyyy-MM-dd HH:mm:ss; the method is
 * synchronized so that concurrent first calls create only one instance.
 */
package com.bralaren.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 全局共用的Gson，日期按后台的 yyyy-MM-dd HH:mm:ss 读写
 */
public class GsonTools {

	private static Gson gson;

	public static synchronized Gson getGson() {
		if (gson == null) {
			gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		}
		return gson;
	}
}
