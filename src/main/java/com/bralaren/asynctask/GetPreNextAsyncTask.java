/*
 * Parses a response body into an HttpFilter carrying one PreNextStationEntity; the constructor
 * only hands the responder to AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.PreNextStationEntity;
import com.bralaren.util.GsonTools;

public class GetPreNextAsyncTask <T> extends AbsBaseAsyncTask{
	AbsHttpRespon absHttpRespon;
	
	public GetPreNextAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}

	@Override
	public HttpFilter<T> parseData(String result){
		// The result is assigned to HttpFilter<T> unchecked, so T is never compared with the
		// PreNextStationEntity payload.
		HttpFilter<T> data=GsonTools.getGson().fromJson(result,new TypeToken<HttpFilter<PreNextStationEntity>>(){}.getType());
				return data;
	}
}
