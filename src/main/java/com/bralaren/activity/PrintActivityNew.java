/*
 * Lets the user look up waybill records, show them in an expandable list with their sub codes as
 * children, and print the selected ones on a Bluetooth label printer. A lookup goes through
 * query(), which checks the time range, then loadQryTabBillNew(). That method wraps a SQL string
 * in JSON and sends it with QryPrintDataAsyncTask, and the success callback refills subList in
 * place. The adapter holds that same list. A print run goes through print() into PrintTask, which
 * reads each record's POST_FLAG, its child check states and the switch fields set by the option
 * checkboxes. PrintTask collects one PrintCountBean per printed sheet in the shared
 * printCountBeans list, and uploadPrintCount then sends those rows with the BL_PRINT updates. On
 * start, the activity reconnects to a saved printer address when the saved flag is "1".
 */
package com.bralaren.activity;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.activity.heimao.R;
import com.bralaren.adapter.EB1Adapter;
import com.bralaren.asynctask.EmptyAsyncTask;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.asynctask.http.QryPrintDataAsyncTask;
import com.bralaren.entity.BillRecordEntity;
import com.bralaren.entity.EmptyBean;
import com.bralaren.entity.ErrorBean;
import com.bralaren.entity.PrintCountBean;
import com.bralaren.entity.PrintData;
import com.bralaren.entity.SubCodeEntry;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.CommonUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.JGDateUtils;
import com.bralaren.util.PrintBaishiPageBillNew;
import com.bralaren.util.PrintBaishiShouJianNew;
import com.bralaren.util.PrintBaishiSubBillNew;
import com.bralaren.util.PrintReceiptBillNew;
import com.bralaren.util.SQLMethEnum;
import com.bralaren.util.StringUtils;
import com.bralaren.util.WeiboDialogUtils;
import com.bralaren.util.ZtdDBUtils;
import com.bralaren.wheel.widget.DateTimePickerDialog;
import com.bralaren.wheel.widget.LayoutEdiText;
import com.bralaren.wheel.widget.WithHeaderExpandableListView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PrintActivityNew extends ScanBaseActivity implements
        View.OnClickListener, ExpandableListView.OnGroupExpandListener {
    private static int printStatus = 1;
    private final static String TAG = PrintActivityNew.class.getSimpleName();
    private final static int REQUEST_CONNECT_DEVICE = 1;
    /**
     * Request code used when asking the user to turn Bluetooth on in findDevice; onActivityResult
     * does nothing for it. The device list itself is started with the literal code 3.
     */
    private final static int REQUEST_ENABLE_BT = 2;
    public static final String isBlDzBillsub = "1";
    public static final String isBlElectronic = "1";

    private Button btnSearch;
    private Button btnPrint;
    private Button btnQurey;
    /**
     * Built over subList in initView, so each notifyDataSetChanged shows whatever that list holds
     * at the moment.
     */
    private EB1Adapter adapter;

    private Button btnSelectAll;
    EditText etStartTime;
    EditText etEndTime;
    LayoutEdiText leStartTime;
    LayoutEdiText leEndTime;
    ImageButton printScan;
    WithHeaderExpandableListView listView;
    // 打印的设置选项
    CheckBox cbBillCodePrint;
    CheckBox cbSubBillCodePrint;
    CheckBox cbReceiptPrint;
    public boolean isBillCodePint = true;
    public boolean isSubBillCodePrint = true;
    public boolean isZhuDanLianPrint = true;
    public boolean isKeHuLianPrint = true;
    public boolean isShoujianLianPrint = true;
    Button btnDiDanPrint;
    private CheckBox cbZhuDanLianPrint;
    // 选择蓝牙设备
    public String strBtAddr = null;
    private BluetoothAdapter btAdapter;

    private TextView tvDevice;

    private EditText etBillCode;

    /**
     * The only list the screen shows and PrintTask prints. It is cleared and refilled in place
     * rather than replaced, so the adapter keeps pointing at the same object.
     */
    private List<BillRecordEntity> subList;
    private WithHeaderExpandableListView lv;
    private ImageView titleBack;
    private TextView titleName;
    private String mainBillCode;
    private ProgressDialog progressDialog;
    private CheckBox cb;
    private CheckBox cbQryOtherCode;
    private CheckBox cbSelectAll; // 选择全部
    private CheckBox cbShoujianLian;
    public static BluetoothDevice mDevice;

    private StringBuffer hasPrintsb = new StringBuffer();// 记录已经打印的数据

    private int printCount = 0;// 打印的次数

    int startPageSubCode = 0;
    int endPageSubCode = 0;
    boolean isSingle = false;
    /**
     * Set to true by the bottom-copy button and reset to false at the end of every PrintTask run.
     */
    boolean onlyPrintLiuCunLian = false;// 只打印底单联开关，默认关，为false
    /**
     * Each of these switches mirrors one option checkbox and is read by PrintTask. They change
     * only when their checkbox fires a change event, so until then the value written here is the
     * one used.
     */
    private boolean cbZhuDanLian = true;// 默认打印寄件客户联
    private boolean cbKeHuLian = true;// 默认打印收件客户联
    private boolean iscbSubBillCodePrint = true;// 默认子单打印
    private boolean isCbReceiptPrint = false;// 默认回单打印开关
    /**
     * Cleared at the start of each print run and filled from the PrintTask worker thread, one
     * entry per printed sheet. uploadPrintCount then serializes it as TAB_PRINT_COUNT_ADD.
     */
    List<PrintCountBean> printCountBeans = new ArrayList<PrintCountBean>();
    private boolean cbShoujianLianprint = true;// 默认打印签收联
    private CheckBox cbKeHuLianPrint;
    private RadioGroup rg;
    /**
     * Chooses BL_PRINT=1 or BL_PRINT=0 in the time-range query. It does not apply when a bill code
     * is typed in.
     */
    private boolean havePrint = false;
    private Dialog createLoadingDialog;//软件加载效果显示
    /**
     * Used only for printing; the query uses progressDialog instead. The two can therefore show
     * separate messages.
     */
    private ProgressDialog dialog;//打印加载框

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run first, because initEvent, initTimeData and initDate all use the
        // views and subList it creates. initTimeData and initDate may each start a query.
        setContentView(R.layout.activity_new_print);
        initView();
        initEvent();
        initTimeData();
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        dialog = new ProgressDialog(this);
        initDate();
        // The last printer address and a "1"/other flag are kept in this private preference file.
        // The reconnect happens only when the address is non-empty and the flag equals "1".
        SharedPreferences dataStrBtAddr = getSharedPreferences("dataStrBtAddr", MODE_PRIVATE);
        String strBtAddr = dataStrBtAddr.getString("strBtAddr", "");
        final String flag = dataStrBtAddr.getString("flag", "");
        if (!StringUtils.isEmpty(strBtAddr)) {
            // The loading dialog is created as soon as an address exists, before the flag is
            // checked.
            final Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(PrintActivityNew.this, "搜索上次连接打印机中...");
            if (flag.equals("1")) {
                cb.setChecked(true);
                final String finalStrBtAddr = strBtAddr;
                // PortOpen blocks while the Bluetooth link is set up, so it runs on a plain
                // thread. Every view update is then posted back with runOnUiThread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            new HPRTPrinterHelper(PrintActivityNew.this, HPRTPrinterHelper.PRINT_NAME_A300);
                            // The port string is "Bluetooth," followed by the saved address. A
                            // return value of 0 counts as connected, and any other value is shown
                            // as a failure.
                            final int portOpen = HPRTPrinterHelper
                                    .PortOpen("Bluetooth," + finalStrBtAddr);
                            HPRTPrinterHelper.logcat("portOpen:" + portOpen);
                            Log.i("zs", "portOpen=" + portOpen);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (portOpen == 0) {
                                        tvDevice.setText("连接成功");
                                    } else {
                                        tvDevice.setText("连接失败");
                                    }
                                    WeiboDialogUtils.closeDialog(loadingDialog);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    tvDevice.setText("连接失败");
                                    WeiboDialogUtils.closeDialog(loadingDialog);
                                }
                            });
                        }

                    }
                }).start();
            }
        }
    }

    /**
     * Copies mainBillCode into the bill-code field once, then nulls it. A later onResume therefore
     * does not overwrite what the user has typed since.
     */
    private void setConnView() {
        if (!TextUtils.isEmpty(mainBillCode)) {
            etBillCode.setText(mainBillCode);
            mainBillCode = null;
        }
    }

    private void initView() {
        rg = (RadioGroup) this.findViewById(R.id.rg);
        // Every change of the printed/unprinted choice sets havePrint and queries again
        // immediately.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 当用户改变RadioGroup的选择项时，获取改变后被选中RadioButton的id号
                if (checkedId == R.id.rg_have_print) {
                    havePrint = true;
                } else {
                    havePrint = false;
                }
                query();
            }
        });
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请求中。。。");
        lv = (WithHeaderExpandableListView) findViewById(R.id.lv_print);
        lv.setOnGroupExpandListener(this);
        // The list must exist before the adapter is built, because the adapter keeps this
        // reference.
        subList = new ArrayList<BillRecordEntity>();
        adapter = new EB1Adapter(this, subList);
        lv.setAdapter(adapter);
        btnSearch = (Button) findViewById(R.id.btn_print_search);
        btnSearch.setOnClickListener(this);
        btnPrint = (Button) findViewById(R.id.btn_print_print);
        btnPrint.setOnClickListener(this);
        btnQurey = (Button) findViewById(R.id.btn_print_query);
        btnQurey.setOnClickListener(this);
        cbSelectAll = (CheckBox) findViewById(R.id.cbSelectAll);
        cbSelectAll.setOnClickListener(this);
        etBillCode = (EditText) findViewById(R.id.et_print_no);
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("打印");
        tvDevice = (TextView) findViewById(R.id.tv_deviceName);
        etStartTime = (EditText) findViewById(R.id.etStartTime);
        etEndTime = (EditText) findViewById(R.id.etEndTime);
        leStartTime = (LayoutEdiText) findViewById(R.id.leStartTime);
        leStartTime.setOnClickListener(this);
        leEndTime = (LayoutEdiText) findViewById(R.id.leEndTime);
        leEndTime.setOnClickListener(this);
        // 设置
        cbBillCodePrint = (CheckBox) findViewById(R.id.cbBillCodePrint);
        cbSubBillCodePrint = (CheckBox) findViewById(R.id.cbSubBillCodePrint);
        cbSubBillCodePrint
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        iscbSubBillCodePrint = isChecked;
                    }
                });
        cbReceiptPrint = (CheckBox) findViewById(R.id.cbReceiptPrint);
        cbReceiptPrint
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        isCbReceiptPrint = isChecked;
                    }
                });
        printScan = (ImageButton) findViewById(R.id.printScan);
        btnDiDanPrint = (Button) findViewById(R.id.btnDiDanPrint);
        cbZhuDanLianPrint = (CheckBox) findViewById(R.id.cbZhuDanLianPrint);
        cbKeHuLianPrint = (CheckBox) findViewById(R.id.cbKeHuLianPrint);
        cbKeHuLianPrint
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        cbKeHuLian = isChecked;
                    }
                });

        cbShoujianLian = (CheckBox) findViewById(R.id.cbShoujianLian);
        cbShoujianLian
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        cbShoujianLianprint = isChecked;
                    }
                });


        // Ticked in onCreate when the saved reconnect flag is "1".
        cb = (CheckBox) findViewById(R.id.cb);

        cbZhuDanLianPrint
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        cbZhuDanLian = isChecked;
                    }
                });
        cbQryOtherCode = (CheckBox) findViewById(R.id.cbQryOtherCode);
        // mainBillCode is still null here because initDate runs later in onCreate. The copy that
        // takes effect is the one in onResume.
        setConnView();

    }

    private void initEvent() {
        printScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
        btnDiDanPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only sets the flag; it does not start printing by itself.
                onlyPrintLiuCunLian = true;
            }
        });

    }

    /**
     * 初始化日期,默认获取前一天时间和当前时间
     */
    private void initTimeData() {
        // 初始化时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // Start time is yesterday at 08:00:00. On the first day of a month, day 0 is normalized by
        // the lenient Calendar to the last day of the previous month.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE) - 1, 8, 0, 0);
        String startTime = sdf.format(calendar.getTime());
        etStartTime.setText(startTime);
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        // End time is today at 23:59:59, so the default window covers yesterday morning through
        // the end of today.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DATE), 23, 59, 59);
        String endTime = sdf.format(c.getTime());
        etEndTime.setText(endTime);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "billcode" extra yields null, which leaves the field empty. The query then
            // runs over the time window instead.
            etBillCode.setText(intent.getStringExtra("billcode"));
            query();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnView();
    }

    /**
     * Runs the record lookup. The success callback turns each returned row into a list group, with
     * one child per extra sub code, and shows the groups newest first.
     */
    public void loadQryTabBillNew() {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // 单引号转义,防止拼接SQL被注入
        String startTime = etStartTime.getText().toString().replace("'", "''");
        String endTime = etEndTime.getText().toString().replace("'", "''");
        CommonAbsHttpAsyncTask<List<BillRecordEntity>> asyncTask = new QryPrintDataAsyncTask<>(
                new AbsHttpCallback<List<BillRecordEntity>>(PrintActivityNew.this) {
                    @Override
                    public void onSuccess(HttpFilter<List<BillRecordEntity>> data) {
                        // An empty or missing result clears the list. A non-empty one clears it
                        // only just before refilling it.
                        if (data.getDATABASE() != null
                                && data.getDATABASE().size() > 0) {
                            List<BillRecordEntity> result = data.getDATABASE();
                            if (null != result && result.size() > 0) {
                                subList.clear();
                                for (BillRecordEntity entity : result) {
                                    String subCodes = entity.getBILL_CODE_SUB();
                                    if (null != subCodes && !"".equals(subCodes)) {
                                        // BILL_CODE_SUB holds codes separated by ";", and index 0
                                        // is skipped because the first entry is the main bill code
                                        // itself. For example, "M1;S1;S2" adds the children S1 and
                                        // S2 only.
                                        String[] subCodeArr = subCodes.split(";");
                                        for (int i = 1; i < subCodeArr.length; i++) {
                                            SubCodeEntry subCodeEntry = new SubCodeEntry();
                                            subCodeEntry.setSubBillCode(subCodeArr[i]);
                                            entity.getChilds().add(subCodeEntry);
                                        }
                                    }
                                    subList.add(entity);
                                    // sortData sorts in place and returns the same list, so the
                                    // reassignment keeps subList and the adapter on one object. It
                                    // re-sorts after each add.
                                    subList = sortData(subList);

                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                toast("未查询到数据");
                            }
                        } else {
                            subList.clear();
                            adapter.notifyDataSetChanged();
                            toast("未查询到数据");
                        }
                    }


                    @Override
                    public void onFail(List<ErrorBean> msg) {
                        super.onFail(msg);
                        // Only the first error's text is parsed, and a toast appears only when the
                        // parsed message is non-empty.
                        String unknownException = ZtdDBUtils.psrseDataAccessException(msg.get(0).getErrorMsg());
                        if (!TextUtils.isEmpty(unknownException)) {
                            toast(unknownException);
                        }
                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                        // Closes the loading dialog whichever way the request ended.
                        progressDialog.dismiss();
                    }
                });


        List<Map<String, Object>> sqlArr = new ArrayList<Map<String, Object>>();
        Map<String, Object> sql_son = new HashMap<String, Object>();

        String sql = "";
        // With no bill code, the query matches the signed-in employee's registrations inside the
        // time window, filtered by BL_PRINT. The LEFT JOINs add TX_LOGISTIC_ID and CARD_POSITION
        // and still return bills that have no matching site or linked row.
        if (etBillCode.getText().toString().trim().equals("")) {
            sql = " select B.TX_LOGISTIC_ID,S.CARD_POSITION,t.* \n   from tab_bill t LEFT JOIN TAB_SITE S ON T.DISPATCH_UNDERLING_SITE_CODE=S.SITE_CODE\n   LEFT JOIN TAB_TAOBAO_BILL B ON T.BILL_CODE=B.BILL_CODE\n  where t.register_man_code = '"
                    + baseApp.getUser_2().getEmpCode() + "'\n" + "    and t.REGISTER_DATE between\n"
                    + "        to_date('" + startTime + "', 'yyyy-mm-dd hh24:mi:ss') and\n"
                    + "        to_date('" + endTime + "', 'yyyy-mm-dd hh24:mi:ss') and BL_PRINT=" + (havePrint ? 1 : 0);
        } else {
            // Quotes are doubled so the value stays inside the SQL literal. For example, A'1
            // becomes A''1.
            String code = etBillCode.getText().toString().trim().replace("'", "''");
            // 是否通过第三方单号查询
            if (cbQryOtherCode.isChecked()) {
                // 去掉-后面的部分
                if (code.contains("-")) {
                    // A third-party code is cut at its first "-", so "X100-2" is looked up as
                    // "X100".
                    code = code.split("-")[0];
                }
                sql = "select B.TX_LOGISTIC_ID,S.CARD_POSITION,t.* from tab_bill t LEFT JOIN TAB_SITE S ON T.DISPATCH_UNDERLING_SITE_CODE=S.SITE_CODE LEFT JOIN TAB_TAOBAO_BILL B ON T.BILL_CODE=B.BILL_CODE where t.THIRDPARTY_CODE='"
                        + code + "'";
            } else {
                sql = "select B.TX_LOGISTIC_ID,S.CARD_POSITION,t.* from tab_bill t LEFT JOIN TAB_SITE S ON T.DISPATCH_UNDERLING_SITE_CODE=S.SITE_CODE LEFT JOIN TAB_TAOBAO_BILL B ON T.BILL_CODE=B.BILL_CODE where t.bill_code='"
                        + code + "'";
            }
        }
        // The request body has the form {"DATABASE_QRY":[{"SQL":"..."}]}, sent with the
        // qryDATABASE_INTERFACE method name.
        sql_son.put("SQL", sql);
        sqlArr.add(sql_son);
        Map<String, Object> sqlPrantarr = new HashMap<String, Object>();
        sqlPrantarr.put("DATABASE_QRY", sqlArr);
        String sqlPrantjson = GsonTools.getGson().toJson(sqlPrantarr);
        asyncTask.setParms(sqlPrantjson,
                String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        asyncTask.execute(new HashMap<String, String>());
    }

    /**
     * Orders records by SEND_DATE, newest first. A record whose date does not parse goes after
     * every dated record, and two undated records compare as equal.
     */
    private List<BillRecordEntity> sortData(List<BillRecordEntity> list) {
        Collections.sort(list, new Comparator<BillRecordEntity>() {
            @Override
            public int compare(BillRecordEntity lhs, BillRecordEntity rhs) {
                Date date1 = stringToDate(lhs.getSEND_DATE());
                Date date2 = stringToDate(rhs.getSEND_DATE());
                // 按日期降序排列
                if (date1 == null || date2 == null) {
                    return date1 == date2 ? 0 : (date1 == null ? 1 : -1);
                }
                return date2.compareTo(date1);
            }
        });
        return list;
    }

    /**
     * Uses the ParsePosition overload, so text that does not parse returns null instead of
     * throwing. Characters after the seconds field, such as a trailing ".0", are ignored.
     */
    public static Date stringToDate(String dateString) {
        ParsePosition position = new ParsePosition(0);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateValue = dateFormat.parse(dateString, position);
        return dateValue;
    }

    private void findDevice() {
        // While Bluetooth is off, this only asks to enable it; the device list does not open until
        // the next tap. When Bluetooth is on, the list opens with request code 3, whose connection
        // result onActivityResult displays.
        if (!btAdapter.isEnabled()) {
            Toast.makeText(this, "请打开蓝牙设备", Toast.LENGTH_SHORT).show();
            Intent enableIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {
            startActivityForResult(new Intent(this, Activity_DeviceListNew.class), 3);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_print_search:
                findDevice();
                break;
            case R.id.btn_print_print:
                // Any print dialog still showing is closed first, since PrintTask shows it again
                // in onPreExecute.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                print();
                break;
            case R.id.btn_print_query:
                query();
                break;

            case R.id.title_back:
                finish();
                break;

            case R.id.leStartTime:
                // isFastClick(500) drops repeated taps so two pickers do not stack. After a pick,
                // checkTime re-checks the start and end order.
                if (!CommonUtils.isFastClick(500))
                    new DateTimePickerDialog(this, new DateTimePickerDialog.OnClickListener() {

                                @Override
                                public void selectClick() {
                                    CommonUtils.checkTime(PrintActivityNew.this,
                                            etStartTime.getText().toString()
                                                    .trim(), etEndTime.getText()
                                                    .toString().trim());
                                }
                            })
                            .dateTimePicKDialog(etStartTime, -1);
                break;

            case R.id.leEndTime:
                if (!CommonUtils.isFastClick(500)) {
                    new DateTimePickerDialog(this, new DateTimePickerDialog.OnClickListener() {

                        @Override
                        public void selectClick() {
                            CommonUtils.checkTime(PrintActivityNew.this,
                                    etStartTime.getText().toString().trim(),
                                    etEndTime.getText().toString().trim());
                        }
                    }).dateTimePicKDialog(etEndTime, -1);
                }
                break;

            case R.id.cbSelectAll: // 全选
                // On an empty list this returns early, so the checkbox toggles but nothing else
                // changes.
                if (subList == null || subList.size() <= 0) {
                    return;
                }
                boolean checked = cbSelectAll.isChecked();
                if (checked) {
                    for (int i = 0; i < subList.size(); i++) {
                        // POST_FLAG 1 is the group selection PrintTask reads. The children's
                        // checked state separately decides which sub bills print.
                        subList.get(i).setPOST_FLAG(1); //设置状态为选中
                        for (SubCodeEntry chiEntity : subList.get(i).getChilds()) { //设置子单已选中
                            chiEntity.setChecked(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < subList.size(); i++) {
                        subList.get(i).setPOST_FLAG(0); //设置状态为未选中
                        for (SubCodeEntry chiEntity : subList.get(i).getChilds()) { //设置子单未选中
                            chiEntity.setChecked(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * checkTime gates every query, including bill-code lookups, so an invalid time range also
     * blocks searching by code.
     */
    private void query() {
        boolean flg = CommonUtils.checkTime(PrintActivityNew.this,
                etStartTime.getText().toString().trim(), etEndTime.getText()
                        .toString().trim());
        if (flg) {
            loadQryTabBillNew();
        }
    }

    private void initDate() {
        subList.clear();
        Intent intent = getIntent();
        if (intent != null) {
            // A "mainBillCode" extra fills the field and queries at once. It also stays in
            // mainBillCode for the one-time copy in setConnView.
            mainBillCode = intent.getStringExtra("mainBillCode");
            if (!TextUtils.isEmpty(mainBillCode)) {
                etBillCode.setText(mainBillCode);
                query();
            }
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:

                break;
            case REQUEST_CONNECT_DEVICE:

                break;
            case 3:
                // 设备列表返回的连接结果
                if (data != null) {
                    Bundle b = data.getExtras();
                    // The device list reports the connection outcome in "is_connected", where 0
                    // means connected.
                    final int result = b.getInt("is_connected");
                    Log.i("http", "result=" + result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result == 0) {
                                tvDevice.setText("连接成功");
                            } else {
                                tvDevice.setText("连接失败");
                            }
                        }
                    });

                }

                break;

            // A returned "Code" extra becomes the bill code and triggers a query, but only when
            // the result is RESULT_OK.
            case 291:
                if (resultCode == RESULT_OK && data != null) {
                    String code = data.getStringExtra("Code");
                    etBillCode.setText(code);
                    query();
                }
                break;
        }

    }

    /**
     * 打印
     */
    public void print() {
        // Passes the live list, so the selections made in the adapter are what gets printed.
        new PrintTask(subList).execute();
    }

    private class PrintTask extends AsyncTask<Integer, String, String> {

        private List<BillRecordEntity> recEntities;

        public PrintTask(List<BillRecordEntity> recEntities) {
            this.recEntities = recEntities;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("正在打印");
            dialog.show();
        }

        @Override
        protected String doInBackground(Integer... params) {
            if (recEntities == null || recEntities.size() == 0) {
                return "empty";
            }
            List<PrintData> printDatas = new ArrayList<PrintData>();
            printCountBeans.clear();
            for (BillRecordEntity recordEntity : recEntities) {
                // Main-bill sheets print only for selected groups. Each sheet is followed by one
                // PrintCountBean carrying the copy's label.
                if (recordEntity.getPOST_FLAG() == 1) {
                    if (cbZhuDanLian) { //打印寄件客户联
                        new PrintBaishiPageBillNew(getResources(), recordEntity).doPrint(PrintActivityNew.this);
                        PrintCountBean printCountBean = addPrintCount(recordEntity, "主单", "寄件客户联");
                        printCountBeans.add(printCountBean);
                    }
                    if (cbKeHuLian) { //打印收件联
                        new PrintBaishiShouJianNew(getResources(), recordEntity, "收件联").doPrint(PrintActivityNew.this);
                        PrintCountBean printCountBean = addPrintCount(recordEntity, "主单", "收件客户联");
                        printCountBeans.add(printCountBean);
                    }
                    if (cbShoujianLianprint) {//打印签收联
                        new PrintBaishiShouJianNew(getResources(), recordEntity, "签收联").doPrint(PrintActivityNew.this);
                        PrintCountBean printCountBean = addPrintCount(recordEntity, "主单", "签收存根联");
                        printCountBeans.add(printCountBean);
                    }
                    if (isCbReceiptPrint) {// 如果回单打印开关打开,打印回单
                        final String billCode = recordEntity.getBILL_CODE();
                        // With the receipt switch on, a record without R_BILLCODE only shows a
                        // toast and is skipped. The toast goes through runOnUiThread because this
                        // code runs off the main thread.
                        if(TextUtils.isEmpty(recordEntity.getR_BILLCODE())){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toast(billCode+": 没有回单编号!");
                                }
                            });
                        }else{
                            new PrintReceiptBillNew(getResources(), recordEntity).doPrint(PrintActivityNew.this);
                            PrintCountBean printCountBean = addPrintCount(recordEntity, "回单", "回单联");

                            printCountBeans.add(printCountBean);
                        }
                    }
                    // The bill is queued for the BL_PRINT=1 update whenever its group is selected,
                    // even if every main-sheet switch is off.
                    PrintData printRecord = new PrintData();
                    printRecord.setBillcode(recordEntity.getBILL_CODE());
                    printDatas.add(printRecord);
                }
                // Sub-bill printing sits outside the POST_FLAG check, so checked children print
                // even when their group is not selected. For example, with two selected groups,
                // the sender and receiver copies on, and one group having two checked children,
                // the run makes 6 count rows and 2 update rows.
                if (iscbSubBillCodePrint)// 子单打印开关打开,打印子单
                    printSubBill(recordEntity);
            }

            // 把打印记录也上传
            uploadPrintCount(printDatas);
            // Cleared after every run, so the bottom-copy flag applies to at most one run.
            onlyPrintLiuCunLian = false;
            // null stands for success in onPostExecute.
            return printDatas.isEmpty() && printCountBeans.isEmpty() ? "empty" : null;

        }

        /**
         * 打印子单
         *
         * @param recordEntity
         */
        private void printSubBill(BillRecordEntity recordEntity) {
            // 子单,录单时的第一子单是开头的bill_code本身
            String subCodes = recordEntity.getBILL_CODE_SUB();
            if (null != subCodes && !"".equals(subCodes)) {// 有子单才打印
                for (int i = 0; i < recordEntity.getChilds().size(); i++) {// 循环去拿数据
                    if (recordEntity.getChilds().get(i).isChecked()) { //判断是否选中
                        // BILL_CODE_SUB1 is overwritten before each sheet, so both
                        // PrintBaishiSubBillNew and addPrintCount read the current child's code.
                        // The child's index is passed to doPrint as well.
                        recordEntity.setBILL_CODE_SUB1(recordEntity.getChilds().get(i).getSubBillCode());
                        new PrintBaishiSubBillNew(getResources(), recordEntity).doPrint(PrintActivityNew.this, i);
                        PrintCountBean printCountBean = addPrintCount(recordEntity, "子单", "子单联");
                        printCountBeans.add(printCountBean);
                    }
                }
            } else
                Log.i("ZS", recordEntity.getBILL_CODE_SUB() + "没有子单");

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            adapter.notifyDataSetChanged();
            dialog.dismiss();
            if ("empty".equals(result)) {
                Toast.makeText(PrintActivityNew.this, "没有选择打印数据", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(PrintActivityNew.this, "打印成功", Toast.LENGTH_SHORT)
                    .show();

        }

    }

    /**
     * Builds one count row for a printed sheet. The row's BILL_CODE depends on the type: "子单" uses
     * BILL_CODE_SUB1, which must already hold the current child code; "回单" uses R_BILLCODE;
     * anything else uses the main code. MAIN_BILL_CODE is always the main code, and GUID is new
     * for every row.
     */
    private PrintCountBean addPrintCount(BillRecordEntity bill, String type,
                                         String celianType) {
        PrintCountBean printCountBean = new PrintCountBean();
        if (type.equals("子单")) {
            printCountBean.setBILL_CODE(bill.getBILL_CODE_SUB1());
        } else if (type.equals("回单")) {
            printCountBean.setBILL_CODE(bill.getR_BILLCODE());
        } else {
            printCountBean.setBILL_CODE(bill.getBILL_CODE());
        }
        printCountBean.setBILL_TYPE(type);
        printCountBean.setCREATE_DATE(JGDateUtils.convertString(System
                .currentTimeMillis()));
        printCountBean.setCREATE_MAN(baseApp.getUser_2().getEmpName());
        printCountBean.setCREATE_MAN_CODE(baseApp.getUser_2().getEmpCode());
        printCountBean.setCREATE_SITE(baseApp.getUser_2().getSiteName());
        printCountBean.setCREATE_SITE_CODE(baseApp.getUser_2().getSiteCode());
        printCountBean.setDATA_FROM("APP");
        printCountBean.setGUID(UUID.randomUUID().toString());
        printCountBean.setMAIN_BILL_CODE(bill.getBILL_CODE());
        printCountBean.setPRINT_TYPE(celianType);
        return printCountBean;
    }

    /**
     * Sends in one request the BL_PRINT=1 updates for every queued bill and all collected count
     * rows. TAB_BILL_UPT is left out when no bill was queued, while TAB_PRINT_COUNT_ADD is always
     * present. The callbacks only pass through to the base class.
     */
    private void uploadPrintCount(List<PrintData> datas) {
        CommonAbsHttpAsyncTask<List<EmptyBean>> asyncTask = new EmptyAsyncTask<List<EmptyBean>>(
                new AbsHttpCallback<List<EmptyBean>>(PrintActivityNew.this) {

                    @Override
                    public void onSuccess(HttpFilter<List<EmptyBean>> data) {
                    }

                    @Override
                    public void onFail(List<ErrorBean> msg) {

                        super.onFail(msg);
                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                    }
                });


        List<Map<String, Object>> TAB_BILL_UPT = new ArrayList<Map<String, Object>>();
        for (PrintData data : datas) {
            Map<String, Object> TAB_BILL_UPTmap = new HashMap<String, Object>();
            TAB_BILL_UPTmap.put("BL_PRINT", "1");
            TAB_BILL_UPTmap.put("BILL_CODE", data.getBillcode());
            TAB_BILL_UPT.add(TAB_BILL_UPTmap);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        if (TAB_BILL_UPT.size() > 0) {
            map.put("TAB_BILL_UPT", TAB_BILL_UPT);
        }
        map.put("TAB_PRINT_COUNT_ADD", printCountBeans);

        asyncTask.setParms(GsonTools.getGson().toJson(map), String.valueOf(SQLMethEnum.saveTAB_TABLESData), this);
        asyncTask.execute(new HashMap<String, String>());
    }

    @Override
    protected void onDestroy() {
        // Closes the printer port when the screen goes away. Any exception is printed and
        // swallowed, so super.onDestroy still runs.
        try {
            HPRTPrinterHelper.PortClose();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isBillcodeExists(String billcode) {
        // Answers false for every code.
        return false;
    }

    @Override
    protected void scanComplete(String code) {
        etBillCode.setText(code.trim());
        // Trims the scanned code and calls loadQryTabBillNew directly, so unlike query() it skips
        // the time-range check.
        loadQryTabBillNew();
    }
}
