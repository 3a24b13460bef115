/*
 * Parses a response body into an HttpFilter carrying one IsReturnBill object; the responder is
 * handed to AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.IsReturnBill;
import com.bralaren.util.GsonTools;

public class IsReturnBillAsyncTask<T> extends AbsBaseAsyncTask{
	AbsHttpRespon absHttpRespon;

	public IsReturnBillAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}
	
	@Override
	public HttpFilter<T> parseData(String result){
		// Unlike the list tasks, the payload here is a single object, so it must arrive as a JSON
		// object, not an array.
		HttpFilter<T> data=GsonTools.getGson().fromJson(result,new TypeToken<HttpFilter<IsReturnBill>>(){}.getType());
		return data;
	}
}
