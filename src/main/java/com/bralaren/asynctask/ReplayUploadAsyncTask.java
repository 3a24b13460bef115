/*
 * Sends a reply to a reported problem on one bill while a progress dialog is shown. It then hides
 * the dialog and hands the parsed reply, or null, to the activity's callback.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.entity.Message;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 反馈问题回复
 */
public class ReplayUploadAsyncTask extends AsyncTask<String, Integer, Message<?>> {

	private ItemBaseActivity activity;

	public ReplayUploadAsyncTask(ItemBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog("正在上传中...");
	}

	@Override
	protected Message<?> doInBackground(String... params) {
		Message<?> message = null;
		Map<String, String> map = new HashMap<String, String>();
		// params must hold four values in this order: bill code, reply text, replier and problem
		// cause.
		map.put("billCode", params[0]);
		map.put("reversion", params[1]);
		map.put("reversionMan", params[2]);
		map.put("problemcause", params[3]);

		String result = HttpClientUtil.GetJson("http://203.0.113.2:8089/AndroidService//m8/hfproblems.do", map, AppUtils.getSubscriberId(activity));
		Logs.i(this.getClass(), "回复的结果："+result);

		// An empty or unparseable reply yields null; otherwise the parsed message goes to the
		// callback whatever its status.
		if (StringUtils.isStrEmpty(result)) {
			return null;
		}
		try {
			message = GsonTools.getGson().fromJson(result, new TypeToken<Message<Map<String, String>>>() {
			}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
		return message;
	}

	@Override
	protected void onPostExecute(Message<?> result) {
		activity.hideDialog();
		// Runs on the UI thread after doInBackground, so the dialog is gone before the callback
		// sees the result.
		activity.onPostExecuteCallBack(result);
	}

}
