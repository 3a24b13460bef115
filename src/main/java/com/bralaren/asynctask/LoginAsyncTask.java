/*
 * Logs in off the UI thread behind a progress dialog: LoginUtil logs in, then checks the version,
 * and a version status of 9 loads city and currency data and yields a status 100 success message.
 * Whatever comes out, null included, goes to LoginActivity's onPostExecuteCallBack.
 */
package com.bralaren.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bralaren.activity.LoginActivity;
import com.bralaren.entity.Message;
import com.bralaren.util.LoginUtil;
import com.bralaren.util.Logs;

public class LoginAsyncTask extends AsyncTask<String, Integer, Message<?>> {
	private LoginActivity base;
	private Context context;

	public LoginAsyncTask(LoginActivity base) {
		this.base=base;
		context=base;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(base!=null)
		{
			base.showDialog("正在登录中.....");
		}
	}

	@Override
	protected Message<?> doInBackground(String... msg) {
		LoginUtil loginUtil = LoginUtil.getInstance();
		Message<?> msg2 =null;
		try {
			msg2 = loginUtil.login(base, msg);
			Logs.i(getClass(), "msg = " + msg);
		} catch (Exception e) {
			return null;
		}
		// null means login threw or returned nothing; any status other than 4 is returned
		// unchanged so the activity sees the login result.
		if(msg2 == null) 
			return null;
		if(msg2.getStauts() != 4) 
			return msg2;
		
		try {
			msg2 = loginUtil.checkVersion(context);
		} catch (Exception e3) {
			return null;
		}
		// Any version-check result other than 9, null included, is returned as is; initialisation
		// failures are only logged and still give the success message.
		if(msg2 != null && msg2.getStauts() == 9){
			
			try{			
				loginUtil.initCity(context);
				Logs.i(getClass(), "----------------------");
				loginUtil.initCurrency(context);
			}catch(Exception e){
				Log.i("HttpClientUtil", "Exception=" + e.toString());
			}
		
		msg2=new Message<Object>();
		msg2.setStauts(100);
		msg2.setMsg("登录成功");
		Logs.i(getClass(), "msg = = " + msg2);
		}
		return msg2;
	}

	@Override
	protected void onPostExecute(Message<?> result) {
		if(base!=null){
			base.hideDialog();
			Logs.i(getClass(), "msg = = = " + result);
			base.onPostExecuteCallBack(result);
		}
	}

}
