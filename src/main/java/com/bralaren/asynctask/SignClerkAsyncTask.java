/*
 * Fetches a clerk signing summary for a date range and site from the server in the background,
 * stores the first returned record through SignClerkDao, and hands the result to
 * SignRecordClerkActivity. A progress dialog is shown before the request and hidden in
 * onPostExecute. onPostExecute then passes the Message, or null when the request failed, to the
 * activity's callback.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.SignRecordClerkActivity;
import com.bralaren.dao.SignClerkDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.SendDispSignHZEntity;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignClerkAsyncTask extends AsyncTask<String, Integer, Message<?>>{
	
	
	private static String TAG = "SignClerkAsyncTask";
	private SignRecordClerkActivity activity;
	

	public SignClerkAsyncTask(SignRecordClerkActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(activity != null){
			activity.showDialog("正在查询中.....");
		}
	}
	
	@Override
	protected Message<?> doInBackground(String... key) {
		// key must supply start date, end date and site name in that order; fewer values throw
		// ArrayIndexOutOfBoundsException.
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("startDate", key[0]);
		paramsMap.put("endDate", key[1]);
		paramsMap.put("siteName", key[2]);
		
		String clerk_sign;
		Message<?> clerk_message;
		try {
			clerk_sign =  HttpClientUtil.GetJson(
					"http://203.0.113.2:8089/AndroidService//m8/sendDSSIGNHZ.do", paramsMap, AppUtils.getSubscriberId(activity));
			if(StringUtils.isStrEmpty(clerk_sign)){
				// An empty reply, any exception and a null parse all yield null, which
				// onPostExecute forwards to the activity.
				return null;
			}
			clerk_message = (Message<?>) GsonTools.getGson().fromJson(clerk_sign, new TypeToken<Message<List<SendDispSignHZEntity>>>() {}.getType());
			Logs.i(getClass(), "获取的clerk_message:" + clerk_message);
		} catch (Exception e) {
			return null;
		}
		if(clerk_message == null){
			return null;
		}
		if(clerk_message.getStauts() != 4){
			// A status other than 4 is returned as is, without writing anything locally.
			return clerk_message;
		}
		SignClerkDao clerkDao = new SignClerkDao(activity);
		@SuppressWarnings("unchecked")
		List<SendDispSignHZEntity> clerkEntitys = (List<SendDispSignHZEntity>) clerk_message.getData();
		if(clerkEntitys != null && clerkEntitys.size() > 0){
			// Only the first record of the list is stored.
			clerkDao.insert(clerkEntitys.get(0));
		}
		// The message text is replaced by the raw JSON reply, so the callback receives both the
		// parsed data and the original text.
		clerk_message.setMsg(clerk_sign);
		return clerk_message;
	}
	
	@Override
	protected void onPostExecute(Message<?> result) {
		super.onPostExecute(result);
		if(activity != null){
			activity.hideDialog();
			activity.onPostExecuteCallBack(result);
		}
	}

}
