/*
 * Deserializes a server reply as an HttpFilter whose data is a list of EmptyBean. The caller's
 * type argument T must match List<EmptyBean>, since the result is returned as HttpFilter<T>
 * without a checked cast.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.EmptyBean;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;

import java.util.List;

public class EmptyAsyncTask<T> extends CommonAbsHttpAsyncTask<T>{

    public EmptyAsyncTask(AbsHttpCallback<T> absHttpRespon) {
        super(absHttpRespon);
    }

    @Override
    public HttpFilter<T> parseData(String json) {
        return GsonTools.getGson().fromJson(json
                , new TypeToken<HttpFilter<List<EmptyBean>>>() {}.getType());
    }
}
