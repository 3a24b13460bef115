/*
 * Uploads pending photos of unsigned records one at a time on the IntentService worker thread.
 * Each pass reads rows with uploadResultCode 0 and imgIsUpload false, uploads the first, writes
 * its new state back and calls itself again. When none remain it broadcasts status "1"; a second
 * failed upload in the same run broadcasts status "0" and stops.
 */
package com.bralaren.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.bralaren.dao.NoSignDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.NoSignEntity;
import com.bralaren.util.AppUtils;
import com.bralaren.util.CommonUtils;
import com.bralaren.util.HttpClientUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadImageService extends IntentService {

    private NoSignDao noSignDao;
    private TabUserDao tabUserDao;
    public static final String UPLOAD_HUIDAN_PIC_SUCESS = "com.bralaren.hangkong.uploadhuidan";

    /**
     * Per-run retry counts keyed by record id.
     */
    private Map<Integer, Integer> imgReload;

    int failNum = 0;
    private static final String TAG = "ZS";

    //定义构造函数
    public UploadImageService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG,"照片上传service");
        // State is rebuilt per intent, so retry and failure counts never carry over between runs.
        imgReload = new HashMap<>();
        failNum = 0;
        noSignDao = new NoSignDao(this);
        tabUserDao = new TabUserDao(this);
        uploadShoujianImage();
    }

    /**
     * 上传未签收照片
     */
    private void uploadShoujianImage() {

        // Each pass recurses, so stack depth grows by one per processed row; a success drops the
        // row from this result because imgIsUpload becomes true.
        List<NoSignEntity> noSignEntity = noSignDao.rawQuery("select * from " + NoSignEntity.class.getSimpleName() + " where uploadResultCode=? and imgIsUpload=?", new String[]{"0", "false"});

        if (noSignEntity.size() > 0) {
            if (failNum > 2) {
                Log.i(TAG,"未签收照片上传数量:" + noSignEntity.size());
            }

            Log.i(TAG,"未签收照片上传数量@更新:" + noSignEntity.size());
            NoSignEntity noSign = noSignEntity.get(0);

            Log.i(TAG,"修改前" + noSign.toString());
            // The upload below uses the site code of the first stored user, so at least one user
            // row must exist or get(0) throws.
            boolean isSuccess;


            //提交图片和订单
            isSuccess = HttpClientUtil.uploadFile(tabUserDao.find().get(0).getSiteCode(),noSign.getImagePath(), "http://203.0.113.10:8198/AndroidService/pic/uploadProPic.do",
                    AppUtils.getSubscriberId(this));
            Log.i(TAG, "ImagePath()==" + noSign.getImagePath() + ",  bResult=====" + isSuccess);

            if (isSuccess) {
                //如果该图片重复上传
                if (imgReload.containsKey(noSign.getId())) {

                    // The image file is deleted only when this success follows a failure of the
                    // same record earlier in this run.
                    imgReload.remove(noSign.getId());
                    //删除图片文件
                    CommonUtils.delete(this, noSign.getImagePath());
                }
                //否则直接改变状态
                noSign.setImgIsUpload(true);
                Log.i(TAG,"循环内长度:" + noSignEntity.size());
            } else {
                // Example: a first failure sets failNum to 1, records retry count 1 for the id,
                // saves it through setIsRetry and repeats the pass; a second failure makes failNum
                // 2 and ends the run with status "0".
                failNum++;

                if (failNum > 1) {
                    Intent intent1 = new Intent(UPLOAD_HUIDAN_PIC_SUCESS);
                    intent1.putExtra("upLoadImageStauts", "0");
                    getApplicationContext().sendBroadcast(intent1);
                    return;
                }


                Log.i(TAG, "id:" + noSign.getId());
                int number = 0;
                //如果已经存在重传次数则加1否则为1
                if (imgReload.containsKey(noSign.getId())) {
                    number = imgReload.get(noSign.getId());
                }

                imgReload.put(noSign.getId(), ++number);
                noSign.setIsRetry(number);
                //重传两次后不再记录重传次数
                if (number == 2) {
                    imgReload.remove(noSign.getId());
                }

            }
            if (updateById(noSign)) {
                Log.i(TAG,"更新图片数据:" + noSign.getWaybill());

            } else {
                Log.i(TAG,"更新图片数据失败");
            }

            uploadShoujianImage();
        } else {
            Intent intent1 = new Intent(UPLOAD_HUIDAN_PIC_SUCESS);
            intent1.putExtra("upLoadImageStauts", "1");
            getApplicationContext().sendBroadcast(intent1);
        }
    }

    /**
     * Writes the record back through the DAO; the method reports true in every case.
     */
    private boolean updateById(NoSignEntity noSignEntity) {
        noSignDao.update(noSignEntity);
        return true;

    }
}
