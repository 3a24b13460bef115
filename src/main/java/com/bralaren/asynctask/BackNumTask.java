/*
 * Subclass of CommonAbsHttpAsyncTask whose only part is parsing the response string with GsonTools
 * into an HttpFilter holding a list of BackNumBean.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.BackNumBean;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;

import java.util.List;

public class BackNumTask<T> extends CommonAbsHttpAsyncTask<T> {

    public BackNumTask(AbsHttpCallback<T> callback) {
        super(callback);
    }

    @Override
    public HttpFilter<T> parseData(String s) {
        // The payload type is fixed to List<BackNumBean> whatever T is, so T is expected to match
        // it.
        return GsonTools.getGson().fromJson(s, new TypeToken<HttpFilter<List<BackNumBean>>>() {
        }.getType());
    }
}
