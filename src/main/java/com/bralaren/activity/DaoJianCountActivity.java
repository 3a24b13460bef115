/*
 * Shows, for a chosen time range and the logged-in user's site, a list of bills fetched from a
 * remote service, and marks each bill whose bill count differs from its scan count. On create, the
 * views are bound, the range defaults to all of today, and the static year, month and day arrays
 * are filled. The date dialog is built lazily on the first tap of a time field and reads those
 * arrays. One shared listener remembers which field was tapped and writes the picked date back
 * into it. Search sends both field texts plus the site name, and the success callback refills the
 * shared list that the adapter reads.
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
import android.widget.LinearLayout;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 到件未齐统计
 */
public class DaoJianCountActivity extends TabBaseActivity implements View.OnClickListener {

    ImageButton title_back;
    /**
     * Read by the adapter and rewritten by the search callbacks. It is only cleared and refilled
     * in place, so the adapter keeps the same list reference.
     */
    List<DispAlert> list = new ArrayList<>();
    /**
     * 简单日期格式化
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @SuppressWarnings("unused")
    private String fromWhere;
    private ListView lvDaojianCount;
    private TextView beginTime;
    private TextView endTime;
    AutoCompleteTextView site;
    private Button search;
    AlertDialog timePicker;
    Adapter adapter;
    /**
     * Static arrays filled by initContent and passed to the wheel adapters when the dialog is
     * first created.
     */
    public static String[] yearContent;
    public static String[] monthContent;
    public static String[] dayContent;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    /**
     * One listener serves both time fields. timePicker sets its target field before each show.
     */
    TimePickerDialogClick dialogClick = new TimePickerDialogClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daojiancount);
        findViews();
        initContent();
    }

    private void findViews() {
        beginTime = (TextView) findViewById(R.id.searchbillauto_beginTime);
        endTime = (TextView) findViewById(R.id.searchbillauto_endTime);
        beginTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        // Must run after beginTime and endTime are bound just above, since it writes into them.
        initTimeRange();
        site = (AutoCompleteTextView) findViewById(R.id.searchbillauto_site);
        // With no user, the site box stays empty. The request itself takes the site name from the
        // user object, not from this box.
        User user = baseApp.getUser_2();
        String siteName = "";
        if (user != null)
            siteName = user.getSiteName();
        site.setText(siteName);
        site.setEnabled(false);

        search = (Button) findViewById(R.id.searchbillauto_search);
        search.setOnClickListener(this);
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("到件未齐");

        lvDaojianCount = (ListView) findViewById(R.id.lvDaojianCount);
        adapter = new Adapter();
        lvDaojianCount.setAdapter(adapter);
    }

    /**
     * Fills the wheel arrays. Years are the current year and the two before it, ordered oldest
     * first, so Y gives Y-2, Y-1, Y. The index of the current year is therefore length - 1.
     */
    private void initContent() {
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);

        // 最近三年
        yearContent = new String[3];
        for (int i = 0; i < 3; i++) {
            yearContent[i] = String.valueOf(currentYear - (2 - i));
        }

        monthContent = new String[12];
        for (int i = 0; i < monthContent.length; i++) {
            monthContent[i] = String.valueOf(i + 1);
            // Zero-pads single digits, so 1 becomes "01" and 12 stays "12". This keeps the built
            // date strings at the fixed width that dateFormat expects.
            if (monthContent[i].length() < 2)
                monthContent[i] = "0" + monthContent[i];
        }

        // Always 31 entries whatever the month. The picked day goes through JGDateUtils.dayInMonth
        // together with the year and month before it is written.
        dayContent = new String[31];
        for (int i = 0; i < dayContent.length; i++) {
            dayContent[i] = String.valueOf(i + 1);
            if (dayContent[i].length() < 2)
                dayContent[i] = "0" + dayContent[i];
        }
    }

    /**
     * 初始化时间范围，默认查询的是当天的记录
     */
    private void initTimeRange() {
        Calendar c = Calendar.getInstance();

        int currentYear = c.get(Calendar.YEAR);
        int workMonth = c.get(Calendar.MONTH) + 1;
        int workDay = c.get(Calendar.DAY_OF_MONTH);
        String sworkMonth = (workMonth < 10) ? "0" + workMonth : workMonth + "";
        String sworkDay = (workDay < 10) ? "0" + workDay : workDay + "";

        c.add(Calendar.DATE, -1);
        int lastYear = c.get(Calendar.YEAR);
        int lastMonth = c.get(Calendar.MONTH) + 1;
        int lastDay = c.get(Calendar.DAY_OF_MONTH);
        String slastMonth = (lastMonth < 10) ? "0" + lastMonth : lastMonth + "";
        String slastDay = (lastDay < 10) ? "0" + lastDay : lastDay + "";

        // Both ends use today's date. For example, month 3 and day 7 give "Y-03-07 00:00:00" to
        // "Y-03-07 23:59:59".
        String sworkBegin = currentYear + "-" + sworkMonth + "-" + sworkDay + " " + "00:00:00";
        String sworkEnd = currentYear + "-" + sworkMonth + "-" + sworkDay + " " + "23:59:59";

        beginTime.setText(sworkBegin);
        endTime.setText(sworkEnd);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.searchbillauto_search:
                searchClick();
                break;
            // Both time fields fall through to one branch. The tapped view tells the dialog
            // listener which field to fill.
            case R.id.searchbillauto_beginTime:
            case R.id.searchbillauto_endTime:
                timePicker((Button) v);
                break;
            default:
                break;
        }
    }

    private void searchClick() {
        // On success, a non-empty list replaces the rows. A null or empty list clears them and
        // shows a no-data toast. onSuccessDataNull clears them without a toast. The error
        // overrides only delegate to the base class.
        AbsBaseAsyncTask absBaseAsyncTask = new SelectSignBillAsyncTask(new AbsHttpRespon(this) {
            @Override
            public void onNext() {

            }

            @Override
            public void onSucess(HttpFilter httpFilter) {
                List<DispAlert> list1 = (List<DispAlert>) httpFilter.getData();
                if (list1 != null && list1.size() > 0) {
                    list.clear();
                    list.addAll(list1);
                } else {
                    list.clear();
                    toast("查无数据");
                }
                // Runs after either branch, so rows from an earlier search disappear when nothing
                // comes back.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccessDataNull(String msg) {
                list.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void otherError(String msg) {
                super.otherError(msg);
            }

            @Override
            public void otherErrorData(HttpFilter httpFilter) {
                super.otherErrorData(httpFilter);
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
        absBaseAsyncTask.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/qryBillCount.do");
        // The times are sent exactly as the field texts read, in yyyy-MM-dd HH:mm:ss form.
        Map map = new HashMap();
        map.put("startTime", beginTime.getText().toString());
        map.put("endTime", endTime.getText().toString());
        User user = baseApp.getUser_2();
        // getUser_2 has already told the user to log in again.
        if (user == null) {
            // Leaving here means the task built above is never executed, so no request is sent.
            return;
        }
        map.put("siteName", user.getSiteName());
        absBaseAsyncTask.execute(map);
    }

    /**
     * Returns true when t2 is equal to or later than t1. If t2 is earlier, it shows a toast and
     * returns false. A parse failure also returns false, without a toast.
     */
    private boolean checkTimeInterval(String t1, String t2) {
        try {
            Date date1 = dateFormat.parse(t1);
            Date date2 = dateFormat.parse(t2);
            long interval = date2.getTime() - date1.getTime();
            if (interval >= 0)
                return true;
            ToastUtils.show(this, "结束时间早于起始时间，请重新选择");
        } catch (ParseException e) {

        }
        return false;
    }

    /**
     * The dialog is created once and then reused, so the wheels keep their last positions between
     * opens. The target field is set on every call, and the dialog is shown only if the activity
     * is not finishing and the dialog is not already visible.
     */
    private void timePicker(Button v) {
        if (timePicker == null)
            createTimePickerDialog();

        dialogClick.setClickedView(v);

        if (!isFinishing() && timePicker != null && !timePicker.isShowing()) {
            timePicker.show();
        }
    }

    /** 创建对话框 */
    private void createTimePickerDialog() {
        // The wheels start on today: the last year entry, and month and day at index value minus
        // 1. For example, day 7 is index 6, which holds "07".
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_picker, null);

        Calendar c = Calendar.getInstance();
        int curMonth = c.get(Calendar.MONTH) + 1;
        int curDay = c.get(Calendar.DAY_OF_MONTH);

        yearWheel = (WheelView) view.findViewById(R.id.yearwheel);
        monthWheel = (WheelView) view.findViewById(R.id.monthwheel);
        dayWheel = (WheelView) view.findViewById(R.id.daywheel);

        int convertTextSize = (int) getResources().getDimension(R.dimen.time_picker_text_size);
        yearWheel.setTEXT_SIZE(convertTextSize);
        monthWheel.setTEXT_SIZE(convertTextSize);
        dayWheel.setTEXT_SIZE(convertTextSize);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(true);

        yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
        yearWheel.setCurrentItem(yearContent.length - 1);
        yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

        monthWheel.setAdapter(new StrericWheelAdapter(monthContent));
        monthWheel.setCurrentItem(curMonth - 1);
        monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

        dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
        dayWheel.setCurrentItem(curDay - 1);
        dayWheel.setInterpolator(new AnticipateOvershootInterpolator());


        builder.setTitle("选取时间");
        builder.setPositiveButton("确定", dialogClick);
        timePicker = builder.create();
    }

    /**
     * getItem returns the position rather than a DispAlert. Rows read the list directly by
     * position.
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
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(DaoJianCountActivity.this).inflate(R.layout.item_daojian_count, parent,
                        false);
                holder = new ViewHolder();
                holder.id_bill_code = (TextView) convertView.findViewById(R.id.id_bill_code);
                holder.tvSendSite = (TextView) convertView.findViewById(R.id.tvSendSite);
                holder.tvPieSite = (TextView) convertView.findViewById(R.id.tvPieSite);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                holder.tvScanNum = (TextView) convertView.findViewById(R.id.tvScanNum);
                holder.llDaoJianCount = (LinearLayout) convertView.findViewById(R.id.llDaoJianCount);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.id_bill_code.setText(list.get(position).getBillCode());
            holder.tvSendSite.setText(list.get(position).getSendSite());
            holder.tvPieSite.setText(list.get(position).getFromSite());
            holder.tvNum.setText("" + list.get(position).getBillCount());
            holder.tvScanNum.setText("" + list.get(position).getScanCount());
            // Colors the row red when the bill count and scan count differ. The white branch is
            // needed because recycled rows may still carry red from an earlier bind.
            if (list.get(position).getBillCount() != list.get(position).getScanCount()) {
                holder.llDaoJianCount.setBackgroundColor(0xffff0000);

            } else {
                holder.llDaoJianCount.setBackgroundColor(0xffffffff);
            }


            // Set on every bind so the captured position matches the row now shown. Tapping the
            // bill code copies it to the clipboard.
            holder.id_bill_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(list.get(position).getBillCode());
                    Toast.makeText(DaoJianCountActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView id_bill_code;
            TextView tvSendSite;
            TextView tvPieSite;
            TextView tvNum;
            TextView tvScanNum;
            LinearLayout llDaoJianCount;
        }

    }

    /**
     * Writes the picked date into whichever time field was last passed to setClickedView.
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
            if (which == DialogInterface.BUTTON_POSITIVE && clickedView != null) {
                // The month and day values are already zero-padded, so the result reads like
                // "Y-03-07 ".
                String day = JGDateUtils.dayInMonth(yearWheel.getCurrentItemValue(), monthWheel.getCurrentItemValue(),
                        dayWheel.getCurrentItemValue());
                StringBuilder sb = new StringBuilder();
                sb.append(yearWheel.getCurrentItemValue()).append("-")
                        .append(monthWheel.getCurrentItemValue()).append("-")
                        .append(day)
                        .append(" ");

                // Only the begin and end fields get a time part. Any other id leaves the string
                // ending in a space.
                switch (clickedView.getId()) {
                    case R.id.searchbillauto_beginTime:
                        sb.append("00:00:00");
                        break;
                    case R.id.searchbillauto_endTime:
                        sb.append("23:59:59");
                        break;
                }

                clickedView.setText(sb.toString());
                // Cleared after writing, so a later confirm with no new target changes nothing.
                clickedView = null;
            }
        }

    }

}
