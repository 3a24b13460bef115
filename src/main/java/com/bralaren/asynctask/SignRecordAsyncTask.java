/*
 * Fetches sign-record summaries from the server for a date range, site and employee, and passes
 * the result to SignRecordActivity while a progress dialog shows. On a status-4 reply the first
 * returned entity is stored through KDYSDSHZDao and the message text is replaced with the raw
 * reply JSON. Any failure reaches the activity callback as null.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.SignRecordActivity;
import com.bralaren.dao.KDYSDSHZDao;
import com.bralaren.entity.KDYSDSHZEntity;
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
 * 签收记录异步查询
 */
public class SignRecordAsyncTask  extends AsyncTask<String, Integer,Message<?>>{

	private SignRecordActivity activity;
	
	public SignRecordAsyncTask(SignRecordActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity != null ) {
			activity.showDialog("正在查询中.....");
		}
	}
	
	@Override
	protected Message<?> doInBackground(String... params) {
		// params must hold at least four values: start date, end date, site name and employee
		// name, in that order.
		Map<String, String> searchMap=new HashMap<String, String>();
		searchMap.put("startDate", params[0]);
		searchMap.put("endDate", params[1]);
		searchMap.put("siteName", params[2]);
		searchMap.put("empName", params[3]);
		String  userString;
		Message<List<KDYSDSHZEntity>> message;
		try {
			userString = HttpClientUtil.GetJson("http://203.0.113.3:8089/AndroidService//m8/kdyjdshz.do",searchMap,AppUtils.getSubscriberId(activity));
			Logs.i(getClass(), "search_result :"+userString);
			if (StringUtils.isStrEmpty(userString)) {
				return null;
			}
			message = GsonTools.getGson().fromJson(userString, new TypeToken<Message<List<KDYSDSHZEntity>>>(){}.getType());
		} catch (Exception e) {
			Logs.i(getClass(), "search_error :" + e);
			return null;
		}
		if (message == null) {
			return null;
		}
		// Any status other than 4 is returned without storing anything.
		if(message.getStauts()!=4){
			return message;
		}
		KDYSDSHZDao userDao = new KDYSDSHZDao(activity);
		List<KDYSDSHZEntity> data = message.getData();
		if (data != null && data.size()>0) {
			// Only the first entity of the list is inserted.
			userDao.insert(data.get(0));
		}
		message.setMsg(userString);
		return message;
	}
	
	@Override
	protected void onPostExecute(Message<?> result) {
		super.onPostExecute(result);
		// The dialog is hidden before the callback, which receives null results as well.
		if (activity != null) {
			activity.hideDialog();
			activity.onPostExecuteCallBack(result);
		}
	}
}
