/*
 * Keeps waybill records in the local tab_record table and posts them one at a time to a bill
 * insertion service. save parses a JSON record and stores it with POST_FLAG 0. search lists up to
 * ten rows whose flag is not 1. upload parses the JSON in params[0] into the record field and
 * sends its fields as a one-element JSON array. reUpload reads the site name from the "userInfo"
 * preferences and resubmits that same record in a new task, so it relies on upload having run
 * first.
 */
package com.bralaren.asynctask;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.constant.Constant;
import com.bralaren.dao.Record2Dao;
import com.bralaren.entity.Message;
import com.bralaren.entity.Record2Entity;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Record2AsyncTask extends BaseAsyncTask {

    /**
     * Set by upload and read by reUpload. It stays null if upload never ran or the JSON parsed to
     * null.
     */
    Record2Entity record;

    /**
     * Sent as registerSite. The no-arg constructor leaves it null.
     */
    private String siteName;

    public Record2AsyncTask(ItemBaseActivity activity, int loadingFlag, String siteName) {
        super(activity, loadingFlag);
        this.siteName = siteName;
    }

    public Record2AsyncTask() {
    }

    @Override
    protected Message<?> search(String[] params) {
        Message msg = new Message();
        Record2Dao dao = new Record2Dao(activity);
        List<Record2Entity> datas = null;
        // There is no ORDER BY, so which ten rows come back is up to the database. In SQL, rows
        // whose POST_FLAG is NULL also fail the != test.
        datas = dao.rawQuery("select * from tab_record where POST_FLAG != 1 limit 10", null);
        msg.setStauts(102);
        msg.setData(datas);
        return msg;
    }

    @Override
    protected Message<?> resetpw(String[] params) {
        return null;
    }

    @Override
    protected Message<?> delete(String[] params) {
        Message msg = new Message();
        Record2Dao dao = new Record2Dao(activity);
        // Non-numeric ids throw NumberFormatException. Without ids, all rows with POST_FLAG -1 are
        // deleted.
        if (params.length > 0) {
            for (String str : params) {
                dao.delete(Integer.parseInt(str));
                Logs.i(getClass(), "---------delete if---------");
            }
        } else {
            Logs.i(getClass(), "---------delete else---------");
            dao.rawQuery("delete from tab_record where POST_FLAG = ?", new String[]{"-1"});
        }
        msg.setStauts(102);
        msg.setMsg("删除成功");
        return msg;
    }

    @Override
    protected Message<?> upload(String[] params) {
        Message msg = new Message();
        String req = params[0];
        // This parse sits outside the try block, so a JsonSyntaxException here leaves the method.
        record = GsonTools.getGson().fromJson(req, new TypeToken<Record2Entity>() {
        }.getType());
        if (record != null) {
            List<Map<String, String>> data = new ArrayList<Map<String, String>>();
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", record.getId() + "");
            map.put("billCode", record.getBill_code());
            map.put("sendManCompany", record.getCustomer_name());
            map.put("sendMan", record.getSend_man());
            map.put("sendManPhone", record.getSend_phone());
            map.put("sendManAddress", record.getSend_man_address());
            map.put("destination", record.getDestination());
            map.put("dispatchSite", record.getDispatchSite());
            map.put("acceptMan", record.getAccept_man());
            map.put("acceptManPhone", record.getAccept_phone());
            map.put("acceptManAddress", record.getAccept_man_address());
            map.put("acceptManCompany", record.getAcceptManCompany());
            map.put("pieceNumber", record.getPiece_number());
            map.put("paymenType", record.getPayment_type());
            map.put("feeWeight", record.getFee_weight());
            map.put("freight", record.getFreight());
            map.put("cube", record.getVolume());
            map.put("rBillcode", record.getR_billcode());
            map.put("billCodeSub", record.getBillcode_sub());
            map.put("sendDate", record.getScan_date());
            // Concatenating with "" turns a null value into the text "null" in the request.
            map.put("goodsName", record.getGoodName() + "");
            map.put("topayment", record.getTopayment() + "");
            map.put("goodsPayment", record.getGoodsPayment() + "");
            map.put("dispatchMode", record.getPaiMode());
            map.put("goodsType", record.getGoodsType());
            // The classes field is always sent as this fixed text.
            map.put("classes", "班车");
            map.put("settlementWeight", record.getSettlementWeight());
            map.put("packageType", record.getPackageType());
            map.put("blMessage", record.getBlMessage() + "");
            map.put("blCheck", record.getBlCheck() + "");
            map.put("invoiceNumber", record.getInvoiceNumber());
            map.put("acceptProvince", record.getAcceptProvince());
            map.put("acceptCity", record.getAcceptCity());
            map.put("acceptCounty", record.getAcceptCounty());
            map.put("blupdate", record.getBlupdate() + "");
            map.put("customerName", record.getCustomer_name());
            map.put("registerSite", siteName);
            map.put("remark", record.getRemark());
            map.put("destinationCode", record.getDestinationCode());
            map.put("deviceName", Constant.currentDiviceName);
            map.put("phoneModel", Constant.phoneModel);
            map.put("orderBillCode", record.getOrderBillCode());
            map.put("soonPieceType", record.getSoonPieceType());

            data.add(map);

            Map<String, String> param = new HashMap<String, String>();
            param.put("data", GsonTools.getGson().toJson(data));
            Logs.i(getClass(), "request json :" + GsonTools.getGson().toJson(data));
            String url = "http://203.0.113.10:8710/AndroidServiceGTKY//m8/insertBill.do";
            // An empty reply returns null, and malformed JSON yields status 101. Otherwise the
            // service's own message is returned unchanged.
            String json = HttpClientUtil.GetJson(url, param, AppUtils.getSubscriberId(activity));
            Logs.i(getClass(), "result :" + json);
            if (StringUtils.isStrEmpty(json)) {
                return null;
            }
            try {
                msg = GsonTools.getGson().fromJson(json, new TypeToken<Message<Map<String, String>>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                msg.setStauts(101);
                msg.setMsg("数据解析异常");
                return msg;
            }
            return msg;
        }
        // Reached only when params[0] parsed to null.
        msg.setStauts(101);
        msg.setMsg("上传出错");
        return msg;
    }

    @Override
    protected Message<?> save(String[] params) {
        Record2Dao dao = new Record2Dao(activity);
        Message msg = new Message();
        Record2Entity parsed = GsonTools.getGson().fromJson(params[0], new TypeToken<Record2Entity>() {
        }.getType());
        // The duplicate check uses the trimmed bill code, while the stored entity is parsed again
        // from params[0] and keeps its original spacing.
        String billCode = parsed != null && parsed.getBill_code() != null ? parsed.getBill_code().trim() : "";
        List<Record2Entity> datas = null;
        datas = dao.rawQuery("select * from tab_record where BILL_CODE = ?", new String[]{billCode});
        if (datas != null && datas.size() > 0) {
            msg.setStauts(101);
            msg.setMsg("此单号已存在，不能重复保存");
        } else {
            Record2Entity entity = new Record2Entity();
            entity = GsonTools.getGson().fromJson(params[0], new TypeToken<Record2Entity>() {
            }.getType());
            // POST_FLAG 0 makes the row visible to search, which excludes only flag 1.
            entity.setPOST_FLAG(0);
            long id = dao.insert(entity);
            if (id > 0) {
                msg.setStauts(102);
                msg.setMsg("保存成功");
            } else {
                msg.setStauts(101);
                msg.setMsg("发生异常，请重试");
            }
        }
        return msg;
    }

    @Override
    protected void reUpload() {
        Logs.i(getClass(), "--------------------------reUpload");
        SharedPreferences sp = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // A missing SITENAME key gives null, which the new task then sends as registerSite.
        String siteName = sp.getString("SITENAME", null);

        Record2AsyncTask task = new Record2AsyncTask(activity, 2, siteName);
        // Gson writes a null record as "null". In the new task that parses back to null, and
        // upload returns status 101.
        task.execute(GsonTools.getGson().toJson(record));
    }
}
