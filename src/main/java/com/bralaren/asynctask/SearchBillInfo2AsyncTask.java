/*
 * Searches one bill by code on a separate service host, then hides the progress dialog and
 * forwards the parsed Message, or null, to the activity. On status 4, the message text is replaced
 * with the raw JSON reply.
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

public class SearchBillInfo2AsyncTask extends AsyncTask<String, Integer, Message<?>> {
	
	private  ItemBaseActivity activity;
	public SearchBillInfo2AsyncTask(ItemBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog("正在查询中.....");
	}

	@Override
	protected Message<?> doInBackground(String... params) {
		Message<?> message = null;
		Map<String, String> map = new HashMap<String, String>();
		// params[0] is the bill code and the only field sent.
		map.put("billCode", params[0]);
		String result = HttpClientUtil.GetJson("http://203.0.113.3:8189/AndroidService/m8/searchBill.do", map,AppUtils.getSubscriberId(activity));
		
		if (StringUtils.isStrEmpty(result)) {
			return null;
		}
		
		try {
			message = GsonTools.getGson()
					.fromJson(result, new TypeToken<Message<Map<String, List<Map<String, String>>>>>(){}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
		if(message == null){
			return null;
		}
		// A status other than 4 keeps the server's message, while status 4 swaps it for the raw
		// reply.
		if(message.getStauts() != 4){
			return message;
		}
		message.setMsg(result);
		return message;
	}

	@Override
	protected void onPostExecute(Message<?> result) {
		// Runs on the UI thread, and a null from any failure is passed to the callback as well.
		activity.hideDialog();
		activity.onPostExecuteCallBack(result);
	}
}
