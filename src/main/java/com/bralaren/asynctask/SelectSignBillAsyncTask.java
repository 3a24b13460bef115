/*
 * Bill lookup task whose parseData turns the server's JSON reply into an HttpFilter holding a list
 * of DispAlert entries. The constructor hands the response handler to AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.DispAlert;
import com.bralaren.util.GsonTools;

import java.util.List;

/**
 * @Description 查单
 */
public class SelectSignBillAsyncTask<T> extends AbsBaseAsyncTask {

	AbsHttpRespon absHttpRespon;

	public SelectSignBillAsyncTask(AbsHttpRespon httpRespon) {
		super(httpRespon);
	}

	@Override
	public HttpFilter<T> parseData(String result) {
		// The type token fixes the data as List<DispAlert> whatever T is, and malformed JSON makes
		// fromJson throw JsonSyntaxException.
		HttpFilter<T> filter = GsonTools.getGson().fromJson(result,
				new TypeToken<HttpFilter<List<DispAlert>>>() {
				}.getType());

		return filter;
	}

}
