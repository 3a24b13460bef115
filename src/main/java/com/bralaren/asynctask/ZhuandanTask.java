/*
 * CommonAbsHttpAsyncTask subclass whose parseData leaves the payload untyped. Gson reads the data
 * field as Object, producing maps, lists, strings or numbers, and the result is cast to the
 * caller's T without checking.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;

public class ZhuandanTask<T> extends CommonAbsHttpAsyncTask<T> {

    public ZhuandanTask(AbsHttpCallback<T> callBack) {
        super(callBack);
    }

    @Override
    public HttpFilter<T> parseData(String jsonStr) {
        HttpFilter<Object> data = GsonTools.getGson().fromJson(jsonStr, new TypeToken<HttpFilter<Object>>() {
		}.getType());
		HttpFilter<T> httpFilter = (HttpFilter<T>) data;
		return httpFilter;	}
}
