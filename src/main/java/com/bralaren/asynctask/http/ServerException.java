/*
 * Checked exception adding no fields of its own, built either empty or with a detail message that
 * Exception stores and returns.
 */
package com.bralaren.asynctask.http;

public class ServerException extends Exception {

	/**
	 * 服务器异常
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 默认构造方法
	 */
	public ServerException() {
		super();
	}
	
	/**
	 * 有参的构造方法
	 * 
	 * @param detailMessage 异常描述信息
	 */
	public ServerException(String detailMessage) {
		super(detailMessage);
	}
	
}
