/*
 * Runs a periodic batch upload of six local tables: receive records, send scans, arrival scans,
 * dispatch scans, problem items and sign records. doInBackground counts the pending rows in each
 * table and sends one broadcast action per non-empty table before any upload starts. It then calls
 * each table's upload method in a fixed order, lowering a progress count after each one. Every
 * upload posts its rows as a JSON string to a server endpoint and reads back a map from row id to
 * status; "1" counts as success. Scan and receive rows marked "1" are deleted, while problem and
 * sign rows get new flags and their pictures are sent by a background thread.
 */
package com.bralaren.asynctask;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.constant.Constant;
import com.bralaren.dao.ComeScanDao;
import com.bralaren.dao.DispScanDao;
import com.bralaren.dao.ProblemDao;
import com.bralaren.dao.RecDao;
import com.bralaren.dao.SendScanDao;
import com.bralaren.dao.SignRecDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.ComeScanEntity;
import com.bralaren.entity.DispScanEntity;
import com.bralaren.entity.Message;
import com.bralaren.entity.ProblemEntity;
import com.bralaren.entity.RecEntity;
import com.bralaren.entity.SendScanEntity;
import com.bralaren.entity.SignRecEntity;
import com.bralaren.entity.User;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 定时作业定时进行批量上传数据
 *
 */
public class TimingUploadAsyncTask extends UploadAsyncTask {


