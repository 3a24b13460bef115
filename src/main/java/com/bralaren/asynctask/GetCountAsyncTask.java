/*
 * Parses a response body into an HttpFilter carrying a single CountEntity; everything except
 * parsing is inherited from AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.CountEntity;
import com.bralaren.util.GsonTools;

public class GetCountAsyncTask <T> extends AbsBaseAsyncTask{
	AbsHttpRespon absHttpRespon;
	public GetCountAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}
	@Override
	public HttpFilter<T> parseData(String result){
		// The anonymous TypeToken keeps the generic type, so Gson builds a CountEntity whatever T
		// is.
		HttpFilter<T> data=GsonTools.getGson().fromJson(result,new TypeToken<HttpFilter<CountEntity>>(){}.getType());
		return data;
	}
}
