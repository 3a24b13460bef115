/*
 * Runs the weighed send-scan screen: bill codes arrive from the camera scanner, the
 * continuous-scan control or typing, are checked against the chosen next station, and are stored
 * in the local tab_sendscan table together with truck number and weight. Weight comes from a
 * Bluetooth scale broadcast or manual entry, and truck numbers come from a server list shown in a
 * popup. Every local or remote operation runs as a SendScanAsyncTask (or UpdateDBAsyncTask) tagged
 * with an op code: 1 save, 2 upload, 3 delete, 4 load list, 6 edit. The op code is pushed on
 * pendingOps before the task starts, and onPostExecuteCallBack pops it to pick the follow-up step.
 * Most steps end by clearing the bill code and reloading the table through op 4.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import solteTra.SetBluetoothActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.heimao.R;
import com.bralaren.application.BaseApplication;
import com.bralaren.asynctask.GetPreNextAsyncTask;
import com.bralaren.asynctask.InitCarNumAsyncTask;
import com.bralaren.asynctask.SendScanAsyncTask;
import com.bralaren.asynctask.UpdateDBAsyncTask;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.dao.SendScanDao;
import com.bralaren.dao.SiteDao;
import com.bralaren.entity.CarNumEntity;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.Message;
import com.bralaren.entity.PreNextStationEntity;
import com.bralaren.entity.SendScanEntity;
import com.bralaren.entity.Site;
import com.bralaren.entity.SiteNameEnity;
import com.bralaren.entity.User;
import com.bralaren.lianxuscan.DuoScanControlListener;
import com.bralaren.lianxuscan.DuoScanEntity;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.AppUtils;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.PopUpWindow;
import com.bralaren.util.SoundManager;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description : 带重量的发件扫描
 */
