/*
 * Parses a response body into an HttpFilter holding a list of PackageTypeEntity; everything but
 * parsing is inherited from AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.PackageTypeEntity;
import com.bralaren.util.GsonTools;

import java.util.List;

/**
 * 包装类型初始化
 *
 * @param <T>
 */
public class InitPackageAsyncTask <T> extends AbsBaseAsyncTask{
	AbsHttpRespon absHttpRespon;

	public InitPackageAsyncTask(AbsHttpRespon absHttpRespon) {
		super(absHttpRespon);
	}
	
	@Override
	public HttpFilter<T> parseData(String result){
		// Gson reads the List<PackageTypeEntity> type from the TypeToken subclass, so each payload
		// element is built as a PackageTypeEntity.
		HttpFilter<T> data=GsonTools.getGson().fromJson(result,new TypeToken<HttpFilter<List<PackageTypeEntity>>>(){}.getType());
		return data;
	}
}
