/*
 * Lists orders assigned to the logged-in employee and updates their status. A query built from the
 * status text, the start and end times and an optional keyword is sent as SQL through
 * QryOrderAsyncTask. The results replace orderList, which the adapter also holds, and every
 * returned bill is then marked HAVE_PUSH. Checked rows are uploaded with a new status by
 * updateOrder, which runs the query again once the upload succeeds. The progress dialog, the start
 * and end texts and the status text are shared state, so initView must run before the first query.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.bralaren.activity.heimao.R;
import com.bralaren.adapter.OrdersAdapter;
import com.bralaren.asynctask.EmptyAsyncTask;
import com.bralaren.asynctask.QryOrderAsyncTask;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.EmptyBean;
import com.bralaren.entity.ErrorBean;
import com.bralaren.entity.TabOrderBean;
import com.bralaren.util.AppUtils;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;
import com.bralaren.util.JGDateUtils;
import com.bralaren.util.PopUpWindow;
import com.bralaren.util.SQLMethEnum;
import com.bralaren.util.ZtdDBUtils;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接单界面
 */
public class OrderRecviceActivity extends ScanBaseActivity {

    /**
     * These twenty fields are filled by the binder called from onCreate and are null before that
     * and after unbind.
     */
    Button back;
    Button qury;
    TextView textStarttime;
    ImageView imgStarttime;
    TextView textEndtime;
    ImageView imgEndtime;
    TextView tvUpdetailListClum0;
    TextView tvSendMan;
    TextView tvSendPhone;
    TextView tvUpdetailClum1;
    LinearLayout llUpdetailTitle;
    ListView listview;
    TextView tvStauts;
    CheckBox cbChoose;
    Button btnJiedan;
    Button btnZhuandan;
    Button btnQuxiao;
    Button btnJudan;
    LinearLayout llBtn;
    EditText editGuanjian;
    /**
     * year, month, day, hour and min hold the picker's current choice while a time dialog is open.
     * They are reset to the current time each time a dialog opens, and month is zero-based as
     * Calendar uses it.
     */
    private int year;

    private int month;

    private int day;

    private int min;

    private int hour;

    /**
     * flag stays 0 in this class and is only passed to OrderDetailActivity as the "flag" extra.
     */
    private int flag = 0;

    OrdersAdapter adapter;

    /**
     * The adapter is built on this exact list instance, so it is refilled with clear and addAll
     * and never reassigned.
     */
    private List<TabOrderBean> orderList = new ArrayList<>();

    private ProgressDialog progressDialog;

    private long endTime, startTime;

    /**
     * codeid and codename come from the employee picker and are read only when updateOrder is
     * called with "转单".
     */
    private  String codeid = "", codename = "";
    private PopUpWindow mPopStuats;

    /**
     * Every bill code is reported as absent to the base class's hook.
     */
    @Override
    protected boolean isBillcodeExists(String billcode) {
        return false;
    }

