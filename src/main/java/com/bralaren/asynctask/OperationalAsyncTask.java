/*
 * Fetches the operation-rate summary for a date and a site name and replaces the SiteRateDao rows
 * with the downloaded list. It returns the message with status forced to 4 and a fixed msg. It
 * returns null on an exception, an empty body, a null parse or an empty list, and in those cases
 * the local table is left untouched.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.dao.SiteRateDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.SiteRateEntity;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperationalAsyncTask extends AsyncTask<String, Integer, Message<?>> {

	private ItemBaseActivity activity;

	public OperationalAsyncTask(ItemBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog("正在查询中......");
	}

	@Override
	protected Message<?> doInBackground(String... params) {

		Map<String, String> hzParams = new HashMap<>();
		// params[0] is the date and params[1] the site name; fewer than two elements throws before
		// the request.
		String dates = params[0]; // 时间
		String siteName = params[1]; // 站点名称
		hzParams.put("dates", dates);
		hzParams.put("siteName", siteName);

		List<SiteRateEntity> list = null;
		Message<?> mess =null;
		try {
			String json = HttpClientUtil.GetJson(
					"http://203.0.113.20:8089/AndroidService//m8/operationsRateHZ.do",
					hzParams, AppUtils.getSubscriberId(activity));
			// 判断网络是否异常
			if (StringUtils.isStrEmpty(json)) {
				return null;
			}
			mess = GsonTools.getGson().fromJson(json,
					new TypeToken<Message<List<SiteRateEntity>>>() {
					}.getType());

			if (mess == null) {
				return null;
			}

			list = (List<SiteRateEntity>) mess.getData();
			// An empty list counts as failure, so existing cached rows survive a query that finds
			// nothing.
			if (list == null || list.size() <= 0) {
				return null;
			}
		} catch (Exception e) {
			return null;
		}

		SiteRateDao sDao = new SiteRateDao(activity);
		// Old rows are deleted first so the table holds only this query's sites.
		sDao.delete();

		for (SiteRateEntity site : list) {
			sDao.insert(site);
		}
		

		mess.setMsg("插入成功");
		// The server's own status is not checked, so any reply with a non-empty list is reported
		// as success.
		mess.setStauts(4);
		return mess;
	}

	@Override
	protected void onPostExecute(Message<?> result) {
		activity.hideDialog();
		activity.onPostExecuteCallBack(result);
	}

}
