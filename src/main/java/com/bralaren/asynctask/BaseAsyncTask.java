/*
 * Base for background jobs bound to an activity. A type code chosen at construction selects the
 * progress text in onPreExecute and the abstract operation run in doInBackground. The result goes
 * to the activity's onPostExecuteCallBack. An upload whose reply has status 11 instead triggers a
 * re-login on a new thread. Success posts to a Handler that calls reUpload, and failure opens
 * LoginActivity.
 */
package com.bralaren.asynctask;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.activity.LoginActivity;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.Message;
import com.bralaren.entity.User;
import com.bralaren.util.LoginUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class BaseAsyncTask extends AsyncTask<String, Integer, Message<?>> {
    protected ItemBaseActivity activity;
    /**
     * Expected to be one of the *_BILL constants. Any other value shows a generic dialog and makes
     * doInBackground return null.
     */
    protected int type;
    public static final int SAVE_BILL = 1;
    public static final int UPLOAD_BILL = 2;
    public static final int DELETE_BILL = 3;
    public static final int SEARCH_BILL = 4;
    public static final int RESETPW_BILL = 5;
    protected static final int UPLOADING_FLAG = 100;
    protected SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Accepts names ending in .jpg in any letter case. Lowercasing with Locale.US keeps the check
     * independent of the device locale.
     */
    protected FilenameFilter jpgFilter = new FilenameFilter() {
        public boolean accept(File dir, String name) {
            return name.toLowerCase(Locale.US).endsWith(".jpg");
        }
    };

    /**
     * The Handler binds to the Looper of the thread that constructs the task. A task built on the
     * main thread therefore runs reUpload there, even though the login ran on a worker thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            reUpload();
            return false;
        }
    });

    /**
     * Leaves activity null and type 0; with a null activity, checkUpdate returns null.
     */
    public BaseAsyncTask() {
    }

    public BaseAsyncTask(ItemBaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        switch (type) {
            case SAVE_BILL:
                activity.showDialog("正在保存中.....");
                break;
            case UPLOAD_BILL:
                activity.showDialog("正在上传中.....");
                break;
            case DELETE_BILL:
                activity.showDialog("正在删除中.....");
                break;
            case SEARCH_BILL:
                activity.showDialog("正在查询中.....");
                break;
            case RESETPW_BILL:
                activity.showDialog("正在修改密码.....");
                break;
            default:
                activity.showDialog("其他操作中.....");
                break;
        }
    }

    @Override
    protected Message<?> doInBackground(String... params) {
        switch (type) {
            case SAVE_BILL:
                return save(params);
            case UPLOAD_BILL:
                return upload(params);
            case DELETE_BILL:
                return delete(params);
            case SEARCH_BILL:
                return search(params);
            case RESETPW_BILL:
                return resetpw(params);
            default:
                return null;
        }
    }

    protected abstract Message<?> save(String[] params);

    protected abstract Message<?> upload(String[] params);

    protected abstract Message<?> delete(String[] params);

    protected abstract Message<?> search(String[] params);

    protected abstract Message<?> resetpw(String[] params);

    @Override
    protected void onPostExecute(Message<?> m) {
        // Only an upload reply with status 11 takes the re-login path. That path leaves the dialog
        // open and skips the callback, handing control to reUpload or LoginActivity.
        if (type == UPLOAD_BILL && m != null && m.getStauts() == 11) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        Message<User> message = LoginUtil.getInstance().login(activity, "");
                        if (message != null && message.getStauts() == 4
                                && message.getData() != null) {
                            handler.obtainMessage().sendToTarget();
                        } else {
                            returnLoginActivity();
                        }
                    } catch (Exception e) {
                        onPostExecute(null);
                    }

                }
            }.start();
        } else {
            activity.hideDialog();
            activity.onPostExecuteCallBack(m);
        }

    }

    /**
     * Opens LoginActivity on top of the current activity without finishing it.
     */
    protected void returnLoginActivity() {
        Intent intent = new Intent(activity.getApplicationContext(),
                LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 请求版本检测
     */
    public Message<?> checkUpdate() {

        if (activity == null) {
            return null;
        }
        Message<CheckVersion> msg;
        try {
            msg = LoginUtil.getInstance().checkVersion(activity);
            if (msg == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

        // Only a version reply with status 8 is passed on. Any other status, a null reply or an
        // exception yields null.
        if (msg.getStauts() == 8) {
            return msg;
        }
        return null;
    }

    /**
     * Hook run after a successful re-login. It is empty here, so an override has to redo the
     * upload and close the dialog.
     */
    protected void reUpload() {

    }
}
