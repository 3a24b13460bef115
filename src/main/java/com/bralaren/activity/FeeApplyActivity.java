/*
 * Lets the user file a fee change request for one waybill. onCreate binds the form, then starts
 * two requests that fill the fee type and pay type lists used by lazily built pop-ups, and reads
 * the login site name from the first stored user. Typing a bill code schedules a lookup of the
 * waybill's sending and dispatching sites, and whichever of the two is not the login site is
 * copied into the site fields. A site can also be picked on a selection screen, or a code scanned
 * in; both come back through onActivityResult. The upload button checks the fields, sends one
 * record as a JSON array, and clears the form when the server reports status 1.
 */
package com.bralaren.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.InitFeeTypeAsyncTask;
import com.bralaren.asynctask.InitPayTypeAsyncTask;
import com.bralaren.asynctask.SenddispAsyncTask;
import com.bralaren.asynctask.UploadFeeAsyncTask;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.ApplyType;
import com.bralaren.entity.PayType;
import com.bralaren.entity.SendDisp;
import com.bralaren.entity.UpResult;
import com.bralaren.entity.User;
import com.bralaren.util.GsonTools;
import com.bralaren.util.PopUpWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//费用申请  M8
public class FeeApplyActivity extends ScanBaseActivity {

    TextView titleName;
    EditText editBillcode;
    AutoCompleteTextView editSiteno;
    EditText editSitename;
    TextView tvFeetype;
    TextView tvPayType;
    EditText editApplyExplain;
    EditText editApplyFee;
    EditText editNewFee;

