/*
 * Queries unanswered problems for a date range and a site, caches them in the local database, and
 * returns the parsed message to the activity callback. The request is made with a "querying"
 * dialog shown. A request exception leaves json empty, which gives null. So does a JSON syntax
 * error or a null parse. A parsed reply always rewrites the local table, whatever its status.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.dao.NoReplyProblemDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.NoReplyProblemEntity;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NoReplyProblemAsyncTask extends AsyncTask<String, Integer, Message<?>> {
    private ItemBaseActivity activity;

    public NoReplyProblemAsyncTask(ItemBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Message<?> doInBackground(String... params) {
        /* 请求的参数 */
        Map<String, String> rpParams = new HashMap<String, String>();
        /* 开始时间 */
        rpParams.put("startDate", params[0]);
        /* 结束时间 */
        rpParams.put("endDate", params[1]);
        /* 站点名称 */
        rpParams.put("siteName", params[2]);
        String json = "";
        try {
             json = HttpClientUtil.GetJson("http://203.0.113.20:8089/AndroidService//m8/whfproblem.do", rpParams, AppUtils.getSubscriberId(activity));
        } catch (Exception e) {
        }
        /* 判断网络是否异常 */
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        Logs.i(getClass(), "获取的的数据：" + json);
        Message<ArrayList<NoReplyProblemEntity>>  message;
        try {
             message = GsonTools.getGson().fromJson(json, new TypeToken<Message<ArrayList<NoReplyProblemEntity>>>() {}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
        if (message == null) {
            return null;
        }
        Logs.i(getClass(), "解析的数据：" + message.getStauts());
        // A non-success status still goes through copyToDatabase, so the cached rows are deleted
        // even when the server reports an error.
        if (message.getStauts() != 4) {
            copyToDatabase(message);
            return message;
        }
        copyToDatabase(message);
        // On success, msg carries the raw JSON so the callback can use the full reply.
        message.setMsg(json);
        message.setStauts(4);
        return message;
    }

    /**
     * The delete runs before the null check, so a reply with null data leaves the table empty.
     */
    private void copyToDatabase(Message<ArrayList<NoReplyProblemEntity>>  message) {
        NoReplyProblemDao mDao = new NoReplyProblemDao(activity);
        mDao.delete();
        ArrayList<NoReplyProblemEntity>  mList = message.getData();
        if (mList == null) {
            return;
        }
        for (int i = 0 ; i < mList.size() ; i++){
            mDao.insert(mList.get(i));
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showDialog("正在查询中...");
    }

    @Override
    protected void onPostExecute(Message<?> result) {
        activity.hideDialog();
        activity.onPostExecuteCallBack(result);
    }
}
