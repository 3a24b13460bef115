/*
 * Runs one of three background jobs chosen by the type given at construction, with an operating
 * dialog shown before the job and hidden after it. doInBackground dispatches on type: sign-out, a
 * version check, or a data refresh that downloads cities and then currencies and replaces both
 * local tables. onPostExecute reads the result status differently for each type and shows a
 * "network error" toast for a null result. On every path it then passes the result to the
 * activity's onPostExecuteCallBack.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.TabBaseActivity;
import com.bralaren.constant.Constant;
import com.bralaren.dao.CityDao;
import com.bralaren.dao.TCurrDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.CityEntity;
import com.bralaren.entity.Message;
import com.bralaren.entity.TCurr;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.LoginUtil;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;

import java.util.List;

public class More2AsyncTask extends AsyncTask<String, Integer, Message<?>> {

	/**
	 * These codes select the branch in both doInBackground and onPostExecute; any other value
	 * makes doInBackground return null, which is reported as a network error.
	 */
	public final static int CANCEL = 1;// 注销
	public final static int UPP_VERSION = 2;// 检查新版本
	public final static int UPP_DATA = 3;//升级数据

	private TabBaseActivity base;
	private int type;

	public More2AsyncTask(TabBaseActivity base, int type) {
		this.base = base;
		this.type = type;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		base.showOperatingDialog("正在操作中.....");
	}

	@Override
	protected Message<?> doInBackground(String... params) {
		switch (type) {
		case CANCEL:
			return cancel(params);
		case UPP_VERSION:
			return uppVer(params);
		case UPP_DATA:
			return uppData(params);
		}
		return null;
	}

	/**
	 * Status 102 means success and 101 means failure; onPostExecute treats any status other than
	 * 102 as failure.
	 */
	private Message<?> cancel(String... params) {
		Message<?> message = new Message<>();
		try {
			/* 注销方法 */
			message.setStauts(102);
		} catch (Exception e) {
			message.setStauts(101);
			e.printStackTrace();
		}
		return message;
	}

	private Message<?> uppVer(String... params) {
		try {
			/* 检查新版本 */
			return LoginUtil.getInstance().checkVersion(base);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Two requests run in sequence, and the second runs only after the city step has succeeded. An
	 * empty body, unparsable JSON or a null parse gives null. A server status other than 4 is
	 * returned as is, so its msg is shown. If the currency step fails, the cities stay replaced.
	 */
	private Message<?> uppData(String... params) {
		CityDao dao = new CityDao(base);
		TCurrDao dao1 = new TCurrDao(base);
		String json = HttpClientUtil.GetJson("http://203.0.113.10:8710/AndroidServiceGTKY//m8/initCity.do" ,
				null, AppUtils.getSubscriberId(base));
		if (StringUtils.isStrEmpty(json)) {
			return null;
		}
		Message<?> message = null;
		try {
			message = (Message<?>) GsonTools.getGson().fromJson(
					json,
					new TypeToken<Message<List<CityEntity>>>() {
					}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
		if (message == null) {
			return null;
		}
		// 4 is the server's success status; any other status stops here and returns the reply
		// unchanged.
		if (message.getStauts() != 4) {
			return message;
		}
		List<CityEntity> list = (List<CityEntity>) message.getData();
		// The table is cleared only when the new list is non-empty, so an empty or null list keeps
		// the old rows rather than wiping them.
		if (list != null && list.size() > 0) {
			dao.rawQuery("delete from CITY", null);
			for (CityEntity o : list) {
				dao.insert(o);
			}
		}
		String json1 = HttpClientUtil.GetJson("http://203.0.113.10:8710/AndroidServiceGTKY//m8/curr.do" ,
				null, AppUtils.getSubscriberId(base));
		if (StringUtils.isStrEmpty(json1)) {
			return null;
		}
		Message<?> message1 = null;
		try {
			message1 = (Message<?>) GsonTools.getGson().fromJson(
					json1,
					new TypeToken<Message<List<TCurr>>>() {
					}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
		if (message1 == null) {
			return null;
		}
		if (message1.getStauts() != 4) {
			return message1;
		}
		List<TCurr> list1 = (List<TCurr>) message1.getData();
		if (list1 != null && list1.size() > 0) {
			dao1.rawQuery("delete from t_currency", null);
			for (TCurr o : list1) {
				dao1.insert(o);
			}
		}
		// A new message with status 102 tells onPostExecute that both tables were refreshed.
		Message<?> m = new Message<Object>();
		m.setStauts(102);
		return m;
	}

	@Override
	protected void onPostExecute(Message<?> result) {
		base.hideOperatingDialog();
		if (result == null) {
			ToastUtils.show(base, "网络异常");
		} else {
			switch (type) {
			case CANCEL:
				if (result.getStauts() == 102) {
					base.baseApp.cancle(base);
					Constant.BOSS = false;
					Constant.CLERK = false;
					Constant.EXPRESS = false;
				} else {
					ToastUtils.show(base, "注销发生异常");
				}
				break;
			case UPP_VERSION: {
				// 8 means a newer version exists, and its data holds the download URL; 9 means the
				// app is current. Other statuses show nothing here.
				if (result.getStauts() == 8) {
					UpdateManager mUpdateManager = new UpdateManager(base);
					mUpdateManager.setApkUrl(((CheckVersion) result.getData()).getUrl());
					mUpdateManager.showNoticeDialog();
				} else if (result.getStauts() == 9) {
					ToastUtils.show(base, "当前版本已是最新版本");
				}
				break;
			}
				case UPP_DATA: {
					if (result.getStauts() == 102) {
						ToastUtils.show(base,"数据更新成功");
					} else {
						// Any status other than 102, such as a server error returned by uppData,
						// shows the server's own msg text.
						ToastUtils.show(base,result.getMsg());
					}
				}
				break;
			}
		}
		// This runs after every outcome, including null, so the activity must handle a null
		// result.
		base.onPostExecuteCallBack(result);
	}
}
