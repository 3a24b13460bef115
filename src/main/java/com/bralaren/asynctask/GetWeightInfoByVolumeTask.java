/*
 * Parses a response body into an HttpFilter holding a list of PerInfoBean; the typed callback goes
 * straight to CommonAbsHttpAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.PerInfoBean;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;

import java.util.List;

public class GetWeightInfoByVolumeTask<T> extends CommonAbsHttpAsyncTask<T> {

	public GetWeightInfoByVolumeTask(AbsHttpCallback<T> CallBack) {
		super(CallBack);
	}
	@Override
	public HttpFilter<T> parseData(String result){
		// The TypeToken fixes the payload as List<PerInfoBean>, and the assignment to
		// HttpFilter<T> is unchecked, so T should match that type.
		HttpFilter<T> data=GsonTools.getGson().fromJson(result,new TypeToken<HttpFilter<List<PerInfoBean>>>(){}.getType());
		return data;
	}
}
