/*
 * Shows the bill records for the logged-in user's site over a chosen date range, in either
 * dispatch or sending mode, chosen by the "fromWhere" intent extra. The range defaults to today.
 * It can be changed through a wheel date dialog that is built once and shared by the begin and end
 * fields. TimePickerDialogClick is told which field opened the dialog, and writes the picked date
 * with a start-of-day or end-of-day time into that field. The search button sends the two range
 * texts, the user's site code and a mode flag through SelectSignBillAsyncTask. The returned list
 * replaces the rows that the inner Adapter shows, and tapping a row's bill code copies it to the
 * clipboard.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.SelectSignBillAsyncTask;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.DispAlert;
import com.bralaren.entity.User;
import com.bralaren.util.JGDateUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.wheel.widget.StrericWheelAdapter;
import com.bralaren.wheel.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 派件/寄件信息
 */
public class DispInfotActivity extends TabBaseActivity implements
        View.OnClickListener {

    /**
     * Static wheel contents, filled by initContent and read by createTimePickerDialog, so
     * initContent must run before the dialog is first built.
     */
    public static String[] yearContent;
    public static String[] monthContent;
    public static String[] dayContent;

    private TextView beginTime;
    private TextView endTime;
    AutoCompleteTextView site;
    private Button search;

    AlertDialog timePicker;
    /**
     * A single listener instance serves the single dialog, so each opening must set the target
     * field before the dialog is shown.
     */
    TimePickerDialogClick dialogClick = new TimePickerDialogClick();
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    /**
     * Backing list for Adapter; searches clear and refill this same instance rather than replacing
     * it, so the adapter keeps seeing the current data.
     */
    List<DispAlert> list = new ArrayList<DispAlert>();
    Adapter adapter;

    private ListView page2_listView;
    ImageButton title_back;

    private String fromWhere;// "0" 派件，其他 寄件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disp_info);
        // Read before findViews because the title text chosen there depends on it.
        fromWhere = getIntent().getStringExtra("fromWhere");
        findViews();
        initContent();
    }

    private void findViews() {

        beginTime = (TextView) findViewById(R.id.searchbillauto_beginTime);
        endTime = (TextView) findViewById(R.id.searchbillauto_endTime);

        beginTime.setOnClickListener(this);
        endTime.setOnClickListener(this);

        // Writes into beginTime and endTime, so it has to come after both views are found.
        initTimeRange();// 初始化时间范围(当天)
        site = (AutoCompleteTextView) findViewById(R.id.searchbillauto_site);
        User user = baseApp.getUser_2();
        String siteName = "";
        if (user != null) {
            siteName = user.getSiteName();
        }
        site.setText(siteName);
        // The site is display-only; the search request uses the user's site code, not this text.
        site.setEnabled(false);
        search = (Button) findViewById(R.id.searchbillauto_search);
        search.setOnClickListener(this);
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        TextView title_name = (TextView) findViewById(R.id.title_name);
        // Only "0" selects the dispatch title; any other string selects the sending title.
        if(fromWhere.equals("0")){
            title_name.setText("派件信息");
        }else{
            title_name.setText("寄件信息");
        }
        page2_listView = (ListView) findViewById(R.id.page2_listview);
        // Bound once; later searches only change list and call notifyDataSetChanged.
        adapter = new Adapter();
        page2_listView.setAdapter(adapter);
    }

    private void initContent() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        yearContent = new String[3];
        // Runs i from 0 to 2, giving year-2, year-1, year, so the last entry is the current year,
        // which the dialog selects by default.
        for (int i = 0; i < yearContent.length; i++) {
            yearContent[i] = String.valueOf(year - (2 - i));
        }

        monthContent = new String[12];
        for (int i = 0; i < monthContent.length; i++) {
            monthContent[i] = String.valueOf(i + 1);
            // Zero-pads single digits, e.g. 3 becomes "03" while 11 stays "11", matching the
            // two-digit fields of the yyyy-MM-dd text.
            if (monthContent[i].length() < 2) {
                monthContent[i] = "0" + monthContent[i];
            }
        }

        // Always 31 days whatever the month; the dialog listener passes the chosen day with year
        // and month through JGDateUtils.dayInMonth before writing it.
        dayContent = new String[31];
        for (int i = 0; i < dayContent.length; i++) {
            dayContent[i] = String.valueOf(i + 1);
            if (dayContent[i].length() < 2) {
                dayContent[i] = "0" + dayContent[i];
            }
        }
    }

    /**
     * 初始化时间范围：起始时间 当天 00:00:00，结束时间 当天 23:59:59
     */
    private void initTimeRange() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        // Pads to two digits, e.g. month 7 gives "07", so the texts match the "yyyy-MM-dd
        // HH:mm:ss" pattern of sf.
        String monthStr = (month < 10 ? "0" : "") + month;
        String dayStr = (day < 10 ? "0" : "") + day;
        c.add(Calendar.DATE, -1); // 设置为前一天
        // 前一天的日期计算后未被使用
        int year_before = c.get(Calendar.YEAR);
        int month_before = c.get(Calendar.MONTH) + 1;
        int day_before = c.get(Calendar.DATE);
        String monthStr_before = (month_before < 10 ? "0" : "") + month_before;
        String dayStr_before = (day_before < 10 ? "0" : "") + day_before;

        // Both ends use today's date, covering it from its first to its last second.
        String beginTimeStr = year + "-" + monthStr + "-" + dayStr
                + " 00:00:00";
        String endTimeStr = year + "-" + monthStr + "-" + dayStr + " 23:59:59";
        beginTime.setText(beginTimeStr);
        endTime.setText(endTimeStr);
    }

    @Override
    public void onClick(View view) {
        // Begin and end fields open the same picker; passing the clicked view lets the dialog know
        // which one to fill.
        switch (view.getId()) {
            case R.id.searchbillauto_beginTime:
                timePicker((Button) view);
                break;
            case R.id.searchbillauto_endTime:
                timePicker((Button) view);
                break;
            case R.id.searchbillauto_search:
                searchClick();
                break;
            case R.id.title_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the request task with an inline response handler, sets the endpoint, gathers the
     * parameters, then executes.
     */
    private void searchClick() {
        AbsBaseAsyncTask<List<DispAlert>> asyncTask = new SelectSignBillAsyncTask<List<DispAlert>>(
                new AbsHttpRespon(this) {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSucess(HttpFilter hf) {
                        // Unchecked cast: the response data is taken to be a list of DispAlert.
                        List<DispAlert> temp = (List<DispAlert>) hf.getData();

                        // A null or empty result still clears the old rows and shows a "no data"
                        // toast, so stale results never stay on screen.
                        if (temp != null && temp.size() > 0) {
                            list.clear();
                            list.addAll(temp);
                        } else {
                            list.clear();
                            DispInfotActivity.this.toast("查无数据");
                        }
                        // Called after both branches so the ListView redraws in either case.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void serviceError(String errorMsg) {
                        super.serviceError(errorMsg);
                    }

                    @Override
                    public void onNext() {

                    }

                    @Override
                    public void otherError(String errorMsg) {
                        super.otherError(errorMsg);
                    }

                    @Override
                    public void JsonError(String errorMsg) {
                        super.JsonError(errorMsg);
                    }

                    @Override
                    public void onSuccessDataNull(String warnMsg) {
                        // A null-data reply empties the list without a toast, unlike the
                        // empty-list case in onSucess.
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void otherErrorData(HttpFilter hf) {
                        super.otherErrorData(hf);
                    }

                });

        asyncTask.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/selectSignBill.do");
        Map<String, String> values = new HashMap<String, String>();

        // Both times are sent as the displayed text, in yyyy-MM-dd HH:mm:ss form.
        values.put("startTime", beginTime.getText().toString());
        values.put("endTime", endTime.getText().toString());
        User user = baseApp.getUser_2();
        // getUser_2 has already told the user to log in again.
        if (user == null) {
            // Returns before execute, so no request is sent without a site code.
            return;
        }
        values.put("siteCode", user.getSiteCode());
        // Mode flag: "0" for dispatch, "1" for any other fromWhere value.
        if (fromWhere.equals("0")) {// 0 表示派件
            values.put("flag", "0");
        }else{
            values.put("flag", "1");
        }
        asyncTask.execute(values);
    }

    /**
     * Its pattern matches the texts written by initTimeRange and the picker dialog.
     */
    private static final SimpleDateFormat sf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * 判断结束时间是否不早于起始时间
     *
     * @param minTimeStr
     * @param maxTimeStr
     * @return
     */
    private boolean checkTimeInterval(String minTimeStr, String maxTimeStr) {
        // Both texts are parsed to milliseconds and the gap is compared with a threshold whose
        // product is 0. So equal times pass. A whole day, 00:00:00 to 23:59:59, gives 86399000 and
        // returns true. A negative gap shows a toast, and a parse failure returns false silently.
        try {
            long minTime = sf.parse(minTimeStr).getTime();
            long maxTime = sf.parse(maxTimeStr).getTime();
            long between = maxTime - minTime;
            if (between >= 1000 * 60 * 60 * 0) {
                return true;
            } else {
                ToastUtils.show(this, "结束时间早于起始时间，请重新选择");
            }
        } catch (ParseException e) {
        }
        return false;
    }

    /**
     * Row adapter over list; getItem and getItemId both return the position, not the entity.
     */
    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // View-holder reuse: a new row is inflated only when no recycled view is offered;
            // otherwise the holder stored in its tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(DispInfotActivity.this)
                        .inflate(R.layout.item_disp_info, parent, false);
                holder = new ViewHolder();
                holder.id_bill_code = (TextView) convertView
                        .findViewById(R.id.id_bill_code);
                holder.id_send_time = (TextView) convertView
                        .findViewById(R.id.id_send_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.id_bill_code.setText(list.get(position).getBillCode());
            holder.id_send_time.setText(list.get(position).getSendDate());
            // A fresh listener is set on every bind and captures this call's position, so a
            // recycled row copies its current bill code.
            holder.id_bill_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(list.get(position).getBillCode());
                    Toast.makeText(DispInfotActivity.this, "复制成功",
                            Toast.LENGTH_SHORT).show();
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView id_bill_code;
            TextView id_send_time;
        }

    }

    private void timePicker(Button clickedBtn) {
        // The dialog is created lazily on first use and kept for later openings.
        if (timePicker == null) {
            createTimePickerDialog();
        }
        dialogClick.setClickedView(clickedBtn);
        // Shows only while the activity is alive and the dialog is not already up, avoiding a
        // second show on the same dialog.
        if (!this.isFinishing() && timePicker != null && !timePicker.isShowing()) {
            timePicker.show();
        }
    }

    /**
     * 创建起始时间/结束时间选择器
     */
    private void createTimePickerDialog() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Relies on yearContent, monthContent and dayContent already being filled by initContent.
        View textEntryView = inflater.inflate(R.layout.time_picker, null);
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        yearWheel = (WheelView) textEntryView.findViewById(R.id.yearwheel);
        monthWheel = (WheelView) textEntryView.findViewById(R.id.monthwheel);
        dayWheel = (WheelView) textEntryView.findViewById(R.id.daywheel);
        // 根据屏幕密度来指定选择器字体的大小(不同屏幕可能不同)
        int textSize = (int) getResources().getDimension(
                R.dimen.time_picker_text_size);
        yearWheel.setTEXT_SIZE(textSize);
        monthWheel.setTEXT_SIZE(textSize);
        dayWheel.setTEXT_SIZE(textSize);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(textEntryView);
        builder.setCancelable(true);

        // 设置选择器的年月日数据和默认值
        yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
        // Default selection is today. The year index is the last entry, and month and day indexes
        // are value minus one because the arrays start at "01".
        yearWheel.setCurrentItem(yearContent.length - 1);
        yearWheel.setInterpolator(new AnticipateOvershootInterpolator());
        monthWheel.setAdapter(new StrericWheelAdapter(monthContent));
        monthWheel.setCurrentItem(month - 1);
        monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
        dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
        dayWheel.setCurrentItem(day - 1);
        dayWheel.setInterpolator(new AnticipateOvershootInterpolator());

        builder.setTitle("选取时间");
        // Only a positive button is set; dialogClick turns the wheel values into the field text.
        builder.setPositiveButton("确定", dialogClick);
        timePicker = builder.create();
    }

    /**
     * Remembers which time field opened the shared dialog and writes the picked date into it when
     * the user confirms.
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
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:// "确认"按钮
                    // A null target means nothing to write, since the target is cleared after
                    // every write.
                    if (clickedView != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(yearWheel.getCurrentItemValue());
                        sb.append("-");
                        sb.append(monthWheel.getCurrentItemValue());
                        sb.append("-");
                        // The year, month and day wheel values go to JGDateUtils.dayInMonth, and
                        // its result is the day text appended.
                        String day = JGDateUtils.dayInMonth(yearWheel.getCurrentItemValue(), monthWheel.getCurrentItemValue(),
                                dayWheel.getCurrentItemValue());
                        sb.append(day);
                        sb.append(" ");

                        // The time suffix follows the target's id. For example, year Y, month "02"
                        // and day "15" on the begin field give "Y-02-15 00:00:00". An unmatched id
                        // leaves the text ending in a space.
                        switch (clickedView.getId()) {
                            case R.id.searchbillauto_beginTime:// 起始时间
                                sb.append("00:00:00");
                                break;
                            case R.id.searchbillauto_endTime:// 结束时间
                                sb.append("23:59:59");
                                break;
                            default:
                                break;
                        }
                        clickedView.setText(sb.toString());
                        // Cleared so that a later confirm without a fresh setClickedView writes
                        // nothing.
                        clickedView = null;
                    }
                    break;
                case AlertDialog.BUTTON_NEGATIVE:// "取消"按钮
                    break;

                default:
                    break;
            }
        }
    }
}
