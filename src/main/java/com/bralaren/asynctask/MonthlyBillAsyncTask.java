/*
 * Queries monthly account records for a date range, site and employee on a background thread,
 * showing a dialog in MonthlyBillActivity meanwhile and passing the parsed Message, or null on any
 * failure, to its onPostExecuteCallBack.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.MonthlyBillActivity;
import com.bralaren.entity.Message;
import com.bralaren.entity.MonthlyBillEntity;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthlyBillAsyncTask extends AsyncTask<String, Integer, Message<?>>{

	private MonthlyBillActivity activity;
	

	public MonthlyBillAsyncTask(MonthlyBillActivity activity) {
		this.activity = activity;
	}
	

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog("正在查询中.....");
	}

	@Override
	protected Message<?> doInBackground(String... values) {
		
		// values must hold at least four strings in the order start date, end date, site name,
		// employee name; this indexing sits outside the try, so a shorter array is not turned into
		// null.
		Map<String, String> param =new HashMap<String, String>();
		param.put("startDate", values[0]);
		param.put("endDate", values[1]);
		param.put("siteName", values[2]);
		param.put("empName", values[3]);
		String url = "http://203.0.113.11:8089/AndroidService/" + "//m8/modeAccount.do";
		String json=null;
		try {
			json=HttpClientUtil.GetJson(url, param,
					AppUtils.getSubscriberId(activity));
			if(StringUtils.isStrEmpty(json))
				return null;
			Type jsonType=new TypeToken<Message<List<MonthlyBillEntity>>>(){}.getType();
			Message<List<MonthlyBillEntity>> msg=GsonTools.getGson().fromJson(json,jsonType);
			if(msg==null)
				return null;	
			if(msg.getStauts()!=4)
				return msg;
			// On status 4 the message text is replaced by the raw response JSON, so the callback
			// gets both the parsed list and the original body.
			msg.setMsg(json);
			return msg;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Message<?> result) {
		activity.hideDialog();
		activity.onPostExecuteCallBack(result);
	}
	
}
