/*
 * Redirects a request URL to the server named by the server.url system property, keeping
 * everything from the first slash or question mark after the host.
 */
package com.bralaren.util;

/**
 * 服务器地址设置：系统属性 server.url（例如 http://127.0.0.1:18710）设置时，
 * 把地址的协议、主机和端口换成它，路径和参数不变；未设置时地址原样返回。
 */
public class ServerUrl {

	public static String of(String url) {
		String server = System.getProperty("server.url");
		if (server == null || server.length() == 0 || url == null || url.indexOf("://") < 0) {
			return url;
		}
		int hostStart = url.indexOf("://") + 3;
		int pathStart = hostStart;
		while (pathStart < url.length() && url.charAt(pathStart) != '/' && url.charAt(pathStart) != '?') {
			pathStart++;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + url.substring(pathStart);
	}
}
