/*
 * Task whose parseData turns a JSON reply into an HttpFilter of SendDisp records, whatever T is
 * bound to; the constructor hands the AbsHttpRespon to AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.SendDisp;
import com.bralaren.util.GsonTools;

public class SenddispAsyncTask<T> extends AbsBaseAsyncTask {

	AbsHttpRespon absHttpRespon;

	public SenddispAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<T> parseData(String retData) {
		HttpFilter filter = GsonTools.getGson().fromJson(retData,
				new TypeToken<HttpFilter<SendDisp>>() {
				}.getType());
		return filter;
	}
}
