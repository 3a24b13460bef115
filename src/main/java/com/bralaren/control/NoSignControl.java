/*
 * Builds and caches the file Uri a camera photo is saved under, and reads pending records from the
 * local database. The name comes from the first stored user's site and employee codes plus the
 * current time in milliseconds. getUri and getMediaFileUri both fill the same uri field, and only
 * when it is null, so whichever runs first fixes the name until setUri replaces it. The
 * isCanTakePic flag is only stored and returned here.
 */
package com.bralaren.control;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.bralaren.dao.NoSignDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.NoSignEntity;
import com.bralaren.entity.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NoSignControl {
    private Context mContext;
    private final User user;
    public boolean isCanTakePic = true;

    public NoSignControl(Context context) {
        mContext = context;
        // Takes element 0 of the user list, so construction needs at least one stored user row.
        user = new TabUserDao(context).find().get(0);
    }

    public Uri uri;

    public boolean isCanTakePic() {
        return isCanTakePic;
    }

    public void setCanTakePic(boolean canTakePic) {
        isCanTakePic = canTakePic;
    }

    public Uri getUri() {
        //图片文件名
        String mSweepCode;
        // A new timestamped name is built only when none is cached; setting uri to null forces a
        // fresh one on the next call.
        if (uri == null) {
            mSweepCode = user.getSiteCode() + "_" + user.getEmpCode() + "_" +
                    System.currentTimeMillis() + ".jpg";
            File file = new File("/sdcard/JGExpress/NoSign/");
            uri = Uri.fromFile(new File(file.getAbsoluteFile() + "/" + mSweepCode));
        }
        return uri;
    }
    public Uri getMediaFileUri() {
        if (uri == null) {
            String mSweepCode;
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "/DCIM/Camera");
            // 判断是否已存在 Camera 文件夹，如果不存在就创建
            if (!mediaStorageDir.exists()) {
                // If the folder can't be created, the method returns null and leaves uri unset.
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }
            //图片文件名
            mSweepCode = user.getSiteCode() + "_" + user.getEmpCode() + "_" +
                    System.currentTimeMillis() + ".jpg";
            uri = Uri.fromFile(new File(mediaStorageDir.getPath() + "/" + mSweepCode));
        }
        return uri;
    }


    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public List<NoSignEntity> getDataFromDB(){
        // Selects rows whose imgIsUpload equals "false" and uploadResultCode equals "0"; a null
        // result becomes an empty list, so callers never receive null.
        List<NoSignEntity> data=new NoSignDao(mContext).rawQuery("select * from NoSignEntity where imgIsUpload=? and uploadResultCode = ?", new String[]{"false","0"});
        if(data==null){
            return new ArrayList<>();
        }
        return data;
    }
}
