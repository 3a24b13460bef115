/*
 * AbsBaseAsyncTask subclass whose parseData reads the reply with the shared Gson instance as an
 * HttpFilter holding a list of UpResult. It returns that filter under the caller's type parameter.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.UpResult;
import com.bralaren.util.GsonTools;

import java.util.List;

public class UploadFeeAsyncTask<T> extends AbsBaseAsyncTask {

	AbsHttpRespon absHttpRespon;

	public UploadFeeAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}


	@Override
	public HttpFilter<T> parseData(String jsonStr) {
		HttpFilter<List<UpResult>> data = GsonTools.getGson().fromJson(jsonStr, new TypeToken<HttpFilter<List<UpResult>>>() {
		}.getType());
		// The cast is unchecked because generics are erased, so a mismatch with T only shows up
		// where getData is read.
		HttpFilter<T> httpFilter = (HttpFilter<T>) data;
		return httpFilter;
	}
}