public class WeightSendScanActivity extends ScanBaseActivity implements
        DuoScanControlListener {

    private Button save, upload;
    private EditText billCode;
    private EditText edit_siteno, edit_sitename;
    private Button btn_site;
    private Button btnUsualSite;

    private DetailsListView sendScanList;
    private TextView tv_scan_count;

    /**
     * Rows backing the table; list positions passed to onFirstColumnSelectedChange and
     * onDetailsItemLongClick index into it, and op 4 results replace its content.
     */
    private List<SendScanEntity> sendScanListData = new ArrayList<SendScanEntity>();

    private ImageButton title_back;
    private TextView title_name;

    private ImageButton scan;

    private String siteName;

    /**
     * Header texts, parallel to columns: index 0 bill code, 1 next station, 2 weight.
     */
    private String[] titles = new String[] { "运单号", "站点", "重量" };

    /**
     * Map keys for each table row, in the same order as titles; fillSendScanListView writes row
     * values under these keys.
     */
    private String[] columns = new String[] { "bill_code", "pre_or_next",
            "weight" };

    /**
     * Registered in onCreate for the "sendScan_upload" action and unregistered in onDestroy.
     */
    private NotifyBroadcast notifyBroadcast = new NotifyBroadcast();

    private SoundManager soundManager;

    /**
     * Row chosen for editing; set when its first column is selected, cleared by clearAllData, and
     * overwritten in place by save when a row is selected.
     */
    SendScanEntity tempEntity = null;
    private User user = null;

    /**
     * Built on first use in showPopCarNum and reused afterwards.
     */
    private PopUpWindow mPopCarNum;
    private TextView tvCarNum;

    private LinearLayout llWeight;
    private EditText etWeight;

    // 台秤蓝牙
    private ImageView ivLanYa;

    /**
     * findViews must run before initSendScanList, because the op 4 result fills sendScanList and
     * that view is looked up there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendscan);
        soundManager = new SoundManager(this);

        findViews();
        initSendScanList();
        initTruck();
        siteName = baseApp.getUser_2().getSiteName();
        this.registerReceiver(notifyBroadcast, new IntentFilter(
                "sendScan_upload"));

        // Makes this activity the listener of the application-wide continuous-scan control, so
        // each code it reads reaches onSuccess.
        BaseApplication.duoScanControl.setDuoScanControlListener(this);
        RegisBroadCast();
    }

    /**
     * Handles the "other" scale-service action: shows the "other" text and opens
     * SetBluetoothActivity so the scale link can be set up.
     */
    BroadcastReceiver bleRecieverOther = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String other = (String) intent.getExtras().get("other");
            Toast.makeText(WeightSendScanActivity.this, other,
                    Toast.LENGTH_SHORT).show();
            Intent intent1 = new Intent();
            intent1.setClass(WeightSendScanActivity.this,
                    SetBluetoothActivity.class);
            WeightSendScanActivity.this.startActivity(intent1);
        }
    };
    /**
     * Handles the scale "sucess" action: the "weight" extra replaces whatever is in the weight
     * field, and a non-empty "err" extra is shown as a toast.
     */
    BroadcastReceiver bleReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String weight = (String) intent.getExtras().get("weight");
            etWeight.setText(weight);
            String err = (String) intent.getExtras().get("err");
            if (!err.equals("")) {
                toast(err);
            }

        }
    };

    /**
     * One listener shared by every clickable view, dispatched on the view id.
     */
    View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_site: {
                    Intent intent = new Intent(WeightSendScanActivity.this,
                            CommonSelectActivity.class);
                    intent.putExtra("extra_type", "station");
                    // Request code 1 is handled in onActivityResult, which fills station code and
                    // name from the result.
                    startActivityForResult(intent, 1);
                    break;
                }
                case R.id.ivLanYa: {
                    Intent intent = new Intent();
                    intent.setClass(WeightSendScanActivity.this,
                            SetBluetoothActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.sendscan_save:
                    save();
                    break;
                case R.id.sendscan_scanbutton:
                    zxScanMult();
                    break;
                case R.id.title_back:
                    finish();
                    break;
                case R.id.tvCarNum:
                    showPopCarNum();
                    break;
                case R.id.upload:
                    // The op code is queued before the task starts so the callback can match the
                    // result to this upload.
                    opType = 2;// 上传
                    pendingOps.add(opType);
                    new SendScanAsyncTask(WeightSendScanActivity.this, opType)
                            .execute("");
                    break;
                case R.id.usual_site_setting: {
                    Intent intent = new Intent(WeightSendScanActivity.this,
                            UsualSiteActivity.class);
                    // onActivityResult handles only codes 291 and 1, so a result for code 2 goes
                    // only to the superclass.
                    startActivityForResult(intent, 2);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Registers the two scale receivers, each with its own single-action filter; onDestroy
     * unregisters both.
     */
    public void RegisBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bralaren.KDYiZhanTong.service.other");
        WeightSendScanActivity.this.registerReceiver(
                WeightSendScanActivity.this.bleRecieverOther,
                intentFilter);

        intentFilter = new IntentFilter();
        intentFilter.addAction("com.bralaren.KDYiZhanTong.service.sucess");
        WeightSendScanActivity.this.registerReceiver(
                WeightSendScanActivity.this.bleReciever, intentFilter);

    }

    /**
     * Truck numbers for the popup; initTruck fills it, and the popup is built with this same list
     * object.
     */
    private List<String> mCarNumList = new ArrayList<>();

    /**
     * Asks the server for trucks with no parameters. On success, a non-empty list replaces
     * mCarNumList with each entry's truck number, while a null or empty list leaves the previous
     * numbers in place. Errors go to the base handlers.
     */
    private void initTruck() {
        AbsBaseAsyncTask getHttpClient = new InitCarNumAsyncTask<>(
                new AbsHttpRespon(this) {
                    @Override
                    public void onSucess(HttpFilter data) {
                        @SuppressWarnings("unchecked")
                        List<CarNumEntity> list = (List<CarNumEntity>) data.getData();
                        if (list != null && list.size() > 0) {
                            mCarNumList.clear();
                            for (int i = 0; i < list.size(); i++) {
                                mCarNumList.add(list.get(i).getTruckNumber());
                            }
                        }
                    }

                    @Override
                    public void onSuccessDataNull(String message) {
                    }

                    @Override
                    public void onNext() {

                    }

                    @Override
                    public void otherError(String error) {
                        super.otherError(error);
                    }

                    @Override
                    public void serviceError(String error) {
                        super.serviceError(error);
                    }


                    @Override
                    public void JsonError(String message) {
                        super.JsonError(message);
                    }

                });
        getHttpClient.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/initTruck.do");
        Map<String, Object> params = new HashMap<>();
        getHttpClient.execute(params);
    }

    /**
     * Codes from the continuous-scan control take the same path as camera and typed codes.
     */
    @Override
    public void onSuccess(DuoScanEntity entity) {
        dealScanDataAction(entity.getBillCode());
    }

    /**
     * Besides binding views, it shows the current row count of tab_sendscan, e.g. 3 rows gives
     * "已扫描3件".
     */
    private void findViews() {
        user = baseApp.getUser_2();
        tv_scan_count = (TextView) this.findViewById(R.id.tv_scan_count);
        List<SendScanEntity> result = new SendScanDao(this).rawQuery(
                "select *  from tab_sendscan ", null);
        if (result != null) {
            tv_scan_count.setText("已扫描" + result.size() + "件");
        }

        title_name = (TextView) this.findViewById(R.id.title_name);
        title_name.setText("发件扫描");
        title_back = (ImageButton) this.findViewById(R.id.title_back);
        title_back.setOnClickListener(viewClick);
        title_state = (TextView) this.findViewById(R.id.title_state);

        btn_site = (Button) this.findViewById(R.id.btn_site);
        btn_site.setOnClickListener(viewClick);

        btnUsualSite = (Button) this.findViewById(R.id.usual_site_setting);
        btnUsualSite.setOnClickListener(viewClick);

        edit_siteno = (EditText) this.findViewById(R.id.edit_siteno);
        edit_sitename = (EditText) this.findViewById(R.id.edit_sitename);

        scan = (ImageButton) this.findViewById(R.id.sendscan_scanbutton);
        billCode = (EditText) this.findViewById(R.id.sendscan_billcode);
        // Hands the bill code field to the inherited scanBillCode field.
        scanBillCode = billCode;

        save = (Button) this.findViewById(R.id.sendscan_save);
        upload = (Button) this.findViewById(R.id.upload);

        sendScanList = (DetailsListView) this.findViewById(R.id.sendscan_list);
        // Each column gets two fifths of the screen, worked out with integer division first: for
        // screenWidth 1080, 1080/5 = 216, times 2 = 432 per column, 1296 in total.
        int[] widths = new int[] { (screenWidth / 5) * 2, (screenWidth / 5) * 2,
                (screenWidth / 5) * 2 };
        sendScanList.setWidths(widths);
        sendScanList.setTitle(titles, columns);

        scan.setOnClickListener(viewClick);
        save.setOnClickListener(viewClick);
        upload.setOnClickListener(viewClick);

        // 车牌号
        tvCarNum = (TextView) this.findViewById(R.id.tvCarNum);
        tvCarNum.setOnClickListener(viewClick);

        // 显示重量
        llWeight = (LinearLayout) this.findViewById(R.id.llWeight);
        // The weight row is shown explicitly because this screen records a weight with every bill.
        llWeight.setVisibility(View.VISIBLE);

        etWeight = (EditText) this.findViewById(R.id.etWeight);

        // 台秤蓝牙
        ivLanYa = (ImageView) this.findViewById(R.id.ivLanYa);
        ivLanYa.setOnClickListener(viewClick);
    }

    /**
     * The popup is created once with mCarNumList, so later openings show whatever that list holds
     * at that time.
     */
    private void showPopCarNum() {

        if (mPopCarNum == null) {
            mPopCarNum = new PopUpWindow(this, tvCarNum, mCarNumList);
        }
        mPopCarNum.showPopUpWindow(tvCarNum, tvCarNum);
    }

    /**
     * The checks run in order: bill code present, bill code passes judgeBillcode, next station
     * name present and different from the login site's name, station code present, then the
     * inherited scanCheck. Each failure toasts, plays the failure sound and returns before any op
     * is queued. Weight and truck number are taken as they are, possibly empty.
     */
    private void save() {
        String billCodeStr = billCode.getText().toString();
        String sitenameStr = null;
        String siteNoStr = null;
        String carNumstr = null;
        String weightStr = null;
        if (TextUtils.isEmpty(billCodeStr)) {
            ToastUtils.show(this, "单号为空");
            soundManager.playFailureSound();
            return;
        }
        if (!judgeBillcode(billCodeStr)) {
            ToastUtils.show(this, "单号不符合规则");
            soundManager.playFailureSound();
            return;
        }

        sitenameStr = edit_sitename.getText().toString().trim();
        if (TextUtils.isEmpty(sitenameStr)) {
            ToastUtils.show(this, "下一站为空");
            soundManager.playFailureSound();
            return;
        }
        if (sitenameStr.equals(baseApp.getUser_2().getSiteName())) {
            ToastUtils.show(this, "下一站不能与登录网点相同");
            soundManager.playFailureSound();
            return;
        }

        siteNoStr = edit_siteno.getText().toString().trim();
        if (TextUtils.isEmpty(siteNoStr)) {
            ToastUtils.show(this, "下一站编号为空");
            soundManager.playFailureSound();
            return;
        }

        // A selected table row means this save overwrites that row instead of adding one;
        // scanCheck receives the opposite flag.
        boolean isEdit = sendScanList.isHasSelected();
        // 判断是否已经扫描过
        if (!scanCheck(billCodeStr, !isEdit)) {
            soundManager.playFailureSound();
            return;
        }
        carNumstr = tvCarNum.getText().toString();
        weightStr = etWeight.getText().toString().trim();

        // Edit path: tempEntity was set when the row was selected, and its fields are overwritten
        // in place. Op 6 is queued for the callback to reset the selection.
        if (isEdit) {
            opType = 6;// 覆盖
            pendingOps.add(opType);
            tempEntity.setBillCode(billCodeStr);
            tempEntity.setPreOrNext(sitenameStr);
            tempEntity.setPreOrNextCode(siteNoStr);
            tempEntity.setTruckNumber(carNumstr);
            tempEntity.setWeight(weightStr);

            new UpdateDBAsyncTask(this).execute(tempEntity);

        } else {
            // A new record needs a bill code not yet in the local table, independent of scanCheck.
            if (isBillcodeExists(billCodeStr)) {
                soundManager.playFailureSound();
                ToastUtils.show(this, "此单号已存在，不能重复保存");
                return;
            }
            opType = 1;// 保存至本地
            pendingOps.add(opType);
            // Arguments go in the order bill code, station name, truck, station code, weight,
            // which the op 1 task must read in this order.
            new SendScanAsyncTask(this, this.opType).execute(billCodeStr,
                    sitenameStr, carNumstr, siteNoStr, weightStr);
        }
        // 保存本次下一站
        this.getSharedPreferences("LB_M8",
                Context.MODE_PRIVATE).edit()
                .putString("send_scan_last_site", sitenameStr)
                .commit();
    }

    /**
     * 初始化发件列表
     */
    private void initSendScanList() {
        // Op 4 reads the stored records; the callback copies them into sendScanListData and
        // redraws the table. Every save, upload, delete, edit and upload broadcast ends by calling
        // this.
        opType = 4;// 获取sendScanList
        pendingOps.add(opType);
        new SendScanAsyncTask(this, this.opType).execute("");
    }

    // 填充发件扫描列表
    private void fillSendScanListView(List<SendScanEntity> list) {
        // Builds the rows from the field sendScanListData, which case 4 has just refilled. An
        // empty list shows the empty-table view instead.
        if (sendScanListData != null && sendScanListData.size() > 0) {

            List<Map<String, CharSequence>> ary = new ArrayList<Map<String, CharSequence>>();
            for (SendScanEntity b : sendScanListData) {
                Map<String, CharSequence> item = new HashMap<String, CharSequence>();
                item.put(columns[0], b.getBillCode());
                item.put(columns[1], b.getPreOrNext());
                item.put(columns[2], b.getWeight());
                ary.add(item);
            }
            sendScanList.setModel(ary, -1, true, true);
        } else {
            sendScanList.noData();
        }
    }

    // Op types of started tasks, in start order; each result takes the oldest (tasks run one at a time).
    private final ArrayDeque<Integer> pendingOps = new ArrayDeque<Integer>();

    /**
     * Takes the oldest queued op code and falls back to the current opType only when the queue is
     * empty. For example, save then upload queues 1, 2, so the first result is handled as a save
     * and the second as an upload. Reloads started from here queue their own 4 behind any
     * remaining ops.
     */
    @Override
    public void onPostExecuteCallBack(Message<?> data) {
        Integer pendingOp = pendingOps.poll();
        switch (pendingOp != null ? pendingOp : opType) {
            case 2: {// upload
                // A null result on upload is reported as a network error; nothing is cleared.
                if (data == null) {
                    ToastUtils.show(this, "网络异常");
                } else {
                    // Status 8 carries a CheckVersion whose URL drives a forced update; returning
                    // here skips clearing and reloading.
                    if (data.getStauts() == 8) {// 需要更新版本
                        UpdateManager updateManager = new UpdateManager(this);
                        updateManager.setApkUrl(((CheckVersion) data.getData())
                                .getUrl());
                        updateManager.forceUpdate();
                        return;
                    } else {
                        clearAllData(true);
                        initSendScanList();
                        String msg = data.getMsg();
                        // 添加吐司显示
                        if (!StringUtils.isStrEmpty(msg))
                            ToastUtils.show(this, msg);
                    }
                }
                break;
            }
            case 1:// save success
                // After a local save, the row count is re-read from tab_sendscan so the header
                // matches the table.
                soundManager.playSuccessSound();
                // 更新已扫描描述
                List<SendScanEntity> result = new SendScanDao(this)
                        .rawQuery("select *  from tab_sendscan ", null);
                if (result != null) {
                    tv_scan_count.setText("已扫描" + result.size() + "件");
                }
                clearAllData(true);
                initSendScanList();
                String msg = data.getMsg();
                // 添加吐司显示
                if (!StringUtils.isStrEmpty(msg))
                    ToastUtils.show(this, msg);
                break;
            case 4:// 绑定sendScanList
                // The list is emptied first, so a failed cast or missing data leaves the table
                // empty and fillSendScanListView shows no data.
                sendScanListData.clear();
                List<SendScanEntity> tempList = null;
                try {
                    tempList = (List<SendScanEntity>) data.getData();
                } catch (Exception e) {
                }
                if (tempList != null && tempList.size() > 0) {
                    sendScanListData.addAll(tempList);
                }
                fillSendScanListView(this.sendScanListData);
                break;
            case 3:// remove
                clearAllData(true);
                initSendScanList();
                break;
            // After an overwrite, the table selection is also cleared, so the next save adds a new
            // record.
            case 6: {// edit
                clearAllData(true);
                initSendScanList();
                sendScanList.clearSelected();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only the bill code is reset and re-enabled; station, truck and weight stay for the next
     * bill. Resetting tempId and tempEntity ends any pending edit or delete target.
     */
    private void clearAllData(boolean flag) {
        billCode.setText("");
        billCode.setEnabled(true);
        // 下一站信息不清除
        tempId = -1;
        tempEntity = null;
    }

    /**
     * Exact match on bill_code in the local table; any matching row counts.
     */
    @Override
    protected boolean isBillcodeExists(String billCode) {
        List<SendScanEntity> result = new SendScanDao(this)
                .rawQuery("select * from tab_sendscan where bill_code=?",
                        new String[] { billCode });
        if (result != null && result.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Hook called by the base class with a scan result; routed like every other scan.
     */
    @Override
    protected void scanComplete(String scanResult) {
        dealScanDataAction(scanResult);
    }

    /**
     * Queries the server with bill, site, date, scan type and bill type. Both a successful
     * response and an empty one lead to save(), which uses the station fields as they stand.
     * Errors go only to the base handlers, so nothing is saved then.
     */
    private void selectNextStation(String billCode, String scanSite,
                                   String scanDataStr, String scanType, String billType) {
        AbsBaseAsyncTask getHttpClient = new GetPreNextAsyncTask<>(
                new AbsHttpRespon(this) {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSucess(HttpFilter data) {
                        PreNextStationEntity tempData = (PreNextStationEntity) data
                                .getData();
                        save();
                    }

                    @Override
                    public void onNext() {

                    }

                    @Override
                    public void otherError(String error) {
                        super.otherError(error);
                    }

                    @Override
                    public void serviceError(String error) {
                        super.serviceError(error);
                    }


                    @Override
                    public void JsonError(String message) {
                        super.JsonError(message);
                    }

                    @Override
                    public void onSuccessDataNull(String message) {
                        save();
                    }
                });
        getHttpClient.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/selectNextStation.do");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("billCode", billCode);
        params.put("scanSiteCode", scanSite);
        params.put("scanDate", scanDataStr);
        params.put("scanType", scanType);
        params.put("billType", billType);
        getHttpClient.execute(params);
    }

    // intent回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // A result for request code 291 carries a scanned code under "Code" and goes through
        // dealScanDataAction. A station pick (code 1) fills code and name, and an empty name moves
        // focus to the code field for manual entry.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 291
                && resultCode == RESULT_OK && null != intent) {
            String qrcodeStr = intent.getStringExtra("Code");
            dealScanDataAction(qrcodeStr);
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String codeid = intent.getStringExtra("data_codeid");
            String codename = intent.getStringExtra("data_codename");
            edit_siteno.setText(codeid);
            edit_sitename.setText(codename);
            if (TextUtils.isEmpty(codename)) {
                edit_siteno.requestFocus();
            }
        }
    }

    // 重写父类方法---第一列数据选中状态改变
    @Override
    public void onFirstColumnSelectedChange(int position, boolean isSelected) {
        // Selecting puts the row's bill code in the field and locks it, so an edit keeps the same
        // bill code; deselecting unlocks the field and drops the edit target.
        SendScanEntity entity = sendScanListData.get(position);
        if (entity == null) {
            return;
        }
        if (isSelected) {
            billCode.setText(entity.getBillCode());
            billCode.setEnabled(false);
            tempEntity = entity;
        } else {
            billCode.setEnabled(true);
            clearAllData(true);
        }
    }

    /**
     * Built once with both buttons; title and message are replaced for each long-clicked row.
     */
    AlertDialog itemAlert;

    /**
     * Local id of the row waiting for delete confirmation, -1 when there is none.
     */
    int tempId;

    /**
     * Delete queues op 3 and passes the id as a string. Either button then resets tempId; the task
     * already holds its own copy of the id.
     */
    DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                opType = 3;
                pendingOps.add(opType);
                new SendScanAsyncTask(WeightSendScanActivity.this, opType)
                        .execute(String.valueOf(tempId));
            }
            tempId = -1;
        }
    };

    /**
     * Remembers the row id, fills the shared dialog with the bill code and next station, and shows
     * it only while the activity is not finishing and the dialog is not already on screen.
     */
    @Override
    public void onDetailsItemLongClick(int position) {
        SendScanEntity entity = sendScanListData.get(position);
        if (entity == null) {
            return;
        }
        tempId = entity.getId();
        if (itemAlert == null) {
            itemAlert = new AlertDialog.Builder(this)
                    .setPositiveButton("删除", dialogClick)
                    .setNegativeButton("取消", dialogClick).create();
        }
        itemAlert.setTitle(entity.getBillCode());
        itemAlert.setMessage("运单号 : " + entity.getBillCode() + "\n" + "下一站 : "
                + entity.getPreOrNext());
        if (isFinishing()) {
            return;
        }
        if (null != itemAlert && !itemAlert.isShowing()) {
            itemAlert.show();
        }
    }

    /**
     * Unregisters the three receivers that onCreate registers, before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        if (notifyBroadcast != null) {
            Logs.i(getClass(), "unregisterReceiver(notifyBroadcast)");
            this.unregisterReceiver(notifyBroadcast);
        }
        this.unregisterReceiver(bleRecieverOther);
        this.unregisterReceiver(bleReciever);
        super.onDestroy();
    }

    /**
     * Codes of length 5 or 6, or any code containing ".", are treated as site codes. For example,
     * "123456" is looked up in the local Site table and, if found, fills station code and name.
     * Other codes must pass judgeBillcode and are then saved at once. A code that fails the check
     * is dropped without a message.
     */
    private void dealScanDataAction(String qrcodeStr) {
        if (TextUtils.isEmpty(qrcodeStr)) {
            return;
        }
        // 站点
        if (qrcodeStr.length() == 5 || qrcodeStr.length() == 6
                || qrcodeStr.contains(".")) {
            List<Site> result = new SiteDao(this).rawQuery(
                    "select * from Site where siteCode=?", new String[] { qrcodeStr });

            if (result != null && result.size() > 0) {// 如果找到站点
                edit_siteno.setText(qrcodeStr);
                edit_sitename.setText(result.get(0).getSiteName());

            } else {
                toast("未找到该站点、或更换手动方式查询！");
            }
        } else {
            boolean success = judgeBillcode(qrcodeStr);
            if (success) {
                billCode.setText(qrcodeStr);
                save();
            }
        }
    }

    // 远程获取下一站信息集合
    private class GetNextTask extends
            AsyncTask<Map<String, String>, String, Message<List<SiteNameEnity>>> {

        @Override
        protected Message<List<SiteNameEnity>> doInBackground(
                Map<String, String>... params) {
            String url = "http://203.0.113.10:8710/AndroidServiceGTKY//m8/getNextStation.do";
            Map<String, String> values = new HashMap<String, String>();
            String result = HttpClientUtil.GetJson(url, values,
                    AppUtils.getSubscriberId(WeightSendScanActivity.this));
            Message<List<SiteNameEnity>> data = new Message<List<SiteNameEnity>>();
            // No reply yields a Message with status 6 and a connection error text.
            if (result == null) {
                data.setMsg("连接服务器异常");
                data.setStauts(6);
                return data;
            }
            Gson gson = new Gson();
            try {
                data = gson.fromJson(result,
                        new TypeToken<Message<List<SiteNameEnity>>>() {
                        }.getType());
            } catch (Exception e) {
                // A parse failure keeps the Message created above and marks it with status 6.
                data.setMsg("服务器返回异常");
                data.setStauts(6);
            }
            return data;
        }

        @Override
        protected void onPostExecute(Message<List<SiteNameEnity>> data) {
            super.onPostExecute(data);
            data.getStauts();
        }
    }

    /**
     * On the "sendScan_upload" action, it clears the bill code input and reloads the table from
     * the local store.
     */
    class NotifyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("sendScan_upload")) {
                Logs.i(getClass(), "broadcast has receive");
                clearAllData(true);
                initSendScanList();
            }
        }
    }

}
