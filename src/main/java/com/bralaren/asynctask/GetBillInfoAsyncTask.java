/*
 * Parses a bill detail reply as an HttpFilter holding a list of PrintEntity and returns it under
 * the caller's type argument T without a checked cast, so T should be List<PrintEntity>. The
 * response handler passed to the constructor goes straight to AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.PrintEntity;
import com.bralaren.util.GsonTools;

import java.util.List;

public class GetBillInfoAsyncTask<T> extends AbsBaseAsyncTask {

    AbsHttpRespon absHttpRespon;
    public GetBillInfoAsyncTask(AbsHttpRespon absHttpRespon) {
        super(absHttpRespon);
    }


    @Override
    public HttpFilter<T> parseData(String json) {
        return GsonTools.getGson().fromJson(json
                , new TypeToken<HttpFilter<List<PrintEntity>>>() {}.getType());
    }


}
