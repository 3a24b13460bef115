/*
 * CommonAbsHttpAsyncTask subclass whose parseData turns the reply JSON into an HttpFilter carrying
 * a list of BillRecordEntity, using the shared Gson instance. It returns that filter under the
 * caller's T without a type check.
 */
package com.bralaren.asynctask.http;

import com.google.gson.reflect.TypeToken;
import com.bralaren.entity.BillRecordEntity;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;

import java.util.List;

public class QryPrintDataAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

	public QryPrintDataAsyncTask(AbsHttpCallback<T> callBack) {
		super(callBack);
	}

	@Override
	public HttpFilter<T> parseData(String jsonStr) {
		HttpFilter<List<BillRecordEntity>> data = GsonTools.getGson().fromJson(jsonStr, new TypeToken<HttpFilter<List<BillRecordEntity>>>() {
		}.getType());

		HttpFilter<T> httpFilter = (HttpFilter<T>) data;
		return httpFilter;
	}
}
