/*
 * Contract for request results. It has one success callback taking the parsed envelope, a failure
 * callback taking an error list, three error callbacks each taking a code and text, and
 * onEndDoNext for work after any outcome.
 */
package com.bralaren.asynctask.http;

import com.bralaren.entity.ErrorBean;

import java.util.List;

/**
 * Http请求回调
 * http请求成功后执行回调，同时返回结果，若失败、出错，则进行相应的提示.
 */
public interface HttpRequestCallback<E> {

	public void onSuccess(final HttpFilter<E> data);
	
	public void onFail(List<ErrorBean> errors);
	
	/**
	 * 访问服务异常
	 */
	public void onServerError(int errorno, String msg);
	
	/**
	 * 客户端连接访问异常
	 */
	public void onException(int errorno, String msg);
	
	/**
	 * 业务数据异常
	 */
	public void onBusiError(int errorno, String msg);


	/**
	 * 不管请求成功与否， 均进行回调,回调后可执行其他相关操作
	 */
	public void onEndDoNext();
}
