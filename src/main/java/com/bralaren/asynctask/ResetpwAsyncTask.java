/*
 * Changes the logged-in user's password. The old password is checked against the user held by the
 * application, and the new one is sent to the server with the site and employee codes. On server
 * status 4, the returned user replaces the local user table and the application's user. Failures
 * return status 10 with a message, and network or parse failures return null.
 */
package com.bralaren.asynctask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.application.BaseApplication;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.User;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ResetpwAsyncTask extends BaseAsyncTask {
	public ResetpwAsyncTask(){
		
	}
	
	public ResetpwAsyncTask(ItemBaseActivity activity, int taskType) {
		super(activity, taskType);
	}

	@Override
	protected Message<String> doInBackground(String... arg0) {
		Message<String> message = new Message<String>();
		BaseApplication apllication = (BaseApplication)activity.getApplication();
		User u = apllication.getUser_2();
		// Without a user in the application there is nothing to check against, so the task fails
		// with status 10 before contacting the server.
		if (u == null) {
			message.setStauts(10);
			message.setMsg("更改密码失败");
			return message;
		}
		// arg0[0] is the old password and arg0[1] the new one. A mismatch with the locally held
		// password never reaches the server.
		if(!u.getBarPassword().equals(arg0[0])){
			message.setStauts(10);
			message.setMsg("旧密码错误");
			return message;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("siteCode", u.getSiteName());
		map.put("empCode", u.getEmpCode());
		map.put("barPassword", arg0[1]);
		String result = HttpClientUtil.GetJson("http://203.0.113.1:8710/AndroidServiceGTKY//m8/updateEmp.do", map,AppUtils.getSubscriberId(activity));
		if (StringUtils.isStrEmpty(result)) {
			return null;
		}
		Message<User> resultMsg = null;
		try {
			resultMsg = GsonTools.getGson().fromJson(result, new TypeToken<Message<User>>() {}.getType());
		} catch (JsonSyntaxException e) {
			return null;
		}
		if (resultMsg == null) {
			return null;
		}
		if (resultMsg.getStauts() != 4) {
			message.setStauts(10);
			message.setMsg("密码修改失败");
			return message;
		}
		TabUserDao userDao = new TabUserDao(activity);
		User user = resultMsg.getData();
		// Clearing tab_user before the insert leaves the returned user as its only row.
		userDao.rawQuery("delete from tab_user", null);
		userDao.insert(user);
		apllication.setUser(user);
		message.setStauts(4);
		message.setMsg("密码修改成功，请重新登录");
		return message;
	}

	/**
	 * doInBackground is overridden directly, and each of these hooks returns null.
	 */
	@Override
	protected Message<?> search(String[] params) {
		return null;
	}

	@Override
	protected Message<?> save(String[] params) {
		return null;
	}

	@Override
	protected Message<?> upload(String[] params) {
		return null;
	}

	@Override
	protected Message<?> delete(String[] params) {
		return null;
	}

	@Override
	protected Message<?> resetpw(String[] params) {
		return null;
	}

}
