/*
 * Deserializes a fee query reply: parseData reads the JSON as an HttpFilter whose data is a list
 * of FeeBean. The caller's type argument T must therefore match List<FeeBean>, since the result is
 * returned as HttpFilter<T> without a checked cast.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.bean.FeeBean;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;

import java.util.List;

public class CountFeeTask<T> extends CommonAbsHttpAsyncTask<T>{

    public CountFeeTask(AbsHttpCallback<T> absHttpRespon) {
        super(absHttpRespon);
    }

    @Override
    public HttpFilter<T> parseData(String json) {
        return GsonTools.getGson().fromJson(json
                , new TypeToken<HttpFilter<List<FeeBean>>>() {}.getType());
    }
}
