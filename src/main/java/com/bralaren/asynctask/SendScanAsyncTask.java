/*
 * Manages send-scan records in the local tab_sendscan table for an item activity: save inserts a
 * scanned bill and broadcasts its bill code, search reads every row, and upload posts the rows to
 * a server in batches. Upload turns each batch into a JSON list under the "send" parameter and
 * reads back a map of per-id results. It then calls delete with the accepted ids, so uploaded rows
 * leave the table. The counter fields carry totals across batches into the final summary text, and
 * every operation reports through a Message with a status and text.
 */
package com.bralaren.asynctask;

import android.content.Intent;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.constant.Constant;
import com.bralaren.dao.SendScanDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.SendScanEntity;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.JayCommonUtil;
import com.bralaren.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SendScanAsyncTask extends BaseAsyncTask {
    /**
     * Batches produced by splitList in upload; kept as a field so the failure paths can count the
     * rows of the current batch by its index.
     */
    private List<List<?>> lists;
    /**
     * Totals for one upload run: rows read, rows the server accepted, rows that failed or got no
     * usable reply, and rows flagged -2. All four are reset at the start of each non-empty upload.
     */
    int count = 0;
    int successCount = 0;
    int errorCount = 0;
    int recCount = 0;

    public SendScanAsyncTask() {
    }

    /**
     * The type is stored for the base task; reUpload passes 2.
     */
    public SendScanAsyncTask(ItemBaseActivity a, int type) {
        this.activity = a;
        this.type = type;
    }

    @Override
    protected Message<?> search(final String... key) {
        Message<List<SendScanEntity>> msg = new Message<List<SendScanEntity>>();
        SendScanDao dao = new SendScanDao(activity);
        List<SendScanEntity> list = dao
                .rawQuery("select * from tab_sendscan", null);
        // Status 102 is set even when the query returns no rows or null, so callers must check the
        // data itself.
        msg.setStauts(102);
        msg.setData(list);
        return msg;
    }

    @Override
    protected Message<?> delete(String... key) {
        Message<?> msg = new Message<Object>();
        SendScanDao dao = new SendScanDao(activity);
        // Each id is removed by its own statement; an empty key array deletes nothing but still
        // reports status 102 and the success text.
        if (key.length > 0) {
            for (String id : key) {
                dao.rawQuery("delete from tab_sendscan where id=?", new String[]{id});
            }
        }
        msg.setStauts(102);
        msg.setMsg("删除成功");
        return msg;
    }

    @Override
    protected Message<?> upload(String... key) {
        // A non-null result from checkUpdate ends the upload before the table is read.
        Message<?> messageLogin = checkUpdate();
        if (messageLogin != null)
            return messageLogin;
        Message<Object> msg = new Message<Object>();
        SendScanDao dao = new SendScanDao(activity);
        List<SendScanEntity> list = dao.rawQuery(
                "select * from tab_sendscan", null);
        if (list != null && list.size() > 0) {
            count = list.size();
            successCount = 0;
            errorCount = 0;
            recCount = 0;
            // Rows go out in the sublists splitList returns for a size argument of 30, with one
            // request per sublist.
            lists = JayCommonUtil.splitList(list, 30);
            for (int xx = 0; xx < lists.size(); xx++) {
                @SuppressWarnings("unchecked")
                List<SendScanEntity> _list = (List<SendScanEntity>) lists.get(xx);
                List<Map<String, String>> bcList = new ArrayList<Map<String, String>>();
                for (SendScanEntity entity : _list) {
                    Map<String, String> map = new HashMap<String, String>();
                    // The id is sent as text; the keys of the reply map are later passed to delete
                    // as row ids, so they must match these strings.
                    map.put("id", entity.getId() + "");
                    map.put("billCode", entity.getBillCode());
                    map.put("scanDate", entity.getScanDate());
                    map.put("preOrNext", entity.getPreOrNext());
                    map.put("truckCode", entity.getTruckNumber());
                    map.put("weight", entity.getWeight());
                    map.put("preOrNextCode", entity.getPreOrNextCode());
                    // Device name and phone model come from static Constant fields and are the
                    // same for every row.
                    map.put("deviceName", Constant.currentDiviceName);
                    map.put("phoneModel", Constant.phoneModel);
                    bcList.add(map);
                }
                if (bcList.size() > 0) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("send", GsonTools.getGson().toJson(bcList));
                    // The device's subscriber id goes along with the request; an empty or null
                    // reply counts every row of this batch as failed in the else branch below.
                    String ret = HttpClientUtil.GetJson(
                            "http://203.0.113.1:8710/AndroidServiceGTKY//m8/uploadSend.do", params,
                            AppUtils.getSubscriberId(activity));
                    if (!StringUtils.isStrEmpty(ret)) {
                        Message<?> _msg = null;
                        try {
                            _msg = (Message<?>) GsonTools
                                    .getGson()
                                    .fromJson(
                                            ret,
                                            new TypeToken<Message<Map<String, String>>>() {
                                            }
                                                    .getType());
                            if (_msg != null) {
                                // any status other than 4 aborts the upload
                                if (_msg.getStauts() != 4) {
                                    // Returning here drops the summary: earlier batches keep their
                                    // deletions and later batches are not sent.
                                    return _msg;
                                }
                                @SuppressWarnings("unchecked")
                                Map<String, String> data = (Map<String, String>) _msg
                                        .getData();
                                List<String> successKeys = new ArrayList<String>();
                                if (data != null && data.size() > 0) {
                                    Set<Map.Entry<String, String>> set = data
                                            .entrySet();
                                    // Example: a reply of {"5":"1","6":"-2","7":"0"} adds one each
                                    // to successCount, recCount and errorCount, and only row 5 is
                                    // deleted. Rows of the batch missing from the map are counted
                                    // nowhere.
                                    for (Map.Entry<String, String> entry : set) {
                                        String value = entry.getValue();
                                        if ("1".equals(value)) {
                                            successCount++;
                                            successKeys.add(entry.getKey());
                                        } else if ("-2".equals(value)) {
                                            recCount++;
                                        } else if ("-1".equals(value)) {
                                            errorCount++;
                                        } else {
                                            errorCount++;
                                        }
                                    }
                                }
                                if (successKeys.size() > 0) {
                                    // Deleting right after each batch means a failure in a later
                                    // batch does not resend rows already accepted.
                                    delete(successKeys.toArray(new String[0]));
                                }
                            } else {
                                // A null parse result counts each row of the batch as a failure.
                                for (Object obj : lists.get(xx)) {
                                    errorCount++;
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON is counted the same way; other exceptions from the
                            // HTTP or parse calls are not caught here.
                            for (Object obj : lists.get(xx)) {
                                errorCount++;
                            }
                        }
                    } else {
                        for (Object obj : lists.get(xx)) {
                            errorCount++;
                        }
                    }
                }
            }
            StringBuilder sb = new StringBuilder();
            // Summary text: total rows, accepted rows, failed rows and the -2 count.
            sb.append("本次共上传" + count + "个,");
            sb.append("上传成功" + successCount + "个,失败" + errorCount + "个"
                    + recCount + "个需要录单");
            msg.setStauts(102);
            msg.setMsg(sb.toString());
        } else {
            // Status 101 with a no-data text when the table is empty or the query gives null.
            msg.setStauts(101);
            msg.setMsg("暂无数据可上传");
        }
        return msg;
    }

    @Override
    protected Message<?> save(final String... key) {
        SendScanEntity entity = new SendScanEntity();
        // key must hold at least five values in this order: bill code, preOrNext, truck number,
        // preOrNextCode, weight; fewer throws ArrayIndexOutOfBoundsException. The scan time is the
        // current time formatted by the inherited formater.
        entity.setBillCode(key[0]);
        entity.setScanDate(formater.format(new Date()));
        entity.setPreOrNext(key[1]);
        entity.setTruckNumber(key[2]);
        entity.setPreOrNextCode(key[3]);
        entity.setWeight(key[4]);
        SendScanDao dao = new SendScanDao(activity);
        Message<?> msg = new Message<Object>();
        // The broadcast carrying the bill code goes out only after a successful insert.
        if (dao.insert(entity) > 0) {
            Intent intent = new Intent("com.bralaren.activity.huaqi.duoscan");
            intent.putExtra("billCode", key[0]);
            activity.sendBroadcast(intent);
            msg.setStauts(102);
            msg.setMsg("保存成功");
        } else {
            msg.setStauts(101);
            msg.setMsg("发生异常,请重试");
        }
        return msg;
    }

    @Override
    protected Message<?> resetpw(String... key) {
        return null;
    }

    @Override
    protected void reUpload() {
        // Starts a fresh task rather than re-running this one, since an AsyncTask instance can
        // execute only once; the empty string is the single key.
        new SendScanAsyncTask(activity, 2).execute("");
    }
}
