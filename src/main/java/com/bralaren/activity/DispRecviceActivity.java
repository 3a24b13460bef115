/*
 * Shows the bills assigned to the signed-in user's site within a chosen registration-time window,
 * lets the user tick rows, and records dispatch scans for them. It can also hand one ticked bill
 * to the problem or signing screen. onCreate binds the views, fills the window with defaults and
 * loads rows; quryOrderDatas sends a SQL query through QryOrderAsyncTask. Its callback refills
 * orderList in place according to the checked radio filter, and the adapter displays that same
 * list. Ticking works through each row's isChoose flag, which uploadDisp and onViewClicked read
 * back; a successful upload reloads the list.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import cn.refactor.lib.colordialog.ColorDialog;

import com.bralaren.activity.heimao.R;
import com.bralaren.adapter.DispRecviceAdapter;
import com.bralaren.asynctask.QryOrderAsyncTask;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.ErrorBean;
import com.bralaren.entity.TabOrderBean;
import com.bralaren.util.AppUtils;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;
import com.bralaren.util.JGDateUtils;
import com.bralaren.util.PopUpWindow;
import com.bralaren.util.SQLMethEnum;
import com.bralaren.util.ZtdDBUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 派件与收件
 */

public class DispRecviceActivity extends ScanBaseActivity {

    Button back;
    Button qury;
    TextView textStarttime;
    ImageView imgStarttime;
    TextView textEndtime;
    ImageView imgEndtime;
    CheckBox cbChoose;
    ListView listview;
    Button btnPaisong;
    Button btnSign;
    RadioButton radioButton0;
    RadioButton radioButton1;
    RadioButton radioButton2;
    RadioButton radioButton3;
    LinearLayout llCb;
    Button btnProblem;

    /**
     * Created in initView over orderList itself, so every change to that list must be made in
     * place and followed by notifyDataSetChanged.
     */
    DispRecviceAdapter adapter;
    /**
     * One dialog is shared by the query and upload paths; whichever request is running shows it,
     * and its callbacks dismiss or hide it.
     */
    private ProgressDialog progressDialog;
    private int flag = 0;
    /**
     * Epoch milliseconds parsed from the two time fields on the last query attempt. They are set
     * even when validation then rejects the range.
     */
    private long startTime, endTime;
    /**
     * Scratch values for the picker dialog: reset to the current time when it opens, changed by
     * its listeners and read when OK is pressed. They serve one open picker at a time.
     */
    private int year, month, day;
    private int hour, min;

    private PopUpWindow mPopStuats;
    /**
     * The rows now displayed, already narrowed by the radio filter. Each row's isChoose value (1
     * ticked, 0 not) is what the upload and navigation actions act on.
     */
    private List<TabOrderBean> orderList = new ArrayList<TabOrderBean>();
    private String codeid = "";
    private String codename = "";

