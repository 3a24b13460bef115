/*
 * Base for HTTP tasks that post a form map and turn the JSON reply into an HttpFilter through the
 * subclass's parseData. The outcome is routed to an AbsHttpRespon on the main thread. Request and
 * parse failures are never thrown: doInBackground packs them into an HttpFilter with a status code
 * and message. onPostExecute then dispatches on the success flag first and the status code second.
 * Tasks marked with setSafeRun share the static isThreadRuning flag, so a safe task that starts
 * while another holds the flag is cancelled. Call setUrl before execute.
 */
package com.bralaren.asynctask.http;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.bralaren.util.HttpClientUtil;

import java.util.Map;

public abstract class AbsBaseAsyncTask<T> extends AsyncTask<Object, Integer, HttpFilter<T>> {

	private String url;
	private AbsHttpRespon absHttpRespon;
	/**
	 * safe marks this instance for the single-run check. ownsRun records that this instance
	 * claimed isThreadRuning, so only it releases the flag.
	 */
	private boolean safe;
	private boolean ownsRun;
	public static boolean safeRun;
	/**
	 * Static, so shared by every instance of every subclass. It is set and read on the main thread
	 * in onPreExecute and onPostExecute.
	 */
	public static boolean isThreadRuning;

	public AbsBaseAsyncTask(AbsHttpRespon absHttpRespon) {
		this.absHttpRespon = absHttpRespon;
		// safeRun is static, so constructing any task clears it for all instances.
		this.safeRun = false;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSafeRun() {
		this.safeRun = true;
		this.safe = true;
	}

	public abstract HttpFilter<T> parseData(String jsonStr);

	@Override
	protected void onPreExecute() {
		Log.e("error","onPreExecute");
		if (safe) {
			// If another safe task holds the flag, this task is cancelled before its background
			// step and onPostExecute will not run for it. onNext is still called so the caller's
			// follow-up runs, unless the activity is finishing or destroyed.
			if (isThreadRuning) {
				Log.e("error", "an other thread is running....");
				this.cancel(true);
				if (!absHttpRespon.isContextExit()) {
					absHttpRespon.onNext();
				}
			} else {
				isThreadRuning = true;
				ownsRun = true;
				super.onPreExecute();
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected HttpFilter<T> doInBackground(Object... params) {
		// Params are Object so that callers holding the task by its raw type (execute(new HashMap())) reach here too.
		try {
			// params[0] must be a Map of string pairs. Anything else throws ClassCastException,
			// which ends up in the generic Exception branch.
			String jsonStr = HttpClientUtil.GetJsonWithT(url, (Map<String, String>) params[0]);
			HttpFilter<T> result = parseData(jsonStr);
			Log.i("HttpClientUtil", "url="+url);
			Log.i("HttpClientUtil", "params="+params[0]);
			Log.i("HttpClientUtil", "result="+jsonStr);
			// Gson returns null for an empty body. Throwing here routes that case to the
			// JSON-error status instead of returning null.
			if (result == null) {
				throw new JsonSyntaxException("empty result");
			}
			return result;
		} catch (RequestException e) {
			e.printStackTrace();
			HttpFilter<T> httpFilter1 = new HttpFilter<T>();
			httpFilter1.setStuast(HttpFilter.RequestException);
			httpFilter1.setMsg("无法访问服务器:" + e.getMessage());
			return httpFilter1;
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			HttpFilter<T> httpFilter1 = new HttpFilter<>();
			httpFilter1.setStuast(HttpFilter.JsonSyntaxException);
			httpFilter1.setMsg("解析异常:" + e.getMessage());
			return httpFilter1;
		} catch (Exception e) {
			e.printStackTrace();
			HttpFilter<T> httpFilter1 = new HttpFilter<>();
			httpFilter1.setStuast(HttpFilter.Exception);
			httpFilter1.setMsg("网络连接异常:" + e.getMessage());
			return httpFilter1;
		}
	}

	@Override
	protected void onPostExecute(HttpFilter<T> filter) {
		// Only the task that claimed the flag clears it, so a task that never claimed it cannot
		// release another task's claim.
		if (ownsRun) {
			isThreadRuning = false;
		}
		if (!absHttpRespon.isContextExit()) {
			// A success field equal to the string "true" takes priority over the status code. In
			// that case, present data goes to onSucess and null data goes to onSuccessDataNull.
			if (filter.getSuccess() != null && !filter.getSuccess().equals("") && filter.getSuccess().equals("true")) {
				if (filter.getData() != null) {
					absHttpRespon.onSucess(filter);
				} else {
					absHttpRespon.onSuccessDataNull(filter.getMsg());
				}
			} else {
			// Status 4 counts as success, 114 as a request failure and 111 as a parse failure.
			// Status 112 and any other code go to otherErrorData if data is present, otherwise to
			// otherError; for example, 112 with no data calls otherError with the message.
			switch (filter.getStuast()) {
				case HttpFilter.SUCCESS:
					if (filter.getData() != null) {
						absHttpRespon.onSucess(filter);
					} else {
						absHttpRespon.onSuccessDataNull(filter.getMsg());
					}
					break;
				case HttpFilter.RequestException:
					absHttpRespon.serviceError(filter.getMsg());
					break;
				case HttpFilter.JsonSyntaxException:
					absHttpRespon.JsonError(filter.getMsg());
					break;
				case HttpFilter.Exception:
					if (filter.getData() != null) {
						absHttpRespon.otherErrorData(filter);
					} else {
						absHttpRespon.otherError(filter.getMsg());
					}
					break;
				default:
					if (filter.getData() != null) {
						absHttpRespon.otherErrorData(filter);
					} else {
						absHttpRespon.otherError(filter.getMsg());
					}
					break;
			}
			}
			// Runs after every dispatched outcome. Once the activity is finishing or destroyed,
			// neither it nor any other callback is called.
			absHttpRespon.onNext();
		}
	}
}