    /**
     * The order of steps matters: binding fills the view fields, initView creates progressDialog
     * and sets default times that quryOrderDatas reads, and the text watcher is added last so the
     * initial status text does not fire it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_recvice_activity);
        ButterKnife.bind(this);
        initView();
        quryOrderDatas();
        initListener();
    }

    private void initListener() {
        // Any change to the status text, such as a choice made in the status popup, re-runs the
        // query and switches the buttons to match the new status.
        tvStauts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                quryOrderDatas();
                // If the box was checked, unchecking it fires its listener, which clears every
                // row's choice flag; if it was already unchecked, no callback runs.
                cbChoose.setChecked(false);
                // For "已分业务员" only the single accept button is shown. For any other status it is
                // hidden and the button row is shown instead.
                if (tvStauts.getText().toString().equals("已分业务员")) {
                    btnJiedan.setVisibility(View.VISIBLE);
                    llBtn.setVisibility(View.GONE);
                } else {
                    btnJiedan.setVisibility(View.GONE);
                    btnJudan.setVisibility(View.GONE);
                    llBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Select-all sets isChoose on every loaded row to 1 or 0; updateOrder later uploads only
        // the rows whose flag is 1.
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
        //时间默认当天
        Calendar instance = Calendar.getInstance();
        textStarttime.setText(JGDateUtils.convertStringNotGetHour(instance) + " 00:00:00");
        textEndtime.setText(JGDateUtils.convertStringNotGetHour(instance) + " 23:59:59");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请求中。。。");

        adapter = new OrdersAdapter(this, orderList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderRecviceActivity.this, OrderDetailActivity.class);
                // The clicked row's bean is passed as a Serializable extra, so TabOrderBean must
                // stay serializable.
                intent.putExtra("OrderData", (Serializable) orderList.get(position));
                intent.putExtra("flag", flag);
                startActivity(intent);
            }
        });
    }

    /**
     * A dialog still showing when its activity is destroyed leaks its window, so it is dismissed
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.qury:
                quryOrderDatas();
                break;
            case R.id.img_starttime:
                showTimerPicker(textStarttime);
                break;
            case R.id.img_endtime:
                showTimerPicker(textEndtime);
                break;
            case R.id.tvStauts:
                showStautsPop();
                break;
            case R.id.btn_jiedan:
                updateOrder("已接单");
                break;
            case R.id.btn_zhuandan:
                Intent intent = new Intent();
                intent.setClass(this, CommonEmpSelectActivity.class);
                // Request code 1 is matched in onActivityResult, where the chosen employee
                // triggers a "转单" update.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_quxiao:
                updateOrder("已分业务员");
                break;
            case R.id.btn_judan:
                updateOrder("拒单");
                break;
        }
    }

    /**
     * The popup is built once with the two status choices and reused on later taps.
     */
    private void showStautsPop() {
        List<String> datas = new ArrayList<>();
        datas.add("已分业务员");
        datas.add("已接单");
        if (mPopStuats == null) {
            mPopStuats = new PopUpWindow(this, tvStauts, datas);
        }
        mPopStuats.showPopUpWindow(tvStauts, tvStauts);
    }

    /**
     * This runs every time the screen returns to the foreground, including after
     * OrderDetailActivity or the employee picker closes, so the list is reloaded then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        quryOrderDatas();
    }

    /**
     * progressDialog must already exist, so this cannot run before initView. If the dialog is
     * already up, for example from an upload, its message is kept and it stays shown.
     */
    private void quryOrderDatas() {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        String startTime = textStarttime.getText().toString().trim();
        String endTime = textEndtime.getText().toString().trim();
        this.startTime = JGDateUtils.convertLong(startTime, "yyyy-MM-dd HH:mm:ss");
        this.endTime = JGDateUtils.convertLong(endTime, "yyyy-MM-dd HH:mm:ss");
        // Equal times are rejected too, for example start and end both 08:00:00 on the same day.
        if (this.startTime >= this.endTime) {
            progressDialog.dismiss();
            toast("起始日期应大于结束日期");
            return;
        }
        String stauts = tvStauts.getText().toString();

        // onEndDoNext dismisses the dialog after success or failure. That is also what closes the
        // upload dialog when updateOrder re-queries after a successful upload.
        CommonAbsHttpAsyncTask asyncTask = new QryOrderAsyncTask<>(new AbsHttpCallback<List<TabOrderBean>>(this) {

            @Override
            public void onSuccess(HttpFilter<List<TabOrderBean>> filter) {
                if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                    orderList.clear();
                    orderList.addAll(filter.getDATABASE());
                    adapter.notifyDataSetChanged();
                    // Every bill returned by this query is then flagged HAVE_PUSH = "1" in a
                    // separate request.
                    updateOrders(filter.getDATABASE());
                } else {
                    orderList.clear();
                    adapter.notifyDataSetChanged();
                    toast("未查询到数据");
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                // Only the first error is shown, after ZtdDBUtils reworks its text; nothing is
                // shown if that text ends up empty.
                String msg = errorList.get(0).getErrorMsg();
                msg = ZtdDBUtils.psrseDataAccessException(msg);
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });


        List<Map<String, String>> childList = new ArrayList<>();
        String sql;
        Map child = new HashMap();

        String siteName = "";
        String empCode = "";
        siteName = baseApp.getUser_2().getSiteName();
        empCode = baseApp.getUser_2().getEmpCode();
        // The time strings are placed as written into Oracle-style to_date calls, so the text
        // views must hold yyyy-mm-dd hh24:mi:ss text.
        if (TextUtils.isEmpty(editGuanjian.getText())) {
            sql = String.format("select d.*,rowid from TAB_ORDER d where d.business_employee_code='%s' and d.ORDER_STATUS ='%s' " +
                    "and d.REGISTER_DATE BETWEEN  to_date('%s','yyyy-mm-dd hh24:mi:ss') and to_date('%s','yyyy-mm-dd hh24:mi:ss')"
                    , empCode, stauts, startTime, endTime);
        } else {
            // 单引号转义，避免关键字破坏SQL语句
            String s = editGuanjian.getText().toString().trim().replace("'", "''");
            // Each percent sign is passed as an argument, because a literal % in the format string
            // would be read as a conversion. With the keyword Li, each of the four columns is
            // matched with like '%Li%'.
            sql = String.format("select d.*,rowid from TAB_ORDER d where d.business_employee_code='%s' and d.ORDER_STATUS ='%s' " +
                    "and d.REGISTER_DATE BETWEEN  to_date('%s','yyyy-mm-dd hh24:mi:ss') and to_date('%s','yyyy-mm-dd hh24:mi:ss') " +
                    "and (d.send_man like '%s%s%s' or d.accept_man like '%s%s%s'  or d.accept_man_address like '%s%s%s' or d.ACCEPT_MAN_COMPANY like '%s%s%s')"
                    , empCode, stauts, startTime, endTime, "%", s, "%", "%", s, "%", "%", s, "%", "%", s, "%");
        }

        // The request body is {"DATABASE_QRY":[{"SQL": sql}]}, serialized with Gson, and the
        // method name is taken from the enum constant.
        child.put("SQL", sql);
        childList.add(child);
        Map parms = new HashMap();
        parms.put("DATABASE_QRY", childList);
        String gson = GsonTools.getGson().toJson(parms);

        asyncTask.setParms(gson, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        asyncTask.execute(new HashMap<String, String>());
    }

    /**
     * Builds one map per bill with HAVE_PUSH set to "1" and ORDER_BILL, and sends them under
     * TAB_ORDER_UPT through saveTAB_TABLES. Its callbacks add nothing to the defaults, so any
     * result is left to AbsHttpCallback.
     */
    private void updateOrders(List<TabOrderBean> data) {
        CommonAbsHttpAsyncTask mAsyncTask = new EmptyAsyncTask<>(new AbsHttpCallback<List<EmptyBean>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<EmptyBean>> filter) {

            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }

        });
        List<Map<String, String>> childList = new ArrayList<>();
        for (TabOrderBean bean : data) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("HAVE_PUSH", "1");
            map.put("ORDER_BILL", bean.getORDER_BILL());
            childList.add(map);
        }

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("TAB_ORDER_UPT", childList);

