/*
 * Parses a response body into an HttpFilter holding a list of CustomerEntity, handing the
 * responder to AbsBaseAsyncTask unchanged.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.CustomerEntity;
import com.bralaren.util.GsonTools;

import java.util.List;

public class InitCustomerAsyncTask <T> extends AbsBaseAsyncTask{
	AbsHttpRespon absHttpRespon;

	public InitCustomerAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}
	
	@Override
	public HttpFilter<T> parseData(String result){
		// Each array element in the payload becomes a CustomerEntity; T only names the return type
		// and is not checked against it.
		HttpFilter<T> data=GsonTools.getGson().fromJson(result,new TypeToken<HttpFilter<List<CustomerEntity>>>(){}.getType());
		return data;
	}
}
