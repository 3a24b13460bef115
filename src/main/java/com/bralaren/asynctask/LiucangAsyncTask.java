/*
 * Uploads scan records stored in tab_liucang to a server in batches and reconciles the local table
 * with the per-record results. upload reads pending rows, sends each batch as one JSON parameter,
 * writes each returned code into the row's flag, deletes rows coded as successes through delete,
 * and builds a summary from counters kept as fields. reUpload starts a fresh task with upload type
 * 2; the activity comes from BaseAsyncTask.
 */
package com.bralaren.asynctask;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.dao.LiucangDao;
import com.bralaren.entity.LiuCangEnity;
import com.bralaren.entity.Message;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.JayCommonUtil;
import com.bralaren.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 上传扫描单号
 *
 */
public class LiucangAsyncTask extends BaseAsyncTask {
    public LiucangAsyncTask(ItemBaseActivity activity, int uploadType) {
        super(activity, uploadType);
    }

    public LiucangAsyncTask() {
        super();
    }

    int count = 0;
    int successCount = 0;
    /**
     * Failures other than duplicate or record entry: server code -1, plus whole batches whose
     * reply is empty, parses to null or is malformed JSON.
     */
    int otherCount = 0;
    // 需要录单
    int recordCount = 0;
    // 重复上传
    int duplicateCount = 0;
    // 数据
    private List<List<?>> lists;

    @Override
    protected Message<?> search(String[] values) {

        return null;
    }

    @Override
    protected Message<?> save(String[] values) {

        return null;
    }

    /**
     * 删除数据,参数是它的主键id
     */
    @Override
    protected Message<?> delete(String[] values) {
        Message<?> msg = new Message<Object>();
        // One delete statement runs per id; an empty array deletes nothing, and the status is 102
        // either way because the statements' outcomes are not checked.
        LiucangDao dao = new LiucangDao(activity);

        if (values.length > 0) {
            for (String id : values) {
                dao.rawQuery("delete from tab_liucang where id=?",
                        new String[]{id});
            }
        }
        msg.setStauts(102);
        msg.setMsg("删除成功");
        return msg;
    }

    /**
     * 重新上传
     */
    @Override
    protected void reUpload() {
        // A new task instance is needed for each run; it passes one empty string as the execute
        // argument.
        LiucangAsyncTask task = new LiucangAsyncTask(activity, 2);
        task.execute("");
    }