    /**
     * Answers false for any bill code passed in.
     */
    @Override
    protected boolean isBillcodeExists(String billCode) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disp_recvice_activity);
        // Binding must come before initView, which reads the bound text fields and attaches the
        // adapter to the bound list. initView must in turn come before the query, which parses
        // those fields and shows the progress dialog created there.
        ButterKnife.bind(this);
        initView();
        // On first launch onResume runs right after onCreate and calls the same query, so two
        // requests start at startup.
        quryOrderDatas();
        initListener();
    }

    private void initListener() {
        // Checking or unchecking select-all overwrites every row's isChoose and so discards
        // individual ticks.
        cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (orderList != null && orderList.size() > 0) {
                        for (int i = 0; i < orderList.size(); i++) {
                            orderList.get(i).setIsChoose(1);
                        }
                    }
                } else {
                    if (orderList != null && orderList.size() > 0) {
                        for (int i = 0; i < orderList.size(); i++) {
                            orderList.get(i).setIsChoose(0);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void initView() {
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar ca = Calendar.getInstance();
        // Lenient Calendar rolls a negative day back into the previous month. On 2 March of a
        // non-leap year, day 2 − 5 = −3 becomes 25 February at 00:00:00. Milliseconds keep their
        // old value, but the pattern leaves them out.
        ca.set(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH) - 5, 0, 0, 0);
        String beginTime = formatter2.format(ca.getTime());
        textStarttime.setText(beginTime);
        Calendar c = Calendar.getInstance();
        // The 23:59:59 suffix makes the default window cover all of today. With the start five
        // days back at midnight, the window spans five days plus just under one more, which passes
        // the 31-day check.
        textEndtime.setText(JGDateUtils
                .convertStringNotGetHour(c) + " 23:59:59");
        // Created before the first query because quryOrderDatas calls isShowing on it without a
        // null check.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请求中。。。");
        adapter = new DispRecviceAdapter(this, orderList);
        listview.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a dialog that is still showing from outliving the activity window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also refreshes after returning from the problem or signing screen, so changed dispatch
        // and sign counts appear.
        quryOrderDatas();
    }

    private void quryOrderDatas() {
        // The trimmed texts are used both for validation and, unchanged, inside the SQL below.
        // They must therefore stay in yyyy-MM-dd HH:mm:ss form, both to parse here and to fit the
        // to_date masks.
        String beginTime = textStarttime.getText().toString().trim();
        String endTime = textEndtime.getText().toString().trim();
        startTime = JGDateUtils.convertLong(beginTime, "yyyy-MM-dd HH:mm:ss");
        this.endTime = JGDateUtils.convertLong(endTime, "yyyy-MM-dd HH:mm:ss");
        // An equal or reversed range returns before any request, so no dialog is shown.
        if (startTime >= this.endTime) {
            toast("起始日期应大于结束日期");
            return;
        }
        // Whole days come from integer division, and 1000*3600*24 = 86,400,000 fits in an int. A
        // window of 31 days 23:59:59 gives 31 and is accepted; a window of 32 days gives 32 and is
        // rejected.
        int days = (int) ((this.endTime - startTime) / (1000 * 3600 * 24));
        if (days > 31) {
            toast("查询时间间隔超过31天，请调整");
            return;
        }
        // Guarded so that a query started while the dialog is already showing just reuses it.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        CommonAbsHttpAsyncTask<List<TabOrderBean>> asyncTask = new
                QryOrderAsyncTask<>(new AbsHttpCallback<List<TabOrderBean>>(this) {
                    @Override
                    public void onSuccess(HttpFilter<List<TabOrderBean>> filter) {
                        // A null or empty result takes the else branch, which still clears the
                        // list so no stale rows remain.
                        if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                            orderList.clear();
                            List<TabOrderBean> temList = filter.getDATABASE();
                            for (int j = 0; j < temList.size(); j++) {
                                TabOrderBean t = temList.get(j);
                                // Filtering happens on the client, row by row, according to the
                                // checked radio button. If none is checked, no row is added and
                                // the list ends empty. IS_DISP and IS_SIGN are the subquery
                                // counts, so any value above zero means at least one dispatch or
                                // sign record exists.
                                if (radioButton0.isChecked()) {//所有单
                                    orderList.add(t);
                                } else if (radioButton1.isChecked()) {//未派送
                                    if (t.getIS_DISP() <= 0 && t.getIS_SIGN() <= 0) {
                                        orderList.add(t);
                                    }
                                } else if (radioButton2.isChecked()) {
                                    //已派送
                                    if (t.getIS_DISP() > 0 && t.getIS_SIGN() <= 0) {
                                        orderList.add(t);
                                    }
                                } else if (radioButton3.isChecked()) {
                                    //已签收
                                    if (t.getIS_SIGN() > 0) {
                                        orderList.add(t);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            orderList.clear();
                            adapter.notifyDataSetChanged();
                            toast("未查询到数据");
                        }
                    }

                    @Override
                    public void onFail(List<ErrorBean> error) {
                        super.onFail(error);
                        // Only the first error's message is shown, after conversion through
                        // ZtdDBUtils; an empty converted message suppresses the toast.
                        String errorMsg = ZtdDBUtils.psrseDataAccessException(error.get(0).getErrorMsg());
                        if (!TextUtils.isEmpty(errorMsg)) {
                            toast(errorMsg);
                        }
                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                        // Closes the dialog opened above once the request ends.
                        progressDialog.dismiss();

                    }
                });

        List<Map<String, String>> params = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder sb = new StringBuilder();
        // Each subquery counts the matching scan rows for the bill, giving the is_disp and is_sign
        // values that the filters test. The left join keeps bills whose dispatch site has no
        // tab_site row. Rows are limited to the user's site and ordered newest registration first.
        sb.append("select t.bill_code,")
                .append("\n").append("       (select count(1) from tab_scan_disp d where d.bill_code = t.bill_code) as is_disp,")
                .append("\n").append("       (select count(1) from tab_sign d where d.bill_code = t.bill_code) as is_sign,")
                .append("\n").append("       t.goods_payment,")
                .append("\n").append("       t.topayment,")
                .append("\n").append("       t.BILL_CODE_SUB,")
                .append("\n").append("       s.SUPERIOR_CENTER_CODE,")
                .append("\n").append("       s.SUPERIOR_CENTER")
                .append("\n").append("  from tab_bill t")
                .append("\n").append("  left join tab_site s")
                .append("\n").append("    on t.dispatch_site_code = s.site_code")
                .append("\n").append(" where t.register_date BETWEEN")
                .append("\n").append("       to_date('").append(beginTime).append("', 'yyyy-mm-dd hh24:mi:ss') and")
                .append("\n").append("       to_date('").append(endTime).append("', 'yyyy-mm-dd hh24:mi:ss')")
                .append("\n").append("   and t.DISPATCH_UNDERLING_SITE_CODE = '").append(baseApp.getUser_2().getSiteCode()).append("'")
                .append("\n").append(" order by t.register_date desc");
        // After Gson serializes it, the payload has the shape {DATABASE_QRY: [{SQL: ...}]}. The
        // method name is the string form of qryDATABASE_INTERFACE.
        map.put("SQL", sb.toString());
        params.add(map);
        Map<String, List<Map<String, String>>> params2 = new HashMap<String, List<Map<String, String>>>();
        params2.put("DATABASE_QRY", params);
        asyncTask.setParms(GsonTools.getGson().toJson(params2),
                SQLMethEnum.qryDATABASE_INTERFACE + "", this);
        // The empty map is only the task's execute argument; the actual request travels in the
        // values passed to setParms.
        asyncTask.execute(new HashMap<String, String>());
    }

    private void uploadDisp() {
        // Validation runs before any dialog opens. One ticked row that already has a dispatch
        // record stops the whole upload, and having no ticked row at all stops it with a prompt.
        if (orderList != null && orderList.size() > 0) {
            int flag = 0;// 已勾选的条数
            for (int i = 0; i < orderList.size(); i++) {
                if (orderList.get(i).getIsChoose() == 1) {
                    flag++;
                    if (orderList.get(i).getIS_DISP() > 0) {
                        toast("运单已派送，不允许重复操作！");
                        return;
                    }
                }
            }
            if (flag <= 0) {
                toast("请勾选数据上传");
                return;
            }
            // The answer to whether all pieces have arrived decides whether uploadDispData also
            // sends arrival records: 1 adds them, and 0 sends dispatch records only.
            ColorDialog dialog = new ColorDialog(this);
            dialog.setTitle("派送");
            dialog.setContentText("该票件是否已经全部到齐？");
            dialog.setPositiveListener("已到齐", new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    uploadDispData(1);
                    dialog.dismiss();
                }
            }).setNegativeListener("未到齐", new ColorDialog.OnNegativeListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    uploadDispData(0);
                    dialog.dismiss();
                }
            }).show();
        } else {
            toast("无上传数据");
        }
    }

    private void uploadDispData(final int isAllArrive) {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("上传中...");
            progressDialog.show();
        }
        CommonAbsHttpAsyncTask<List<TabOrderBean>> asyncTask =
                new QryOrderAsyncTask<>(new AbsHttpCallback<List<TabOrderBean>>(this) {
                    // Set only in onSuccess, so onEndDoNext can tell whether the reload has taken
                    // over the progress dialog.
                    private boolean uploaded;

                    @Override
                    public void onSuccess(HttpFilter<List<TabOrderBean>> filter) {
                        toast("上传成功");
                        uploaded = true;
                        progressDialog.dismiss();
                        // The reload refreshes the dispatch counts, so uploaded rows leave the
                        // not-dispatched filter; it shows the dialog again while loading.
                        quryOrderDatas();
                    }

                    @Override
                    public void onFail(List<ErrorBean> error) {
                        super.onFail(error);
                        String errorMsg = ZtdDBUtils.psrseDataAccessException(error.get(0).getErrorMsg());
                        if (!TextUtils.isEmpty(errorMsg)) {
                            toast(errorMsg);
                        }
                        progressDialog.hide();
                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                        // Server, busy or parse errors reach only here; after a success the reload owns the dialog.
                        if (!uploaded) {
                            progressDialog.dismiss();
                        }
                    }
                });

        List<String> uploadBillList = new ArrayList<String>();
        List<TabOrderBean> uploadRowList = new ArrayList<TabOrderBean>();
        // Builds two parallel lists in which index k of uploadRowList is the row that bill code k
        // came from. Each sub-bill therefore gets its parent's superior center in the arrival
        // records.
        for (int i = 0; i < orderList.size(); i++) {
            if (orderList.get(i).getIsChoose() == 1) {
                uploadBillList.add(orderList.get(i).getBILL_CODE());
                uploadRowList.add(orderList.get(i));
                // Sub-bill codes are split on semicolons and entry 0 is skipped. For a
                // BILL_CODE_SUB of A;B;C, only B and C are added, after the row's own BILL_CODE. A
                // value without a semicolon adds nothing.
                if (!orderList.get(i).getBILL_CODE_SUB().equals("")
                        && orderList.get(i).getBILL_CODE_SUB().contains(";")) {
                    String[] temarr = orderList.get(i).getBILL_CODE_SUB().split(";");
                    for (int j = 1; j < temarr.length; j++) {
                        uploadBillList.add(temarr[j]);
                        uploadRowList.add(orderList.get(i));
                    }
                }
                Log.i("zs", "uploadBillList=" + GsonTools.getGson().toJson(uploadBillList));
            }
        }
        List<Map<String, String>> dispList = new ArrayList<Map<String, String>>();
        // Every bill code, main or sub, gets its own dispatch record, stamped with the current
        // user, the current site and the current time.
        for (int k = 0; k < uploadBillList.size(); k++) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("BILL_CODE", uploadBillList.get(k));
            item.put("SCAN_TYPE", "派件");
            item.put("SCAN_MAN", baseApp.getUser_2().getEmpName());
            item.put("SCAN_MAN_CODE", baseApp.getUser_2().getEmpCode());
            item.put("SCAN_SITE", baseApp.getUser_2().getSiteName());
            item.put("SCAN_SITE_CODE", baseApp.getUser_2().getSiteCode());
            item.put("SCAN_DATE", AppUtils.convertString(System.currentTimeMillis()));
            item.put("REGISTER_DATE", AppUtils.convertString(System.currentTimeMillis()));
            item.put("DATA_FROM", "APP");
            dispList.add(item);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        // Arrival records are dated five minutes (1000*5*60 = 300,000 ms) before now, which places
        // each arrival earlier than its dispatch. One timestamp is shared by every arrival item.
        Date mindate = new java.util.Date(date.getTime() - 1000 * 5 * 60);
        String minutes = sdf.format(mindate);
        List<Map<String, String>> arriveList = new ArrayList<Map<String, String>>();
        for (int k = 0; k < uploadBillList.size(); k++) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("BILL_CODE", uploadBillList.get(k));
            item.put("SCAN_TYPE", "到件");
            item.put("SCAN_MAN", baseApp.getUser_2().getEmpName());
            item.put("SCAN_MAN_CODE", baseApp.getUser_2().getEmpCode());
            item.put("SCAN_SITE", baseApp.getUser_2().getSiteName());
            item.put("SCAN_SITE_CODE", baseApp.getUser_2().getSiteCode());
            item.put("SCAN_DATE", minutes);
            item.put("REGISTER_DATE", minutes);
            // The superior center read through the query's join is sent as this bill's
            // previous-or-next station.
            item.put("PRE_OR_NEXT_STATION", uploadRowList.get(k).getSUPERIOR_CENTER());
            item.put("PRE_OR_NEXT_STATION_CODE", uploadRowList.get(k).getSUPERIOR_CENTER_CODE());
            item.put("DATA_FROM", "APP");
            arriveList.add(item);
        }
        Map<String, List<Map<String, String>>> params2 = new HashMap<String, List<Map<String, String>>>();

        // Dispatch records are always sent; arrival records are added only when isAllArrive is 1.
        // Both lists go together in one saveTAB_TABLESData call.
        params2.put("TAB_SCAN_DISP_ADD", dispList);
        if (isAllArrive == 1) {
            params2.put("TAB_SCAN_COME_ADD", arriveList);
        }
        String json = GsonTools.getGson().toJson(params2);
        Log.i("zs", "json=" + json);
        asyncTask.setParms(json, SQLMethEnum.saveTAB_TABLESData + "", this);
        asyncTask.execute(new HashMap<String, String>());
    }


    /**
     * The single target for every debounced click bound in the view binder, told apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.qury:
                quryOrderDatas();
                break;
            // Changing the filter reruns the full query, because filtering is applied only in the
            // query callback.
            case R.id.radioButton0:
            case R.id.radioButton1:
            case R.id.radioButton2:
            case R.id.radioButton3:
                quryOrderDatas();
                break;
            case R.id.btn_paisong:// 派送上传
                uploadDisp();
                break;
            case R.id.btn_problem:// 问题件上传
                // Requires exactly one ticked row. The second loop then takes that row's BILL_CODE
                // and sends it to the problem screen with problemFlag 1.
                if (orderList != null && orderList.size() > 0) {
                    String billCode = "";
                    int flag = 0;// 已勾选的条数
                    for (int i = 0; i < orderList.size(); i++) {
                        if (orderList.get(i).getIsChoose() == 1) {
                            flag++;
                        }
                    }
                    if (flag <= 0) {
                        toast("请勾选数据");
                        return;
                    }
                    if (flag > 1) {
                        toast("只能勾选一条数据");
                        return;
                    }
                    Intent intent = new Intent(DispRecviceActivity.this, ProblemActivity.class);
                    for (int i = 0; i < orderList.size(); i++) {
                        if (orderList.get(i).getIsChoose() == 1) {
                            billCode = orderList.get(i).getBILL_CODE();
                        }
                    }
                    intent.putExtra("problemFlag", 1);
                    intent.putExtra("billCode", billCode);
                    startActivity(intent);
                } else {
                    toast("无数据");
                }
                break;
            case R.id.btn_sign:
                // The same exactly-one rule as the problem case, here opening SignRecActivity with
                // dispFlag 1.
                if (orderList != null && orderList.size() > 0) {
                    String billCode = "";
                    int flag = 0;// 已勾选的条数
                    for (int i = 0; i < orderList.size(); i++) {
                        if (orderList.get(i).getIsChoose() == 1) {
                            flag++;
                        }
                    }
                    if (flag <= 0) {
                        toast("请勾选数据");
                        return;
                    }
                    if (flag > 1) {
                        toast("只能勾选一条数据");
                        return;
                    }
                    Intent intent = new Intent(DispRecviceActivity.this, SignRecActivity.class);
                    for (int i = 0; i < orderList.size(); i++) {
                        if (orderList.get(i).getIsChoose() == 1) {
                            billCode = orderList.get(i).getBILL_CODE();
                        }
                    }
                    intent.putExtra("dispFlag", 1);
                    intent.putExtra("billCode", billCode);
                    startActivity(intent);
                } else {
                    toast("无数据");
                }
                break;
            // Picking a time only rewrites the field; the list reloads on the next query or filter
            // click.
            case R.id.img_starttime:
                showTimerPicker(textStarttime);
                break;
            case R.id.img_endtime:
                showTimerPicker(textEndtime);
                break;

        }
    }

    private void showTimerPicker(final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View dialogView = layoutInflater.inflate(R.layout.dialog_timepicker, null);
        DatePicker datePicker = (DatePicker) dialogView
                .findViewById(R.id.datePickr);
        Calendar calendar = Calendar
                .getInstance();
        // Reset to the current moment on each open, so confirming without touching the pickers
        // writes the current time.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);
        DatePicker.OnDateChangedListener ondateChangedListener = new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Qualified with the activity because the listener's parameters shadow the fields
                // of the same names.
                DispRecviceActivity.this.year = year;
                DispRecviceActivity.this.month = monthOfYear;
                DispRecviceActivity.this.day = dayOfMonth;


            }
        };
        // init sets the shown date and its listener together. The TimePicker shows the current
        // time by default, which matches hour and min as set above.
        datePicker.init(year, month, day, ondateChangedListener);
        TimePicker timePicker = (TimePicker) dialogView
                .findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                DispRecviceActivity.this.hour = hourOfDay;
                DispRecviceActivity.this.min = minute;
            }
        });

        builder.setView(dialogView)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Calendar calendar = Calendar.getInstance();
                                // The month is zero-based, as both DatePicker and Calendar use it.
                                // The five-argument set leaves seconds as they were when OK was
                                // pressed.
                                calendar.set(year, month, day, hour, min);
                                tv.setText(JGDateUtils.convertString1(calendar));
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }
}
