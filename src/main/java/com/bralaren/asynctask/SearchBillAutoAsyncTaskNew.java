/*
 * Looks up one bill by code on the server's bill search for the bill detail activity, with a
 * dialog shown during the request. Request failures, empty replies and unparseable JSON yield
 * null. A status-4 reply has its message text replaced by the raw JSON, and any other status is
 * passed on unchanged.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.BillDetailAutoActivity;
import com.bralaren.entity.Message;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 匹配单号 查询提交数据
 */
public class SearchBillAutoAsyncTaskNew extends AsyncTask<String, Integer, Message<?>> {

	public static final String TYPE_BILL = "TYPE_BILL";
	public static final String TYPE_SITE = "TYPE_SITE";
	private BillDetailAutoActivity activity;

	public SearchBillAutoAsyncTaskNew(BillDetailAutoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity != null) {
			activity.showDialog("正在查询中.....");
		}
	}

	@Override
	protected Message<?> doInBackground(String... params) {
		Message<?> message = null;
		String result = null;
		Map<String, String> map = new HashMap<String, String>();
		// params[0] must be the bill code; no mode argument is read, unlike
		// SearchBillAutoAsyncTask.
		map.put("billCode", params[0]);
		Logs.i(getClass(), map.toString());
		// Exceptions are logged and leave result null, which ends in a null return.
		try {
			result = HttpClientUtil.GetJson("http://203.0.113.1:8710/AndroidServiceGTKY//m8/searchBill.do", map, AppUtils.getSubscriberId(activity));
			Logs.i(getClass(), "search_result:" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (StringUtils.isStrEmpty(result)) {
			return null;
		}

		try {
			message = GsonTools.getGson().fromJson(result, new TypeToken<Message<Map<String, List<Map<String, String>>>>>() {
			}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
		if (message == null) {
			return null;
		}
		if (message.getStauts() != 4) {
			return message;
		}
		message.setMsg(result);
		return message;
	}

	@Override
	protected void onPostExecute(Message<?> result) {
		super.onPostExecute(result);
		// A null activity skips both the dialog and the callback, so the result goes nowhere.
		if (activity != null) {
			activity.hideDialog();
			activity.onPostExecuteCallBack(result);
		}
	}
}
