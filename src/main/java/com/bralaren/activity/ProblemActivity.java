/*
 * Records problem waybills: the user enters or scans a bill code, picks a problem type loaded by a
 * remote database query, gets a notify site by bill-code lookup, and may attach a photo. Records
 * are saved, updated, uploaded and deleted through async tasks, and each task's op type is pushed
 * onto pendingOps. onPostExecuteCallBack polls that queue to decide how to handle each result.
 * Most results reset the form and start a list reload (op 4), whose result refills the table.
 * Selecting a table row switches save from inserting a new record to updating that row's entity.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.ProblemAsyncTask;
import com.bralaren.asynctask.UpdateDBAsyncTask;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.asynctask.http.QryProTypeAsyncTask;
import com.bralaren.dao.ProblemDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.ErrorBean;
import com.bralaren.entity.ProblemEntity;
import com.bralaren.entity.ProblemSendSite;
import com.bralaren.entity.ProblemTypeNew;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.AppUtils;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.SQLMethEnum;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.util.ZtdDBUtils;
import com.bralaren.widget.DetailsListView;
import com.bralaren.widget.SiteAutoCompleteAdapter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProblemActivity extends ScanBaseActivity {

    /**
     * Rows in the order shown in the table; positions from the table callbacks index into this
     * list, so it is only replaced when an op 4 result refills it.
     */
    public List<ProblemEntity> problemListData = new ArrayList<ProblemEntity>();

    ImageButton title_back;
    TextView title_name;

    CheckBox cb;

    ImageButton problemScan;

    ImageButton problemCapture;

    EditText problemBillcode;

    Spinner problemType;

    /**
     * 问题件类型
     */
    String problemTypeStr = "";

    EditText problemReason;

    Button upload;

    Button save;

    DetailsListView problemList;

    TextView tip;

    AutoCompleteTextView problemSite;

    /**
     * Built lazily on the first long-press and then reused; each later long-press only replaces
     * its title and message.
     */
    AlertDialog itemAlert;

    /**
     * 用于记录被选中运单的信息
     */
    ProblemEntity tempEntity = null;

    /**
     * Id of the row the delete dialog targets; -1 means none, and it is reset after either dialog
     * button.
     */
    int tempId;

    /**
     * Null until the problem-type query succeeds, which is why clearAllData checks it before
     * resetting the spinner.
     */
    List<String> typeList;

    /**
     * Parallel to columns: index i is the header for the column whose row-map key is columns[i],
     * and findViews supplies exactly six widths to match.
     */
    private String[] titles = {"运单号", "类型", "时间", "状态", "图片", "问题原因"};

    private String[] columns = {"bill_code", "problem_type", "problem_date",
            "flag", "img", "problem_reason"};

    private NotifyBroadcast notifyBroadcast = new NotifyBroadcast();

    /**
     * On the problem_upload broadcast it resets the form and reloads the table; it is registered
     * in onCreate and unregistered in onDestroy.
     */
    class NotifyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("problem_upload")) {
                Logs.i(getClass(), "broadcast has receive");
                clearAllData();
                initProblemList();
            }

        }

    }

    /**
     * findViews must run before initProblemList and getProblemType, because their async results
     * write into the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problem);

        // Sets the inherited capture folder, so photos from this screen go to their own directory.
        captureFolder = "/sdcard/JGExpress/wentijian/";

        findViews();

        initProblemList();

        getProblemType();

        registerReceiver(notifyBroadcast, new IntentFilter(
                "problem_upload"));

        // A problemFlag of 1 means the caller passed a bill code to prefill; the default 0 leaves
        // the field empty.
        int i = getIntent().getIntExtra("problemFlag", 0);
        String billCode = "";
        if (i == 1) {
            billCode = getIntent().getStringExtra("billCode");
            problemBillcode.setText(billCode);

        }

    }

    /**
     * Sends one SQL select wrapped as {"DATABASE_QRY":[{"SQL":...}]} through QryProTypeAsyncTask;
     * on success the PROBLEM field of each returned row becomes a spinner entry.
     */
    private void getProblemType() {
        CommonAbsHttpAsyncTask task = new QryProTypeAsyncTask<>(
                new AbsHttpCallback<List<ProblemTypeNew>>(this) {

                    @Override
                    public void onSuccess(HttpFilter<List<ProblemTypeNew>> result) {
                        // A null or empty result returns quietly, leaving the spinner without an
                        // adapter and problemTypeStr empty, which in turn blocks both scanning and
                        // saving.
                        if (result.getDATABASE() == null || result.getDATABASE().size() <= 0)
                            return;
                        List<ProblemTypeNew> list = result.getDATABASE();
                        if (list != null && list.size() > 0) {
                            typeList = new ArrayList<>();
                            for (ProblemTypeNew problemTypeNew : list) {
                                typeList.add(problemTypeNew.getPROBLEM());
                            }
                            // Preselects the first type so problemTypeStr matches what the spinner
                            // shows before the user touches it.
                            problemTypeStr = typeList.get(0);
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                                    ProblemActivity.this,
                                    android.R.layout.simple_spinner_item,
                                    typeList);

                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            problemType.setAdapter(adapter);
                            problemType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    problemTypeStr = typeList.get(position);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else {
                            ProblemActivity.this.toast("未查询到问题件类型数据");
                        }


                    }

                    @Override
                    public void onFail(List<ErrorBean> result) {
                        super.onFail(result);
                        // Only the first error's message is parsed and shown, and nothing is shown
                        // when parsing yields an empty string.
                        String msg = ZtdDBUtils.psrseDataAccessException(result.get(0).getErrorMsg());
                        if (!TextUtils.isEmpty(msg))
                            ProblemActivity.this.toast(msg);

                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();

                    }
                });
        List<Map<String, String>> sqls = new ArrayList<>();
        Map<String, String> sql = new HashMap<>();
        sql.put("SQL", "select * from TAB_PROBLEM_TYPE");
        sqls.add(sql);
        Map<String, Object> sqlMap = new HashMap<>();
        sqlMap.put("DATABASE_QRY", sqls);
        task.setParms(GsonTools.getGson().toJson(sqlMap), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        // The actual query travels through setParms; the empty map only satisfies execute's
        // parameter.
        task.execute(new Map[]{new HashMap<String, String>()});
    }

    protected void findViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("问题件");
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(click);

        title_state = (TextView) findViewById(R.id.title_state);
        cb = (CheckBox) findViewById(R.id.cb);
        problemScan = (ImageButton) findViewById(R.id.problemScan);
        problemCapture = (ImageButton) findViewById(R.id.problemCapture);
        problemBillcode = (EditText) findViewById(R.id.problemBillcode);
        // Points the inherited scan target at this field, so codes written by the base scanning
        // logic land in the bill-code box.
        scanBillCode = problemBillcode; // 使用不同的billcode来改变原基类的属性

        problemType = (Spinner) findViewById(R.id.problemType);
        problemReason = (EditText) findViewById(R.id.problemReason);

        upload = (Button) findViewById(R.id.upload);
        save = (Button) findViewById(R.id.save);
        problemList = (DetailsListView) findViewById(R.id.problemList);
        tip = (TextView) findViewById(R.id.tip);

        // Widths are in fifths of the screen: at 1080 px the columns are 432, 432, 648, 216, 216
        // and 648, for 12/5 of the screen in total.
        int w1 = screenWidth / 5 * 2;
        int w2 = screenWidth / 5 * 2;
        int w3 = screenWidth / 5 * 3;
        int w4 = screenWidth / 5;
        int w5 = screenWidth / 5;
        int w6 = screenWidth / 5 * 3;
        int[] widths = {w1, w2, w3, w4, w5, w6};

        problemList.setWidths(widths);
        problemList.setTitle(titles, columns);

        problemSite = (AutoCompleteTextView) findViewById(R.id.problemSite);
        // Suggestions start after the first typed character.
        problemSite.setThreshold(1);
        SiteAutoCompleteAdapter siteAdapter = new SiteAutoCompleteAdapter(this, R.layout.site_auto_item, null, new String[]{"siteName", "siteCode"},
                new int[]{R.id.site_auto_text});
        problemSite.setAdapter(siteAdapter);


        problemScan.setOnClickListener(click);
        problemCapture.setOnClickListener(click);
        save.setOnClickListener(click);
        upload.setOnClickListener(click);

        // Leaving the bill-code field with text in it triggers a site lookup for that code.
        problemBillcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!StringUtils.isEmpty(problemBillcode.getText().toString())) {
                        getSite();
                    }
                }
            }
        });
        //连续扫描
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Continuous scanning is refused only when the type exactly equals that one
                // string; the box is unchecked again at once.
                if (isChecked) {
                    if (problemTypeStr.equals("其他问题！")) {
                        Toast.makeText(ProblemActivity.this, "该问题类型不能勾选！", Toast.LENGTH_SHORT).show();
                        cb.setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * Runs the HTTP lookup on a new thread with the bill code and subscriber id, then hands the
     * raw response to handler so the site field is only written from the main thread.
     */
    private void getSite() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "http://203.0.113.10:8710/AndroidServiceGTKY//m8/qryProSite.do";
                Map<String, String> pm = new HashMap<>();
                pm.put("billCode", problemBillcode.getText().toString());
                String result = HttpClientUtil.GetJson(url, pm, AppUtils.getSubscriberId(ProblemActivity.this));
                Logs.i(getClass(), "getSite" + result);

                Message m = new Message();
                m.obj = result;
                handler.sendMessage(m);
            }
        }).start();
    }

    /**
     * Parses the lookup response; status 4 fills the site field from the returned send site, and
     * any other status shows the server's message. An empty response does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            if (StringUtils.isEmpty(result)) {
                return;
            }
            com.bralaren.entity.Message<ProblemSendSite> m2 = GsonTools.getGson().fromJson(result,
                    new TypeToken<com.bralaren.entity.Message<ProblemSendSite>>() {

                    }.getType());
            if (m2.getStauts() == 4) {
                problemSite.setText(m2.getData().getSendSite());
            } else {
                ToastUtils.show(ProblemActivity.this, m2.getMsg());
            }
        }
    };


    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;

                case R.id.save:
                    save();
                    break;

                case R.id.problemCapture:
                    // A photo is only started when the current bill code passes the inherited
                    // scanCheck with its flag false.
                    String billCode = getBillCode();
                    if (scanCheck(billCode, false)) {
                        startCapture();
                    }
                    break;

                case R.id.problemScan:
                    // Scanning is blocked while a row is being edited, while no type is set, or
                    // when the type is exactly "其他" with no reason typed.
                    if (problemList.isHasSelected()) {
                        ToastUtils.show(ProblemActivity.this, "当前正在处理运单，不可以扫描");
                    } else if (StringUtils.isStrEmpty(problemTypeStr)) {
                        ToastUtils.show(ProblemActivity.this, "问题类型未选择，不可以扫描");
                    } else if ("其他".equals(problemTypeStr) &&
                            StringUtils.isStrEmpty(problemReason.getText().toString())) {
                        ToastUtils.show(ProblemActivity.this, "问题件类型为其他时，问题原因必须填写");
                    } else {
                        scan();
                    }
                    break;

                case R.id.upload:
                    upload();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Checks run in order: bill code, type, site, then reason; the first failure shows a toast and
     * stops. The save then either updates the selected row (op 6) or inserts a new record (op 1).
     */
    protected void save() {

        String billCode = problemBillcode.getText().toString();
        String type = problemTypeStr;
        String reason = problemReason.getText().toString().trim();
        String sendSite = problemSite.getText().toString().trim();
        if (!scanCheck(billCode, false)) {
            return;
        }
        if (StringUtils.isStrEmpty(type)) {
            ToastUtils.show(this, "问题件类型为空,不能保存");
            return;
        }
        if (StringUtils.isEmpty(sendSite)) {
            ToastUtils.show(this, "通知站点为空,不能保存");
            return;
        }
        // Uses contains, so any type name that includes this text needs a reason, whereas the scan
        // button checks for exact equality.
        if (type.contains("其他") && StringUtils.isStrEmpty(reason)) {
            ToastUtils.show(this, "问题件类型为其他时，问题原因必须填写");
            return;
        }
        if (problemList.isHasSelected()) {
            // 当前处理的是选中的记录
            opType = 6;
            pendingOps.add(opType);
            // Edits the selected entity in place, and it is also the object in problemListData;
            // the table is rebuilt only after the update task reports back.
            tempEntity.setBillCode(billCode);
            tempEntity.setProblemType(type);
            tempEntity.setProblemReason(reason);
            // Keeps the row's existing image unless a new photo was captured.
            if (!StringUtils.isStrEmpty(captureFile)) tempEntity.setProblemImgPath(captureFile);
            tempEntity.setSendSite(sendSite);
            new UpdateDBAsyncTask(this).execute(tempEntity);

        } else {
            // 当前处理的是保存
            if (isBillcodeExists(billCode)) {
                ToastUtils.show(this, "此单号已存在，不能重复保存");
            } else {
                opType = 1;
                pendingOps.add(opType);
                // The arguments go in the order bill code, type, reason, photo path, site;
                // captureFile may be empty when no photo was taken.
                new ProblemAsyncTask(this, opType).execute(billCode, type,
                        reason, captureFile, sendSite);
            }
        }

    }

    /**
     * Op 2 uploads; its result may instead demand an app update (status 8).
     */
    protected void upload() {
        opType = 2;
        pendingOps.add(opType);
        new ProblemAsyncTask(this, opType).execute("");
    }

    /**
     * Op 4 loads the stored records, and case 4 of onPostExecuteCallBack puts them into the table.
     */
    private void initProblemList() {
        opType = 4;
        pendingOps.add(opType);
        new ProblemAsyncTask(this, opType).execute("");
    }

    /**
     * The emptiness check reads problemListData rather than the argument; the only caller passes
     * that same list. Each entity becomes a map keyed by columns, with the flag as text and the
     * image column showing one of two marks depending on whether a path is stored.
     */
    private void fillProblemListView(List<ProblemEntity> list) {
        if (problemListData == null || problemListData.size() <= 0) {
            problemList.noData();
            return;
        }
        List<Map<String, CharSequence>> listData = new ArrayList<>();
        for (ProblemEntity entity : list) {
            Map<String, CharSequence> row = new HashMap<>();
            row.put(columns[0], entity.getBillCode());
            row.put(columns[1], entity.getProblemType());
            row.put(columns[2], entity.getProblemDate());
            row.put(columns[3], String.valueOf(entity.getFlag()));
            String imgState = StringUtils.isStrEmpty(entity.getProblemImgPath()) ? "无" : "有";
            row.put(columns[4], imgState);
            row.put(columns[5], entity.getProblemReason());

            listData.add(row);
        }

        problemList.setModel(listData, -1, true, true);

    }

    // Op types of started tasks, in start order; each result takes the oldest (tasks run one at a time).
    private final ArrayDeque<Integer> pendingOps = new ArrayDeque<Integer>();

    @Override
    public void onPostExecuteCallBack(com.bralaren.entity.Message<?> message) {
        // Falls back to the current opType when no pending op is queued. Cases 1, 2, 3 and 6 call
        // initProblemList, which queues an op 4, so each of them is followed by a second callback
        // that refills the table.
        Integer pendingOp = pendingOps.poll();
        switch (pendingOp != null ? pendingOp : opType) {
            case 1:
                clearAllData();
                initProblemList();
                String msg = message.getMsg();
                if (!StringUtils.isStrEmpty(msg)) {
                    ToastUtils.show(this, msg);
                }
                break;

            case 2:
                if (message == null) {
                    ToastUtils.show(this, "网络异常");
                    return;
                } else if (message.getStauts() == 8) {
                    // Status 8 starts a forced update from the CheckVersion URL in the data, and
                    // the form and list are left unchanged.
                    UpdateManager manager = new UpdateManager(ProblemActivity.this);
                    manager.setApkUrl(((CheckVersion) message.getData()).getUrl());
                    manager.forceUpdate();
                } else {
                    clearAllData();
                    initProblemList();
                    String syncMsg = message.getMsg();
                    if (!StringUtils.isStrEmpty(syncMsg)) {
                        ToastUtils.show(this, syncMsg);
                    }
                }

                break;

            case 4:
                // 先清除listData中的数据
                problemListData.clear();
                List<ProblemEntity> entities = null;
                // If the data is not a list, the exception is swallowed, entities stays null, and
                // the table shows no data.
                try {
                    entities = (List<ProblemEntity>) message.getData();
                } catch (Exception e) {
                }
                if (entities != null && entities.size() > 0) {
                    problemListData.addAll(entities);
                }
                fillProblemListView(problemListData);
                break;

            case 3:
                clearAllData();
                initProblemList();
                problemList.clearSelected();
                break;

            case 6:
                clearAllData();
                initProblemList();
                problemList.clearSelected();
                break;
        }
    }

    /**
     * Resets the form after any write; when continuous scanning is checked, the current type is
     * kept so repeated scans reuse it.
     */
    private void clearAllData() {
        captureFile = "";
        problemBillcode.setEnabled(true);
        problemBillcode.setText("");
        problemReason.setText("");
        if (!cb.isChecked() && null != typeList && typeList.size() > 0) {
            problemTypeStr = typeList.get(0);
            problemType.setSelection(0);//默认重新选择第一个
        }
        tempEntity = null;
        tempId = -1;
    }

    /**
     * Selecting a row loads its bill code (locked) and reason into the form and remembers the
     * entity for save; deselecting unlocks the field and clears the form.
     */
    @Override
    public void onFirstColumnSelectedChange(int position, boolean isSelected) {
        ProblemEntity pe = problemListData.get(position);
        if (pe == null) {
            return;
        }

        if (isSelected) {
            problemBillcode.setText(pe.getBillCode());
            problemBillcode.setEnabled(false);
            problemReason.setText(pe.getProblemReason());

            tempEntity = pe;
        } else {
            problemBillcode.setEnabled(true);
            clearAllData();
        }
    }

    @Override
    public void onDetailsItemLongClick(int position) {
        ProblemEntity pe = problemListData.get(position);
        if (pe == null) {
            return;
        }
        // Records the id so the delete button knows which row to remove.
        tempId = pe.getId();
        if (itemAlert == null) {
            itemAlert = new AlertDialog.Builder(this)
                    .setPositiveButton("删除", dialogClick)
                    .setNegativeButton("取消", dialogClick).create();
        }
        itemAlert.setTitle(pe.getBillCode());
        itemAlert.setMessage("问题类型 : " + pe.getProblemType() + "\n问题描述 : "
                + pe.getProblemReason());
        // Avoids showing the dialog on a finishing activity or showing it twice.
        if (!isFinishing() && itemAlert != null && !itemAlert.isShowing()) {
            itemAlert.show();
        }

    }

    /**
     * The delete button runs op 3 with tempId converted to text; that string is built before
     * tempId is reset, so resetting it afterwards does not affect the running task.
     */
    DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                opType = 3;
                pendingOps.add(opType);

                new ProblemAsyncTask(ProblemActivity.this, opType)
                        .execute(String.valueOf(tempId));
            }
            tempId = -1;
        }
    };

    /**
     * Doubles single quotes before splicing the code into the SQL, so O'1 becomes 'O''1'; a null
     * code concatenates as the text null.
     */
    @Override
    protected boolean isBillcodeExists(String billCode) {
        boolean b = false;
        // 转义单引号，防止拼接SQL被注入
        String escaped = billCode == null ? null : billCode.replace("'", "''");
        List<ProblemEntity> result = new ProblemDao(this)
                .rawQuery("select * from tab_problem2 where bill_code='"
                        + escaped + "'", null);
        if (result != null && result.size() > 0) {
            b = true;
        }
        return b;
    }

    @Override
    protected void scanComplete(String billCode) {

        // When notCap is set, the record is saved at once; otherwise the capture dialog asks
        // whether to take a photo first. A site lookup follows in both cases.
        if (notCap) {
            save();
        } else {
            showCaptureDialog();
        }

        getSite();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 291 returns a scanned code in the "Code" extra, which is checked with
        // scanCheck's flag set to true before continuing.
        if (requestCode == 291) {
            if (resultCode == RESULT_OK && null != data) {
                String billCode = data.getStringExtra("Code");
                problemBillcode.setText(billCode);
                boolean isScan = scanCheck(billCode, true);
                if (isScan) {
                    getSite();
                    scanComplete(billCode);
                }
            }
        } else if (requestCode == CAPTURE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                compressBitmap();
            } else {
                captureFile = "";
            }

            // While a row is selected, the photo waits for an explicit save, which copies it onto
            // that entity.
            if (!problemList.isHasSelected()) {
                // 如果当前没有选中的运单, 就立刻保存, 否则不保存
                save();
                if (cb.isChecked()) {
                    scan();
                }
            }
        }

    }

    /**
     * The capture dialog's positive choice opens the camera, and its result comes back through
     * onActivityResult.
     */
    @Override
    protected void capturePositive() {
        startCapture();

    }

    /**
     * Declining a photo saves at once and, in continuous mode, starts the next scan.
     */
    @Override
    protected void captureNegative() {
        save();
        if (cb.isChecked()) {
            scan();
        }

    }

    /**
     * Returns an empty string if the views have not been looked up yet.
     */
    @Override
    protected String getBillCode() {
        if (problemBillcode == null) {
            return "";
        }
        return problemBillcode.getText().toString();
    }

    /**
     * Pairs with the registerReceiver call in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (notifyBroadcast != null) {
            Logs.i(getClass(), "unregisterReceiver(notifyBroadcast)");
            unregisterReceiver(notifyBroadcast);
        }
        super.onDestroy();
    }

}
