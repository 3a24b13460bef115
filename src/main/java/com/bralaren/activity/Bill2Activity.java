/*
 * Looks up a waybill's scan history and lists it. The code is typed in, comes from the scan
 * button, or arrives as a scan result in onActivityResult. search validates it with the inherited
 * scanCheck and runs SearchBillInfo2AsyncTask, whose result comes back through
 * onPostExecuteCallBack. That callback turns the returned "scan" records into ScanData rows, swaps
 * them into datas (the list shared with scanAdapter) and refreshes the list.
 */
package com.bralaren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.SearchBillInfo2AsyncTask;
import com.bralaren.entity.Message;
import com.bralaren.entity.ScanData;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.ScanAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查询运单
 */
public class Bill2Activity extends ScanBaseActivity {

    LayoutInflater inflater;
    TextView title_name;
    ImageButton title_back;

    private EditText billCodeText;
    private ImageButton scanBillBtn;
    private Button searchBtn;

    private ListView billListView;
    private ScanAdapter scanAdapter;
    /**
     * This is the same list instance the adapter was built with, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<ScanData> datas = new ArrayList<ScanData>();


    /**
     * 页面点击事件
     */
    View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back: // 后退
                    finish();
                    break;

                case R.id.scanBillButton: // 扫描
                    scan();
                    break;

                case R.id.searchBillButton: // 查询
                    search();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill2);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        scanAdapter = new ScanAdapter(this, datas);

        findViews();
    }

    /**
     * 初始化视图组件
     */
    private void findViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("查询运单");

        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(viewClick);
        title_state = (TextView) findViewById(R.id.title_state);

        billCodeText = (EditText) findViewById(R.id.billCode);
        // Also stores the edit field in the inherited scanBillCode field, so both names refer to
        // the same view.
        scanBillCode = billCodeText;

        scanBillBtn = (ImageButton) findViewById(R.id.scanBillButton);
        searchBtn = (Button) findViewById(R.id.searchBillButton);

        billListView = (ListView) findViewById(R.id.billListView);
        billListView.setAdapter(scanAdapter);

        scanBillBtn.setOnClickListener(viewClick);
        searchBtn.setOnClickListener(viewClick);
    }

    /**
     * 扫描完成
     */
    @Override
    protected void scanComplete(String code) {
        // The code argument is not used: search reads the edit field, so the field must already
        // hold the code. onActivityResult ensures this by setting the field first.
        search();
    }


    private void search() {
        String code = billCodeText.getText().toString();
        // Only a code that scanCheck accepts starts a query. A new task is created on each call
        // because an AsyncTask can be executed only once.
        boolean flag = scanCheck(code, false);
        if (flag) {
            SearchBillInfo2AsyncTask task = new SearchBillInfo2AsyncTask(
                    this);
            task.execute(code);
        }
    }

    /**
     * This screen keeps no list of scanned bills, so these base-class hooks report no current code
     * and no existing one.
     */
    @Override
    protected String getBillCode() {
        return null;
    }

    @Override
    protected boolean isBillcodeExists(String billcode) {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecuteCallBack(Message<?> message) {
        // A null message stands for a failed request and is shown as a network error.
        if (message == null) {
            ToastUtils.show(this, "网络异常");
            return;
        }
        String msg;
        // 状态4表示查询成功
        if (message.getStauts() == 4) {
            // 获取返回数据
            Message<Map<Object, Object>> msg1 = (Message<Map<Object, Object>>) message;
            try {
                Map<Object, Object> map = msg1.getData();
                // Rows are built in a separate list first. If the data is malformed (no "scan"
                // key, a non-list value, or non-string fields), the exception is caught before
                // datas is cleared, so the old rows stay on screen.
                List<Map<Object, Object>> scans = (List<Map<Object, Object>>) map.get("scan");
                String content;
                String scanDate;
                List<ScanData> scanRows = new ArrayList<ScanData>();
                for (Map<Object, Object> scan : scans) {
                    content = (String) scan.get("content");
                    scanDate = (String) scan.get("scanDate");
                    ScanData scanData = new ScanData(content, scanDate);
                    scanRows.add(scanData);
                }
                datas.clear();
                datas.addAll(scanRows);

                scanAdapter.setDatas(datas);
                scanAdapter.notifyDataSetChanged();
                ToastUtils.show(this, "查询成功");
            } catch (Exception e) {
                ToastUtils.show(this, "数据格式异常，请检查版本");
            }
        } else {
            msg = message.getMsg();
            // Any other status shows the server's message only when it is non-empty; otherwise
            // nothing is shown.
            if (!StringUtils.isStrEmpty(msg)) {
                ToastUtils.show(this, msg);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 291: 运单扫描请求码
        if (requestCode == 291
                && resultCode == RESULT_OK && data != null) {
            // Puts the returned code into the field before searching, because search reads the
            // field rather than an argument. The code is checked here and again inside search.
            String code = data.getStringExtra("Code");
            billCodeText.setText(code);
            boolean flag = scanCheck(code, false);
            if (flag) {
                scanComplete(code);
            }
        }
    }
}
