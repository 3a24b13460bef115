/*
 * Shows a search form (a date picker and a customer text field) above a wide, horizontally
 * laid-out table of bill rows. findViews wires the back and search buttons to one shared click
 * listener. The search button reads the picker date as year/month/day and passes it, with the
 * customer text, to the two-argument search. Results arrive in onPostExecuteCallBack as a Message,
 * are copied into billManagementDataList, and are then turned into one column map per row for
 * DetailsListView. The titles, columns and widths arrays are parallel: index i of each describes
 * the same column.
 */
package com.bralaren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.activity.heimao.R;
import com.bralaren.entity.BillManagementEntity;
import com.bralaren.entity.Message;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账单管理
 */
public class BillManagementActivity extends ItemBaseActivity {

    /**
     * Holds the rows currently shown. It is cleared and refilled on each callback, so rows from
     * two responses never mix.
     */
    private List<BillManagementEntity> billManagementDataList = new ArrayList<BillManagementEntity>();
    private DetailsListView BillManagerListView;
    private TextView title_name;
    private ImageButton title_back;
    private DatePicker datePicker;
    private EditText coustomEditText;
    private Button searchBillManagerBtn;

    /**
     * Display headers, one for each entry in columns at the same index; both arrays hold 11
     * entries in matching order.
     */
    private String[] titles = new String[] { "账单日期", "客户编号", "客户名称", "账单期间", "账单月份", "票数",
            "客户地址", "客户备注", "核销标识", "账单金额", "应收金额" };
    /**
     * Map keys used both by setTitle and by fillBillManageementListView to place each entity field
     * in its column.
     */
    private String[] columns = new String[] { "billDate", "customerNumber",
            "customerName", "BillPeroid", "BillMonth", "count", "address",
            "remarks", "identify", "billMoney", "receivableMoney" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_management);
        findViews();
    }

    private void findViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("账单管理");
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(viewClick);
        title_state = (TextView) findViewById(R.id.title_state);
        BillManagerListView = (DetailsListView) findViewById(R.id.bill_management_list);
        // The table is three screen widths wide. With screenWidth 720, this gives 720/6*18 = 2160,
        // which the widths below split into 12 units of 180, with the address column taking two
        // units (360).
        int width = screenWidth / 6 * 18; // 控制宽度
        int[] widths = new int[] { width / 12, width / 12, width / 12,
                width / 12, width / 12, width / 12, width / 12 * 2,
                width / 12, width / 12, width / 12, width / 12 };
        BillManagerListView.setWidths(widths);
        BillManagerListView.setTitle(titles, columns);

        datePicker = (DatePicker) findViewById(R.id.datePicker);
        coustomEditText = (EditText) findViewById(R.id.bill_manager_edittext);
        searchBillManagerBtn = (Button) findViewById(R.id.searchBillManagerBtn);
        searchBillManagerBtn.setOnClickListener(viewClick);

        // 日期选择器初始化为当前日期
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The change listener does nothing; the chosen date is read only when search() runs.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year,
                    int monthOfYear, int dayOfMonth) {
            }
        });
    }

    View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.searchBillManagerBtn:
                search();
                break;
            default:
                break;
            }
        }
    };

    protected void search() {
        String customerInfo = coustomEditText.getText().toString();
        // getMonth() is zero-based, hence the +1: month index 2 becomes "3". Parts are not
        // zero-padded, giving year + "/3/" + day.
        String datePickerInfo = datePicker.getYear() + "/" + (datePicker.getMonth()+1)
                + "/" + datePicker.getDayOfMonth();
        Logs.i(getClass(), "date :" + datePickerInfo);
        search(datePickerInfo, customerInfo);
    }

    private void search(String date, String info) {
    }

    @Override
    public void onPostExecuteCallBack(Message<?> message) {
        if (message == null) {
            ToastUtils.show(this, "\u7F51\u7EDC\u5F02\u5E38");
            return;
        }

        // A status other than 4 that carries a non-empty message shows that message and stops
        // here. A non-4 status with an empty message still falls through to the data handling
        // below.
        if (message.getStauts() != 4) {
            String msg = message.getMsg();
            if (!StringUtils.isEmpty(msg)) {
                ToastUtils.show(this, msg);
                return;
            }
        }

        billManagementDataList.clear();

        List<BillManagementEntity> list = null;
        try {
            // Because of erasure, the cast fails only when getData is not a List at all. In that
            // case list stays null and the "no data" toast is shown.
            list = (List<BillManagementEntity>) message.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list == null || list.size() <= 0) {
            Toast.makeText(this, "未能查询到信息", Toast.LENGTH_SHORT).show();
        } else {
            billManagementDataList.addAll(list);
        }

        // Called even when the list is empty, so the table switches to its noData state instead of
        // keeping the old rows.
        fillBillManageementListView(billManagementDataList);
    }

    private void fillBillManageementListView(List<BillManagementEntity> list) {
        // Checks the field rather than the parameter; the only caller passes that same list.
        if (billManagementDataList != null && billManagementDataList.size() > 0) {
            List<Map<String, CharSequence>> modelList = new ArrayList<Map<String, CharSequence>>();
            for (BillManagementEntity billManagementEntity : list) {
                Map<String, CharSequence> map = new HashMap<String, CharSequence>();
                map.put(columns[0], billManagementEntity.getBillDate());
                map.put(columns[1], billManagementEntity.getCustomerNumber());
                map.put(columns[2], billManagementEntity.getCustomerName());
                map.put(columns[3], billManagementEntity.getBillPeroid());
                map.put(columns[4], billManagementEntity.getBillMonth());
                map.put(columns[5], billManagementEntity.getCount());
                map.put(columns[6], billManagementEntity.getAddress());
                map.put(columns[7], billManagementEntity.getRemarks());
                map.put(columns[8], billManagementEntity.getIdentify());
                map.put(columns[9], billManagementEntity.getBillMoney());
                map.put(columns[10], billManagementEntity.getReceivableMoney());
                modelList.add(map);
            }
            BillManagerListView.setModel(modelList, -1, false, false);
        } else {
            BillManagerListView.noData();
        }
    }
}
