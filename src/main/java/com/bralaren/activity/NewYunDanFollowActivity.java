/*
 * Shows the scan history and the stored record of one waybill whose code arrives in the intent
 * extra "billCode". onCreate sets up two tabs that swap between the track container and the
 * bill-data container, then calls query, which starts the lookup and opens a progress dialog.
 * onDateBind receives the reply, fills the list with scans sorted newest first, and only then
 * starts getBillData. getBillData runs a database query whose first row fills the bill-data views.
 * Tapping a phone number leads through a confirm dialog and a CALL_PHONE check to the dialer, with
 * phoneNuber carrying the number across the permission request.
 */
package com.bralaren.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.activity.heimao.R;
import com.bralaren.adapter.YundanRecyAdapter;
import com.bralaren.asynctask.QrbillAsyncTask;
import com.bralaren.asynctask.YunDanFollowAsyncTask;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.bean.BillBean;
import com.bralaren.bean.YundanEnity;
import com.bralaren.bean.YundanFollow;
import com.bralaren.entity.ErrorBean;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;
import com.bralaren.util.SQLMethEnum;
import com.bralaren.util.ZtdDBUtils;
import com.bralaren.widget.FullyLinearLayoutManager;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewYunDanFollowActivity extends ScanBaseActivity {
    TabLayout tlTab;
    TextView textNo;
    TextView textSendsite;
    TextView textDescation;
    TextView textPaijianSite;
    TextView textWeight;
    TextView textCount;
    RecyclerView lv;
    String PicPath = null;
    String SignPicPath = null;
    private ArrayList<YundanEnity> list;
    private YundanRecyAdapter adapter;
    private YunDanFollowAsyncTask task;
    private ProgressDialog pdDialog;
    private String num;
    private String billCodeStr;
    LinearLayout llGuiji;
    /**
     * Index of the selected tab, 0 for the track view and 1 for bill data, set by the tab
     * listener.
     */
    private int flag;
    private Bitmap bm;
    TextView tvBillDataCode;
    TextView tvRegisterSite;
    TextView tvDispSite;
    TextView tvDestination;
    TextView tvEmpName;
    TextView tvPieceNumber;
    TextView tvWeight;
    TextView tvTopayment;
    TextView tvGoodsPayment;
    TextView tvrBillCode;
    TextView tvRemark;
    ImageView ivJi;
    TextView tvBillDataSendCompany;
    TextView tvBillDataSendMan;
    TextView tvBillDataSendManPhone;
    TextView tvBillDataSendAddress;
    ImageView ivShou;
    TextView tvBillDataRecCompany;
    TextView tvBillDataRecMan;
    TextView tvBillDataRecManPhone;
    TextView tvBillDataRecAddress;
    LinearLayout llBillData;
    /**
     * Holds every row from the last successful bill-data query, while the views show only the
     * first row.
     */
    private List<BillBean> mBillBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yundanfollow_new);
        // The generated binder already fills every view field. The findViewById calls below look
        // up the same ids again, so they reassign the same views.
        ButterKnife.bind(this);
        llBillData = (LinearLayout) findViewById(R.id.llBillData);
        llGuiji = (LinearLayout) findViewById(R.id.llGuiji);
        tlTab = (TabLayout) findViewById(R.id.tl_tab);
        // Tab order matters: position 0 is the logistics track and position 1 is the waybill
        // information. The listener below and query both rely on those positions.
        tlTab.addTab(tlTab.newTab().setText("物流轨迹"));
        tlTab.addTab(tlTab.newTab().setText("运单信息"));
        tlTab.setTabMode(TabLayout.MODE_FIXED);
        ViewCompat.setElevation(tlTab, 10.f);
        tlTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only one container is visible at a time. For example, choosing the second tab
                // sets flag to 1, hides llGuiji and shows llBillData. Reselecting the current tab
                // does nothing.
                if (tab.getPosition() == 0) {
                    flag = 0;
                    llGuiji.setVisibility(View.VISIBLE);
                    llBillData.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    flag = 1;
                    llGuiji.setVisibility(View.GONE);
                    llBillData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        list = new ArrayList<YundanEnity>();
        adapter = new YundanRecyAdapter(list, this);
        // Auto-measure lets the RecyclerView size itself to all of its rows. The adapter holds
        // list itself, so list.clear and add followed by notifyDataSetChanged change what it
        // shows.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this, LinearLayout.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        lv.setLayoutManager(manager);
        lv.setAdapter(adapter);

        // A lookup starts at once only when the intent carried a non-empty code. Otherwise both
        // tabs stay blank until query is called again.
        num = getIntent().getStringExtra("billCode");
        if (!num.equals("")) {
            query(null);
        }
        //给电话设置监听
        tvBillDataSendManPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The text is read when the click happens, so the number from the latest bill-data
                // load is used. An empty field, as before any data arrives, opens no dialog.
                String phone = tvBillDataSendManPhone.getText().toString().trim();
                if (!phone.equals("")) {
                    showNormalDialog(phone);
                }
            }
        });
        tvBillDataRecManPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String phone = tvBillDataRecManPhone.getText().toString().trim();
                if (!phone.equals("")) {
                    showNormalDialog(phone);
                }
            }
        });

    }

    /**
     * Asks before dialing. The positive button hands the number to startCallPhone, and the
     * negative button only closes the dialog.
     */
    private void showNormalDialog(final String phone) {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(NewYunDanFollowActivity.this);
        normalDialog.setTitle("是否拨号");
        normalDialog.setMessage("" + phone);
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startCallPhone(phone);
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

    /**
     * query calls this so that no image paths from an earlier waybill carry into a new lookup.
     */
    private void clearImage() {
        PicPath = null;
        SignPicPath = null;
    }

    /**
     * Ends the activity. The View parameter is unused; the signature is the one a layout onClick
     * attribute needs.
     */
    public void back(View v) {
        this.finish();
    }

    /**
     * First selects tab 0 so that results appear in the track view, and rejects an empty code with
     * a toast. Otherwise it sends billCode to the search endpoint and passes the task this
     * activity. onDateBind dismisses the dialog opened here, so pdDialog must be assigned before
     * that callback runs.
     */
    public void query(View v) {
        tlTab.getTabAt(0).select();
        clearImage();
        if (TextUtils.isEmpty(num)) {
            toast("运单号不能为空");
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("billCode", num);
        task = new YunDanFollowAsyncTask();
        task.setURL("http://203.0.113.10:8710/AndroidServiceGTKY//m8/searchBill.do", this);
        task.execute(param);
        pdDialog = new ProgressDialog(this);
        pdDialog.setTitle("查询中。。。");
        pdDialog.show();
    }

    /**
     * Handles the tracking reply text. The progress dialog is dismissed and list is cleared before
     * parsing, whatever the outcome. A malformed body is caught as JSONException and only logged.
     */
    public void onDateBind(String databind) {
        Log.i("databind：", databind);
        pdDialog.dismiss();
        list.clear();
        try {
            JSONObject ob = new JSONObject(databind);
            int code = ob.optInt("stauts");
            String msg = ob.optString("msg");
            // A value of 4 under "stauts" is the only success case. Any other value shows the
            // reply's msg as a toast and starts no bill-data query.
            if (code == 4) {
                JSONObject dataJson = ob.getJSONObject("data");
                JSONArray scan = dataJson.getJSONArray("scan");
                List<YundanFollow> yundanlist = new ArrayList<YundanFollow>();
                for (int i = 0; i < scan.length(); i++) {
                    JSONObject jso = (JSONObject) scan.get(i);
                    String content = jso.getString("content");
                    String scanDate = jso.getString("scanDate");
                    YundanFollow yf = new YundanFollow();
                    yf.setContent(content);
                    yf.setScanDate(scanDate);
                    yf.setBillCoed(num);
                    yundanlist.add(yf);
                }
                // All scans go into one YundanEnity, so the adapter gets a single item holding the
                // whole history. Each scan carries its content, scanDate and the current num.
                YundanEnity y = new YundanEnity();
                y.setTextNo("");
                y.setList(invertOrderList(yundanlist));
                list.add(y);
                adapter.notifyDataSetChanged();
                getBillData(num);
            } else {
                toast(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the query as {"DATABASE_QRY":[{"SQL":...}]}, serializes it with Gson and hands it to
     * setParms along with the qryDATABASE_INTERFACE method name. The map passed to execute is
     * empty.
     */
    private void getBillData(String billCode) {
        CommonAbsHttpAsyncTask task = new QrbillAsyncTask<>(new AbsHttpCallback<List<BillBean>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<BillBean>> httpFilter) {
                mBillBeanList.clear();
                // A null or empty result clears mBillBeanList and leaves the text views as they
                // were.
                if (httpFilter.getDATABASE() != null && httpFilter.getDATABASE().size() > 0) {
                    mBillBeanList.addAll(httpFilter.getDATABASE());
                    BillBean bean = httpFilter.getDATABASE().get(0);
                    tvBillDataCode.setText(bean.getBILL_CODE());
                    tvRegisterSite.setText(bean.getREGISTER_SITE());
                    tvDispSite.setText(bean.getDISPATCH_SITE());
                    tvDestination.setText(bean.getDESTINATION());
                    // Prepending "" turns each value into a String, so setText takes the
                    // CharSequence overload and never reads an int as a resource id. tvEmpName is
                    // filled from getVOLUME.
                    tvEmpName.setText("" + bean.getVOLUME());
                    tvPieceNumber.setText("" + bean.getPIECE_NUMBER());
                    tvWeight.setText("" + bean.getSETTLEMENT_WEIGHT());
                    tvTopayment.setText("" + bean.getTOPAYMENT());
                    tvGoodsPayment.setText("" + bean.getGOODS_PAYMENT());
                    tvBillDataSendCompany.setText(bean.getSEND_MAN_COMPANY());
                    tvBillDataSendMan.setText(bean.getSEND_MAN());
                    tvBillDataSendManPhone.setText(bean.getSEND_MAN_PHONE());
                    tvBillDataSendAddress.setText(bean.getSEND_MAN_ADDRESS());
                    tvBillDataRecCompany.setText(bean.getACCEPT_MAN_COMPANY());
                    tvBillDataRecMan.setText(bean.getACCEPT_MAN());
                    tvBillDataRecManPhone.setText(bean.getACCEPT_MAN_PHONE());
                    tvBillDataRecAddress.setText(bean.getACCEPT_MAN_ADDRESS());
                    // An empty related bill code or remark is shown as 无 ("none") instead of a
                    // blank field.
                    if(bean.getR_BILLCODE().equals("")) {
                        tvrBillCode.setText("无");
                    }else{
                        tvrBillCode.setText(bean.getR_BILLCODE());
                    }
                    if(bean.getREMARK().equals("")) {
                        tvRemark.setText("无");
                    }else{
                        tvRemark.setText(bean.getREMARK());
                    }
                }
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                // Only the first error's message is turned into text by ZtdDBUtils. No toast
                // appears when that text is empty.
                String errMsg = ZtdDBUtils.psrseDataAccessException(list.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errMsg)) {
                    NewYunDanFollowActivity.this.toast(errMsg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });
        List<Map<String, String>> listMap = new ArrayList<>();
        // For example, code AB'12 becomes select * from tab_bill where bill_code='AB''12'.
        Map<String,String> map = new HashMap<>();
        // escape quotes so the bill code stays inside the SQL string literal
        map.put("SQL","select * from tab_bill where bill_code='"+ billCode.replace("'", "''")+"'");
        listMap.add(map);
        Map<String, List<Map<String, String>>> maps = new HashMap<>();
        maps.put("DATABASE_QRY", listMap);
        String str = GsonTools.getGson().toJson(maps);
        task.setParms(str, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        task.execute(new HashMap<String, String>());
    }

    //时间排序
    private List<YundanFollow> invertOrderList(List<YundanFollow> listdata) {
        // Sorts the scans in place into newest-first order and returns the same list. It swaps
        // whenever an earlier slot holds an older date, and equal times stay put. Trace 10:00,
        // 12:00, 11:00: at i=0, 10:00 swaps with 12:00, giving 12, 10, 11; at i=1, 10:00 swaps
        // with 11:00, giving 12, 11, 10. Each parse gets a fresh ParsePosition because parsing
        // advances it. Dates must follow yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        YundanFollow temp = new YundanFollow();
        for (int i = 0; i < listdata.size() - 1; i++) {
            for (int j = i + 1; j < listdata.size(); j++) {
                ParsePosition parsePosition = new ParsePosition(0);
                ParsePosition parsePosition1 = new ParsePosition(0);
                Date dt1 = simpleDateFormat.parse(listdata.get(i).getScanDate(), parsePosition);
                Date dt2 = simpleDateFormat.parse(listdata.get(j).getScanDate(), parsePosition1);
                if (dt1.before(dt2)) {
                    temp = listdata.get(i);
                    listdata.set(i, listdata.get(j));
                    listdata.set(j, temp);
                }
            }
        }
        return listdata;
    }

    /**
     * startCallPhone stores the number here so that onRequestPermissionsResult can dial it once
     * the user answers. The request code below is how that callback recognizes this request.
     */
    private String phoneNuber = "";
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 112211;

    // 拨电话
    protected void startCallPhone(String phone) {
        // Dials at once when CALL_PHONE is already granted. Otherwise it requests the permission
        // and leaves dialing to the permission callback, which is why the number is stored first.
        phoneNuber = phone;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(NewYunDanFollowActivity.this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(NewYunDanFollowActivity.this,
                        new String[]{android.Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            } else {
                callPhone(phone);
            }
        } else {
            // Before Android 6.0, permissions are settled at install, so this branch normally
            // finds CALL_PHONE granted. If not, the rationale case shows a toast and opens this
            // app's settings page; otherwise the permission is requested.
            if (ContextCompat.checkSelfPermission(NewYunDanFollowActivity.this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        NewYunDanFollowActivity.this,
                        android.Manifest.permission.CALL_PHONE)) {
                    toast("请授权");
                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    ActivityCompat
                            .requestPermissions(
                                    NewYunDanFollowActivity.this,
                                    new String[]{android.Manifest.permission.CALL_PHONE},
                                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {
                callPhone(phone);
            }
        }
    }

    private void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the tel: number filled in and leaves placing the call
        // to the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only this activity's request code is handled. An empty grantResults, as when the request
        // is interrupted, counts as a denial and shows a toast.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(phoneNuber);
                } else {
                    toast("授权失败");
                }
                return;
            }
        }
    }

    /**
     * This override answers false for any bill code.
     */
    @Override
    protected boolean isBillcodeExists(String billCode) {
        return false;
    }
}
