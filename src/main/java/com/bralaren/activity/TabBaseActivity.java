/*
 * Base activity for tab screens. It registers each instance with the application's activity list
 * on creation and leaves every key press unconsumed. It also offers a lazily built spinner dialog
 * that subclasses show and hide around long operations.
 */
package com.bralaren.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bralaren.application.BaseApplication;
import com.bralaren.entity.Message;

public class TabBaseActivity extends ItemBaseActivity{
    public BaseApplication baseApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseApp = (BaseApplication) getApplication();
        baseApp.addActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key unconsumed, so subclasses that delegate here get no
        // back-key handling from it.
        return false;
    }

    private ProgressDialog operatingDialog;
    public void showOperatingDialog(String msg){
        // The dialog is built once and reused, so later calls only change its message.
        if(operatingDialog==null){
            operatingDialog = createOperatingDialog();
        }

        operatingDialog.setMessage(msg);
        // Skipped while the activity is finishing or when the dialog is already visible, so it is
        // never shown twice.
        if(!isFinishing()&&operatingDialog!=null&&!operatingDialog.isShowing()){
            operatingDialog.show();
        }
    }

    public void hideOperatingDialog(){
        // Dismissal is skipped once the activity is destroyed.
        if(!isDestroyed()&&operatingDialog!=null&&operatingDialog.isShowing()){
            operatingDialog.dismiss();
        }
    }

    private ProgressDialog createOperatingDialog(){
        ProgressDialog dialog=new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("提示");
        dialog.setIcon(android.R.drawable.ic_dialog_map);
        dialog.setIndeterminate(false);
        // The back key can dismiss the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onPostExecuteCallBack(Message<?> message) {
        
    }
}