    /**
     * Shared by every DAO built here, by the broadcasts, and by each HTTP call that needs the
     * subscriber id; the image threads reach it through the outer instance after this task
     * returns.
     */
    private Context context;
    /**
     * Accepts names ending in ".jpg" in any letter case, e.g. "IMG_1.JPG" becomes "img_1.jpg" and
     * passes, while "a.jpeg" is rejected; lowercasing with Locale.US keeps the test the same
     * whatever the device locale is.
     */
    protected FilenameFilter jpgFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            return name.toLowerCase(Locale.US).endsWith(".jpg");
        }
    };

    public TimingUploadAsyncTask(Context context) {
        super();
        this.context = context;
    }

    /**
     * The params are not read. The counts found by the queries below drive both the broadcasts and
     * the progress countdown, and the method ends by returning null.
     */
    @Override
    protected Message<String> doInBackground(String... params) {
        Logs.i(getClass(), "TimingUploadAsyncTask doInBackground execute");

        // 第一步。以广播通知各个模块开始上传
        // 收件记录
        RecDao recDao = new RecDao(context);
        // Selects at most the 10 newest rows by rec_date whose flag is not 1; uploadRec runs this
        // same query again for its own batch.
        List<RecEntity> recs = recDao.rawQuery("select * from tab_rec where flag!=1 order by rec_date desc limit 10", null);
        int recSize = recs.size();
        if (recSize > 0) {
            Intent intent = new Intent("rec_upload");
            context.sendBroadcast(intent);
        }
        // 收件扫描记录
        SendScanDao sendScanDao = new SendScanDao(context);
        // The scan tables are read in full, with no flag filter or limit, because their rows are
        // deleted once the server accepts them.
        List<SendScanEntity> sendScans = sendScanDao.rawQuery("select * from tab_sendscan", null);
        int sendScanSize = sendScans.size();
        if (sendScanSize > 0) {
            Intent intent = new Intent("sendScan_upload");
            context.sendBroadcast(intent);
        }
        ComeScanDao comeScanDao = new ComeScanDao(context);
        List<ComeScanEntity> comeScans = comeScanDao.rawQuery("select * from tab_comescan", null);
        int comeScanSize = comeScans.size();
        if (comeScanSize > 0) {
            Intent intent = new Intent("comeScan_upload");
            context.sendBroadcast(intent);
        }
        // 派件扫描记录
        DispScanDao dispScanDao = new DispScanDao(context);
        List<DispScanEntity> dispScans = dispScanDao.rawQuery("select * from tab_dispscan", null);
        int dispScanSize = dispScans.size();
        if (dispScanSize > 0) {
            Intent intent = new Intent("dispScan_upload");
            context.sendBroadcast(intent);
        }
        // 问题件
        ProblemDao problemDao = new ProblemDao(context);
        // Only flags 0 and -3 are selected, newest 10 by problem_date; rows that uploadProblem
        // re-flags to other values drop out of later runs.
        List<ProblemEntity> problemEntities = problemDao.rawQuery("select * from tab_problem2 where flag in(0,-3) order by problem_date desc limit 10", null);
        int problemSize = problemEntities.size();
        if (problemSize > 0) {
            Intent intent = new Intent("problem_upload");
            context.sendBroadcast(intent);
        }
        //签收记录上传
        SignRecDao signRecDao = new SignRecDao(context);
        // Flags 0, -1, -2 and -3 are selected, at most 10 newest by sign_date; -3 rows skip the
        // data post and only retry their pictures.
        List<SignRecEntity> signRecEntities = signRecDao.rawQuery("select * from tab_signrec where flag in(0,-1,-2,-3) order by sign_date desc limit 10", null);
        int signRecSize = signRecEntities.size();
        if(signRecSize>0){
            Intent intent = new Intent("signRec_upload");
            context.sendBroadcast(intent);
        }
        // Total pending work used as the starting point of the progress countdown, e.g. 3 receive
        // + 0 send + 2 arrival + 0 dispatch + 1 problem + 0 sign = 6.
        int rec_size = recSize + sendScanSize + comeScanSize + dispScanSize + problemSize + signRecSize;

        // With nothing pending, progress is reported once as 0 together with a no-data message,
        // and no upload method is called.
        if (rec_size <= 0) {

            progressing(0, "暂无数据可上传！");
            Logs.i(getClass(), "暂未信息可上传");

        } else {

            // Each step subtracts its table's count even when that table was skipped, so with the
            // counts 3, 0, 2, 0, 1, 0 the values reported are 6, 3, 3, 1, 1, 0, 0.
            progressing(rec_size, "");
            Logs.i(getClass(), "有数据时执行这里");

            // Collects one result line per table; a null result from an upload method is appended
            // as the text "null".
            StringBuilder builder = new StringBuilder();
            if (recSize > 0) {
                builder.append(uploadRec(recDao, recs)).append("\n");
            }
            rec_size -= recSize;

            progressing(rec_size, "");
            if (sendScanSize > 0) {
                builder.append(uploadSendScan(sendScanDao, sendScans)).append("\n");
            }
            rec_size -= sendScanSize;

            progressing(rec_size, "");
            if (comeScanSize > 0) {
                builder.append(uploadComeScan(comeScanDao, comeScans)).append("\n");
            }
            rec_size -= comeScanSize;

            progressing(rec_size, "");
            if (dispScanSize > 0) {
                builder.append(uploadDispScan(dispScanDao, dispScans)).append("\n");
            }
            rec_size -= dispScanSize;

            progressing(rec_size, "");
            if (problemSize > 0) {
                builder.append(uploadProblem(problemDao, problemEntities)).append("\n");
            }
            rec_size -= problemSize;

            progressing(rec_size, "");
            if (signRecSize > 0) {
                builder.append(uploadSignRec(signRecDao, signRecEntities)).append("\n");
            }
            rec_size -= signRecSize;
            progressing(rec_size, "");

        }
        return null;
    }

    /**
     * 签收记录上传
     * @param signRecDao 签收记录数据访问对象
     * @param signRecs 待上传的签收记录
     * @return 上传结果描述，服务器无有效返回时为null
     */
    private String uploadSignRec(SignRecDao signRecDao, List<SignRecEntity> signRecs) {
        // Rows already flagged -3 skip the data post and go straight to the picture list; every
        // other row is posted and kept as a picture candidate.
        List<Map<String, String>> uploadList = new ArrayList<>();
        ArrayList<SignRecEntity> uploadFiletList = new ArrayList<>();
        ArrayList<SignRecEntity> uploadPicPathList = new ArrayList<>();
        // This second DAO does the flag updates, the row deletions and the picture work in the
        // thread, while the signRecDao argument is not used here.
        SignRecDao signDao = new SignRecDao(context);
        for (int i = 0, len = signRecs.size(); i < len; i++) {
            SignRecEntity entity = signRecs.get(i);
            if (entity.getFlag() == -3) {
                uploadFiletList.add(entity);
                continue;
            }
            uploadPicPathList.add(entity);
            Map<String, String> data = new HashMap<String, String>();
            data.put("id", entity.getId() + "");
            data.put("billCode", entity.getBillCode());
            data.put("signName", entity.getSignMan());
            data.put("signDate", entity.getSignDate());
            data.put("deviceName", Constant.currentDiviceName);
            data.put("phoneModel", Constant.phoneModel);
            uploadList.add(data);
        }
        // Returns null when the response is empty or not valid JSON, which leads to the fallback
        // branch below.
        Message<Map<String, String>>  message = uploadDataSignRec(uploadList);
        // The counting and flag updates happen only when the server returns a non-empty
        // id-to-status map.
        if (message != null && message.getData() != null && message.getData().size() > 0) {
            Map<String, String> map = message.getData();
            int sum = uploadList.size(), repeat = 0, noneed = 0, success = 0, other = 0, fail = 0;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String id = entry.getKey();
                // The status string is written back as the row's new flag exactly as received, so
                // a "1" row gets flag 1 and falls outside the next run's query.
                String status = entry.getValue();// 取值目前为1,2,-1, -2
                if (status.equals("1")) {
                    success++;
                } else if (status.equals("2")) {
                    repeat++;
                } else if (status.equals("-2")) {
                    noneed++;
                } else if (status.equals("-1")) {
                    other++;
                }
                // The update goes through rawQuery, with status and id passed as bound arguments.
                signDao.rawQuery("update tab_signrec set flag=? where id=?", new String[]{status, id});
            }
            // Only the three known non-success statuses add to fail, and any other value counts
            // nowhere. For example, {5:"1", 6:"2", 7:"-1"} gives success 1, repeat 1, other 1 and
            // fail 2, while sum is the number of rows posted.
            fail = repeat + noneed + other;
            StringBuilder msgBuilder = new StringBuilder("本次共上传" + sum + "个,上传成功" + success + "个,失败" + fail + "个");
            // The outer test only groups the two detail lines; each one is appended on its own
            // count.
            if (repeat > 0 || noneed > 0) {
                if (repeat > 0) {
                    msgBuilder.append(String.format("\n%d个重复上传", repeat));
                }

                if (noneed > 0) {
                    msgBuilder.append(String.format("\n%d个需要录单", noneed));
                }
            }
            if (other != 0) {
                msgBuilder.append(String.format("\n%d个其他原因", other));
            }
            message.setMsg(msgBuilder.toString());

            String result = message.getMsg();

            // Joins the -3 retry rows with the successful rows that still have pictures;
            // needUploadImgEntitySignRec also deletes successful rows that have no picture.
            uploadFiletList.addAll(needUploadImgEntitySignRec(uploadPicPathList, map, signDao));
            // The thread is started even if the list is empty, and this method does not wait for
            // it before returning its summary.
            new UploadSignRecThread(uploadFiletList, signDao).start();
            return resultMsg("签收上传", sum, success, fail, result);
        }
        // Without a usable server reply, the pictures of -3 rows are still retried, and the method
        // returns null.
        if (!uploadFiletList.isEmpty()) {
            new UploadSignRecThread(uploadFiletList, signDao).start();
        }
        return null;
    }

    /**
     * For each row, a path that is a regular file is uploaded once, and a directory uploads every
     * jpg inside it. success stays true only if every upload returned true, because of the &=. A
     * row is deleted on success; otherwise it is set to flag -3 and saved, so the next sign query
     * picks it up for a picture-only retry. A path that is neither a file nor a directory leaves
     * success true, so the row is deleted.
     */
    private void uploadImg(ArrayList<SignRecEntity> uploadFiletList, SignRecDao signRecDao) {
        final String url = "http://203.0.113.10:8198/AndroidService/pic/uploadSignPic.do";
        TabUserDao tabUserDao = new TabUserDao(context);
        // The site name sent with every file comes from the first row returned by the user table.
        User user = tabUserDao.find().get(0);
        String siteName = user.getSiteName();
        long s_time = System.currentTimeMillis();
        for (SignRecEntity entity : uploadFiletList) {
            long s = System.currentTimeMillis();
            boolean success = true;
            String path = entity.getSignRecPicpath();
            File file = new File(path);
            if (file.isFile()) {
                // The subscriber id is read again for each file upload.
                success &= HttpClientUtil.uploadFile(siteName, file.getAbsolutePath(), url, AppUtils.getSubscriberId(context));
            } else if (file.isDirectory()) {
                File[] files = file.listFiles(jpgFilter);
                for (File f : files) {
                    success &= HttpClientUtil.uploadFile(siteName, f.getAbsolutePath(), url, AppUtils.getSubscriberId(context));
                }
            }
            // A directory that yields no jpg files leaves success true, so its row is deleted.
            if (success) {
                signRecDao.delete(entity.getId());
            } else {
                entity.setFlag(-3);
                signRecDao.update(entity);
            }
            long e = System.currentTimeMillis();
            // Logs the time each row took and its outcome; the total for the whole list is logged
            // after the loop.
            Logs.i(getClass(), String.format("上传文件[%s]用时[%d]ms, %s", path, (e - s), success ? "成功" : "失败"));
        }

        long e_time = System.currentTimeMillis();
        Logs.i(getClass(), String.format("上传总用时[%d]ms", (e_time - s_time)));
    }

    /**
     * Serializes the rows as one JSON array string under the "sign" parameter and returns null
     * when the response is empty or fails to parse.
     */
    private Message<Map<String, String>> uploadDataSignRec(List<Map<String, String>> uploadList) {
        final String url = "http://203.0.113.20:8710/AndroidServiceGTKY//m8/uploadSign.do";
        Map<String, String> params = new HashMap<String, String>();
        params.put("sign", GsonTools.getGson().toJson(uploadList));
        String json = HttpClientUtil.GetJson(url, params, AppUtils.getSubscriberId(context));
        if (StringUtils.isStrEmpty(json))
            return null;

        Message<Map<String, String>> message = null;
        try {
            // The TypeToken subclass keeps the generic Message<Map<String, String>> type at
            // runtime so Gson can fill the data map.
            message = GsonTools.getGson().fromJson(json, new TypeToken<Message<Map<String, String>>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            message = null;
        }
        return message;
    }

    /**
     * Only ids with status "1" are considered, and each is matched to its entity by a linear
     * search of entityList; ids that are not in the list are ignored. A matched row is deleted
     * when its path is empty, its file is missing, or its directory holds no jpg, and any other
     * matched row is returned for picture upload.
     */
    private List<SignRecEntity> needUploadImgEntitySignRec(List<SignRecEntity> entityList, Map<String, String> map, SignRecDao signRecDao) {
        List<SignRecEntity> seList = new ArrayList<SignRecEntity>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Map keys are the ids that were posted; Integer.parseInt throws NumberFormatException
            // for a key that is not numeric.
            int id = Integer.parseInt(entry.getKey());
            String status = entry.getValue();
            if (!"1".equals(status)) {
                continue;
            }
            SignRecEntity curEntity = null;
            for (SignRecEntity entity : entityList) {
                if (id == entity.getId()) {
                    curEntity = entity;
                    break;
                }
            }
            if (curEntity != null) {
                String filepath = curEntity.getSignRecPicpath();
                if (StringUtils.isStrEmpty(filepath)) {
                    signRecDao.delete(id);
                    continue;
                }
                File fileObject = new File(filepath);
                if (!fileObject.exists()) {
                    signRecDao.delete(id);
                    continue;
                }
                if (fileObject.isDirectory()) {// 文件为多张情况
                    File[] files = fileObject.listFiles(jpgFilter);
                    if (files == null || files.length <= 0) {// 目录下没有jpg图片
                        signRecDao.delete(id);
                        // The empty directory is removed together with its row.
                        fileObject.delete();
                        continue;
                    }
                    seList.add(curEntity);
                    continue;
                }
                seList.add(curEntity);
            }
        }
        return seList;
    }

    /**
     * 上传问题件记录
     *
     * @param problemDao 问题件数据访问对象
     * @param problemEntities 待上传的问题件记录
     * @return 上传结果描述，服务器无有效返回时为null
     */
    private String uploadProblem(ProblemDao problemDao, List<ProblemEntity> problemEntities) {
        // Same split as the sign upload: flag -3 rows only retry pictures, and every other row is
        // posted and kept as a picture candidate.
        List<Map<String, String>> uploadList = new ArrayList<Map<String, String>>();
        ArrayList<ProblemEntity> uploadFiletList = new ArrayList<ProblemEntity>();
        ArrayList<ProblemEntity> uploadPicPathList = new ArrayList<ProblemEntity>();
        for (int i = 0, len = problemEntities.size(); i < len; i++) {
            ProblemEntity entity = problemEntities.get(i);
            if (entity.getFlag() == -3) {
                uploadFiletList.add(entity);
                continue;
            }
            uploadPicPathList.add(entity);
            Map<String, String> data = new HashMap<String, String>();
            data.put("id", entity.getId() + "");
            data.put("billCode", entity.getBillCode());
            data.put("problemType", entity.getProblemType());
            data.put("problemReasion", entity.getProblemReason());
            data.put("sendSite", entity.getSendSite());
            data.put("deviceName", Constant.currentDiviceName);
            data.put("phoneModel", Constant.phoneModel);
            uploadList.add(data);
        }
        Message<Map<String, String>> message = uploadDataProblem(uploadList);

        // Processing runs only when the server returns a non-empty status map; otherwise only the
        // -3 picture retries go ahead.
        if (message != null && message.getData() != null && message.getData().size() > 0) {
            Map<String, String> map = message.getData();
            int size = uploadList.size();
            int count = 0;// 上传成功数量
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // A success is stored as flag 100 and any other status as received. For example,
                // {"3":"1","4":"-2"} sets row 3 to 100 and row 4 to -2, so count is 1; neither
                // value matches the 0/-3 query, so both rows leave the pending set.
                boolean isSuccess = entry.getValue().equals("1");
                String s = isSuccess ? String.valueOf(100) : entry.getValue();
                if (isSuccess) {
                    count++;
                }
                problemDao.rawQuery("update tab_problem2 set flag=? where id=?", new String[]{s, entry.getKey()});
            }
            // size is the number of rows posted, so size minus count also covers rows that the
            // server map leaves out.
            message.setMsg(String.format("共上传%d条数据，成功%d条", size, count));
            String result = message.getMsg();
            // Successful rows with no usable picture are deleted inside needUploadImgEntity, and
            // the rest are appended after the -3 retries.
            uploadFiletList.addAll(needUploadImgEntity(uploadPicPathList, map, problemDao));

            // The thread runs the ProblemEntity overload of uploadImg on its own, and this method
            // returns without waiting for it.
            new UploadThreadProblem(uploadFiletList, problemDao).start();
            return resultMsg("问题件上传", size, count, size - count, result);
        }
        if (!uploadFiletList.isEmpty()) {
            new UploadThreadProblem(uploadFiletList, problemDao).start();
        }
        return null;
    }

    /**
     * Same request and parse steps as the sign post, with the JSON array sent under the "problem"
     * parameter.
     */
    private Message<Map<String, String>> uploadDataProblem(List<Map<String, String>> uploadList) {
        final String url = "http://203.0.113.20:8710/AndroidServiceGTKY//m8/uploadProblem.do";
        Map<String, String> params = new HashMap<String, String>();
        params.put("problem", GsonTools.getGson().toJson(uploadList));
        String json = HttpClientUtil.GetJson(url, params, AppUtils.getSubscriberId(context));
        if (StringUtils.isStrEmpty(json))
            return null;

        Message<Map<String, String>> message = null;
        try {
            message = GsonTools.getGson().fromJson(json, new TypeToken<Message<Map<String, String>>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            message = null;
        }
        return message;
    }

    /**
     * Works like the sign-record overload but reads each row's problem image path and posts to the
     * problem picture endpoint; the compiler picks the overload from the list's element type.
     */
    private void uploadImg(ArrayList<ProblemEntity> uploadFiletList, ProblemDao problemDao) {
        final String url = "http://203.0.113.10:8198/AndroidService/pic/uploadProPic.do";
        TabUserDao tabUserDao = new TabUserDao(context);
        User user = tabUserDao.find().get(0);
        String siteName = user.getSiteName();

        long s_time = System.currentTimeMillis();

        // Failed rows get flag -3, which the problem query selects again, so their pictures are
        // retried on a later run without posting the data again.
        for (ProblemEntity entity : uploadFiletList) {
            long s = System.currentTimeMillis();
            boolean success = true;
            String path = entity.getProblemImgPath();
            File file = new File(path);
            if (file.isFile()) {
                success &= HttpClientUtil.uploadFile(siteName, file.getAbsolutePath(), url, AppUtils.getSubscriberId(context));
            } else if (file.isDirectory()) {
                File[] files = file.listFiles(jpgFilter);
                for (File f : files) {
                    success &= HttpClientUtil.uploadFile(siteName, f.getAbsolutePath(), url, AppUtils.getSubscriberId(context));
                }
            }
            if (success) {
                problemDao.delete(entity.getId());
            } else {
                entity.setFlag(-3);
                problemDao.update(entity);
            }
            long e = System.currentTimeMillis();
            Logs.i(getClass(), String.format("上传文件[%s]用时[%d]ms, %s", path, (e - s), success ? "成功" : "失败"));
        }
        long e_time = System.currentTimeMillis();
        Logs.i(getClass(), String.format("上传总用时[%d]ms", (e_time - s_time)));
    }

    /**
     * 需要上传图片的对象<br>
     * 注意：这里的map中的key代表数据库记录的id，值代表服务器返回上传结果状态<br>
     * 仅status为1的记录才可能需要上传图片；图片路径为空、不存在或目录下没有jpg图片时，删除数据库记录
     *
     * @param entityList 数据库中记录的集合
     * @param map        上传结果集合
     * @param problemDao 与数据库交互的接口
     * @return 需要上传图片的对象的集合
     */
    private List<ProblemEntity> needUploadImgEntity(List<ProblemEntity> entityList, Map<String, String> map, ProblemDao problemDao) {
        List<ProblemEntity> peList = new ArrayList<ProblemEntity>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            int id = Integer.parseInt(entry.getKey());
            String status = entry.getValue();
            if (!"1".equals(status)) {
                continue;
            }
            //寻找id对应的数据库记录
            ProblemEntity curEntity = null;
            // Linear search; ids with no matching entity are skipped without any database change.
            for (ProblemEntity entity : entityList) {
                if (id == entity.getId()) {
                    curEntity = entity;
                    break;
                }
            }
            if (curEntity != null) {
                String filepath = curEntity.getProblemImgPath();
                if (StringUtils.isStrEmpty(filepath)) {
                    problemDao.delete(id);
                    continue;
                }
                File fileObject = new File(filepath);
                if (!fileObject.exists()) {
                    problemDao.delete(id);
                    continue;
                }
                if (fileObject.isDirectory()) {// 文件为多张情况
                    File[] files = fileObject.listFiles(jpgFilter);
                    if (files == null || files.length <= 0) {// 目录下没有jpg图片
                        problemDao.delete(id);
                        // The directory is removed after its row, once no jpg was found in it.
                        fileObject.delete();
                        continue;
                    }
                    peList.add(curEntity);
                    continue;
                }
                peList.add(curEntity);
            }
        }
        return peList;
    }

    /**
     * 派件扫描记录
     *
     * @param dispScanDao 派件扫描数据访问对象
     * @param dispScans 待上传的派件扫描记录
     * @return 上传结果描述，服务器无有效返回时为null
     */
    private String uploadDispScan(DispScanDao dispScanDao, List<DispScanEntity> dispScans) {
        // Posts every dispatch scan row in a single request and deletes the ids the server marks
        // "1"; any other status adds to fail and the row is kept for the next run.
        final String url = "http://203.0.113.20:8710/AndroidServiceGTKY//m8/uploadDisp.do";
        int size = dispScans.size();
        int success = 0;
        int fail = 0;
        List<Map<String, String>> uploadList = new ArrayList<Map<String, String>>();
        for (int i = 0, len = dispScans.size(); i < len; i++) {
            DispScanEntity entity = dispScans.get(i);
            Map<String, String> data = new HashMap<String, String>();
            data.put("id", entity.getId() + "");
            data.put("billCode", entity.getBillCode());
            data.put("scanDate", entity.getScanDate());
            data.put("deviceName", Constant.currentDiviceName);
            data.put("phoneModel", Constant.phoneModel);
            uploadList.add(data);
        }
        String result = "";
        if (uploadList.size() > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("disp", GsonTools.getGson().toJson(uploadList));
            String json = HttpClientUtil.GetJson(url, params, AppUtils.getSubscriberId(context));
            // An empty response, a parse error or a null message returns null at once, so no rows
            // are deleted and all stay pending.
            if (StringUtils.isStrEmpty(json))
                return null;

            Message<Map<String, String>> message = null;
            try {
                message = GsonTools.getGson().fromJson(json, new TypeToken<Message<Map<String, String>>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                return null;
            }
            if (message == null)
                return null;

            // The server's message text becomes the result only when its status field is not 4;
            // otherwise result stays empty.
            if (message.getStauts() != 4)
                result = message.getMsg();

            Map<String, String> map = message.getData();
            List<String> ids = new ArrayList<String>();
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if ("1".equals(entry.getValue())) {
                        success++;
                        ids.add(entry.getKey());
                    } else {
                        // Fail counts every status other than "1". For example, {"8":"1","9":"0"}
                        // gives success 1 and fail 1 and deletes only row 8.
                        fail++;
                    }
                }
            }
            if (ids.size() > 0) {
                // The ids are passed as the strings received from the server and deleted one by
                // one.
                deleteDispScan(ids.toArray(new String[]{}));
            }


        }
        // size is the number of rows passed in, which can be more than success plus fail when the
        // server map leaves ids out.
        return resultMsg("派件扫描", size, success, fail, result);
    }

    /**
     * 到件扫描记录
     *
     * @param comeScanDao 到件扫描数据访问对象
     * @param comeScans 待上传的到件扫描记录
     * @return 上传结果描述，服务器无有效返回时为null
     */
    private String uploadComeScan(ComeScanDao comeScanDao, List<ComeScanEntity> comeScans) {
        // Same flow as the dispatch upload, under the "come" parameter; each row also carries
        // preOrNext, truckCode and preOrNextCode.
        final String url = "http://203.0.113.20:8710/AndroidServiceGTKY//m8/uploadCome.do";
        int size = comeScans.size();
        int success = 0;
        int fail = 0;
        List<Map<String, String>> uploadList = new ArrayList<Map<String, String>>();
        for (int i = 0, len = comeScans.size(); i < len; i++) {
            ComeScanEntity entity = comeScans.get(i);
            Map<String, String> data = new HashMap<String, String>();
            data.put("id", entity.getId() + "");
            data.put("billCode", entity.getBillCode());
            data.put("scanDate", entity.getScanDate());
            data.put("preOrNext", entity.getPreOrNext());
            data.put("truckCode", entity.getTruckNumber());
            data.put("preOrNextCode", entity.getPreOrNextCode());
            data.put("deviceName", Constant.currentDiviceName);
            data.put("phoneModel", Constant.phoneModel);
            uploadList.add(data);
        }
        String result = "";
        if (uploadList.size() > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("come", GsonTools.getGson().toJson(uploadList));
            String json = HttpClientUtil.GetJson(url, params, AppUtils.getSubscriberId(context));
            if (StringUtils.isStrEmpty(json))
                return null;

            Message<Map<String, String>> message = null;
            try {
                message = GsonTools.getGson().fromJson(json, new TypeToken<Message<Map<String, String>>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // A parse failure returns null, so every arrival row stays in the table for the
                // next run.
                return null;
            }
            if (message == null)
                return null;

            if (message.getStauts() != 4)
                result = message.getMsg();

            Map<String, String> map = message.getData();
            List<String> ids = new ArrayList<String>();
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if ("1".equals(entry.getValue())) {
                        success++;
                        ids.add(entry.getKey());
                    } else {
                        fail++;
                    }
                }
            }
            if (ids.size() > 0) {
                // Only ids with status "1" are deleted; the others remain and are posted again
                // next time, since this table is read with no filter.
                deleteComeScan(ids.toArray(new String[]{}));
            }

        }
        return resultMsg("到件扫描", size, success, fail, result);
    }

    /**
     * 收件扫描记录上传
     *
     * @param sendScanDao 收件扫描数据访问对象
     * @param sendScans 待上传的收件扫描记录
     * @return 上传结果描述，服务器无有效返回时为null
     */
    private String uploadSendScan(SendScanDao sendScanDao, List<SendScanEntity> sendScans) {
        // Same flow as the dispatch upload, under the "send" parameter, with weight, truck and
        // preOrNext fields added to each row.
        final String url = "http://203.0.113.20:8710/AndroidServiceGTKY//m8/uploadSend.do";
        int size = sendScans.size();
        int success = 0;
        int fail = 0;
        List<Map<String, String>> uploadList = new ArrayList<Map<String, String>>();
        for (int i = 0, len = sendScans.size(); i < len; i++) {
            SendScanEntity entity = sendScans.get(i);
            Map<String, String> data = new HashMap<String, String>();
            data.put("id", entity.getId() + "");
            data.put("billCode", entity.getBillCode());
            data.put("scanDate", entity.getScanDate());
            data.put("preOrNext", entity.getPreOrNext());
            data.put("truckCode", entity.getTruckNumber());
            data.put("weight", entity.getWeight());
            data.put("preOrNextCode", entity.getPreOrNextCode());
            data.put("deviceName", Constant.currentDiviceName);
            data.put("phoneModel", Constant.phoneModel);
            uploadList.add(data);
        }
        String result = "";
        if (uploadList.size() > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("send", GsonTools.getGson().toJson(uploadList));

            String json = HttpClientUtil.GetJson(url, params, AppUtils.getSubscriberId(context));
            if (StringUtils.isStrEmpty(json))
                return null;

            Message<Map<String, String>> message = null;
            try {
                message = GsonTools.getGson().fromJson(json, new TypeToken<Message<Map<String, String>>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // A parse failure returns null, leaving every send scan row in place.
                return null;
            }
            if (message == null)
                return null;

            if (message.getStauts() != 4)
                result = message.getMsg();

            Map<String, String> map = message.getData();
            List<String> ids = new ArrayList<String>();
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if ("1".equals(entry.getValue())) {
                        success++;
                        ids.add(entry.getKey());
                    } else {
                        fail++;
                    }
                }
            }
            if (ids.size() > 0) {
                // Only the accepted ids are removed from tab_sendscan.
                deleteSendScan(ids.toArray(new String[]{}));
            }

        }
        return resultMsg("收件扫描", size, success, fail, result);
    }

    /**
     * 收件记录上传
     *
     * @param recDao 收件记录数据访问对象
     * @param records 待上传的收件记录
     * @return 上传结果描述，服务器无有效返回时为null
     */
    private String uploadRec(RecDao recDao, List<RecEntity> records) {
        // Builds its batch from its own run of the same tab_rec query as doInBackground, not from
        // the records argument, so it posts at most 10 newest rows whose flag is not 1.
        String result = "";
        int success = 0;
        int fail = 0;
        int size = 0;

        Message<String> msg = new Message<String>();
        String url = "http://203.0.113.20:8710/AndroidServiceGTKY//m8/uploadRec.do";
        RecDao dao = new RecDao(context);
        List<RecEntity> resultList = dao.rawQuery("select * from tab_rec where flag!=1 order by rec_date desc limit 10", null);
        if (resultList != null && resultList.size() > 0) {// 首先判断是否有数据可上传
            size = resultList.size();
            List<Map<String, String>> uploadList = new ArrayList<Map<String, String>>();
            for (int i = 0; i < resultList.size(); i++) {
                RecEntity entity = resultList.get(i);
                Map<String, String> tempObj = new HashMap<String, String>();
                tempObj.put("id", entity.getId() + "");
                tempObj.put("billCode", entity.getBillCode());
                tempObj.put("scanDate", entity.getRecDate());
                tempObj.put("deviceName", Constant.currentDiviceName);
                tempObj.put("phoneModel", Constant.phoneModel);
                uploadList.add(tempObj);
            }

            if (uploadList.size() > 0) {
                Map<String, String> params = new HashMap<String, String>();
                //往params里面存入数据
                params.put("rec", GsonTools.getGson().toJson(uploadList));
                // An empty response or a parse failure returns null before any row is changed.
                String json = HttpClientUtil.GetJson(url, params, AppUtils.getSubscriberId(context));
                if (StringUtils.isStrEmpty(json))
                    return null;
                Message<Map<String, String>> message = null;
                try {//解析得到信息
                    message = GsonTools.getGson().fromJson(json, new TypeToken<Message<Map<String, String>>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    return null;
                }
                if (message == null)
                    return null;


                // The server's message is used as the result only when its status field is not 4.
                if (message.getStauts() != 4)
                    result = message.getMsg();

                Map<String, String> map = message.getData();
                // A "1" row is deleted at once through deleteRec, while any other status is
                // written back as the flag. A flag that is not 1 keeps the row in the query, so it
                // is posted again next run; e.g. {"2":"1","3":"-1"} deletes row 2 and sets row 3
                // to -1.
                if (map != null && map.size() > 0) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        if ("1".equals(entry.getValue())) {
                            success++;
                            // 上传成功的不保留
                            deleteRec(new String[]{entry.getKey()});
                        } else {
                            fail++;
                            // 不成功则记录服务器返回的状态
                            dao.rawQuery("update tab_rec set flag=? where id=?", new String[]{entry.getValue(), entry.getKey()});
                        }
                    }
                }
            }

            // Reached whenever the query found rows, even if the upload step added no counts.
            msg.setStauts(102);
            msg.setMsg("本次共上传" + size + "个,上传成功" + success + "个,失败" + fail + "个");
        } else {
            msg.setStauts(101);
            msg.setMsg("暂无数据可上传");
        }
        return resultMsg("收件扫描", size, success, fail, result);
    }

    /**
     * 按记录ID删除收件记录<br>
     * ids为空时删除flag为-1的记录
     *
     * @param ids 要删除的记录ID
     * @return 删除结果消息
     */
    protected Message<?> deleteRec(String[] ids) {
        Message<String> msg = new Message<String>();
        RecDao recDao = new RecDao(context);
        // A non-empty array deletes each id, parsed as an int, one at a time; an empty array
        // deletes every row with flag -1 instead.
        if (ids.length > 0) {
            for (int i = 0, len = ids.length; i < len; i++) {
                recDao.delete(Integer.parseInt(ids[i]));
            }
        } else {
            recDao.rawQuery("delete from tab_rec where flag=?", new String[]{"-1"});
        }

        // The success message is set however many rows were actually deleted.
        msg.setStauts(102);
        msg.setMsg("删除成功");
        return msg;
    }


    /**
     * 按记录ID删除收件扫描记录
     *
     * @param ids 要删除的记录ID
     * @return 删除结果消息
     */
    protected Message<?> deleteSendScan(String[] ids) {
        Message<String> msg = new Message<String>();
        SendScanDao sendDao = new SendScanDao(context);
        // An empty array deletes nothing but still returns the same success message.
        if (ids.length > 0) {
            for (int i = 0, len = ids.length; i < len; i++) {
                // One delete statement per id, with the id bound as a query argument.
                sendDao.rawQuery("delete from tab_sendscan where id=?", new String[]{ids[i]});
            }
        }

        msg.setStauts(102);
        msg.setMsg("删除成功");
        return msg;
    }

    /**
     * 按记录ID删除到件扫描记录
     *
     * @param ids 要删除的记录ID
     * @return 删除结果消息
     */
    protected Message<?> deleteComeScan(String[] ids) {

        Message<String> msg = new Message<String>();
        ComeScanDao comeDao = new ComeScanDao(context);
        // An empty array deletes nothing, and the success message is returned either way.
        if (ids.length > 0) {
            for (int i = 0, len = ids.length; i < len; i++) {
                comeDao.rawQuery("delete from tab_comescan where id=?", new String[]{ids[i]});
            }
        }

        msg.setStauts(102);
        msg.setMsg("删除成功");
        return msg;
    }

    /**
     * 按记录ID删除派件扫描记录
     *
     * @param ids 要删除的记录ID
     * @return 删除结果消息
     */
    protected Message<?> deleteDispScan(String[] ids) {

        Message<String> msg = new Message<String>();
        DispScanDao dispDao = new DispScanDao(context);
        // An empty array deletes nothing; each id gets its own bound delete statement.
        if (ids.length > 0) {
            for (int i = 0, len = ids.length; i < len; i++) {
                dispDao.rawQuery("delete from tab_dispscan where id=?", new String[]{ids[i]});
            }
        }


        msg.setStauts(102);
        msg.setMsg("删除成功");
        return msg;
    }

    /**
     * Carries one problem picture list and DAO to a separate thread so that the file uploads run
     * after the task has returned its summary; each call site starts a new instance.
     */
    class UploadThreadProblem extends Thread {
        private ArrayList<ProblemEntity> entityList;
        private ProblemDao dao;

        /**
         * 构造上传线程
         * @param entityList 需要上传图片的集合
         * @param dao 数据交互对象
         */
        public UploadThreadProblem(ArrayList<ProblemEntity> entityList, ProblemDao dao) {
            this.entityList = entityList;
            this.dao = dao;
        }

        @Override
        public void run() {
            // Runs the ProblemEntity overload of the outer uploadImg, so the outer task's context
            // and jpgFilter are used from this thread.
            uploadImg(entityList, dao);
        }
    }
    /**
     * Sign-record counterpart of the problem thread: it holds the picture list and DAO and is
     * started once per uploadSignRec call that reaches a start.
     */
    class UploadSignRecThread extends Thread {
        private ArrayList<SignRecEntity> entityList;
        private SignRecDao dao;

        /**
         * 构造上传线程
         * @param entityList 需要上传图片的集合
         * @param dao 数据交互对象
         */
        public UploadSignRecThread(ArrayList<SignRecEntity> entityList, SignRecDao dao) {
            this.entityList = entityList;
            this.dao = dao;
        }

        @Override
        public void run() {
            // Runs the SignRecEntity overload of uploadImg, deleting or re-flagging each row as
            // its files finish.
            uploadImg(entityList, dao);
        }
    }

}
