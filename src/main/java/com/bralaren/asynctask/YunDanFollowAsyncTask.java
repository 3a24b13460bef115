/*
 * Posts one parameter map to a URL on a background thread via JGHttpRequest.getJson. It then hands
 * the raw reply text to the NewYunDanFollowActivity that was passed as context. Call setURL before
 * execute, because both the background step and the completion step read the URL and context it
 * stores.
 */
package com.bralaren.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bralaren.activity.NewYunDanFollowActivity;
import com.bralaren.asynctask.http.JGHttpRequest;
import com.bralaren.asynctask.http.ServerException;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class YunDanFollowAsyncTask extends
		AsyncTask<Map<String, String>, Integer, String> {

	private String url;
	private Context mContext;

	/*
	 * 可变长的输入参数，与AsyncTask.execute()对应
	 */
	@Override
	protected String doInBackground(Map<String, String>... params) {
		// Stays as the empty string when any of the three caught exceptions occurs, so the
		// activity receives "" rather than an error.
		String result = "";
		try {
			result = JGHttpRequest.getJson(url, params[0], mContext);
			Log.e("ZS", "跟踪信息：" + result);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		}
		return result;
	}

	/*
	 * 这个函数返回时，整个异步任务执行完成
	 */
	@Override
	protected void onPostExecute(String result) {
		((NewYunDanFollowActivity) mContext).onDateBind(result);
	}

	public void setURL(String url, Context ctx) {
		this.url = url;
		mContext = ctx;
	}
}
