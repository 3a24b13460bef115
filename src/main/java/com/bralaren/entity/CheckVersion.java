package com.bralaren.entity;

/**
 * 检查更新返回的数据：新版本 APK 的下载地址
 */
public class CheckVersion {
	private String url;

	public String getUrl() {
		return url;
	}
}
