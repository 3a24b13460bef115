/*
 * Stores receipt scans in the local tab_rec table and uploads them to a remote service. Each
 * receipt carries a bill code, a type, counts and a picture path. The overriding upload(String[])
 * sends the pending rows' ids, bill codes and scan dates as one JSON request through uploadData.
 * It then writes each per-id result code back into the flag column and hands the rows whose
 * pictures still need sending to an UploadThread, which runs uploadImg off the calling thread.
 * Rows whose picture upload fails are reinserted with flag -3, and the next upload resends only
 * their pictures.
 */
package com.bralaren.asynctask;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.application.BaseApplication;
import com.bralaren.constant.Constant;
import com.bralaren.dao.RecDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.RecEntity;
import com.bralaren.entity.User;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 回执录单
 *
 */
public class Rec2AsyncTask extends BaseAsyncTask {

    public Rec2AsyncTask(ItemBaseActivity activity, int loadingFlag) {
        super(activity, loadingFlag);
    }

    public Rec2AsyncTask() {
    }

    @Override
    protected Message<?> search(String[] params) {
        Message msg = new Message();
        RecDao dao = new RecDao(activity);
        List<RecEntity> datas = null;
        // Lists at most the ten newest rows by rec_date with flag 0, -1, -2 or 2. Rows flagged -3
        // or 100 are not listed. Status 102 is set even when the list is empty or null.
        datas = dao.rawQuery("select * from tab_rec where flag in(0,-1,-2,2) order by rec_date desc limit 10", null);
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
        RecDao dao = new RecDao(activity);
        // Each id is parsed with Integer.parseInt, so a non-numeric id throws before any later ids
        // are deleted. With no ids, every row with flag -1 is removed instead.
        if (params.length > 0) {
            for (String str : params) {
                dao.delete(Integer.parseInt(str));
            }
        } else {
            dao.rawQuery("delete from tab_rec where flag=?", new String[]{"-1"});
        }
        msg.setStauts(102);
        msg.setMsg("删除成功");
        return msg;
    }

