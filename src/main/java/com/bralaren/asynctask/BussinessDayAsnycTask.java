/*
 * Fetches a site's business-day report for a date range, taking args as start date, end date and
 * site name. It parses the reply into a Message holding a list of SalesRecEntity and stores the
 * first entry through SalesRecDao. The owning ItemBaseActivity shows a dialog beforehand and
 * receives the result through onPostExecuteCallBack. A null result covers an empty reply, failed
 * parsing, missing or empty data, or any exception during the request.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.dao.SalesRecDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.SalesRecEntity;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BussinessDayAsnycTask extends AsyncTask<String, Integer, Message<?>> {

    private ItemBaseActivity activity;

    public BussinessDayAsnycTask(ItemBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showDialog("正在查询中...");
    }

    @Override
    protected Message<?> doInBackground(String... args) {
        Map<String, String> map = new HashMap<>();
        map.put("startDate", args[0]);
        map.put("endDate", args[1]);
        map.put("siteName", args[2]);
        String result = null;
        Message<List<SalesRecEntity>> msg = null;
        List<SalesRecEntity> salesRecEntities = null;
        // Network and parsing errors, including Gson syntax errors, are caught here and mapped to
        // null.
        try {

            result = HttpClientUtil.GetJson("http://203.0.113.11:8089/AndroidService//m8/siteBusinessDayReports.do",
                    map, AppUtils.getSubscriberId(activity));
            Logs.i(this.getClass(), "result :" + result);
            if (StringUtils.isStrEmpty(result)) {
                return null;
            }
            msg = GsonTools.getGson()
                    .fromJson(result, new TypeToken<Message<List<SalesRecEntity>>>() {
                    }.getType());
            if (msg == null) {
                return null;
            }
              salesRecEntities = msg.getData();
            if (salesRecEntities == null || salesRecEntities.size() <= 0) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        // Only the first record of the reply is inserted, and the rest are not stored. The insert
        // sits outside the try, so an exception from it propagates out of doInBackground.
        SalesRecDao dao = new SalesRecDao(activity);
        dao.insert(salesRecEntities.get(0));
        // Status and text are overwritten with 4 and "插入成功" ("insert succeeded") whatever the
        // server sent.
        msg.setMsg("插入成功");
        msg.setStauts(4);
        return msg;
    }

    @Override
    protected void onPostExecute(Message<?> m) {
        activity.hideDialog();
        activity.onPostExecuteCallBack(m);
    }
}
