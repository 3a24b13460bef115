/*
 * Base class for upload tasks. Subclasses report progress through progressing, which forwards to a
 * listener if one is set, and build a summary line with resultMsg. Here doInBackground only
 * returns null, so the real work lives in subclasses.
 */
package com.bralaren.asynctask;

import android.os.AsyncTask;

import com.bralaren.entity.Message;
import com.bralaren.util.StringUtils;

import java.util.Locale;

public class UploadAsyncTask extends AsyncTask<String, String, Message<String>> {

	private OnUploadProgressListener uploadListener;

    public  interface OnUploadProgressListener {
        /**
         * 上传内容的进度回调
         */
        public void onUploadProgress(int progress, String msg);
    }


    /**
     * Formats the counts after the prefix using Locale.CHINESE. For example, prefix "" with 5, 4,
     * 1 yields a line reporting 5 in total, 4 succeeded and 1 failed. A non-empty errorMsg is
     * appended on a new line.
     */
    protected String resultMsg(String preStr, int totalTask, int successCount, int failCount, String errorMsg) {

        String msg = String.format(Locale.CHINESE, "%s共上传%d个, 成功%d个, 失败%d个.", preStr, totalTask,
                successCount, failCount);
        if (!StringUtils.isStrEmpty(errorMsg)) {
            msg += "\n" + errorMsg;
        }

        return msg;
    }

	public void setUploadListener(OnUploadProgressListener uploadListener) {
		this.uploadListener = uploadListener;
	}

	public OnUploadProgressListener getUploadListener() {
		return uploadListener;
	}

	/**
	 * Does nothing when no listener has been set, so subclasses can report progress without
	 * checking first.
	 */
	protected void progressing(int precent, String msg) {
		if (this.uploadListener != null) {
			this.uploadListener.onUploadProgress(precent, msg);
		}
	}
	
    @Override
    protected Message<String> doInBackground(String... params) {
        return null;
    }
}
