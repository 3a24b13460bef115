/*
 * Parses a response body with the shared Gson instance into an HttpFilter holding a list of
 * ProblemTypeNew, and hands that result back through the superclass's callback type.
 */
package com.bralaren.asynctask.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralaren.entity.ProblemTypeNew;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;

import java.util.List;

public class QryProTypeAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {
	
	public QryProTypeAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public HttpFilter<T> parseData(String respose) {
		
		Gson gson = GsonTools.getGson();
		
		// The anonymous TypeToken subclass keeps the full generic list type at runtime, which a
		// plain class literal would lose to erasure.
		return gson.fromJson(respose, new TypeToken<HttpFilter<List<ProblemTypeNew>>>() {
		}.getType());
		
		
	}

}
