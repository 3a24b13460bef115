/*
 * An AbsBaseAsyncTask whose parseData reads the JSON reply as an HttpFilter holding a String,
 * using the shared Gson; the callback goes to the base constructor.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.util.GsonTools;

public class StringAsyncTask<T> extends AbsBaseAsyncTask{
	AbsHttpRespon absHttpRespon;
	
	public StringAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<T> parseData(String json) {
		// The TypeToken always names String, whatever T is.
		return GsonTools.getGson().fromJson(json, new TypeToken<HttpFilter<String>>(){}.getType());
	}

}
