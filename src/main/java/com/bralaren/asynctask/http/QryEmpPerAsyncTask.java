/*
 * CommonAbsHttpAsyncTask subclass that parses the reply with the shared Gson instance into an
 * HttpFilter whose data is a list of UserPermiss. The result is handed back as HttpFilter<T>
 * through an unchecked cast.
 */
package com.bralaren.asynctask.http;

import com.google.gson.reflect.TypeToken;
import com.bralaren.entity.UserPermiss;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;

import java.util.List;

public class QryEmpPerAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

	public QryEmpPerAsyncTask(AbsHttpCallback<T> callBack) {
		super(callBack);
	}

	@Override
	public HttpFilter<T> parseData(String jsonStr) {
		HttpFilter<List<UserPermiss>> data = null;

		data = GsonTools.getGson().fromJson(jsonStr, new TypeToken<HttpFilter<List<UserPermiss>>>() {
		}.getType());

		HttpFilter<T> httpFilter = (HttpFilter<T>) data;
		return httpFilter;
	}

}
