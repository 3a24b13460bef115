/*
 * An AbsBaseAsyncTask whose parseData reads the JSON reply as an HttpFilter holding an EmptyResult
 * through the shared Gson; the callback is passed to the base constructor.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.EmptyResult;
import com.bralaren.util.GsonTools;

public class UpdatefeeAsyncTask<T> extends AbsBaseAsyncTask{
	AbsHttpRespon absHttpRespon;
	
	public UpdatefeeAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<T> parseData(String json) {
		return GsonTools.getGson().fromJson(json, new TypeToken<HttpFilter<EmptyResult>>(){}.getType());
	}

}
