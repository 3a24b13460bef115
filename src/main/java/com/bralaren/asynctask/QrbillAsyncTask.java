/*
 * Turns the raw response text of a bill query into an HttpFilter carrying a list of BillBean.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.bean.BillBean;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;

import java.util.List;

/**
 * 运单查询（tab_bill）：网关返回的 DATABASE 解析成 BillBean 列表
 */
public class QrbillAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {
	public QrbillAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public HttpFilter<T> parseData(String result) {
		// The anonymous TypeToken keeps the full generic type, so Gson builds BillBean objects
		// inside the list instead of generic maps.
		HttpFilter<T> message = GsonTools.getGson().fromJson(result,
				new TypeToken<HttpFilter<List<BillBean>>>() {
				}.getType());
		return message;
	}
}
