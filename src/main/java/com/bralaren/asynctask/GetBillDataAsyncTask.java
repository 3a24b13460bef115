/*
 * Parses a bill query reply as an HttpFilter holding a list of BillEntity and returns it under the
 * caller's type argument T without a checked cast, so T should be List<BillEntity>. The response
 * handler passed to the constructor goes straight to AbsBaseAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.BillEntity;
import com.bralaren.util.GsonTools;

import java.util.List;

public class GetBillDataAsyncTask<T> extends AbsBaseAsyncTask {

    AbsHttpRespon absHttpRespon;
    public GetBillDataAsyncTask(AbsHttpRespon absHttpRespon) {
        super(absHttpRespon);
    }


    @Override
    public HttpFilter<T> parseData(String json) {
        return GsonTools.getGson().fromJson(json
                , new TypeToken<HttpFilter<List<BillEntity>>>() {}.getType());
    }


}