    /**
     * 上传
     * 更改数据和成功的数据id
     */
    @Override
    protected Message<?> upload(String[] values) {
        // These counters are fields, so they are zeroed before each run to keep totals from a
        // previous upload out of this summary.
        count = 0;
        successCount = 0;
        otherCount = 0;
        recordCount = 0;
        duplicateCount = 0;
        Message<Object> msg = new Message<Object>();
        LiucangDao dao = new LiucangDao(activity);
        // Rows whose flag is 0, -1, -2 or -3 are selected, newest scan first; since server codes
        // such as -1 and -2 are written back into flag below, rows that failed that way are picked
        // up again next time.
        List<LiuCangEnity> list = dao
                .rawQuery(
                        "select * from tab_liucang where flag in(0,-1,-2,-3) order by scan_date desc",
                        null);
        if (list != null && list.size() > 0) {
            List<LiuCangEnity> uploadList = null;
            // 数据分割成每次最多30票
            lists = JayCommonUtil.splitList(list, 30);
            // Example: 65 pending rows give batches of 30, 30 and 5, so three requests are sent.
            for (int i = 0; i < lists.size(); i++) {
                uploadList = (List<LiuCangEnity>) lists.get(i);
                Log.i("http", "uloadList" + i + "=" + uploadList);
                // 上传的数据封装
                List<Map<String, String>> uploadData = new ArrayList<Map<String, String>>();
                for (int j = 0; j < uploadList.size(); j++) {
                    LiuCangEnity liu = uploadList.get(j);
                    int isUpLoad = liu.getFlag();
                    Map<String, String> data = new HashMap<String, String>();
                    // The id is sent as a string and comes back as a key of the result map, which
                    // is used below to update and delete the row.
                    data.put("id", liu.getId() + "");
                    data.put("billCode", liu.getBillCode());
                    data.put("scanMan", liu.getScanMan());
                    data.put("scanSite", liu.getScanSite());
                    data.put("scanManCode", liu.getScanManCode());
                    data.put("scanDate", liu.getScanDate());
                    data.put("problemType", liu.getProblemType());

                    uploadData.add(data);

                }
                if (uploadData.size() > 0) {
                    Map<String, String> values2 = new HashMap<String, String>();
                    String dataJson = GsonTools.getGson().toJson(uploadData);
                    values2.put("other", dataJson);
                    String json =HttpClientUtil.GetJson("http://203.0.113.10:8710/AndroidServiceGTKY//m8/uploadOther.do", values2,AppUtils.getSubscriberId(activity));
                    // An empty reply counts every row of this batch as other and moves on; those
                    // rows keep their flag and are retried on a later upload.
                    if (StringUtils.isStrEmpty(json)) {
                        for (Object obj : lists.get(i)) {
                            otherCount++;
                        }
                        continue;
                    }
					/*
					 * 服务端返回数据
					 */
                    try {
                        Type jsonType = new TypeToken<Message<Map<String, String>>>() {
                        }.getType();
                        Message<Map<String, String>> msg2 = GsonTools.getGson()
                                .fromJson(json, jsonType);
                        if (msg2 == null) {
                            for (Object obj : lists.get(i)) {
                                otherCount++;
                            }
                            continue;
                        }
                        // Any status other than 4 ends the whole upload with the server's message:
                        // earlier batches are already written to the table, later ones are not
                        // sent, and no summary is built.
                        if (msg2.getStauts() != 4) {
                            return msg2;
                        }
                        List<String> ids = new ArrayList<String>();
                        Map<String, String> msgMap = msg2.getData();
                        if (msgMap != null && msgMap.size() > 0) {
                            // 循环获取有哪些成功的数据,更改其状态,并删除上传成功的数据
                            Iterator<Entry<String, String>> it = msgMap
                                    .entrySet().iterator();
                            while (it.hasNext()) {
                                Entry<String, String> entry = it.next();
                                String key = entry.getKey();
                                String value = entry.getValue();
                                // Codes map to counters as 1 success, 2 duplicate, -2 needs record
                                // entry, -1 other; any other code is still written to flag but
                                // counted nowhere.
                                if ("1".equals(value)) {
                                    ids.add(key);
                                    successCount++;
                                } else if ("2".equals(value)) {
                                    duplicateCount++;
                                } else if ("-2".equals(value)) {
                                    recordCount++;
                                } else if ("-1".equals(value)) {
                                    otherCount++;
                                }
                                dao.rawQuery(
                                        "update tab_liucang set flag=? where id=?",
                                        new String[]{value, key});

                            }
                            if (ids.size() > 0) {
                                String temps[] = new String[ids.size()];
                                delete(ids.toArray(temps));
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        otherCount += lists.get(i).size();
                        continue;
                    }
                }

            }
        } else {
            msg.setStauts(101);
            msg.setMsg("暂无数据可上传");
            return msg;
        }

        // count is the number of rows read, not the sum of counters. Example: 65 rows with 60
        // coded 1, 3 coded 2 and 2 coded -2 report 65 uploaded, 60 succeeded, 5 failed, then 3
        // duplicates and 2 needing record entry.
        count = list.size();
        msg.setStauts(102);
        StringBuilder sBuilder = new StringBuilder("本次共上传" + count + "个,上传成功"
                + successCount + "个," + "失败"
                + (duplicateCount + recordCount + otherCount) + "个");
        if (duplicateCount > 0 || recordCount > 0) {
            if (duplicateCount > 0)
                sBuilder.append("\n" + duplicateCount + "个重复上传");
            if (recordCount > 0)
                sBuilder.append("\n" + recordCount + "个需要录单");
        }
        if (otherCount != 0)
            sBuilder.append("\n" + otherCount + "个其他原因");
        msg.setMsg(sBuilder.toString());
        return msg;
    }

    private void uploadDataToZY(List<LiuCangEnity> dataList) {
    }

    @Override
    protected Message<?> resetpw(String[] values) {
        return null;
    }
}
