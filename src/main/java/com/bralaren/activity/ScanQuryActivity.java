/*
 * Scan query screen that lists scanned bill codes from several local tables within a date-time
 * range. onCreate fills both range boxes with today's bounds, builds the type spinner and attaches
 * an adapter over the shared list. The two time pickers rewrite the range text. The query button
 * re-parses that text, rejects an empty or reversed range, and clears the list. It then fills the
 * list from one table, or all six for the "全部" type, each row becoming a QueryScan tagged with its
 * type label, and refreshes the adapter.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.bralaren.activity.heimao.R;
import com.bralaren.adapter.QueryScanAdapter;
import com.bralaren.dao.ComeScanDao;
import com.bralaren.dao.DispScanDao;
import com.bralaren.dao.LiucangDao;
import com.bralaren.dao.ProblemDao;
import com.bralaren.dao.SendScanDao;
import com.bralaren.dao.SignRecDao;
import com.bralaren.entity.ComeScanEntity;
import com.bralaren.entity.DispScanEntity;
import com.bralaren.entity.LiuCangEnity;
import com.bralaren.entity.ProblemEntity;
import com.bralaren.entity.QueryScan;
import com.bralaren.entity.SendScanEntity;
import com.bralaren.entity.SignRecEntity;
import com.bralaren.util.JGDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 扫描查询页面
 *
 */
public class ScanQuryActivity extends ScanBaseActivity {

    /**
     * Assigned by the view binder during ButterKnife.bind in onCreate; they are null before that
     * call and after unbind.
     */
    TextView titleName;
    Button titleState;
    RelativeLayout btdeviceLayout;
    EditText textScanqueryStarttime;
    ImageView rlScanqueryStarttime;
    EditText textScanqueryEndtime;
    ImageView rlScanqueryEndtime;
    Spinner spScanqueryType;
    Button btnScanqueryQuery;
    ListView lvScanquery;
    private ImageButton title_back;
    /**
     * The list the adapter displays. qury clears and refills this same instance rather than
     * replacing it, because the adapter keeps the reference it was given in onCreate.
     */
    private List<QueryScan> list = new ArrayList<QueryScan>();
    private QueryScanAdapter adapter;
    private ArrayAdapter<String> typeAdapter;
    /**
     * Holds the selected spinner label. It starts as the first spinner entry, so a query before
     * any selection still covers all six tables.
     */
    private String type = "全部";
    /**
     * Epoch values parsed from the range text, used only to check that start is earlier than end;
     * the SQL queries receive the text itself.
     */
    private long startTime;
    private long endTime;
    //日期相关变量

