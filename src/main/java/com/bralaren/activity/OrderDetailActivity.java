/*
 * Shows one order passed in through the intent and lets the user act on it. onCreate binds the
 * views, reads the order and the logged-in user, fills the labels in setData and adds copy
 * listeners; setData also makes phone numbers dial and addresses open a map chooser. Button clicks
 * reach onViewClicked, which opens RecordActivity, opens an employee picker whose answer returns
 * in onActivityResult, or calls updateOrder. updateOrder posts a new status with the user's
 * identity and closes the screen once the request succeeds.
 */
package com.bralaren.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.QryOrderAsyncTask;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.ErrorBean;
import com.bralaren.entity.TabOrderBean;
import com.bralaren.entity.User;
import com.bralaren.util.AppUtils;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;
import com.bralaren.util.MapToast;
import com.bralaren.util.SQLMethEnum;
import com.bralaren.util.ZtdDBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends ScanBaseActivity {
    /**
     * Assigned by the generated view binder during ButterKnife.bind and set back to null by its
     * unbind.
     */
    Button back;
    TextView tvOrder;
    TextView tvJdBillCode;
    TextView tvBillCode;
    TextView tvOrderType;//物品名称
    TextView tvCarNo;//支付方式
    TextView tvDeliverySite;//接货网点
    TextView tvDeliveryMode;//接货方式
    TextView tvNum;
    TextView tvWeight;
    TextView tvVolume;//体积
    TextView tvDaoFu;//到付款
    TextView tvDaiShou;//代收货款
    TextView tvSendCustomer;//寄件客户
    TextView tvSendMan;
    TextView tvSendManPhone;
    TextView tvSendManAddress;
    TextView tvRecMan;
    TextView tvRecManPhone;
    TextView tvRecManAddress;
    Button btnJiedan;
    Button btnJudan;
    Button btnPrint;
    Button btnLanshou;
    Button btnZhuandan;
    Button btnQuxiao;
    LinearLayout root_view;


    private ProgressDialog progressDialog;

    /**
     * The order being shown, taken once from the intent; the copy listeners, the print and collect
     * buttons and updateOrder all read it.
     */
    private TabOrderBean tabOrderBean;
    /**
     * Identity of the logged-in user, copied in initData and sent as the modifier and site on
     * every status update.
     */
    private String empName, empCode, siteCode, siteName;

    private boolean isPrint = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before ButterKnife.bind, whose lookups search the content
        // view, and bind has to come before initData, because setData writes into the bound
        // fields.
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

        initView();
        initData();
        initListener();

    }

    /**
     * Reports every bill code as not existing.
     */
    @Override
    protected boolean isBillcodeExists(String billcode) {
        return false;
    }

    protected void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请求中。。。");
    }

    protected void initData() {
        // When the intent has no "OrderData" extra, the labels keep their layout text; the user
        // fields are read in either case.
        tabOrderBean = (TabOrderBean) getIntent().getSerializableExtra("OrderData");
        User user = baseApp.getUser_2();
        empName = user.getEmpName();
        empCode = user.getEmpCode();
        siteName = user.getSiteName();
        siteCode = user.getSiteCode();
        if (null != tabOrderBean) {
            setData(tabOrderBean);
        }
    }

    private void setData(final TabOrderBean tabOrderBean) {
        // Each label is a fixed caption followed by the field's value; phone numbers and addresses
        // below are shown without a caption because they double as tap targets.
        tvOrder.setText("订单号：" + tabOrderBean.getORDER_BILL());
        tvJdBillCode.setText("京东单号：" + tabOrderBean.getTRANSFER_CODE());
        tvBillCode.setText("运单号：" + tabOrderBean.getBILL_CODE());
        tvOrderType.setText("物品名称：" + tabOrderBean.getGOODS_NAME());
        tvCarNo.setText("支付方式：" + tabOrderBean.getPAYMENT_MODE());
        tvDeliverySite.setText("接货网点：" + tabOrderBean.getDELIVERY_SITE());
        tvDeliveryMode.setText("接货方式：" + tabOrderBean.getDELIVERY_MODE());
        tvNum.setText("件数：" + tabOrderBean.getPACKING_PIECE());
        tvWeight.setText("重量：" + tabOrderBean.getGOODS_WEIGHT());
        tvVolume.setText("体积：" + tabOrderBean.getGOODS_VOLUME());
        tvDaoFu.setText("到付款：" + tabOrderBean.getTOPAYMENT());
        tvDaiShou.setText("代收货款：" + tabOrderBean.getGOODS_PAYMENT());
        tvSendCustomer.setText("寄件客户：" + tabOrderBean.getCUSTOMER_NAME());
        tvSendMan.setText("寄件人：" + tabOrderBean.getSEND_MAN());
        tvSendManPhone.setText(tabOrderBean.getSEND_MAN_PHONE());
        // setFlags replaces the paint's flags with just the underline, which marks the number as
        // tappable.
        tvSendManPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The five address parts run together with no separator, starting from the province.
        tvSendManAddress.setText(
                tabOrderBean.getSEND_PROVINCE()
                        + tabOrderBean.getSEND_CITY()
                        + tabOrderBean.getSEND_COUNTY()
                        + tabOrderBean.getSEND_TOWN()
                        + tabOrderBean.getSEND_MAN_ADDRESS()
        );
        tvSendManAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRecMan.setText("收件人：" + tabOrderBean.getACCEPT_MAN());
        tvRecManPhone.setText(tabOrderBean.getACCEPT_MAN_PHONE());
        tvRecManPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRecManAddress.setText(
                tabOrderBean.getACCEPT_PROVINCE()
                        + tabOrderBean.getACCEPT_CITY()
                        + tabOrderBean.getACCEPT_COUNTY()
                        + tabOrderBean.getACCEPT_TOWN()
                        + tabOrderBean.getACCEPT_MAN_ADDRESS()
        );
        tvRecManAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        //寄件人电话
        tvSendManPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number makes the tap do nothing; otherwise the number from the order,
                // not the label text, is dialled.
                if (!TextUtils.isEmpty(tabOrderBean.getSEND_MAN_PHONE())) {
                    callPhone(tabOrderBean.getSEND_MAN_PHONE());
                }
            }
        });
        //收件人电话
        tvRecManPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tabOrderBean.getACCEPT_MAN_PHONE())) {
                    callPhone(tabOrderBean.getACCEPT_MAN_PHONE());
                }
            }
        });
        //寄件人地址
        tvSendManAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the displayed address, the text given to the map chooser starts at the
                // city and leaves out the province.
                String adds = tabOrderBean.getSEND_CITY()
                        + tabOrderBean.getSEND_COUNTY()
                        + tabOrderBean.getSEND_TOWN()
                        + tabOrderBean.getSEND_MAN_ADDRESS();
                MapToast.showChooseMap(OrderDetailActivity.this, root_view, adds);
            }
        });
        //收件人地址
        tvRecManAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String adds = tabOrderBean.getACCEPT_CITY()
                        + tabOrderBean.getACCEPT_COUNTY()
                        + tabOrderBean.getACCEPT_TOWN()
                        + tabOrderBean.getACCEPT_MAN_ADDRESS();
                MapToast.showChooseMap(OrderDetailActivity.this, root_view, adds);
            }
        });
    }

    /**
     * ACTION_CALL places the call directly instead of only opening the dialler, which on Android
     * needs the CALL_PHONE permission.
     */
    public void callPhone(String mobile) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mobile));
        startActivity(intent);
    }

    /**
     * Tapping any of the three order-number labels copies the bare number from the bean, without
     * the caption shown on screen.
     */
    protected void initListener() {
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(tabOrderBean.getORDER_BILL());
            }
        });
        tvJdBillCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(tabOrderBean.getTRANSFER_CODE());
            }
        });
        tvBillCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(tabOrderBean.getBILL_CODE());
            }
        });
    }

    private void copy(String text) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", text);
        // The toast shows the copied value followed by the confirmation text; the clip is stored
        // just after it.
        toast(text + "已复制");
        cmb.setPrimaryClip(mClipData);
    }

    /**
     * The one click handler for the back button and the six action buttons, wired by the binder;
     * it dispatches on the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_jiedan: //接单
                // Accepting records the current user as the business employee, because updateOrder
                // adds that pair whenever the code is non-empty.
                updateOrder("已接单",empName,empCode);
                isPrint = false;
                break;
            case R.id.btn_judan: //拒单
                // An empty name and code mean no BUSINESS_EMPLOYEE fields are sent, only the new
                // status.
                updateOrder("拒单","","");
                isPrint = false;
                break;
            case R.id.btn_print: //打印
                // Print and collect both open RecordActivity with the whole order under
                // "tabOrderBean"; collect also finishes this screen, so going back skips it.
                Intent intent = new Intent(OrderDetailActivity.this, RecordActivity.class);
                intent.putExtra("tabOrderBean", tabOrderBean);
                startActivity(intent);
                break;
            case R.id.btn_lanshou: //揽收
                intent = new Intent(OrderDetailActivity.this, RecordActivity.class);
                intent.putExtra("tabOrderBean", tabOrderBean);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_zhuandan:
                // Request code 1 is the one onActivityResult matches to read the chosen employee.
                startActivityForResult(new Intent(OrderDetailActivity.this, CommonEmpSelectActivity.class), 1);
                break;
            case R.id.btn_quxiao: //已分业务员
                updateOrder("已分业务员","","");
                break;
        }
    }

    //修改订单状态
    private void updateOrder(String ORDER_STATUS, String modifierName, String modifierCode) {
        // The dialog is shown only when it is not already visible, so a second request during a
        // running one reuses it instead of stacking dialogs.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // On success the callback toasts, hides the dialog and finishes, returning the user to the
        // previous screen; onFail here only reports the error and does not call finish.
        CommonAbsHttpAsyncTask absc = new QryOrderAsyncTask<>(new AbsHttpCallback<List<TabOrderBean>>(this) {

            @Override
            public void onSuccess(HttpFilter<List<TabOrderBean>> httpFilter) {
                OrderDetailActivity.this.toast("上传成功");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                OrderDetailActivity.this.finish();
            }

            @Override
            public void onFail(List<ErrorBean> mlist) {
                super.onFail(mlist);
                // Only the first error's message is turned into text by ZtdDBUtils; when that
                // gives nothing, this override shows no toast.
                String errStr = ZtdDBUtils.psrseDataAccessException(mlist.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errStr)) {
                    OrderDetailActivity.this.toast(errStr);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                // Also after a server error or exception, which reach neither onSuccess nor onFail.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        // One row whose keys name order columns, with ORDER_BILL carrying this order's number next
        // to the new status and modifier details.
        List<Map<String, Object>> updatedata = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("ORDER_STATUS", ORDER_STATUS);
        // MODIFIER is always the logged-in user, even when a transfer assigns a different employee
        // below.
        data.put("MODIFIER", empName);
        data.put("MODIFIER_CODE", empCode);
        data.put("MODIFY_DATE", AppUtils.convertString(System.currentTimeMillis()));
        data.put("MODIFY_SITE", siteName);
        data.put("MODIFY_SITE_CODE", siteCode);
        data.put("ORDER_BILL", tabOrderBean.getORDER_BILL());
        // For a transfer with codeid "E01" and codename "A", the row gains BUSINESS_EMPLOYEE "A"
        // and BUSINESS_EMPLOYEE_CODE "E01"; with an empty code, as for reject, neither key is
        // written.
        if (!TextUtils.isEmpty(modifierCode)) {
            data.put("BUSINESS_EMPLOYEE", modifierName);
            data.put("BUSINESS_EMPLOYEE_CODE", modifierCode);
        }
        updatedata.add(data);

        Map<String, Object> parmsmap = new HashMap<>();
        // The row list goes under "TAB_ORDER_UPT", and the whole map is sent as JSON together with
        // the saveTAB_TABLESData method name.
        parmsmap.put("TAB_ORDER_UPT", updatedata);
        absc.setParms(GsonTools.getGson().toJson(parmsmap), String.valueOf(SQLMethEnum.saveTAB_TABLESData), this);
        // The request content travels through setParms; execute receives only one empty map.
        absc.execute(new Map[]{new HashMap()});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, from the transfer button, is handled.
        switch (requestCode) {
            case 1:
                // no data when the selection screen is left without choosing
                if (data == null) {
                    break;
                }
                // The picker returns the employee code as "data_codeid" and the name as
                // "data_codename"; updateOrder takes the name before the code.
                String codeid = data.getStringExtra("data_codeid");
                String codename = data.getStringExtra("data_codename");
                updateOrder("已分业务员", codename, codeid);
                break;
        }
    }

}
