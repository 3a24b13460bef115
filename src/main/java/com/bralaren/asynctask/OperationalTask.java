/*
 * Sends a site name as the "site" parameter and parses the reply into a Message whose data maps
 * strings to lists of string maps. The result goes to the activity callback without any database
 * write. An empty body, a JSON syntax error or a null parse gives null. When the status is 4, msg
 * is replaced with the raw JSON so the caller can read the whole reply.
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
import com.bralaren.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperationalTask extends AsyncTask<String, Integer, Message<?>> {

	private ItemBaseActivity activity;

	public OperationalTask(ItemBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Message<?> doInBackground(String... params) {
		Map<String, String> zjhzParams = new HashMap<String, String>();
		String siteName = params[0]; // 站点名称
		zjhzParams.put("site", siteName);
		String json = HttpClientUtil.GetJson("", zjhzParams,
				AppUtils.getSubscriberId(activity));
		// 判断网络是否异常
		if (StringUtils.isStrEmpty(json)) {
			return null;
		}

		Message<?> message = null;

		try {
			message = GsonTools.getGson().fromJson(json,
					new TypeToken<Message<Map<String, List<Map<String, String>>>>>() {
					}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}

		if (message == null) {
			return null;
		}

		if (message.getStauts() != 4) {
			return message;
		}

		message.setMsg(json);
		return message;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog("正在查询中...");
	}

	@Override
	protected void onPostExecute(Message<?> result) {
		activity.hideDialog();
		activity.onPostExecuteCallBack(result);
	}

}
