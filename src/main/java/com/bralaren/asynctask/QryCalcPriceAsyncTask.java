/*
 * Parses a server reply string with Gson into an HttpFilter holding a list of CalcPriceBean and
 * passes the callback to CommonAbsHttpAsyncTask. The element type comes from the TypeToken, not
 * from T.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.CalcPriceBean;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;

import java.util.List;

public class QryCalcPriceAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {
	public QryCalcPriceAsyncTask(AbsHttpCallback<T> callback) {
		super(callback);
	}

	@Override
	public HttpFilter<T> parseData(String result) {
		HttpFilter<T> message = GsonTools.getGson().fromJson(result,
				new TypeToken<HttpFilter<List<CalcPriceBean>>>() {
				}.getType());
        return message;
	}
}