    /**
     * Each pop-up is built on the first click of its label and reused for every later click.
     */
    private PopUpWindow mPopPayType;
    private PopUpWindow mPopFeeType;
    /**
     * These lists are filled in place, never replaced, by the type requests' success callbacks,
     * and they hold display names only.
     */
    private List<String> mfeeList = new ArrayList<>();
    private List<String> mpayTypeList = new ArrayList<>();

    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_apply_activity);
        ButterKnife.bind(this);
        // The dialog is made once here and shown by upload; only the upload callback's onNext
        // dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("上传中...");
        initView();
        // The two requests run without waiting on each other. Until a reply fills its list, the
        // matching pop-up opens on an empty list.
        requestFeetype();
        requestPaytype();
        // Takes the site name of the first stored user, which request later compares with both of
        // the waybill's sites. An empty user table makes get(0) throw here.
        loginSiteName = new TabUserDao(this).find().get(0).getSiteName();
    }

    private void requestFeetype() {
        AbsBaseAsyncTask httpUtils = new InitFeeTypeAsyncTask<List<ApplyType>>(
                new AbsHttpRespon<List<ApplyType>>(this) {
                    @Override
                    public void onSucess(HttpFilter<List<ApplyType>> data) {
                        List<ApplyType> list = data.getData();
                        // A null or empty reply keeps whatever entries the list already holds. A
                        // non-empty reply replaces them with each type's name, in server order.
                        if (null != list && list.size() > 0) {
                            mfeeList.clear();
                            for (int i = 0; i < list.size(); i++) {
                                mfeeList.add(list.get(i).getTYPE_NAME());
                            }
                        }
                    }

                    @Override
                    public void onNext() {

                    }

                    @Override
                    public void onSuccessDataNull(String message) {

                    }

                    @Override
                    public void otherError(String message) {
                        super.otherError(message);
                    }

                    @Override
                    public void serviceError(String message) {
                        super.serviceError(message);
                    }

                    @Override
                    public void JsonError(String message) {
                        super.JsonError(message);
                    }
                });
        httpUtils.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/initfeeApplyType.do");
        Map<String, String> params = new HashMap<>();
        httpUtils.execute(params);
    }

    private void requestPaytype() {
        AbsBaseAsyncTask httpUtils = new InitPayTypeAsyncTask<List<PayType>>(
                new AbsHttpRespon<List<PayType>>(this) {
                    @Override
                    public void onSucess(HttpFilter<List<PayType>> data) {
                        List<PayType> list = data.getData();
                        // Same rule as for fee types: entries are replaced only by a non-empty
                        // reply, keeping each mode name in server order.
                        if (null != list && list.size() > 0) {
                            mpayTypeList.clear();
                            for (int i = 0; i < list.size(); i++) {
                                mpayTypeList.add(list.get(i).getModeName());
                            }
                        }
                    }

                    @Override
                    public void onNext() {

                    }

                    @Override
                    public void onSuccessDataNull(String message) {

                    }

                    @Override
                    public void otherError(String message) {
                        super.otherError(message);
                    }

                    @Override
                    public void serviceError(String message) {
                        super.serviceError(message);
                    }

                    @Override
                    public void JsonError(String message) {
                        super.JsonError(message);
                    }
                });
        httpUtils.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/initPayMode.do");
        Map<String, String> params = new HashMap<>();
        httpUtils.execute(params);
    }

    private void initView() {
        titleName.setText("费用申请");
        editBillcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the bill code posts its own lookup 500 ms later, and request
                // reads the field only when it fires. Quick typing therefore sends several
                // lookups, each using the text present at that moment. Setting the text from a
                // scan or from cleanUi takes this path too.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        request();
                    }
                }, 500);
            }
        });
    }

    /**
     * Stays empty until onCreate fills it from the stored user; request's reply is checked against
     * it.
     */
    String loginSiteName = "";

    private void request() {
        AbsBaseAsyncTask httpUtils = new SenddispAsyncTask<SendDisp>(
                new AbsHttpRespon<SendDisp>(this) {
                    @Override
                    public void onSucess(HttpFilter<SendDisp> data) {
                        SendDisp sendDisp = data.getData();
                        // Copies the site on the far side of the waybill. With send site A,
                        // dispatch site B and login site A, the fields get B's name and code; with
                        // login site B they get A's. When neither site matches, the fields are
                        // left as they were.
                        if (sendDisp.getSendSite().equals(loginSiteName)) {
                            editSitename.setText(sendDisp.getDispatchSite());
                            editSiteno.setText(sendDisp.getDispatchSiteCode());
                        } else if (sendDisp.getDispatchSite().equals(loginSiteName)) {
                            editSitename.setText(sendDisp.getSendSite());
                            editSiteno.setText(sendDisp.getSendSiteCode());
                        }
                    }

                    @Override
                    public void onSuccessDataNull(String message) {

                    }

                    @Override
                    public void otherError(String message) {
                        super.otherError(message);
                    }

                    @Override
                    public void serviceError(String message) {
                        super.serviceError(message);
                    }

                    @Override
                    public void JsonError(String message) {
                        super.JsonError(message);
                    }

                    @Override
                    public void onNext() {

                    }
                });
        httpUtils.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/qrySendDispSite.do");
        Map<String, String> params = new HashMap<>();
        // The trimmed bill code is the only parameter, and it is sent even when empty.
        params.put("billCode", editBillcode.getText().toString().trim());
        httpUtils.execute(params);
    }


    private void showPopFeetype() {
        // Built on first click and reused afterwards.
        if (mPopFeeType == null) mPopFeeType = new PopUpWindow(this, tvFeetype, mfeeList);
        mPopFeeType.showPopUpWindow(tvFeetype, tvFeetype);
    }

    public void onViewClicked(View view) {
        // Every click wired by the view binder arrives here, and the cases are told apart by view
        // id.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_feetype:
                showPopFeetype();
                break;
            case R.id.scan_button:
                scan();
                break;
            case R.id.btn_site:
                // 站点选择
                Intent intent4 = new Intent(this, CommonSelectActivity.class);
                intent4.putExtra("extra_type", "station");
                // Request code 1 sends the chosen site back to the site branch of
                // onActivityResult.
                startActivityForResult(intent4, 1);
                break;
            case R.id.upload:
                // The checks run in this order and stop at the first empty field, each with its
                // own toast. An empty site code or site name stops the upload without any message.
                if (TextUtils.isEmpty(editBillcode.getText())) {
                    toast("运单号为空！");
                    return;
                }
                if (TextUtils.isEmpty(editNewFee.getText())) {
                    toast("申请费用为空！");
                    return;
                }
                if (TextUtils.isEmpty(editApplyFee.getText())) {
                    toast("旧费用为空！");
                    return;
                }
                if (TextUtils.isEmpty(editApplyExplain.getText())) {
                    toast("申请说明为空！");
                    return;
                }
                if (TextUtils.isEmpty(editSiteno.getText())) {
                    return;
                }
                if (TextUtils.isEmpty(editSitename.getText())) {
                    return;
                }
                upload();
                break;
            case R.id.tv_pay_type:
                showPopPaytype();
                break;
        }
    }


    private void upload() {
        // Shown before the request starts; onNext in the callback dismisses it.
        dialog.show();
        AbsBaseAsyncTask httpUtils = new UploadFeeAsyncTask<List<UpResult>>(
                new AbsHttpRespon<List<UpResult>>(this) {
                    @Override
                    public void onSucess(HttpFilter<List<UpResult>> data) {
                        List<UpResult> list = data.getData();
                        if (null != list && list.size() > 0) {
                            // Only the first result's status is read. "1" shows success and clears
                            // the form, while anything else shows the failure text followed by the
                            // server's message. A null or empty list shows nothing.
                            if (list.get(0).getStatus().equals("1")) {
                                FeeApplyActivity.this.toast("上传成功");
                                cleanUi();
                            } else FeeApplyActivity.this.toast("上传失败" + list.get(0).getMsg());
                        }
                    }

                    @Override
                    public void onNext() {
                        // The only place the upload dialog is dismissed.
                        FeeApplyActivity.this.dialog.dismiss();
                    }

                    @Override
                    public void onSuccessDataNull(String message) {

                    }

                    @Override
                    public void otherError(String message) {
                        super.otherError(message);
                    }

                    @Override
                    public void serviceError(String message) {
                        super.serviceError(message);
                    }

                    @Override
                    public void JsonError(String message) {
                        super.JsonError(message);
                    }
                });
        httpUtils.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/uploadFeeApply.do");
        Map<String, String> params = new HashMap<>();

        Map<String, String> param = new HashMap<>();

        // The applicant's site, site code and name come from a fresh read of the first stored
        // user, not from loginSiteName, so the table must hold at least one row.
        List<User> userList = new TabUserDao(this).find();

        String cominsitename = userList.get(0).getSiteName();
        String comincode = userList.get(0).getSiteCode();
        String applyManName = userList.get(0).getEmpName();
        param.put("BILL_CODE", editBillcode.getText().toString().trim());
        param.put("APPLY_TYPE", tvFeetype.getText().toString().trim());
        param.put("NEW_PAYMENT_TYPE", tvPayType.getText().toString().trim());
        // FEE carries the new fee field and OLD_VALUE carries the previous fee field, while
        // NEW_VALUE and OLD_PAYMENT_TYPE are sent as empty strings.
        param.put("FEE", editNewFee.getText().toString().trim());
        param.put("APPLY_SITE", cominsitename);
        param.put("DEST_SITE", editSitename.getText().toString().trim());
        param.put("DEST_SITE_CODE", editSiteno.getText().toString().trim());
        param.put("APPLYER", applyManName);

        // Device local time in yyyy-MM-dd HH:mm:ss form, on a 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        param.put("APPLY_DATE", str);

        // onViewClicked has already refused an empty explanation, so on that path this key is
        // always present.
        if (!TextUtils.isEmpty(editApplyExplain.getText())) {
            param.put("APPLY_MEMO", editApplyExplain.getText().toString().trim());
        }
        param.put("APPLY_SITE_CODE", comincode);

        param.put("NEW_VALUE", "");
        param.put("OLD_VALUE", editApplyFee.getText().toString().trim());
        param.put("OLD_PAYMENT_TYPE", "");
        // The single record is wrapped in a list, so the rec value is a JSON array holding one
        // object.
        List<Map<String, String>> list = new ArrayList<>();
        list.add(param);
        params.put("rec", GsonTools.getGson().toJson(list));
        httpUtils.execute(params);
    }

    /**
     * Clearing the bill code fires its text watcher, so a lookup with an empty bill code follows
     * 500 ms later.
     */
    private void cleanUi() {
        editApplyExplain.setText("");
        editApplyFee.setText("");
        editBillcode.setText("");
        editNewFee.setText("");
        editSitename.setText("");
        editSiteno.setText("");
        tvFeetype.setText("");
        tvPayType.setText("");
    }


    private void showPopPaytype() {
        if (mPopPayType == null)
            mPopPayType = new PopUpWindow(this, tvPayType, mpayTypeList);
        mPopPayType.showPopUpWindow(tvPayType, tvPayType);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 291 carries a scanned code in the "Code" extra. The code is shown in the bill code
        // field, which also schedules a site lookup, and is then passed to scanComplete.
        if (requestCode == 291 && resultCode == RESULT_OK) {
            if (data == null) return;
            String billcode = data.getStringExtra("Code");// 获取扫描结果
            editBillcode.setText(billcode);// 显示扫描到的单号
            scanComplete(billcode);
        }// 站点选择
        // A site picked on CommonSelectActivity fills the code and name fields. If the returned
        // name is empty, focus moves to the code field.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String dataCodeid = data.getStringExtra("data_codeid");
            String dataCodename = data.getStringExtra("data_codename");
            editSiteno.setText(dataCodeid);
            editSitename.setText(dataCodename);
            if (TextUtils.isEmpty(dataCodename)) {
                editSiteno.requestFocus();
            }
        }
    }

    /**
     * Answers false for every bill code the base class asks about.
     */
    @Override
    protected boolean isBillcodeExists(String billcode) {
        return false;
    }

}
