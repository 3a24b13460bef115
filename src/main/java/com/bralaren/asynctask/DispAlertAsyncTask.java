/*
 * Queries delivery reminders for a user and site between two times and hands the parsed reply to
 * DispAlertActivity. doInBackground posts the four parameters and returns null when the reply is
 * empty or is not valid JSON. The dialog and callback steps are skipped when no activity was
 * given.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.DispAlertActivity;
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
 * 异步获取派件提醒信息
 */
public class DispAlertAsyncTask extends AsyncTask<String, Integer,Message<?>> {

	private DispAlertActivity activity;
	public DispAlertAsyncTask(DispAlertActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(activity!=null){
			activity.showDialog("正在查询中.....");
		}
	}
	
	@Override
	protected Message<?> doInBackground(String... params) {
		
		String resultGson=null;
		Map<String,String> maps=new HashMap<>();
		
		// params must hold user name, site name, begin time and end time in that order.
		maps.put("userName", params[0]);
		maps.put("siteName", params[1]);
		maps.put("beginTime", params[2]);
		maps.put("endTime", params[3]);
		
		Logs.i(getClass(), maps.toString());
		
		try {
			resultGson=HttpClientUtil.GetJson("http://203.0.113.10:8710/AndroidService//m8/qryDispAlert.do", maps,AppUtils.getSubscriberId(activity));
			Logs.i("hxq", "search_result:"+resultGson);
		} catch (Exception e) {
			// A failed request leaves resultGson null, so the task returns null.
			e.printStackTrace();
		}
		if(StringUtils.isStrEmpty(resultGson)){
			return null;
		}else{
			Message<Map<String,List<Map<String,String>>>> rets=null;
			try {
				rets=GsonTools.getGson().fromJson(resultGson, new TypeToken<Message<Map<String,List<Map<String,String>>>>>(){}.getType());
			}catch (JsonSyntaxException e){
				return null;
			}
			
			if(rets == null){
				return null;
			}else{
				if(rets.getStauts()!=4){
					return rets;
				}
				// On status 4 the message text is replaced by the whole raw JSON reply, so the
				// activity receives both the parsed map and the original string.
				rets.setMsg(resultGson);
				return rets;
			}
		}
		
		
		
	}

	@Override
	protected void onPostExecute(Message<?> result) {
		super.onPostExecute(result);
		if(activity!=null){
			activity.hideDialog();
			activity.onPostExecuteCallBack(result);
		}
	}
	
}
