/*
 * Each task posts once. doInBackground builds the form fields from an optional caller map plus the
 * request JSON and two values from the userInfo preferences, sends them with
 * JGHttpRequest.getJson2, and turns the reply into an HttpFilter through the subclass's parseData,
 * or on failure into a filter with a status and message. onPostExecute then passes that filter to
 * one outcome method of AbsHttpCallback on the main thread. setParms must be called before
 * execute, since the background step reads the context, JSON and method name.
 */
package com.bralaren.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.asynctask.http.JGHttpRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库接口（SQL网关）异步请求：
 * setParms 给出请求 JSON（DATABASE_QRY 查询，或 表名_ADD/表名_UPT 保存）和方法名（SQLMethEnum），
 * 提交到网关 JGHttpRequest.ST_BASE_URL/方法名.do，由子类 parseData 解析返回，再回调：
 * 错误列表非空 onFail，状态 4 onSuccess（数据在 DATABASE），其他状态 onBusiError，
 * 连接异常 onServerError，解析及其他异常 onException，最后总是 onEndDoNext。
 */
public abstract class CommonAbsHttpAsyncTask<T> extends AsyncTask<Object, Integer, HttpFilter<T>> {

	private AbsHttpCallback<T> callback;
	private String json;
	private String method;
	private Context context;

	public CommonAbsHttpAsyncTask(AbsHttpCallback<T> callback) {
		this.callback = callback;
	}

	public void setParms(String json, String method, Context context) {
		this.json = json;
		this.method = method;
		this.context = context;
	}

	public abstract HttpFilter<T> parseData(String json);

	@Override
	@SuppressWarnings("unchecked")
	protected HttpFilter<T> doInBackground(Object... params) {
		// Params are Object so that callers holding the task by its raw type (execute(new HashMap())) reach here too.
		Map<String, String> map = new HashMap<String, String>();
		// The caller's map goes in first, so data, empName and siteName overwrite any keys of the
		// same name.
		if (params != null && params.length > 0 && params[0] != null) {
			map.putAll((Map<String, String>) params[0]);
		}
		// Missing preference values are posted as empty strings.
		SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		map.put("data", json);
		map.put("empName", sp.getString("empName", ""));
		map.put("siteName", sp.getString("SITENAME", ""));
		HttpFilter<T> filter = new HttpFilter<T>();
		try {
			String result = JGHttpRequest.getJson2(JGHttpRequest.ST_BASE_URL + "/" + method + ".do", map, context);
			// A null or blank reply becomes RequestException without calling parseData.
			if (result == null || result.trim().length() == 0) {
				filter.setStuast(HttpFilter.RequestException);
				filter.setMsg("无法访问服务器");
				return filter;
			}
			// parseData runs on the background thread; a JsonSyntaxException it throws is caught
			// below.
			return parseData(result);
		} catch (JsonSyntaxException e) {
			filter.setStuast(HttpFilter.JsonSyntaxException);
			filter.setMsg("解析异常:" + e.getMessage());
		} catch (Exception e) {
			// An IOException maps to RequestException and reaches onServerError; anything else
			// maps to Exception and reaches onException, both with the same message text.
			filter.setStuast(e instanceof IOException ? HttpFilter.RequestException : HttpFilter.Exception);
			filter.setMsg("网络连接异常:" + e.getMessage());
		}
		return filter;
	}

	@Override
	protected void onPostExecute(HttpFilter<T> filter) {
		try {
			// Order matters: a non-empty error list wins over any status, so a filter that has
			// errors and status SUCCESS still goes to onFail.
			if (filter == null) {
				callback.onException(HttpFilter.Exception, "解析异常");
			} else if (filter.getErrorList() != null && filter.getErrorList().size() > 0) {
				callback.onFail(filter.getErrorList());
			} else if (filter.getStuast() == HttpFilter.SUCCESS) {
				callback.onSuccess(filter);
			} else if (filter.getStuast() == HttpFilter.RequestException) {
				callback.onServerError(filter.getStuast(), filter.getMsg());
			} else if (filter.getStuast() == HttpFilter.JsonSyntaxException || filter.getStuast() == HttpFilter.Exception) {
				callback.onException(filter.getStuast(), filter.getMsg());
			} else {
				// Any other status, such as a business code from the server, goes to onBusiError.
				callback.onBusiError(filter.getStuast(), filter.getMsg());
			}
		} finally {
			// Runs even if the outcome callback throws, so it always follows exactly one outcome
			// call.
			callback.onEndDoNext();
		}
	}
}