    /**
     * Builds the same payload as the overriding upload and calls the service directly. A null
     * return means an empty or unparseable reply. A reply whose status is not 4 is returned
     * unchanged. Example: 10 rows answered with seven "1", two "-2" and one "-1" give success 7,
     * order 2, fail 1.
     */
    protected Message<?> upload(String[] params, int i) {
        Message msg = new Message();
        RecDao dao = new RecDao(activity);
        List<RecEntity> datas = dao.rawQuery("select * from tab_rec where flag in(0,-1,-2,2) order by rec_date desc limit 10", null);
        if (datas != null && datas.size() > 0) {
            int total = datas.size();
            int success = 0;
            int fail = 0;
            int order = 0;
            List<Map<String, String>> req = new ArrayList<Map<String, String>>();
            for (int j = 0; j < datas.size(); j++) {
                RecEntity entity = datas.get(j);
                Map<String, String> map = new HashMap<String, String>();
                // The id is sent as text because the reply maps these id strings to result codes.
                map.put("id", entity.getId() + "");
                map.put("billCode", entity.getBillCode());
                map.put("scanDate", entity.getRecDate());
                map.put("deviceName", Constant.currentDiviceName);
                map.put("phoneModel", Constant.phoneModel);

                req.add(map);
            }
            if (req.size() > 0) {
                Map<String, String> param = new HashMap<String, String>();
                param.put("rec", GsonTools.getGson().toJson(req));
                String url = "http://203.0.113.10:8710/AndroidServiceGTKY//m8/uploadRec.do";
                String json = HttpClientUtil.GetJson(url, param, AppUtils.getSubscriberId(activity));
                if (StringUtils.isStrEmpty(json)) {
                    return null;
                }
                Message result;
                try {
                    result = GsonTools.getGson().fromJson(json, new TypeToken<Message<Map<String, String>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    return null;
                }
                if (result == null) {
                    return null;
                }
                if (result.getStauts() != 4) {
                    return result;
                }

                Map<String, String> map = (Map<String, String>) result.getData();
                if (map != null && map.size() > 0) {
                    Set<Map.Entry<String, String>> entrys = map.entrySet();
                    for (Map.Entry<String, String> e : entrys) {
                        if ("1".equals(e.getValue())) {
                            success++;
                            // Reuses delete with a single id, so the local row is removed at once.
                            delete(new String[]{String.valueOf(e.getKey())});
                        } else if ("-2".equals(e.getValue())) {
                            order++;
                            dao.rawQuery("update tab_rec set flag=? where id=?", new String[]{e.getValue(), e.getKey()});
                        } else if ("-1".equals(e.getValue())) {
                            fail++;
                            dao.rawQuery("update tab_rec set flag=? where id=?", new String[]{e.getValue(), e.getKey()});
                        } else {
                            fail++;
                            dao.rawQuery("update tab_rec set flag=? where id=?", new String[]{e.getValue(), e.getKey()});
                        }
                    }
                }
            }
            msg.setStauts(102);
            msg.setMsg("本次共上传" + total + "个," + "上传成功" + success + "个" + ",失败" + fail + "个" + order + "个需要录单");
        } else {
            // 没有数据可上传！
            msg.setStauts(101);
            msg.setMsg("暂无数据可上传");
        }
        return msg;
    }

    /**
     * 录入回执单据
     *
     * @param params 0:单号
     *               2:rNum
     *               3:sNum
     *               4:图片路径
     * @return
     */
    @Override
    protected Message<?> save(String[] params) {
        RecDao dao = new RecDao(activity);
        Message msg = new Message();
        String billCode = params[0];
        List<RecEntity> datas = null;
        // The duplicate check is an exact match on params[0], so the same code with different
        // spacing counts as new.
        datas = dao.rawQuery("select * from tab_rec where bill_code=?", new String[]{billCode});
        if (datas != null && datas.size() > 0) {
            msg.setStauts(101);
            msg.setMsg("此单号已存在，不能重复保存");
        } else {
            RecEntity entity = new RecEntity();
            entity.setBillCode(billCode);
            // The scan time comes from the device clock in local time, and upload sends this text
            // as scanDate.
            entity.setRecDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            entity.setName("");
            // Flag 0 puts the new row in the set that search and upload select.
            entity.setFlag(0);
            entity.setRecType(params[1]);
            entity.setrNum(params[2]);
            entity.setsNum(params[3]);
            entity.setRecPicpath(params[4]);
            // The employee name stays empty when no user is available from the application.
            User user = ((BaseApplication) activity.getApplication()).getUser_2();
            if (user != null) {
                entity.setName(user.getEmpName());
            }
            // Only a positive returned row id counts as saved; any other value yields status 101.
            long id = dao.insert(entity);
            if (id > 0) {
                msg.setStauts(102);
                msg.setMsg("保存成功");
            } else {
                msg.setStauts(101);
                msg.setMsg("发生异常,请重试");
            }
        }
        return msg;
    }

    @Override
    protected void reUpload() {

        // The new task gets loading flag 2 and a single empty parameter, which the overriding
        // upload does not read.
        Rec2AsyncTask task = new Rec2AsyncTask(activity, 2);
        task.execute("");

    }

    /**
     * Runs uploadImg on its own thread with the list and the same RecDao instance that upload
     * created, so upload returns without waiting for pictures.
     */
    class UploadThread extends Thread {
        private List<RecEntity> entityList;
        private RecDao dao;

        public UploadThread(List<RecEntity> entityList, RecDao dao) {
            this.entityList = entityList;
            this.dao = dao;
        }

        @Override
        public void run() {
            uploadImg(entityList, dao);
        }
    }

    @Override
    protected Message<?> upload(String[] params) {
        // A non-null result from the base class's checkUpdate ends the upload before any row is
        // read.
        Message<?> updateMsg = checkUpdate();
        if (null != updateMsg) {
            return updateMsg;
        }
        Message<Map<String, String>> msg;
        RecDao dao = new RecDao(activity);
        // Unlike search, this also selects flag -3 rows so that their pictures can be retried.
        List<RecEntity> entityList = dao.rawQuery("select * from tab_rec where flag in(0,-1,-2,2,-3) order by rec_date desc limit 10", null);
        if (entityList != null && entityList.size() > 0) {
            List<Map<String, String>> req = new ArrayList<Map<String, String>>();
            //图片上传失败（flag为-3）的记录
            List<RecEntity> fileUploadFailEntityList = new ArrayList<RecEntity>();
            //本次上传数据的记录，其中成功的再检查是否有图片待上传
            List<RecEntity> needUploadImgList = new ArrayList<RecEntity>();
            for (RecEntity entity : entityList) {
                if (entity.getFlag() == -3) {
                    //图片上传失败的记录不再上传数据，只重传图片
                    fileUploadFailEntityList.add(entity);
                } else {
                    needUploadImgList.add(entity);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", entity.getId() + "");
                    map.put("billCode", entity.getBillCode());
                    map.put("scanDate", entity.getRecDate());
                    map.put("deviceName", Constant.currentDiviceName);
                    map.put("phoneModel", Constant.phoneModel);
                    req.add(map);
                }
            }
            // Only the non -3 rows are in req. A null result means the service replied with
            // nothing usable.
            msg = uploadData(req);
            if (msg != null) {
                if (msg.getData() != null && msg.getData().size() > 0) {
                    Map<String, String> map = msg.getData();
                    // The total counts the rows sent, not the rows selected, so -3 rows are left
                    // out.
                    int total = req.size();
                    int success = 0;
                    int order = 0;
                    for (Map.Entry<String, String> e : map.entrySet()) {
                        boolean isSuccess = e.getValue().equals("1");
                        // Code "1" becomes flag 100, which neither pending query selects, so the
                        // row is not sent again. Other codes are stored verbatim, which keeps -1
                        // and -2 rows pending. Example: {"12":"1","13":"-2"} sets row 12 to 100
                        // and row 13 to -2, giving success 1 and order 1.
                        String flag = isSuccess ? "100" : e.getValue();
                        if (isSuccess) {
                            success++;
                        } else if (e.getValue().equals("-2")) {
                            order++;
                        }
                        dao.rawQuery("update tab_rec set flag=? where id=?", new String[]{flag, e.getKey()});
                    }
                    if (order > 0) {
                        msg.setMsg(String.format("共上传%d条数据，成功%d条，%d条需要录单", total, success, order));
                    } else {
                        msg.setMsg(String.format("共上传%d条数据，成功%d条", total, success));
                    }
                    // Adds the newly accepted rows that still have pictures to the -3 retries, so
                    // one thread handles both.
                    List<RecEntity> entitys = needUploadImgEntity(needUploadImgList, map, dao);
                    fileUploadFailEntityList.addAll(entitys);
                    new UploadThread(fileUploadFailEntityList, dao).start();
                }
            }
            // When the data request gives nothing usable, earlier picture failures are still
            // retried, and the null or empty message is returned as is.
            if ((msg == null || msg.getData() == null || msg.getData().size() == 0)
                    && !fileUploadFailEntityList.isEmpty()) {
                new UploadThread(fileUploadFailEntityList, dao).start();
            }
        } else {
            msg = new Message<Map<String, String>>();
            msg.setStauts(101);
            msg.setMsg("暂无数据可上传");
        }
        return msg;
    }

    /**
     * Sends the list as JSON under the "rec" parameter together with the device subscriber id. It
     * returns null for an empty reply or malformed JSON rather than throwing.
     */
    private Message<Map<String, String>> uploadData(List<Map<String, String>> req) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("rec", GsonTools.getGson().toJson(req));
        String url = "http://203.0.113.10:8710/AndroidServiceGTKY//m8/uploadRec.do";
        String json = HttpClientUtil.GetJson(url, param, AppUtils.getSubscriberId(activity));
        if (StringUtils.isStrEmpty(json)) {
            return null;
        }
        try {
            return GsonTools.getGson().fromJson(json, new TypeToken<Message<Map<String, String>>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Only ids reported "1" that match a row sent in this request are considered. A row with no
     * picture path, a missing path, or a directory without files accepted by jpgFilter is deleted
     * at once because nothing remains to send. The empty directory is deleted too. Every other
     * matched row is returned for uploadImg.
     */
    private List<RecEntity> needUploadImgEntity(List<RecEntity> localFileEntityList
            , Map<String, String> map, RecDao dao) {
        List<RecEntity> entityList = new ArrayList<RecEntity>();
        for (Map.Entry<String, String> e : map.entrySet()) {
            int id = Integer.parseInt(e.getKey());
            boolean isSuccess = "1".equals(e.getValue());
            if (!isSuccess) {
                continue;
            }
            RecEntity find = null;
            for (RecEntity entity : localFileEntityList) {
                if (id == entity.getId()) {
                    find = entity;
                    break;
                }
            }
            if (find == null) {
                continue;
            }
            String recPicPath = find.getRecPicpath();
            if (StringUtils.isStrEmpty(recPicPath)) {
                dao.delete(id);
                continue;
            }
            File file = new File(recPicPath);
            if (!file.exists()) {
                dao.delete(id);
                continue;
            }
            if (file.isDirectory()) {
                File[] files = file.listFiles(jpgFilter);
                if (files != null && files.length > 0) {
                    entityList.add(find);
                } else {
                    dao.delete(id);
                    file.delete();
                }
            } else {
                entityList.add(find);
            }
        }
        return entityList;
    }

    private void uploadImg(List<RecEntity> list, RecDao dao) {
        TabUserDao tabUserDao = new TabUserDao(activity);
        // The site name sent with each picture comes from the first row returned by
        // TabUserDao.find().
        String siteName = tabUserDao.find().get(0).getSiteName();
        for (RecEntity entity : list) {
            // Every listed row is removed before any transfer starts. The per-row outcome below
            // decides whether a row comes back.
            dao.delete(entity.getId());
        }
        long DTime = System.currentTimeMillis();
        for (RecEntity entity : list) {
            long time = System.currentTimeMillis();
            String recPicPath = entity.getRecPicpath();
            File file = new File(recPicPath);
            boolean success = true;
            // A path that is neither a file nor a directory leaves success true, so that row
            // simply stays deleted.
            if (file.isFile()) {
                // The &= means that in a directory one failed file marks the whole record failed,
                // even when the others succeed.
                success &= HttpClientUtil.uploadFile(siteName, file.getAbsolutePath()
                        , "http://203.0.113.10:8710/AndroidServiceGTKY/pic/uploadRecPic.do"
                        , AppUtils.getSubscriberId(activity));
            } else if (file.isDirectory()) {
                File[] files = file.listFiles(jpgFilter);
                for (File f : files) {
                    success &= HttpClientUtil.uploadFile(siteName, f.getAbsolutePath()
                            , "http://203.0.113.10:8710/AndroidServiceGTKY/pic/uploadRecPic.do"
                            , AppUtils.getSubscriberId(activity));
                }
            }

            if (success) {
                dao.delete(entity.getId());
            } else {
                // Failed rows return with flag -3, so the next upload retries only their pictures.
                entity.setFlag(-3);
                dao.insert(entity);
            }
            Log.d("zs", String.format("上传文件[%s]用时[%d]ms, %s"
                    , recPicPath, (System.currentTimeMillis() - time), success ? "成功" : "失败"));
        }
        Log.d("zs", String.format("上传总用时[%d]ms", (System.currentTimeMillis() - DTime)));
    }
}
