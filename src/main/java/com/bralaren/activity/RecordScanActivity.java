/*
 * Looks up a waybill by a code that is typed in or scanned, shows the found bill's code as the
 * single row of a list, and opens RecordActivity for that bill when the row is tapped. qryBillSub
 * is the one path to the server: it posts the code through GetBillDataAsyncTask. On success it
 * replaces billList with the first returned bill's code and keeps that bill in billEntity. The
 * list adapter wraps billList itself, so the list is cleared and refilled in place and the adapter
 * is then notified. The search button, a scan result and every onResume all run the same lookup.
 */
package com.bralaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.adapter.RecordAdapter;
import com.bralaren.asynctask.GetBillDataAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.BillEntity;
import com.bralaren.entity.TabOrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordScanActivity extends ScanBaseActivity {
    private ImageButton title_back;
    private TextView title_name;
    private EditText etBill;
    private ImageView ivBill;
    private Button btnSearch;
    private ListView lvBill;
    /**
     * Last bill returned by the lookup. It is set in the same step that puts its code into
     * billList, so it is non-null whenever the list shows a row.
     */
    private BillEntity billEntity;
    /**
     * Shared with recordAdapter by reference. Replacing this list object instead of clearing it
     * would leave the adapter showing the old rows.
     */
    private List<String> billList = new ArrayList<>();
    private RecordAdapter recordAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_scan);
        initView();
        initListener();
    }

    private void initListener() {
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qryBillSub(etBill.getText().toString().trim());
            }
        });

        // billList never holds more than one entry, so whichever row is tapped, the bill behind it
        // is billEntity.
        lvBill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(RecordScanActivity.this, RecordActivity.class);
                intent.putExtra("tabOrderBean", toOrderBean(billEntity));
                startActivity(intent);
            }
        });

        ivBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
    }

    /** RecordActivity 读取 tabOrderBean：运单的各项放入它读的字段 */
    private static TabOrderBean toOrderBean(BillEntity bill) {
        // Null values become "" through text(), and numbers become their string form; for example,
        // a piece count of 3 becomes "3". PAYMENT_MODE is passed over as it is, without that
        // conversion.
        TabOrderBean bean = new TabOrderBean();
        bean.setBILL_CODE(text(bill.getBillCode()));
        bean.setCUSTOMER_NAME(text(bill.getCustomerName()));
        bean.setSEND_MAN(text(bill.getSendMan()));
        bean.setSEND_MAN_PHONE(text(bill.getSendManPhone()));
        bean.setSEND_MAN_ADDRESS(text(bill.getSendManAddress()));
        bean.setACCEPT_MAN(text(bill.getAcceptMan()));
        bean.setACCEPT_MAN_PHONE(text(bill.getAcceptManPhone()));
        bean.setACCEPT_MAN_ADDRESS(text(bill.getAcceptManAddress()));
        bean.setACCEPT_PROVINCE(text(bill.getAcceptProvince()));
        bean.setACCEPT_CITY(text(bill.getAcceptCity()));
        bean.setACCEPT_COUNTY(text(bill.getAcceptCounty()));
        bean.setPACKING_PIECE(text(bill.getPieceNumber()));
        bean.setGOODS_WEIGHT(text(bill.getSettlementWeight()));
        bean.setGOODS_VOLUME(text(bill.getVolume()));
        bean.setGOODS_NAME(text(bill.getGoodsName()));
        bean.setGOODS_PAYMENT(text(bill.getGoodsPayment()));
        bean.setPAYMENT_MODE(bill.getPaymentType());
        return bean;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private void qryBillSub(String billCode) {
        GetBillDataAsyncTask task = new GetBillDataAsyncTask(new AbsHttpRespon(RecordScanActivity.this) {
            @Override
            public void onSuccessDataNull(String message) {

            }

            @Override
            public void onSucess(HttpFilter billEntityHttpFilter) {
                // Only the first bill of a non-empty result is kept. An empty or null result
                // leaves the previous row and billEntity in place.
                List<BillEntity> entities = (List<BillEntity>) billEntityHttpFilter.getData();
                if (entities != null && entities.size() > 0){
                    billList.clear();
                    billEntity = entities.get(0);
                    billList.add(billEntity.getBillCode());
                    recordAdapter.notifyDataSetChanged(); //刷新listview
                }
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
            public void onNext() {

            }
        });
        // The request goes to a fixed server address, with the trimmed code sent under the key
        // "billCode".
        task.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/qryBillSub.do");
        Map<String,String> map = new HashMap<>();
        map.put("billCode",billCode);
        // The task receives the parameter map as a one-element array.
        task.execute(new Map[]{map});
    }

    /**
     * Always answers false on this screen.
     */
    @Override
    protected boolean isBillcodeExists(String billCode) {
        return false;
    }

    /**
     * The body is empty, so a completed scan triggers no action on this screen.
     */
    @Override
    protected void scanComplete(String code) {

    }

    private void initView() {
        title_back = findViewById(R.id.title_back);
        title_name = findViewById(R.id.title_name);

        title_name.setText("运单编辑");

        etBill = findViewById(R.id.etBill);
        ivBill = findViewById(R.id.ivBill);
        btnSearch = findViewById(R.id.btnSearch);
        lvBill = findViewById(R.id.lvBill);

        // The adapter is built over billList itself, so notifyDataSetChanged in qryBillSub sees
        // the new row.
        recordAdapter = new RecordAdapter(this,billList);
        lvBill.setAdapter(recordAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 291 with RESULT_OK is handled. The scanned text arrives in the "Code"
        // extra, is shown in the field and is queried at once.
        if (requestCode == 291 && resultCode == RESULT_OK){
            if (data != null){
                String code = data.getStringExtra("Code");
                etBill.setText(code);
                qryBillSub(code.trim());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including right after onCreate, so the row is
        // fetched again after coming back from RecordActivity. It uses the field's current trimmed
        // text, even when that text is empty.
        qryBillSub(etBill.getText().toString().trim());
    }
}
