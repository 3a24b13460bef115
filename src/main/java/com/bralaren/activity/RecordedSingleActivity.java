/*
 * Captures waybills on a form, keeps them in a list backed by RecordAsyncTask, and lets rows be
 * edited, deleted and uploaded. Each action stores an op type in opType and pushes it onto
 * pendingOps before starting its task. onPostExecuteCallBack pops the oldest entry to decide how
 * to handle the result, and every result except the list load (op 4) clears the form and reloads
 * the list. Entering a piece count of 2 to 999 opens SubSimpleMakeup for the sub-bill codes, and
 * the destination button opens DestinationSiteActivity; both return through onActivityResult. A
 * selected row turns the next save into an edit of that row instead of an insert.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.RecordAsyncTask;
import com.bralaren.asynctask.UpdateDBAsyncTask;
import com.bralaren.constant.Constant;
import com.bralaren.entity.Message;
import com.bralaren.entity.RecordEntity;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordedSingleActivity extends ScanBaseActivity implements View.OnClickListener {
    private ImageButton title_back;
    private TextView title_name;
    private DetailsListView recordList;
    private EditText billCodeEt;
    private EditText destinationEt;
    private EditText paymentEt;
    private EditText amountEt;
    private EditText weightEt;
    private EditText costEt;
    private Spinner paymentTypeSpinner;
    private Button saveBtn;
    private Button uploadBtn;
    private Button subListBtn;
    private Button destinationBtn;
    /**
     * Request code for the destination-site picker. Its result carries the "siteName" extra.
     */
    private static final int DESTINATION_SITE_CHECK = 10010;// 目的网点
    /**
     * Titles and column keys pair by index: columns[i] is the map key that fillRecordListView
     * writes for the column headed titles[i].
     */
    private String[] titles = new String[]{"运单号", "目的网点", "件数"};
    private String[] columns = new String[]{"bill_code", "destination", "amount"};
    /**
     * Filled only by the op-4 result. Long-click and row selection index into it by list position,
     * so it must keep the same order as the rows shown.
     */
    public List<RecordEntity> recordListData = new ArrayList<RecordEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorded_single);
        initViews();
        initRecordList();
    }

    private void initViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("录单");
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);

        title_state = (TextView) findViewById(R.id.title_state);
        recordList = (DetailsListView) this.findViewById(R.id.recorded_single_list);
        // Splits the screen two fifths, two fifths and one fifth across the three columns. With a
        // width of 1080, integer division gives 432, 432 and 216.
        int[] w = new int[]{screenWidth / 5 * 2, screenWidth / 5 * 2,
                screenWidth / 5};
        recordList.setWidths(w);
        recordList.setTitle(titles, columns);
        billCodeEt = (EditText) findViewById(R.id.recorded_single_billcode);
        scanBillCode = billCodeEt;
        destinationEt = (EditText) findViewById(R.id.recorded_single_destination);
        paymentEt = (EditText) findViewById(R.id.recorded_single_payment);
        amountEt = (EditText) findViewById(R.id.recorded_single_amount);
        weightEt = (EditText) findViewById(R.id.recorded_single_weight);
        costEt = (EditText) findViewById(R.id.recorded_single_count);
        paymentTypeSpinner = (Spinner) this
                .findViewById(R.id.recorded_single_pay_type);
        // recordTypeStr starts at the first payment type and then follows the spinner, so save has
        // a value even if the spinner is never touched.
        recordTypeArray = Constant.RECORD_PAYMENT_TYPE;
        ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, recordTypeArray);
        recordTypeStr = recordTypeArray[0];
        _Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentTypeSpinner.setAdapter(_Adapter);
        paymentTypeSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                                               long id) {
                        recordTypeStr = recordTypeArray[position];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
        subListBtn = (Button) this.findViewById(R.id.recorded_single_sub_bill);
        subListBtn.setOnClickListener(this);
        // The sub-bill button stays disabled until a piece count of 2 to 999 has been entered.
        subListBtn.setClickable(false);
        saveBtn = (Button) this.findViewById(R.id.recorded_single_save);
        saveBtn.setOnClickListener(this);
        uploadBtn = (Button) this.findViewById(R.id.recorded_single_upload);
        uploadBtn.setOnClickListener(this);
        destinationBtn = (Button) this.findViewById(R.id.recorded_single_destination_btn);
        destinationBtn.setOnClickListener(this);
        // The piece-count field starts the sub-bill flow when it loses focus.
        amountEt.setOnFocusChangeListener(onFocusChangeListener);
    }

    /** 子单明细 */
    protected static final int SUB_REQUEST = 10086;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the sub-bill screen with data sets the piece count to "1", moves focus to
        // weight and disables the sub-bill button again. A cancelled or empty result only moves
        // focus to weight.
        if (requestCode == SUB_REQUEST) {
            if (resultCode == RESULT_OK && data != null) {
                amountEt.setText("1");
                weightEt.requestFocus();
                subListBtn.setClickable(false);

            } else {
                weightEt.requestFocus();
            }
        }

        // A picked site fills the destination field and moves focus on to the payment field.
        if (requestCode == DESTINATION_SITE_CHECK && resultCode == RESULT_OK && data != null) {
            String siteName = data.getStringExtra("siteName");
            destinationEt.setText(siteName);
            paymentEt.requestFocus();
        }
    }

    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                Logs.i(this.getClass(), "----------hasFocus----------");
            } else {
                Logs.i(this.getClass(), "amoubtEt = " + amountEt);
                String amount = amountEt.getText().toString();
                // An empty field leaves subAmount at its previous value. Text that is not an
                // integer resets it to 0.
                if (!amount.isEmpty()) {
                    try {
                        subAmount = Integer.parseInt(amount);
                    } catch (NumberFormatException e) {
                        subAmount = 0;
                    }
                }
                // Worked cases: "5" opens the sub-bill screen with amount "5". "1" passes
                // silently. "0", "1000" and "abc" (which parses to 0) each show the 999-limit
                // toast and blank the field.
                if (subAmount >= 2 && subAmount < 1000) {
                    subListBtn.setClickable(true);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("amount", subAmount + "");
                    intent.putExtras(bundle);
                    intent.setClass(RecordedSingleActivity.this, SubSimpleMakeup.class);
                    startActivityForResult(intent, SUB_REQUEST);
                } else if (subAmount == 1) {
                    // 子单号当件数为1的时候不提示，直接判断下一个
                    Logs.i(this.getClass(), "没有子单");
                } else {
                    ToastUtils.show(RecordedSingleActivity.this, "子单最多可录999个");
                    amountEt.setText("");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Last piece count read from amountEt. It is also passed to SubSimpleMakeup when the sub-bill
     * button is pressed.
     */
    int subAmount = 0;// 子单个数

    private void fillRecordListView(List<RecordEntity> data) {
        // Checks the recordListData field, not the argument. The only caller passes that field, so
        // both are the same list.
        if (this.recordListData == null || this.recordListData.size() <= 0) {
            recordList.noData();
            return;
        }
        // Each row becomes a map keyed by the entries of columns, in the same order as the data.
        List<Map<String, CharSequence>> mList = new ArrayList<Map<String, CharSequence>>();
        for (RecordEntity queryBillEntity : data) {
            Map<String, CharSequence> items = new HashMap<String, CharSequence>();
            items.put(columns[0], queryBillEntity.getBILL_CODE());
            items.put(columns[1], queryBillEntity.getDESTINATION());
            items.put(columns[2], queryBillEntity.getPIECE_NUMBER());
            mList.add(items);
        }
        recordList.setModel(mList, -1, true, true);
    }

    String recordTypeStr = "";
    String[] recordTypeArray;
    AlertDialog itemAlert;

    @Override
    public void onDetailsItemLongClick(int position) {
        // The position indexes recordListData, so it matches the shown row only while the list and
        // recordListData hold the same entries.
        final RecordEntity d = this.recordListData.get(position);
        if (d == null)
            return;
        // Remembered for the delete button in dialogClick, which resets it to -1 after either
        // button is pressed.
        tempId = d.get_id();
        // The dialog is built once and reused; only its title and message change on each
        // long-click.
        if (this.itemAlert == null) {
            this.itemAlert = new AlertDialog.Builder(this)
                    .setPositiveButton("删除", dialogClick)
                    .setNegativeButton("取消", dialogClick).create();
        }
        this.itemAlert.setTitle(d.getBILL_CODE());
        String m = "目的网点：" + d.getDESTINATION() + "\n"
                + "货款：" + d.getFREIGHT() + "\n"
                + "件数:" + d.getPIECE_NUMBER() + "\n" + "重量:"
                + d.getWEIGHT_INFO() + "\n" + "运费："
                + d.getGOODS_PAYMENT() + "\n" + "付款方式："
                + d.getPAYMENT_TYPE();
        this.itemAlert.setMessage(m);
        // Does not show the dialog while the activity is finishing, and does not reopen it while
        // it is already visible.
        if (this.isFinishing())
            return;
        if (this.itemAlert != null && !this.itemAlert.isShowing()) {
            this.itemAlert.show();
        }
    }

    /**
     * Row chosen through the first column. When the list reports a selection, save edits this
     * entity in place.
     */
    RecordEntity tempEntity = null;// 存储临时实体

    /**
     * 表头的多选框的选择改变后：选中的行成为修改的对象
     */
    @Override
    public void onFirstColumnSelectedChange(int position, boolean isHasSelect) {
        // Clearing the selection drops the reference, so a row that is no longer selected is not
        // edited.
        tempEntity = isHasSelect ? recordListData.get(position) : null;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.recorded_single_save:
                save();
                break;
            case R.id.recorded_single_upload:
                upload();
                break;
            // Reopens the sub-bill screen with the last parsed piece count, for example "5".
            case R.id.recorded_single_sub_bill:
                intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("amount", subAmount + "");
                intent.putExtras(bundle);
                intent.setClass(RecordedSingleActivity.this, SubSimpleMakeup.class);
                startActivityForResult(intent, SUB_REQUEST);
                break;
            case R.id.recorded_single_destination_btn:
                intent = new Intent();
                intent.setClass(RecordedSingleActivity.this, DestinationSiteActivity.class);
                startActivityForResult(intent, DESTINATION_SITE_CHECK);
                break;
            default:
                break;
        }
    }

    /**
     * @category 上传数据
     */
    private void upload() {
        // Upload sends no form data; the task gets a single empty string.
        opType = 2;
        pendingOps.add(opType);
        RecordAsyncTask task = new RecordAsyncTask(this, opType);
        task.execute("");
    }

    /**
     * @category 保存到数据库
     */
    private void save() {
        // Fields are read untrimmed. The checks below run in form order and stop at the first
        // empty field with that field's own toast, so only one problem is reported per press.
        String billCode = billCodeEt.getText().toString();
        String destination = destinationEt.getText().toString();
        String payment = paymentEt.getText().toString();
        String amount = amountEt.getText().toString();
        String weight = weightEt.getText().toString();
        String cost = costEt.getText().toString();
        String paymentTypeStr = recordTypeStr;
        StringBuffer subBuf = new StringBuffer();
        String subCodeStr = "";
        if (StringUtils.isEmpty(billCode)) {
            ToastUtils.show(this, "运单号为空");
            return;
        }
        if (StringUtils.isEmpty(destination)) {
            ToastUtils.show(this, "目的地网点为空");
            return;
        }
        if (StringUtils.isEmpty(payment)) {
            ToastUtils.show(this, "货款为空");
            return;
        }
        if (StringUtils.isEmpty(amount)) {
            ToastUtils.show(this, "件数为空");
            return;
        }
        if (StringUtils.isEmpty(weight)) {
            ToastUtils.show(this, "重量信息为空");
            return;
        }
        if (StringUtils.isEmpty(cost)) {
            ToastUtils.show(this, "运费为空");
            return;
        }
        // scanCheck is inherited. A false answer stops the save without a toast from this method.
        if (!scanCheck(billCode, false)) {
            return;
        }
        // 单子验证
        if (!checkDestination(destination)) {
            ToastUtils.show(this, "网点不合法");
            destinationEt.setText("");
            destinationEt.requestFocus();
            return;
        }
        // A repeated sub-bill code aborts the save; checkSubCode has already shown which code
        // repeats.
        if (checkSubCode(subCodeList))
            return;
        // Codes are joined with a leading, separating and trailing ';', so ["A1", "A2"] becomes
        // ";A1;A2;". With no codes the string stays empty.
        if (subCodeList != null && subCodeList.size() > 0) {
            for (String code : subCodeList) {
                subBuf.append(";");
                subBuf.append(code);
            }
            subBuf.append(";");
            subCodeStr = subBuf.toString();
        }
        // A selected row means edit (opType 6). The form's fields are copied to the entity; its
        // sub-bill codes stay as they were.
        if (recordList.isHasSelected()) {// 执行修改操作
            // pendingOps gets 6, so the next result to arrive is handled as an edit: the form is
            // cleared, the list is reloaded and the selection is cleared.
            opType = 6;
            pendingOps.add(opType);
            tempEntity.setBILL_CODE(billCode);
            tempEntity.setDESTINATION(destination);
            tempEntity.setGOODS_PAYMENT(payment);
            tempEntity.setPIECE_NUMBER(amount);
            tempEntity.setWEIGHT_INFO(weight);
            tempEntity.setFREIGHT(cost);
            tempEntity.setPAYMENT_TYPE(paymentTypeStr);
            UpdateDBAsyncTask updateDBAsyncTask = new UpdateDBAsyncTask(this);
            updateDBAsyncTask.execute(tempEntity);
        } else {// 执行保存操作
            // 判断单号是否存在
            if (this.isBillcodeExists(billCode)) {
                ToastUtils.show(this, "此单号已存在，不能重复保存");
                return;
            }
            // isBillcodeExists in this class answers false for every code, so a new record always
            // reaches this insert step.
            opType = 1;
            pendingOps.add(opType);
            RecordAsyncTask task = new RecordAsyncTask(this, opType);
            // The argument order is fixed: bill code, destination, payment, amount, weight, cost,
            // payment type, sub-bill string.
            task.execute(billCode, destination, payment, amount, weight, cost,
                    paymentTypeStr, subCodeStr);
        }
        // The form is cleared right after a task starts, before any result arrives. The callback
        // clears it again.
        this.clearAllData();
    }

    /**
     * @param listData
     * @return true- 有相同运单号存在
     * @category 检查单号是否重复
     */
    private boolean checkSubCode(List<String> listData) {
        // Keeps the first occurrence of each code and reports the first repeat. For example, ["A",
        // "B", "A"] shows a toast for "A" and returns true. A null list returns false.
        if (listData != null) {
            List<String> list = new ArrayList<String>();
            for (String str : listData) {
                if (list.contains(str)) {
                    ToastUtils.show(this, "单号" + str + "重复\n请重新录入");
                    return true;
                }
                list.add(str);
            }
        }
        return false;
    }

    /**
     * @param billCode
     * @return true -- 单号已经存在
     * @category 单号是否存在
     */
    @Override
    protected boolean isBillcodeExists(final String billCode) {
        return false;
    }

    private DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The negative button does nothing except the tempId reset below.
            switch (which) {
                case AlertDialog.BUTTON_NEGATIVE:

                    break;
                case AlertDialog.BUTTON_POSITIVE:
                    // 删除
                    opType = 3;
                    // Delete sends the remembered row id as a string. The list reloads in the
                    // callback under op 3.
                    pendingOps.add(opType);
                    RecordAsyncTask task = new RecordAsyncTask(
                            RecordedSingleActivity.this, opType);
                    task.execute(String.valueOf(tempId));
                    break;
            }
            tempId = -1;
        }
    };

    /** 临时删除id */
    int tempId;

    /**
     * 初始化录单的列表数据
     */
    private void initRecordList() {
        // Op 4 loads the stored records. Its result replaces recordListData and redraws the list.
        opType = 4;
        pendingOps.add(opType);
        RecordAsyncTask task = new RecordAsyncTask(this, opType);
        task.execute("");
    }

    // Op types of started tasks, in start order; each result takes the oldest (tasks run one at a time).
    private final ArrayDeque<Integer> pendingOps = new ArrayDeque<Integer>();

    /**
     * 线程完成回调接口
     */
    @Override
    public void onPostExecuteCallBack(Message<?> msge) {
        // Taking the oldest pending op pairs this result with the task that started first. If the
        // queue is empty, the most recent opType is used instead.
        Integer pendingOp = pendingOps.poll();
        switch (pendingOp != null ? pendingOp : opType) {
            case 1:
                clearAllData();
                // initRecordList queues op 4, so every save, edit, delete and upload result is
                // followed by a fresh list load.
                initRecordList();
                String msg = msge.getMsg();
                if (!StringUtils.isStrEmpty(msg))
                    ToastUtils.show(this, msg);
                break;
            case 6:
                clearAllData();
                initRecordList();
                // Clears the list's selection after an edit or delete, so the form's next save
                // does not start from a stale selection.
                recordList.clearSelected();
                break;
            case 3:
                clearAllData();
                initRecordList();
                recordList.clearSelected();
                break;
            case 2:
                clearAllData();
                initRecordList();
                // Upload is the one case that allows a null message; it then shows a network-error
                // toast instead.
                if (msge != null && msge.getMsg() != null) {
                    ToastUtils.show(this, msge.getMsg());
                } else {
                    ToastUtils.show(this, "网络异常");
                }
                break;
            case 4:
                // The old rows are dropped before the cast. If the data is not a list, the cast
                // failure is printed and the list shows no data.
                recordListData.clear();
                List<RecordEntity> list = null;
                try {
                    list = (List<RecordEntity>) msge.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (list != null && list.size() > 0) {
                    this.recordListData.addAll(list);
                }
                this.fillRecordListView(recordListData);
                break;
            default:
                break;
        }
    }

    private void clearAllData() {
        billCodeEt.setText("");
        destinationEt.setText("");
        paymentEt.setText("");
        amountEt.setText("");
        weightEt.setText("");
        costEt.setText("");
        // The payment type goes back to "现金", or to the first entry if that label is not in
        // recordTypeArray.
        paymentTypeSpinner.setSelection(getSpinnerIndex("现金"));
    }

    /**
     * @category 匹配
     */
    private int getSpinnerIndex(String str) {
        // Linear search by exact string match that returns the first matching index.
        for (int i = 0; i < recordTypeArray.length; i++) {
            if (str.equals(recordTypeArray[i]))
                return i;
        }
        return 0;
    }

}
