/*
 * Parses a response body into an HttpFilter whose payload is a list of MapEntity; all other
 * behaviour is inherited from AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.MapEntity;
import com.bralaren.util.GsonTools;

import java.util.List;

public class GetMapAsyncTask <T> extends AbsBaseAsyncTask{
	AbsHttpRespon absHttpRespon;
	
	public GetMapAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}
	@Override
	public HttpFilter<T> parseData(String result){
		// Gson reads the element type from the TypeToken, not from T, so the list holds MapEntity
		// objects.
		HttpFilter<T> data=GsonTools.getGson().fromJson(result,new TypeToken<HttpFilter<List<MapEntity>>>(){}.getType());
		return data;
	}
}
