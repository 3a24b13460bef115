/*
 * Runs the dispatch-scan screen. A bill code arrives by typing, a hardware scan, a continuous-scan
 * callback or a camera result. It is checked, then saved with the next-station name, station code
 * and truck number into the local tab_sendscan table through SendScanAsyncTask, or written into
 * the selected row through UpdateDBAsyncTask. Each task start appends an op type to pendingOps,
 * and onPostExecuteCallBack takes the oldest one to decide whether to recount, reload the list,
 * handle an upload reply or fill the table. The row list, the selection in tempEntity and tempId,
 * and the bill-code field are shared state that save, the list callbacks and the delete dialog
 * read and reset.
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
import android.widget.TextView;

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

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发件扫描
 */
public class SendScanActivity extends ScanBaseActivity implements DuoScanControlListener {

    private TextView tv_scan_count;
    private TextView title_name;
    private ImageButton title_back;
    private DetailsListView sendScanList;
    private EditText edit_siteno, edit_sitename;
    private Button btn_site, btnUsualSite;
    private ImageButton scan;
    private Button save, upload;
    private EditText billCode;
    /**
     * Backing rows of the table, in the order the list-load task returned them; positions passed
     * to the list callbacks index into this list.
     */
    private List<SendScanEntity> sendScanListData = new ArrayList<SendScanEntity>();
    /**
     * titles and columns are parallel: columns[i] is the map key under which fillSendScanListView
     * stores the value shown under titles[i].
     */
    private String[] titles = new String[]{"运单号", "站点", "车牌号"};
    private String[] columns = new String[]{"bill_code", "pre_or_next", "car_num"};
    /**
     * Registered in onCreate for the "sendScan_upload" action and unregistered in onDestroy.
     */
    private NotifyBroadcast notifyBroadcast = new NotifyBroadcast();
    /**
     * Row picked through the first-column checkbox; save edits this object in place while a row is
     * selected, and clearAllData sets it back to null.
     */
    SendScanEntity tempEntity = null;
    private User user = null;
    private String siteName;
    private TextView tvCarNum;
    private PopUpWindow mPopCarNum;
    /**
     * Filled from initTruck's reply and handed to the truck-number popup when showPopCarNum first
     * builds it.
     */
    private List<String> mCarNumList = new ArrayList<String>();
    private SoundManager soundManager;
    /**
     * One listener serves every clickable control, switching on the view id; request code 1 opens
     * the station picker and 2 the usual-site screen, and their results come back through
     * onActivityResult.
     */
    View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.sendscan_save:
                    save();
                    break;
                case R.id.sendscan_scanbutton:
                    zxScanMult();
                    break;
                case R.id.btn_site:
                    Intent intent = new Intent(SendScanActivity.this, CommonSelectActivity.class);
                    intent.putExtra("extra_type", "station");
                    startActivityForResult(intent, 1);
                    break;
                case R.id.upload:
                    // Op 2 is upload; the task gets a single empty argument, and the reply is
                    // handled in the case 2 branch of onPostExecuteCallBack.
                    opType = 2;
                    pendingOps.add(opType);
                    new SendScanAsyncTask(SendScanActivity.this, opType).execute("");
                    break;
                case R.id.usual_site_setting:
                    Intent intent1 = new Intent(SendScanActivity.this, UsualSiteActivity.class);
                    startActivityForResult(intent1, 2);
                    break;
                case R.id.tvCarNum:
                    showPopCarNum();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before initSendScanList, because the list-load result writes into the
        // table and count views that findViews binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendscan);
        soundManager = new SoundManager(this);
        findViews();
        initSendScanList();
        initTruck();
        siteName = baseApp.getUser_2().getSiteName();
        registerReceiver(notifyBroadcast, new IntentFilter("sendScan_upload"));
        // Makes this activity the receiver of continuous-scan results, so each code from that mode
        // enters the same dealScanDataAction path as a hardware scan.
        BaseApplication.duoScanControl.setDuoScanControlListener(this);
    }

    /**
     * 连续扫描结束回调
     */
    @Override
    public void onSuccess(DuoScanEntity duoScanEntity) {
        dealScanDataAction(duoScanEntity.getBillCode());
    }

    private void initTruck() {
        // Requests the truck list with an empty parameter map; the error callbacks only defer to
        // the base handler, and the empty onSuccessDataNull leaves the list untouched.
        AbsBaseAsyncTask<List<CarNumEntity>> task = new InitCarNumAsyncTask<List<CarNumEntity>>(
                new AbsHttpRespon<List<CarNumEntity>>(this) {

                    @Override
                    public void onSuccessDataNull(String msg) {
                    }

                    @Override
                    public void onSucess(HttpFilter<List<CarNumEntity>> filter) {
                        List<CarNumEntity> entities = filter.getData();
                        // The old list is cleared only when the reply has at least one truck, so a
                        // null or empty reply keeps any earlier entries.
                        if (entities != null && entities.size() > 0) {
                            mCarNumList.clear();
                            for (int i = 0; i < entities.size(); i++) {
                                mCarNumList.add(entities.get(i).getTruckNumber());
                            }
                        }
                    }

                    @Override
                    public void onNext() {
                    }

                    @Override
                    public void otherError(String msg) {
                        super.otherError(msg);
                    }

                    @Override
                    public void serviceError(String msg) {
                        super.serviceError(msg);
                    }

                    @Override
                    public void JsonError(String msg) {
                        super.JsonError(msg);
                    }
                });
        task.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/initTruck.do");
        task.execute(new HashMap<String, String>());
    }

    private void findViews() {
        user = baseApp.getUser_2();
        tv_scan_count = (TextView) findViewById(R.id.tv_scan_count);

        // Counts every row in the local table to show the scanned total at start; a null query
        // result leaves the count text as laid out.
        SendScanDao sendDao = new SendScanDao(this);
        List<SendScanEntity> list = sendDao.rawQuery("select *  from tab_sendscan ", null);
        if (list != null) {
            tv_scan_count.setText("已扫描" + list.size() + "件");
        }

        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("发件扫描");
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(viewClick);
        title_state = (TextView) findViewById(R.id.title_state);
        btn_site = (Button) findViewById(R.id.btn_site);
        btn_site.setOnClickListener(viewClick);
        btnUsualSite = (Button) findViewById(R.id.usual_site_setting);
        btnUsualSite.setOnClickListener(viewClick);
        edit_siteno = (EditText) findViewById(R.id.edit_siteno);
        edit_sitename = (EditText) findViewById(R.id.edit_sitename);
        scan = (ImageButton) findViewById(R.id.sendscan_scanbutton);
        billCode = (EditText) findViewById(R.id.sendscan_billcode);
        // Points the base class's continuous-scan target at this bill-code field.
        scanBillCode = billCode;// 设置连续扫码填写的控件
        save = (Button) findViewById(R.id.sendscan_save);
        upload = (Button) findViewById(R.id.upload);
        sendScanList = (DetailsListView) findViewById(R.id.sendscan_list);

        // Each of the three columns gets two fifths of the screen width, with the integer division
        // done first: a 1080 px screen gives 1080 / 5 = 216, times 2 = 432 px per column.
        int[] widths = {this.screenWidth / 5 * 2, this.screenWidth / 5 * 2, this.screenWidth / 5
                * 2};
        sendScanList.setWidths(widths);
        sendScanList.setTitle(titles, columns);
        scan.setOnClickListener(viewClick);
        save.setOnClickListener(viewClick);
        upload.setOnClickListener(viewClick);
        tvCarNum = (TextView) findViewById(R.id.tvCarNum);
        tvCarNum.setOnClickListener(viewClick);
    }

    private void showPopCarNum() {
        // The popup is built once on first use and reused for later taps.
        if (this.mPopCarNum == null) {
            this.mPopCarNum = new PopUpWindow(this, this.tvCarNum, mCarNumList);
        }
        this.mPopCarNum.showPopUpWindow(this.tvCarNum, this.tvCarNum);
    }

    /**
     * 保存
     */
    private void save() {
        // Checks run in a fixed order and each failure shows a toast, plays the failure sound and
        // returns before anything is written: empty code, code rule, empty next station, next
        // station equal to the login site, empty station code, then scanCheck.
        String billCodeTxt = billCode.getText().toString();
        if (TextUtils.isEmpty(billCodeTxt)) {
            ToastUtils.show(this, "单号为空");
            soundManager.playFailureSound();
            return;
        }

        if (!judgeBillcode(billCodeTxt)) {
            ToastUtils.show(this, "单号不符合规则");
            soundManager.playFailureSound();
            return;
        }

        // 验证下一站
        String siteNameTxt = edit_sitename.getText().toString().trim();
        if (TextUtils.isEmpty(siteNameTxt)) {
            ToastUtils.show(this, "下一站为空");
            soundManager.playFailureSound();
            return;
        }
        // 下一站不能和登陆网点相同
        if (siteNameTxt.equals(baseApp.getUser_2().getSiteName())) {
            ToastUtils.show(this, "下一站不能与登录网点相同");
            soundManager.playFailureSound();
            return;
        }

        // 验证下一站编码不能为空
        String siteNOTxt = edit_siteno.getText().toString().trim();
        if (TextUtils.isEmpty(siteNOTxt)) {
            ToastUtils.show(this, "下一站编号为空");
            soundManager.playFailureSound();
            return;
        }
        // True while a row is selected; scanCheck receives the opposite flag, telling it whether
        // this save creates a new record.
        boolean sta = sendScanList.isHasSelected();
        if (!scanCheck(billCodeTxt, !sta)) {
            soundManager.playFailureSound();
            return;
        }

        // The truck number is whatever text the field shows, as set by the popup or the layout.
        String carCode = tvCarNum.getText().toString();// 车牌号

        // 如果列表中的条目有选中
        if (sta) {
            // Op 6 is an edit: tempEntity is updated in place with the current fields and written
            // back by UpdateDBAsyncTask.
            opType = 6; // 修改状态
            pendingOps.add(opType);

            SendScanEntity entity = tempEntity;
            entity.setBillCode(billCodeTxt);
            entity.setPreOrNext(siteNameTxt);
            entity.setPreOrNextCode(siteNOTxt);
            entity.setTruckNumber(carCode);

            new UpdateDBAsyncTask(this).execute(entity);

        } else {
            // 验证单号
            if (isBillcodeExists(billCodeTxt)) {
                soundManager.playFailureSound();
                ToastUtils.show(this, "此单号已存在，不能重复保存");
                return;
            }

            opType = 1;
            pendingOps.add(opType);
            // Arguments go in the order bill code, next-station name, truck number, station code
            // and an empty string.
            new SendScanAsyncTask(this, opType).execute(billCodeTxt, siteNameTxt, carCode,
                    siteNOTxt, "");

        }

        // 记录下用户最后选择的站点
        getSharedPreferences("LB_M8", Context.MODE_PRIVATE).edit()
                .putString("send_scan_last_site", siteNameTxt).commit();// 记录数据

    }

    private void initSendScanList() {
        // Op 4 loads the local rows; the case 4 branch of onPostExecuteCallBack copies them into
        // sendScanListData and redraws the table.
        opType = 4;
        pendingOps.add(opType);
        new SendScanAsyncTask(this, opType).execute("");
    }

    private void fillSendScanListView(List<SendScanEntity> list) {
        // Reads the sendScanListData field; its caller passes that same list. An empty list shows
        // the widget's no-data state instead of rows.
        if (sendScanListData == null || sendScanListData.size() <= 0) {
            sendScanList.noData();
            return;
        }

        List<Map<String, CharSequence>> models = new ArrayList<Map<String, CharSequence>>();
        for (SendScanEntity entity : sendScanListData) {
            Map<String, CharSequence> item = new HashMap<String, CharSequence>();
            item.put(columns[0], entity.getBillCode());
            item.put(columns[1], entity.getPreOrNext());
            item.put(columns[2], entity.getTruckNumber());
            models.add(item);
        }
        sendScanList.setModel(models, -1, true, true);
    }

    // Op types of started tasks, in start order; each result takes the oldest (tasks run one at a time).
    private final ArrayDeque<Integer> pendingOps = new ArrayDeque<Integer>();

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecuteCallBack(Message<?> msg) {
        // Takes the op type of the oldest started task; if the queue is empty, it falls back to
        // the most recent opType.
        Integer pendingOp = pendingOps.poll();
        switch (pendingOp != null ? pendingOp : opType) {
            // After a new save: play the success sound, recount the table, reset the input, reload
            // the list and show any server message.
            case 1:
                // 保存成功
                soundManager.playSuccessSound();
                SendScanDao sendDao = new SendScanDao(this);
                List<SendScanEntity> list = sendDao
                        .rawQuery("select *  from tab_sendscan ", null);
                if (list != null) {
                    tv_scan_count.setText("已扫描" + list.size() + "件");
                }

                clearAllData(true);
                initSendScanList();

                String serverMsg1 = msg.getMsg();// 服务器返回过来的消息
                if (!StringUtils.isStrEmpty(serverMsg1)) {
                    ToastUtils.show(this, serverMsg1);
                }
                break;
            // After an edit: reset the input, reload the list and clear the table's selection, so
            // the next save creates a new row.
            case 6:
                clearAllData(true);
                initSendScanList();
                sendScanList.clearSelected();
                break;
            case 2:
                // 数据上传
                if (null == msg) {
                    ToastUtils.show(this, "网络异常");
                    return;
                }

                // Status 8 means the payload is a CheckVersion whose URL starts a forced update,
                // and the list is not reloaded.
                if (msg.getStauts() == 8) {
                    // 有新版本更新
                    UpdateManager mgr = new UpdateManager(SendScanActivity.this);
                    mgr.setApkUrl(((CheckVersion) msg.getData()).getUrl());
                    mgr.forceUpdate();
                } else {
                    clearAllData(true);
                    initSendScanList();
                    String serverMsg = msg.getMsg();// 服务器返回过来的消息
                    if (!StringUtils.isStrEmpty(serverMsg)) {
                        ToastUtils.show(this, serverMsg);
                    }
                }
                break;
            // Op 3 is the delete started from the long-press dialog; the screen resets and reloads
            // whatever the outcome.
            case 3:
                clearAllData(true);
                initSendScanList();
                break;
            case 4:
                // 获取本地数据列表
                sendScanListData.clear();
                List<SendScanEntity> tempList = null;
                try {
                    tempList = (List<SendScanEntity>) msg.getData();// 强制转换，将database中得到的数据进行封装
                } catch (Exception e) {
                }
                if (tempList != null && tempList.size() > 0) {
                    sendScanListData.addAll(tempList);
                }
                fillSendScanListView(sendScanListData);
                break;

        }
    }

    /**
     * 保存之后初始化一些数据
     */
    private void clearAllData(boolean addToList) {
        // The field is re-enabled because selecting a row disables it; tempId -1 marks that no row
        // is chosen for deletion.
        billCode.setText("");
        billCode.setEnabled(true);

        tempId = -1;
        tempEntity = null;
    }

    @Override
    protected boolean isBillcodeExists(String sendBillcode) {
        // Exact match on bill_code across all saved rows; a null query result counts as "not
        // present".
        SendScanDao sendScanDao = new SendScanDao(SendScanActivity.this);
        List<SendScanEntity> list = sendScanDao
                .rawQuery("select * from tab_sendscan where bill_code=?",
                        new String[]{sendBillcode});
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 扫描成功(手持扫描)
     */
    @Override
    protected void scanComplete(String data) {
        // Hardware scanner results share the same classification path as the other scan sources.
        dealScanDataAction(data);
    }

    /**
     * 获取下一站名称
     */
    private void selectNextStation(String billCode, String scanSiteCode, String scanDate,
                                   String scanType, String billType) {
        // Sends the bill code, scanning site code, scan date, scan type and bill type. Whether the
        // server returns a station or no data, the flow goes on to save, which reads the next
        // station from the on-screen fields.
        AbsBaseAsyncTask<PreNextStationEntity> t = new GetPreNextAsyncTask<PreNextStationEntity>(
                new AbsHttpRespon<PreNextStationEntity>(this) {
                    @Override
                    public void onSucess(HttpFilter<PreNextStationEntity> filter) {
                        PreNextStationEntity data = filter.getData();

                        save();

                    }

                    @Override
                    public void otherError(String msg) {
                        super.otherError(msg);
                    }

                    @Override
                    public void serviceError(String msg) {
                        super.serviceError(msg);
                    }

                    @Override
                    public void JsonError(String msg) {
                        super.JsonError(msg);
                    }

                    @Override
                    public void onSuccessDataNull(String msg) {
                        // 如果下一站为空则封转原来的值
                        save();
                    }

                    @Override
                    public void onNext() {
                    }
                });
        t.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/selectNextStation.do");
        Map<String, String> p = new HashMap<String, String>();
        p.put("billCode", billCode);
        p.put("scanSiteCode", scanSiteCode);
        p.put("scanDate", scanDate);
        p.put("scanType", scanType);
        p.put("billType", billType);

        t.execute(p);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 291 carries a scan result in the "Code" extra and is handled exactly like a
        // hardware scan.
        if (requestCode == 291 && resultCode == RESULT_OK) {
            if (data != null) {
                String scanData = data.getStringExtra("Code");// 获取扫描结果
                dealScanDataAction(scanData);
            }

        }

        // Request code 1 is the station picker: its id and name fill the two station fields, and
        // an empty name moves focus to the station-number field for manual entry.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String id = data.getStringExtra("data_codeid");
            String sname = data.getStringExtra("data_codename");
            edit_siteno.setText(id);
            edit_sitename.setText(sname);
            if (TextUtils.isEmpty(sname)) {
                // 如果站点名称为空恢复焦点到站点编号
                edit_siteno.requestFocus();
            }

        }

    }

    /**
     * 点击列表项中第一列事件的回调
     */
    @Override
    public void onFirstColumnSelectedChange(int position, boolean isChecked) {
        // position indexes sendScanListData, which holds the rows in the same order as the table
        // models.
        SendScanEntity entity = sendScanListData.get(position);
        if (entity == null) {
            return;
        }

        // 判断是否被选中
        if (isChecked) {
            // Loads the selected row's code and locks the field; save then takes the edit branch
            // and writes into tempEntity.
            billCode.setText(entity.getBillCode());// 将单号赋值给billcode控件
            billCode.setEnabled(false);// 选中之后不允许编辑

            tempEntity = entity;

        } else {
            // Unchecking unlocks the field and drops tempEntity, so the next save creates a new
            // record.
            billCode.setEnabled(true);// 可以编辑
            clearAllData(true);// 清除数据
        }
    }

    int tempId;// 记录选中的项
    AlertDialog itemAlert; // 长按后的删除对话框

    @Override
    public void onDetailsItemLongClick(int position) {
        final SendScanEntity entity = sendScanListData.get(position);
        if (entity == null)
            return;

        // The row id is kept in tempId for the dialog's delete button.
        tempId = entity.getId();

        // The dialog is built once; its title and message are replaced on each long press.
        if (itemAlert == null) {
            itemAlert = new AlertDialog.Builder(this).setPositiveButton("删除", dialogClick)
                    .setNegativeButton("取消", dialogClick).create();
        }

        itemAlert.setTitle(entity.getBillCode());
        itemAlert.setMessage("运单号 : " + entity.getBillCode() + "\n下一站 : " + entity.getPreOrNext());
        // Shows the dialog only while the activity is not finishing and the dialog is not already
        // open.
        if (!this.isFinishing()) {
            if (itemAlert != null) {
                if (!itemAlert.isShowing()) {
                    itemAlert.show();
                }
            }
        }

    }

    DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Delete sends the row id as a string with op 3; either button then resets tempId to
            // -1.
            if (which == DialogInterface.BUTTON_POSITIVE) {// 确定删除
                opType = 3;
                pendingOps.add(opType);
                new SendScanAsyncTask(SendScanActivity.this, opType)
                        .execute(String.valueOf(tempId));
            }

            tempId = -1;
        }
    };

    /**
     * 上传后刷新列表的广播
     */
    class NotifyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with this action resets the input and reloads the list from the local
            // table.
            if (intent.getAction().equals("sendScan_upload")) {
                Logs.i(getClass(), "broadcast has receive");
                clearAllData(true);
                initSendScanList();
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Unregisters before the superclass teardown to match the registration in onCreate.
        if (notifyBroadcast != null) {
            Logs.i(getClass(), "unregisterReceiver(notifyBroadcast)");
            unregisterReceiver(notifyBroadcast);
        }

        super.onDestroy();
    }

    /**
     * 扫描到数据后的逻辑
     *
     * @param data
     */
    private void dealScanDataAction(String data) {
        // Codes of 5 or 6 characters, or any code containing a dot, are treated as station codes.
        // "12345", for example, is looked up in the Site table and fills the station fields, or a
        // toast appears if it is not found. Other codes go through the bill-code rule.
        if (TextUtils.isEmpty(data))
            return;
        if (data.length() == 5 || data.length() == 6 || data.contains(".")) {
            SiteDao dao = new SiteDao(this);
            List<Site> list = dao.rawQuery("select * from Site where siteCode=?",
                    new String[]{data});
            if (list != null && list.size() > 0) {
                edit_siteno.setText(data);
                edit_sitename.setText(list.get(0).getSiteName());
            } else {
                toast("未找到该站点、或更换手动方式查询！");
            }
            return;
        }

        // A code that fails the bill-code rule is ignored without a message; a passing one is
        // placed in the field and saved at once.
        if (judgeBillcode(data)) {
            billCode.setText(data);
            save();
        }

    }

    /**
     * Fetches the next-station list in the background with the subscriber id from AppUtils and
     * parses it into a Message.
     */
    private class GetNextTask extends
            AsyncTask<Map<String, String>, String, Message<List<SiteNameEnity>>> {

        @Override
        protected Message<List<SiteNameEnity>> doInBackground(Map<String, String>... params) {
            String respoString = HttpClientUtil.GetJson(
                    "http://203.0.113.10:8710/AndroidServiceGTKY//m8/getNextStation.do",
                    new HashMap<String, String>(), AppUtils.getSubscriberId(SendScanActivity.this));
            Message<List<SiteNameEnity>> msg = new Message<List<SiteNameEnity>>();
            // A null response becomes a Message with status 6 and a connection-error text, instead
            // of being passed on to Gson.
            if (null == respoString) {
                msg.setMsg("连接服务器异常");
                msg.setStauts(6);
                return msg;
            }
            try {
                Gson gson = new Gson();
                // The TypeToken keeps the generic List<SiteNameEnity> type, so Gson builds the
                // nested entities; any parse exception becomes status 6 with a server-error text.
                Type type = new TypeToken<Message<List<SiteNameEnity>>>() {
                }.getType();

                msg = gson.fromJson(respoString, type);
            } catch (Exception ee) {
                msg.setMsg("服务器返回异常");
                msg.setStauts(6);
            }

            return msg;

        }

        @Override
        protected void onPostExecute(Message<List<SiteNameEnity>> result) {
            super.onPostExecute(result);
            result.getStauts();
        }
    }

}