        String gson = GsonTools.getGson().toJson(paramsMap);
        mAsyncTask.setParms(gson, String.valueOf(SQLMethEnum.saveTAB_TABLES), this);
        mAsyncTask.execute(new HashMap<String, String>());
    }


    /**
     * Uploads the new status of checked rows only. For example, with five rows loaded and two
     * checked, two maps are sent. An empty list or no checked rows ends with a toast and no
     * request.
     */
    private void updateOrder(String status) {
        if (orderList != null && orderList.size() > 0) {
            int isChoose = 0;
            for (int i = 0; i < orderList.size(); i++) {
                if (orderList.get(i).getIsChoose() == 1) {
                    isChoose++;
                }
            }
            if (isChoose <= 0) {
                toast("请勾选数据上传");
                return;
            }
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage("上传中...");
                progressDialog.show();
            }

            CommonAbsHttpAsyncTask asyncTask = new QryOrderAsyncTask<>(new AbsHttpCallback<List<TabOrderBean>>(this) {

                @Override
                public void onSuccess(HttpFilter<List<TabOrderBean>> filter) {
                    // On success the list is queried again, and that query's onEndDoNext closes
                    // the still-showing upload dialog.
                    toast("上传成功");
                    quryOrderDatas();

                }

                @Override
                public void onFail(List<ErrorBean> errorList) {
                    super.onFail(errorList);
                    String msg = errorList.get(0).getErrorMsg();
                    msg = ZtdDBUtils.psrseDataAccessException(msg);
                    if (!TextUtils.isEmpty(msg)) {
                        toast(msg);
                    }
                    // On failure no query follows, so the dialog is hidden here.
                    progressDialog.hide();
                }

                @Override
                public void onEndDoNext() {
                    super.onEndDoNext();
                }
            });

            List<Map<String, String>> childList = new ArrayList<Map<String, String>>();
            for (int i = 0; i < orderList.size(); i++) {
                if (orderList.get(i).getIsChoose() == 1) {
                    Map<String, String> map = new HashMap<String, String>();
                    // "转单" is not stored as a status. Those rows go back to "已分业务员" and are
                    // reassigned to the employee picked in CommonEmpSelectActivity.
                    if (status.equals("转单")) {
                        map.put("ORDER_STATUS", "已分业务员");
                        map.put("BUSINESS_EMPLOYEE", codename);
                        map.put("BUSINESS_EMPLOYEE_CODE", codeid);
                    } else {
                        map.put("ORDER_STATUS", status);
                    }
                    // Each row also records the current user's name, code and site, and the upload
                    // time, as modifier fields.
                    map.put("MODIFIER", baseApp.getUser_2().getEmpName());
                    map.put("MODIFIER_CODE", baseApp.getUser_2().getEmpCode());
                    map.put("MODIFY_DATE", AppUtils.convertString(System.currentTimeMillis()));
                    map.put("MODIFY_SITE", baseApp.getUser_2().getSiteName());
                    map.put("MODIFY_SITE_CODE", baseApp.getUser_2().getSiteCode());
                    map.put("ORDER_BILL", orderList.get(i).getORDER_BILL());
                    childList.add(map);
                }
            }

            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("TAB_ORDER_UPT", childList);

            String gson = GsonTools.getGson().toJson(paramsMap);
            asyncTask.setParms(gson, String.valueOf(SQLMethEnum.saveTAB_TABLESData), this);
            asyncTask.execute(new HashMap<String, String>());
        } else {
            toast("无上传数据");
        }

    }

    /**
     * Sorts the list in place by REGISTER_DATE, oldest first, by swapping pairs and reparsing both
     * dates on each comparison, and returns the same list. For 10:00, 08:00, 09:00, the first pass
     * gives 08:00, 10:00, 09:00 and the second gives 08:00, 09:00, 10:00.
     */
    private List<TabOrderBean> invertOrderList(List<TabOrderBean> orderList) {
        SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TabOrderBean bean = new TabOrderBean();
        int i, j;
        for (i = 0; i < orderList.size() - 1; i++) {
            for (j = i + 1; j < orderList.size(); j++) {
                ParsePosition pos3 = new ParsePosition(0);
                ParsePosition pos4 = new ParsePosition(0);
                Date date3 = dateformatter.parse(orderList.get(i).getREGISTER_DATE(), pos3);
                Date date4 = dateformatter.parse(orderList.get(j).getREGISTER_DATE(), pos4);
                if (date4.before(date3)) {
                    bean = orderList.get(i);
                    orderList.set(i, orderList.get(j));
                    orderList.set(j, bean);
                }
            }
        }
        return orderList;
    }

    /**
     * 时间选择
     *
     * @param textView
     */
    private void showTimerPicker(final TextView textView) {
        // The dialog starts at the current date and time, not at the time already shown in
        // textView.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.dialog_timepicker, null);
        DatePicker dataPicker = view.findViewById(R.id.datePickr);
        final Calendar ca = Calendar.getInstance();
        year = ca.get(Calendar.YEAR);//获取年月日时分秒
        month = ca.get(Calendar.MONTH);//获取月份，0表示1月份
        day = ca.get(Calendar.DAY_OF_MONTH);//获取当前天数
        hour = ca.get(Calendar.HOUR_OF_DAY);//24小时制
        min = ca.get(Calendar.MINUTE);

        dataPicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                OrderRecviceActivity.this.year = year;
                OrderRecviceActivity.this.month = monthOfYear;
                OrderRecviceActivity.this.day = dayOfMonth;
            }
        });

        TimePicker timePicker = view.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                hour = hourOfDay;
                min = minute;
            }
        });
        dialog.setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // set leaves seconds and milliseconds as they were in the fresh Calendar,
                        // so the result carries the current second.
                        Calendar c = Calendar.getInstance();
                        c.set(year, month, day, hour, min);
                        textView.setText(JGDateUtils.convertString1(c));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 belongs to the transfer button. A null intent, for example after backing
        // out of the picker, does nothing.
        if (requestCode == 1 && data != null) {
            codeid = data.getStringExtra("data_codeid");
            codename = data.getStringExtra("data_codename");
            // The transfer is sent only when both the employee code and name came back non-empty.
            if (!codeid.equals("") && !codename.equals("")) {
                updateOrder("转单");
            }
        }
    }
}
