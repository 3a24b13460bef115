/*
 * CommonAbsHttpAsyncTask subclass whose parseData uses the shared Gson instance to read the reply
 * into an HttpFilter holding a list of TabEmpBean. It returns that filter with an unchecked cast
 * to the caller's T.
 */
package com.bralaren.asynctask.http;

import com.google.gson.reflect.TypeToken;
import com.bralaren.entity.TabEmpBean;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;

import java.util.List;

/**
 * 获取人员信息
 *
 */
public class QryEmpAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

	public QryEmpAsyncTask(AbsHttpCallback<T> callBack) {
		super(callBack);
	}

	@Override
	public HttpFilter<T> parseData(String jsonStr) {
		HttpFilter<List<TabEmpBean>> data = GsonTools.getGson().fromJson(jsonStr, new TypeToken<HttpFilter<List<TabEmpBean>>>() {
		}.getType());
		HttpFilter<T> httpFilter = (HttpFilter<T>) data;
		return httpFilter;
	}
}
