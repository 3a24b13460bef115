/*
 * Parses a bill rule reply as an HttpFilter holding a list of BillRule. The result is returned
 * under the caller's type argument T without a checked cast, so T should be List<BillRule>. The
 * callback goes straight to CommonAbsHttpAsyncTask.
 */
package com.bralaren.asynctask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.BillRule;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;

import java.util.List;

public class GetBillRuleAsyncTask<T> extends CommonAbsHttpAsyncTask<T> {

    public GetBillRuleAsyncTask(AbsHttpCallback<T> absHttpRespon) {
        super(absHttpRespon);
    }

    @Override
    public HttpFilter<T> parseData(String json) {
        return GsonTools.getGson().fromJson(json
                , new TypeToken<HttpFilter<List<BillRule>>>() {}.getType());
    }


}
