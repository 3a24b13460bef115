/*
 * Provides only the parsing step for CommonAbsHttpAsyncTask, turning the JSON into an HttpFilter
 * holding a list of PerInfoBean and passing the callback through to the superclass.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.PerInfoBean;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

public class PerInfoTask<T> extends CommonAbsHttpAsyncTask<T> {


    public PerInfoTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public HttpFilter<T> parseData(String json) {
        Type type = new TypeToken<HttpFilter<List<PerInfoBean>>>() {
        }.getType();
        HttpFilter<List<PerInfoBean>> filter = GsonTools.getGson().
                fromJson(json, type);
        // The cast is unchecked, so a T other than a PerInfoBean list only fails with
        // ClassCastException when the data is read.
        return (HttpFilter<T>) filter;
    }
}
