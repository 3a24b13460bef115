/*
 * Records dispatch scans of bill codes in a local table and shows them as a one-column list. A
 * code can be typed and saved, returned by a scan screen (request code 291), or delivered by the
 * multi-scan listener. Every path ends in save(), which validates the code before starting a
 * DispScanAsyncTask. Each task start pushes its op type (1 save, 2 upload, 3 delete, 4 load list)
 * onto pendingOps. onPostExecuteCallBack takes the oldest entry to decide how to handle the
 * result, and most results reset the input and reload the list. The "dispScan_upload" broadcast
 * also triggers a reload; it is registered in onCreate and unregistered in onDestroy.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.application.BaseApplication;
import com.bralaren.asynctask.DispScanAsyncTask;
import com.bralaren.dao.DispScanDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.DispScanEntity;
import com.bralaren.entity.Message;
import com.bralaren.lianxuscan.DuoScanControlListener;
import com.bralaren.lianxuscan.DuoScanEntity;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.Logs;
import com.bralaren.util.SoundManager;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DispScanActivity extends ScanBaseActivity implements
        DuoScanControlListener {

    private ImageButton scan; // 扫描按钮
    private EditText billCode; // 单号EditText
    private Button save; // 保存
    private Button upload; // 上传

    private DetailsListView dispScanList;
    private List<DispScanEntity> dispScanListData = new ArrayList<DispScanEntity>();
    /**
     * Single column; columns[0] ("bill_code") is also the map key each row is built with in
     * fillDispScanListView.
     */
    private String[] titles = new String[]{"运单号"};
    private String[] columns = new String[]{"bill_code"};

    AlertDialog itemAlert;
    /**
     * Local id of the row chosen for deletion, -1 when none is chosen.
     */
    int tempId;
    DispScanEntity tempEntity = null;
    private TextView title_name;
    private ImageButton title_back;

    private SoundManager soundManager;// 声音管理器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dispscan);
        soundManager = new SoundManager(this);// 初始化声音管理器
        findViews();
        initDispScanList();

        // 注册广播
        registerReceiver(notifyBroadcast, new IntentFilter("dispScan_upload"));

        // 增加扫描接收
        BaseApplication.duoScanControl.setDuoScanControlListener(this);
    }

    @Override
    public void onSuccess(DuoScanEntity entity) {
        // Puts the scanned code in the field, then runs the same checks and save as a manual
        // entry.
        billCode.setText(entity.getBillCode());
        save();
    }

    private void findViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("派件扫描");

        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(viewClick);

        title_state = (TextView) findViewById(R.id.title_state);
        // 扫描按钮
        scan = (ImageButton) findViewById(R.id.dispscan_scanbutton);
        // 单号EditText
        billCode = (EditText) findViewById(R.id.dispscan_billcode);
        // Hands the bill code field to the inherited scanBillCode reference.
        scanBillCode = billCode;
        // 保存按钮
        save = (Button) findViewById(R.id.dispscan_save);
        // 上传按钮
        upload = (Button) findViewById(R.id.upload);
        // 数据列表
        dispScanList = (DetailsListView) findViewById(R.id.dispscan_list);
        // A single width spanning the screen for the single column.
        int[] widths = new int[]{screenWidth};
        dispScanList.setWidths(widths);
        dispScanList.setTitle(titles, columns);

        scan.setOnClickListener(viewClick);
        save.setOnClickListener(viewClick);
        upload.setOnClickListener(viewClick);
    }

    View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dispscan_scanbutton:
                    zxScanMult();
                    break;
                case R.id.dispscan_save:
                    save();
                    break;
                case R.id.upload:
                    opType = 2;
                    // Queued before execute so queue order matches start order; the "" argument
                    // carries no bill code.
                    pendingOps.add(opType);
                    DispScanAsyncTask asyncTask1 = new DispScanAsyncTask(
                            DispScanActivity.this, opType);
                    asyncTask1.execute("");
                    break;
                case R.id.title_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The checks run in order: empty text, then judgeBillcode, then scanCheck, then the local
     * duplicate lookup. Any failure plays the failure sound and stops. Only a code passing all
     * four starts op 1.
     */
    private void save() {
        String billCodeStr = billCode.getText().toString();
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

        // The second argument is true when no list row is currently selected.
        if (!scanCheck(billCodeStr, !dispScanList.isHasSelected())) {
            soundManager.playFailureSound();
            return;
        }

        if (isBillcodeExists(billCodeStr)) {
            soundManager.playFailureSound();
            ToastUtils.show(this, "此单号已存在，不能重复保存");
            return;
        }
        opType = 1;
        pendingOps.add(opType);
        DispScanAsyncTask asyncTask2 = new DispScanAsyncTask(this, opType);
        asyncTask2.execute(new String[]{billCodeStr});
    }

    private void initDispScanList() {
        // Op 4 loads the stored rows; its result fills dispScanListData.
        opType = 4;
        pendingOps.add(opType);
        DispScanAsyncTask asyncTask3 = new DispScanAsyncTask(this, opType);
        asyncTask3.execute("");
    }

    /**
     * 用已加载的数据填充列表
     *
     * @param data
     */
    @SuppressWarnings("unchecked")
    private void fillDispScanListView(List<DispScanEntity> data) {
        // Builds rows from the dispScanListData field; the only caller passes that same list. An
        // empty list shows the no-data state.
        if (dispScanListData != null && dispScanListData.size() > 0) {
            List list = new ArrayList();
            for (DispScanEntity entity : dispScanListData) {
                Map map = new HashMap();
                map.put(columns[0], entity.getBillCode());
                list.add(map);
            }
            dispScanList.setModel(list, -1, true, false);
        } else {
            dispScanList.noData();
        }
    }

    // Op types of started tasks, in start order; each result takes the oldest (tasks run one at a time).
    private final ArrayDeque<Integer> pendingOps = new ArrayDeque<Integer>();

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecuteCallBack(Message<?> message) {
        // poll gives null when the queue is empty, and then the latest opType is used instead.
        Integer pendingOp = pendingOps.poll();
        switch (pendingOp != null ? pendingOp : opType) {
            // After a save, the success sound plays, the input is reset, and op 4 reloads the
            // list, which queues one more entry.
            case 1:
                soundManager.playSuccessSound();
                clearAllData();
                initDispScanList();
                String msg1 = message.getMsg();
                if (!StringUtils.isStrEmpty(msg1)) {
                    ToastUtils.show(this, msg1);
                }
                break;
            case 2:
                // A null upload result only shows a network error toast.
                if (message == null) {
                    ToastUtils.show(this, "网络异常");
                    break;
                }
                // Status 8 treats the data as a CheckVersion and forces an update from its URL,
                // skipping the reload.
                if (message.getStauts() == 8) {
                    UpdateManager updateManager = new UpdateManager(this);
                    updateManager
                            .setApkUrl(((CheckVersion) message.getData()).getUrl());
                    updateManager.forceUpdate();
                    break;
                }
                clearAllData();
                initDispScanList();
                String msg2 = message.getMsg();
                if (!StringUtils.isStrEmpty(msg2)) {
                    ToastUtils.show(this, msg2);
                }
                break;
            case 3:
                clearAllData();
                initDispScanList();
                break;
            case 4:
                // Cleared first, so a failed cast or empty data leaves an empty list and shows the
                // no-data state.
                dispScanListData.clear();
                List<DispScanEntity> list = null;
                try {
                    list = (List<DispScanEntity>) message.getData();
                } catch (Exception e) {
                }
                if (list != null && list.size() > 0) {
                    dispScanListData.addAll(list);
                }
                fillDispScanListView(dispScanListData);
                break;
            case 6:
                clearAllData();
                initDispScanList();
                break;
        }
    }

    /**
     * Resets the input field and the deletion selection, making the screen ready for the next
     * code.
     */
    private void clearAllData() {
        billCode.setText("");
        billCode.setEnabled(true);
        tempId = -1;
        tempEntity = null;
    }

    @Override
    protected boolean isBillcodeExists(String billCode) {
        DispScanDao dispScanDao = new DispScanDao(this);
        // Parameterized lookup on bill_code; any matching row counts as existing.
        List<DispScanEntity> list = dispScanDao.rawQuery(
                "select * from tab_dispscan where bill_code=?",
                new String[]{billCode});
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    protected void scanComplete(String billCode) {
        save();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the "Code" extra from a successful scan result. It then saves only if scanCheck
        // passes, and save() runs scanCheck again with its other checks.
        if (requestCode == 291
                && resultCode == RESULT_OK) {

            if (data != null) {
                String code = data.getStringExtra("Code");
                billCode.setText(code);
                if (scanCheck(code, true)) {
                    scanComplete(code);
                }
            }
        }
    }

    /**
     * Confirm starts op 3 with tempId as text. Both buttons then clear the list selection and
     * reset tempId and tempEntity; the id has already been passed to execute by then.
     */
    DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE: // "确认"按钮
                    // 删除
                    opType = 3;
                    pendingOps.add(opType);
                    DispScanAsyncTask asyncTask6 = new DispScanAsyncTask(
                            DispScanActivity.this, opType);
                    asyncTask6.execute(String.valueOf(tempId));
                    break;
                case AlertDialog.BUTTON_NEGATIVE: // "取消"按钮
                    break;

                default:
                    break;
            }
            dispScanList.clearSelected();
            tempEntity = null;
            tempId = -1;
        }
    };

    @Override
    public void onDetailsItemLongClick(int position) {

    }

    /**
     * 列表一行选择状态改变
     *
     * @param position
     */
    @Override
    public void onFirstColumnSelectedChange(int position, boolean status) {
        // Records the row's id, builds the delete dialog on first use, and refreshes its title and
        // message for this row each time. The dialog is shown only when the row becomes selected.
        DispScanEntity e = dispScanListData.get(position);
        if (e == null) {
            return;
        }
        tempId = e.getId();
        if (itemAlert == null) {
            itemAlert = new AlertDialog.Builder(this).setPositiveButton("删除",
                    dialogClick).setNegativeButton("取消", dialogClick).create();
        }
        itemAlert.setTitle(e.getBillCode());
        itemAlert.setMessage("运单号 : " + e.getBillCode() + "\n");
        if (status && !this.isFinishing() && itemAlert != null
                && !itemAlert.isShowing()) {
            itemAlert.show();
        }
    }

    private NotifyBroadcast notifyBroadcast = new NotifyBroadcast();

    // 上传完成后刷新列表的广播
    class NotifyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("dispScan_upload")) {
                Logs.i(getClass(), "broadcast has receive");
                clearAllData();
                initDispScanList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        if (notifyBroadcast != null) {
            Logs.i(getClass(), "unregisterReceiver(notifyBroadcast)");
            unregisterReceiver(notifyBroadcast);
        }
        super.onDestroy();
    }
}