    private int year;
    /**
     * Scratch date and time shared by the picker listeners and the confirm button; month is
     * zero-based as DatePicker and Calendar use it. Both pickers share these fields, which each
     * showTimerPicker call resets to the current time.
     */
    private int month;
    private int day;
    private int hour;
    private int min;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanquery);
        ButterKnife.bind(this);

        titleName.setText("扫描查询");
        Calendar calendar = Calendar.getInstance();
        // The range defaults to the whole current day, from its first to its last second, matching
        // the "yyyy-MM-dd HH:mm:ss" pattern that qury parses.
        textScanqueryStarttime.setText(JGDateUtils.convertStringNotGetHour(calendar)+" 00:00:00");
        textScanqueryEndtime.setText(JGDateUtils.convertStringNotGetHour(calendar)+" 23:59:59");

        initSpinner();

        adapter = new QueryScanAdapter(this, list);
        lvScanquery.setAdapter(adapter);

    }

    private void initSpinner() {
        // These labels must match the strings tested in qury exactly; a label changed here but not
        // there would match no branch, and that query would return an empty list.
        final List<String> typeList = new ArrayList<>();
        typeList.add("全部");
        typeList.add("发件");
        typeList.add("到件");
        typeList.add("派件");
        typeList.add("签收件");
        typeList.add("留仓件");
        typeList.add("问题件");

        typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, typeList);
        spScanqueryType.setAdapter(typeAdapter);

        spScanqueryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position maps straight back into typeList because the adapter was built from
                // this same list in the same order.
                type = typeList.get(i);
                Log.i("position:",""+i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Shared handler for every bound click; the view id selects the action, and the start and end
     * pickers differ only in which text box they write.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_scanquery_starttime:
                showTimerPicker(textScanqueryStarttime);
                break;
            case R.id.rl_scanquery_endtime:
                showTimerPicker(textScanqueryEndtime);
                break;
            case R.id.btn_scanquery_query:
                qury();
                break;
        }
    }

    private void qury() {
        String startTime = textScanqueryStarttime.getText().toString().trim();
        String endTime = textScanqueryEndtime.getText().toString().trim();

        // Both values are parsed only for the order check below.
        this.startTime = JGDateUtils.convertLong(startTime, "yyyy-MM-dd HH:mm:ss");
        this.endTime = JGDateUtils.convertLong(endTime, "yyyy-MM-dd HH:mm:ss");
        // Equal bounds are rejected too, for example start "… 08:00:00" and end "… 08:00:00", so a
        // query always spans at least one second.
        if (this.startTime >= this.endTime) {
            toast("起始日期应小于结束日期");

            return;
        }

        // The list is cleared only after the range passes the check, so a rejected query leaves
        // the previous results on screen.
        list.clear();

        // For "全部", each of the six helpers appends to the same list, so results are grouped by
        // type in this call order rather than sorted by time.
        if ("全部".equals(type)) {
            qryFajian(startTime, endTime);
            qryDaojian(startTime, endTime);
            qryPaijian(startTime, endTime);
            qrySignjian(startTime, endTime);
            qryLiucjian(startTime, endTime);
            qryWtjian(startTime, endTime);
        } else if ("派件".equals(type)) {
            qryPaijian(startTime, endTime);
        } else if ("发件".equals(type)) {
            qryFajian(startTime, endTime);
        } else if ("到件".equals(type)) {
            qryDaojian(startTime, endTime);
        } else if ("签收件".equals(type)) {
            qrySignjian(startTime, endTime);
        } else if ("留仓件".equals(type))  {
            qryLiucjian(startTime, endTime);
        } else if ("问题件".equals(type)) {
            qryWtjian(startTime, endTime);
        }

        // A single refresh after all the appends redraws the list once, and this also shows an
        // empty list when nothing matched.
        adapter.notifyDataSetChanged();
    }

    private void qrySignjian(String startTime, String endTime) {
        // SQL BETWEEN includes both ends, so rows stamped exactly at the start or end text are
        // included. The bounds are bound as the raw text strings.
        List<SignRecEntity> lst = new SignRecDao(this).rawQuery("select * from tab_signrec where sign_date between ? and ? ", new String[]{startTime,endTime});
        // A null or empty result adds nothing, which leaves any rows already added by the other
        // helpers in place.
        if (lst != null && lst.size() > 0) {
            for (SignRecEntity item : lst) {
                QueryScan queryScan = new QueryScan();
                queryScan.setBillCode(item.getBillCode());
                queryScan.setTime(item.getSignDate());
                queryScan.setType("签收件");

                list.add(queryScan);
            }
        }
    }

    private void qryLiucjian(String startTime, String endTime) {
        List<LiuCangEnity> lst = new LiucangDao(this).rawQuery("select * from tab_liucang where scan_date between ? and ? ", new String[]{startTime,endTime});
        if (lst != null && lst.size() > 0) {
            for (LiuCangEnity item : lst) {
                QueryScan queryScan = new QueryScan();
                queryScan.setBillCode(item.getBillCode());
                queryScan.setTime(item.getScanDate());
                queryScan.setType("留仓件");

                list.add(queryScan);
            }
        }
    }

    private void qryWtjian(String startTime, String endTime) {
        List<ProblemEntity> lst = new ProblemDao(this).rawQuery("select * from tab_problem2 where problem_date between ? and ? ", new String[]{startTime,endTime});
        if (lst != null && lst.size() > 0) {
            for (ProblemEntity item : lst) {
                QueryScan queryScan = new QueryScan();
                queryScan.setBillCode(item.getBillCode());
                queryScan.setTime(item.getProblemDate());
                queryScan.setType("问题件");

                list.add(queryScan);
            }
        }
    }

    private void qryPaijian(String startTime, String endTime) {
        List<DispScanEntity> lst = new DispScanDao(this).rawQuery("select * from tab_dispscan where scan_date between ? and ? ", new String[]{startTime,endTime});
        if (lst != null && lst.size() > 0) {
            for (DispScanEntity item : lst) {
                QueryScan queryScan = new QueryScan();
                queryScan.setBillCode(item.getBillCode());
                queryScan.setTime(item.getScanDate());
                queryScan.setType("派件");

                list.add(queryScan);
            }
        }
    }

    private void qryDaojian(String startTime, String endTime) {
        List<ComeScanEntity> lst = new ComeScanDao(this).rawQuery("select * from tab_comescan where scan_date between ? and ? ", new String[]{startTime,endTime});
        if (lst != null && lst.size() > 0) {
            for (ComeScanEntity comeScan : lst) {
                QueryScan queryScan = new QueryScan();
                queryScan.setBillCode(comeScan.getBillCode());
                queryScan.setTime(comeScan.getScanDate());
                queryScan.setType("到件");

                list.add(queryScan);
            }
        }
    }

    private void qryFajian(String startTime, String endTime) {
        List<SendScanEntity> lst = new SendScanDao(this).rawQuery("select * from tab_sendscan where scan_date between ? and ? ", new String[]{startTime,endTime});
        if (lst != null && lst.size() > 0) {
            for (SendScanEntity item : lst) {
                QueryScan queryScan = new QueryScan();
                queryScan.setBillCode(item.getBillCode());
                queryScan.setTime(item.getScanDate());
                queryScan.setType("发件");

                list.add(queryScan);
            }
        }
    }

    private void showTimerPicker(final TextView tv) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_timepicker, null);
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePickr);
        Calendar calendar = Calendar.getInstance();
        // Seeds the shared fields from the current time, so a picker the user leaves untouched
        // still confirms the current date, hour and minute.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);

        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
                year = i;
                month = i1;
                day = i2;
            }
        });

        TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        // Only the listeners write the shared fields, so the confirm button reads whatever the
        // user last chose in each picker.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1) {
                hour = i;
                min = i1;
            }
        });

        dialog.setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Calendar calendar = Calendar.getInstance();
                        // Calendar.set leaves the current seconds in place, but the text gets
                        // ":00" appended as its seconds, so it can be parsed with the seconds
                        // pattern in qury.
                        calendar.set(year, month, day, hour, min);
                        tv.setText(JGDateUtils.convertString(calendar) + ":00");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancelling leaves the text box unchanged; the shared fields keep any
                        // picks, but the next dialog resets them.
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    protected boolean isBillcodeExists(String billcode) {
        return false;
    }
}
