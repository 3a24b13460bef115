/*
 * Lets the user search fee applications for a site over a date range, list them, and confirm one
 * bill's fee. onCreate binds the views, fills the picker arrays, defaults the range to today and
 * fills the site from the logged-in user. onViewClicked then dispatches to site selection, the
 * date picker or the search. qury replaces the shared list that FeeAdapter draws from. Tapping a
 * row opens a confirm dialog whose positive button calls certain, which posts the bill code, the
 * current time and the employee name. One lazily built date dialog serves both time buttons, and
 * dialogClick remembers which button opened it.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.QryFeelAsyncTask;
import com.bralaren.asynctask.UpdatefeeAsyncTask;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.FeeApply;
import com.bralaren.util.JGDateUtils;
import com.bralaren.wheel.widget.StrericWheelAdapter;
import com.bralaren.wheel.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeeCertainActivity extends ScanBaseActivity {

    TextView titleName;

    Button searchbillautoBeginTime;
    Button searchbillautoEndTime;
    AutoCompleteTextView editSiteno;
    ListView page2Listview;
    EditText editSitename;

    /**
     * Built on the first picker click and reused afterwards, so the wheels keep the last chosen
     * date between openings.
     */
    AlertDialog timePicker;
    // 时间选择
    TimePickerDialogClick dialogClick = new TimePickerDialogClick();
    /**
     * 时间段
     */
    private WheelView yearWheel, monthWheel, dayWheel;
    /**
     * Filled by initContent in onCreate; createTimePickerDialog feeds them to the wheels, so they
     * must be filled before any picker opens.
     */
    public static String[] yearContent, monthContent, dayContent;
    FeeAdapter adapter;
    AlertDialog itemAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_certain);
        // Must run before any bound field is touched, because titleName and the other view fields
        // are null until bind assigns them.
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("查询中...");
        titleName.setText("费用确认");
        // initContent has to run before a picker is built; initTimeRange then writes the default
        // range onto the two time buttons.
        initContent();
        initTimeRange();
        adapter = new FeeAdapter();
        page2Listview.setAdapter(adapter);
        page2Listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes list directly; this matches because getCount returns
                // list.size().
                showCertainDialog(list.get(i).getBILL_CODE());
            }
        });
        //获取当前的网点
        editSiteno.setText(baseApp.getUser_2().getSiteCode());
        editSitename.setText(baseApp.getUser_2().getSiteName());

    }

    /**
     * Builds a new dialog on every row tap and replaces itemAlert. The positive button sends the
     * confirmation for this bill code; the negative button only closes the dialog.
     */
    private void showCertainDialog(final String billcode) {
        //显示运单信息dialog
        itemAlert = new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                certain(billcode);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                itemAlert.dismiss();
            }
        }).create();
        itemAlert.setTitle("费用确认");
        itemAlert.setMessage("是否确认该运单" + billcode + "费用？");
        // The isFinishing check keeps the dialog from being shown on an activity that is closing.
        if (!isFinishing() && itemAlert != null && !itemAlert.isShowing())
            itemAlert.show();
    }

    /**
     * Shows the shared progress dialog and posts the confirmation; onNext dismisses the progress
     * dialog. Success and a success with no data both show the same toast, and the list is not
     * re-queried afterwards. The error overrides only defer to AbsHttpRespon.
     */
    private void certain(final String billCode) {
        progressDialog.show();
        AbsBaseAsyncTask absBaseAsyncTask = new UpdatefeeAsyncTask(new AbsHttpRespon(FeeCertainActivity.this) {
            @Override
            public void onSucess(HttpFilter httpFilter) {
                toast("确定成功！");
            }

            @Override
            public void otherError(String message) {
                super.otherError(message);
            }

            @Override
            public void otherErrorData(HttpFilter httpFilter) {
                super.otherErrorData(httpFilter);
            }

            @Override
            public void serviceError(String message) {
                super.serviceError(message);
            }

            @Override
            public void JsonError(String message) {
                super.JsonError(message);
            }

            @Override
            public void onNext() {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccessDataNull(String message) {
                toast("确定成功！");
            }
        });
        absBaseAsyncTask.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/updateFeeApply.do");
        Map map = new HashMap();
        map.put("billCode", billCode);
        // The confirm time is the device's current local time as text, using a 24-hour clock with
        // seconds.
        map.put("destConfirmDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Takes the employee name from the first row returned by TabUserDao.find(), so at least
        // one stored user row must exist, or get(0) throws.
        map.put("destConfirm", new TabUserDao(FeeCertainActivity.this).find().get(0).getEmpName());
        absBaseAsyncTask.execute(map);
    }

    // 初始化时间
    private void initTimeRange() {

        // Month and day are zero-padded to two digits, for example month 3 becomes "03". Both
        // defaults cover the whole current day, from 00:00:00 to 23:59:59.
        Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH) + 1;
        int d = cal.get(Calendar.DAY_OF_MONTH);
        String month = (m < 10 ? "0" : "") + m;
        String day = (d < 10 ? "0" : "") + d;
        cal.add(Calendar.DAY_OF_MONTH, -1);
        cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH) + 1;
        d = cal.get(Calendar.DAY_OF_MONTH);
        String week = (m < 10 ? "0" : "") + m;
        String month1 = (d < 10 ? "0" : "") + d;
        // 开始和结束都是当天
        String beginTime = y + "-" + month + "-" + day + " 00:00:00";
        String endTime = y + "-" + month + "-" + day + " 23:59:59";

        searchbillautoBeginTime.setText(beginTime);
        searchbillautoEndTime.setText(endTime);
    }

    /**
     * Years hold the current year and the two before it, oldest first: for year Y the entries are
     * Y-2, Y-1 and Y, so index 2 is the current year. Months run "01" to "12". Days always run
     * "01" to "31" whatever the month; the picked day goes through JGDateUtils.dayInMonth together
     * with the year and month before it is used.
     */
    private void initContent() {
        Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);
        yearContent = new String[3];
        for (int i = 0; i < 3; i++) {
            yearContent[i] = String.valueOf((y - (2 - i)));
        }
        monthContent = new String[12];
        for (int i = 0; i < 12; i++) {
            monthContent[i] = String.valueOf((i + 1));
            if (monthContent[i].length() < 2) {
                monthContent[i] = "0" + monthContent[i];
            }
        }
        dayContent = new String[31];
        for (int i = 0; i < 31; i++) {
            dayContent[i] = String.valueOf((i + 1));
            if (dayContent[i].length() < 2) {
                dayContent[i] = "0" + dayContent[i];
            }
        }
    }

    /**
     * One handler serves the five views set in the binder and switches on the view id. btn_site
     * opens CommonSelectActivity with request code 1, which onActivityResult matches. Both time
     * buttons open the same picker.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_site:
                Intent intent = new Intent(FeeCertainActivity.this, CommonSelectActivity.class);
                intent.putExtra("extra_type", "station");
                FeeCertainActivity.this.startActivityForResult(intent, 1);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.searchbillauto_beginTime:
                timePicker((Button) view);
                break;
            case R.id.searchbillauto_endTime:
                timePicker((Button) view);
                break;
            case R.id.searchbillauto_search:
                // The search quietly does nothing if either the site name or the site number is
                // empty.
                if (TextUtils.isEmpty(editSitename.getText())) {
                    return;
                }
                if (TextUtils.isEmpty(editSiteno.getText())) {
                    return;
                }
                qury();
                break;
        }
    }

    /**
     * Sends the start time, end time and site name (not the site code) as a form map. onNext
     * dismisses the progress dialog.
     */
    private void qury() {
        progressDialog.show();
        AbsBaseAsyncTask absBaseAsyncTask = new QryFeelAsyncTask(new AbsHttpRespon(FeeCertainActivity.this) {
            @Override
            public void onSucess(HttpFilter httpFilter) {
                // The raw list is copied into the typed list of FeeApply, and the adapter later
                // calls FeeApply getters on each element. Clearing and refilling in place keeps
                // the same list object that FeeAdapter and the item click read, so
                // notifyDataSetChanged sees the new rows.
                List list = (List) httpFilter.getData();
                if (list != null && list.size() > 0) {
                    FeeCertainActivity.this.list.clear();
                    FeeCertainActivity.this.list.addAll(list);
                } else {
                    // A null or empty result also clears earlier rows, so stale bills never stay
                    // on screen, and it shows a no-data toast.
                    FeeCertainActivity.this.list.clear();
                    toast("查无数据");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void otherError(String message) {
                super.otherError(message);
            }

            @Override
            public void otherErrorData(HttpFilter httpFilter) {
                super.otherErrorData(httpFilter);
            }

            @Override
            public void serviceError(String message) {
                super.serviceError(message);
            }

            @Override
            public void JsonError(String message) {
                super.JsonError(message);
            }

            @Override
            public void onNext() {
                progressDialog.dismiss();
            }

            // A success without data clears the list without a toast, unlike the empty-list branch
            // above.
            @Override
            public void onSuccessDataNull(String message) {
                FeeCertainActivity.this.list.clear();
                adapter.notifyDataSetChanged();
            }
        });
        absBaseAsyncTask.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/qryFeeApply.do");
        Map map = new HashMap();
        map.put("startTime", searchbillautoBeginTime.getText().toString().trim());
        map.put("endTime", searchbillautoEndTime.getText().toString().trim());
        map.put("siteName", editSitename.getText().toString().trim());
        absBaseAsyncTask.execute(map);
    }


    /**
     * Request code 1 comes from the btn_site branch. The chosen code and name replace both site
     * fields. If the returned name is empty, focus moves to the site number field so the user can
     * fix it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 得到返回结果
            String locationCode = data.getStringExtra("data_codeid");
            String locationName = data.getStringExtra("data_codename");
            // 设置到网点编号显示控件上
            editSiteno.setText(locationCode);
            editSitename.setText(locationName);

            if (TextUtils.isEmpty(locationName)) {
                editSiteno.requestFocus();
            }

        }
    }

    /**
     * Created in onCreate and shared by qury and certain; each request shows it, and its onNext
     * callback dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * The target button is recorded before showing, so the dialog's positive button knows whether
     * to write the begin time or the end time.
     */
    private void timePicker(Button target) {
        if (timePicker == null) {
            createTimePickerDialog();
        }
        dialogClick.setClickedView(target);

        if (!isFinishing() && timePicker != null && !timePicker.isShowing())
            timePicker.show();
    }

    /**
     * The wheels start on the last year entry, which is the current year, and on the current month
     * and day. For example, day 5 gives index 4, which is "05". The dialog has only a positive
     * button, handled by dialogClick, and can be cancelled to close it without writing anything.
     */
    @SuppressWarnings("unchecked")
    private void createTimePickerDialog() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_picker, null);

        Calendar cal = Calendar.getInstance();
        int m = cal.get(Calendar.MONTH) + 1;
        int d = cal.get(Calendar.DAY_OF_MONTH);
        yearWheel = (WheelView) view.findViewById(R.id.yearwheel);
        monthWheel = (WheelView) view.findViewById(R.id.monthwheel);
        dayWheel = (WheelView) view.findViewById(R.id.daywheel);
        int textSize = (int) getResources().getDimension(R.dimen.time_picker_text_size);
        yearWheel.setTEXT_SIZE(textSize);
        monthWheel.setTEXT_SIZE(textSize);
        dayWheel.setTEXT_SIZE(textSize);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(true);
        yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
        yearWheel.setCurrentItem(yearContent.length - 1);
        yearWheel.setInterpolator(new AnticipateOvershootInterpolator());
        monthWheel.setAdapter(new StrericWheelAdapter(monthContent));
        monthWheel.setCurrentItem(m - 1);
        monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
        dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
        dayWheel.setCurrentItem(d - 1);
        dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
        builder.setTitle("选取时间");
        builder.setPositiveButton("确定", dialogClick);
        timePicker = builder.create();

    }

    /**
     * Holds the button that opened the picker. On the positive button it writes the wheel values
     * as year-month-day and adds 00:00:00 for the begin button or 23:59:59 for the end button. Any
     * other button, or a missing target, leaves the text unchanged.
     */
    class TimePickerDialogClick implements DialogInterface.OnClickListener {

        private TextView clickedView = null;

        public TextView getClickedView() {
            return clickedView;
        }

        public void setClickedView(TextView clickedView) {
            this.clickedView = clickedView;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int what) {
            if (what == DialogInterface.BUTTON_POSITIVE && clickedView != null) {
                String day = JGDateUtils.dayInMonth(yearWheel.getCurrentItemValue(), monthWheel.getCurrentItemValue(),
                        dayWheel.getCurrentItemValue());
                StringBuilder sb = new StringBuilder();
                sb.append(yearWheel.getCurrentItemValue()).append("-").append(monthWheel.getCurrentItemValue()).append("-").append(day);
                int i = clickedView.getId();
                if (i == R.id.searchbillauto_beginTime) {
                    sb.append(" 00:00:00");
                } else if (i == R.id.searchbillauto_endTime) {
                    sb.append(" 23:59:59");
                }
                clickedView.setText(sb.toString());
                // Clearing the target means a later confirm writes nothing until timePicker
                // records a button again.
                clickedView = null;
            }
        }
    }

    /**
     * Always answers false, for any bill code.
     */
    @Override
    protected boolean isBillcodeExists(String billCode) {
        return false;
    }

    /**
     * Draws the rows from the activity's list and reuses row views through a ViewHolder kept in
     * each view's tag.
     */
    class FeeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than a FeeApply; callers read list directly
            // instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are inflated only when no recycled view is passed in; otherwise the cached
            // holder saves the findViewById lookups.
            if (view == null) {
                view = LayoutInflater.from(FeeCertainActivity.this).inflate(R.layout.item_fee_info, viewGroup, false);
                holder = new ViewHolder();
                holder.tv_billcode = (TextView) view.findViewById(R.id.tv_billcode);
                holder.tv_feetype = (TextView) view.findViewById(R.id.tv_feetype);
                holder.tv_fee = (TextView) view.findViewById(R.id.tv_fee);
                holder.tv_apply_site = (TextView) view.findViewById(R.id.tv_apply_site);
                holder.tv_dest_site = (TextView) view.findViewById(R.id.tv_dest_site);
                holder.tv_apply_man = (TextView) view.findViewById(R.id.tv_apply_man);
                holder.tv_apply_date = (TextView) view.findViewById(R.id.tv_apply_date);
                holder.tv_new_value = (TextView) view.findViewById(R.id.tv_new_value);
                holder.tv_pay_type = (TextView) view.findViewById(R.id.tv_pay_type);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.tv_billcode.setText(list.get(i).getBILL_CODE());
            holder.tv_feetype.setText(list.get(i).getAPPLY_TYPE());
            // Appending "" turns the fee value into a String before it goes to setText.
            holder.tv_fee.setText(list.get(i).getFEE() + "");
            holder.tv_apply_site.setText(list.get(i).getAPPLY_SITE());
            holder.tv_dest_site.setText(list.get(i).getDEST_SITE());
            holder.tv_apply_man.setText(list.get(i).getAPPLYER());
            holder.tv_apply_date.setText(list.get(i).getAPPLY_DATE());
            holder.tv_new_value.setText(list.get(i).getNEW_VALUE());
            holder.tv_pay_type.setText(list.get(i).getNEW_PAYMENT_TYPE());
            return view;
        }

        class ViewHolder {
            TextView tv_billcode;
            TextView tv_feetype;
            TextView tv_fee;
            TextView tv_apply_site;
            TextView tv_dest_site;
            TextView tv_apply_man;
            TextView tv_apply_date;
            TextView tv_new_value;
            TextView tv_pay_type;

        }
    }

    /**
     * The shared backing list: qury clears and refills it, and both the adapter and the item click
     * index into it.
     */
    List<FeeApply> list = new ArrayList<>();
}
