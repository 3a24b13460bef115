/*
 * Parses a reply string with Gson into an HttpFilter whose data is a list of ProblemEntity and
 * hands the AbsHttpRespon callback to AbsBaseAsyncTask. The TypeToken sets the list type
 * regardless of T.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.ProblemEntity;
import com.bralaren.util.GsonTools;

import java.util.List;

public class QryProReasonAsyncTask<T> extends AbsBaseAsyncTask {
    AbsHttpRespon absHttpRespon;

    public QryProReasonAsyncTask(AbsHttpRespon callback) {
        super(callback);
    }

    @Override
    public HttpFilter<T> parseData(String result) {
        HttpFilter<T> message = GsonTools.getGson().fromJson(result,
                new TypeToken<HttpFilter<List<ProblemEntity>>>() {
                }.getType());

        return message;
    }
}
