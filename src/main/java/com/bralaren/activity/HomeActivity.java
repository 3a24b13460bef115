/*
 * Serves as the main screen after login, hosting three tab activities switched by a bottom radio
 * bar. onCreate resolves the current user, sets one static role flag, copies the user's fields
 * into the "userInfo" preferences and starts a repeating two-minute upload timer. It then fires
 * background loads: a local county table, the site list, bill-number rules and employee type. The
 * tabs are built only once the employee's permission string is known, either from the server or,
 * when offline, from the copy cached in "userInfo" by an earlier online run. Back presses return
 * to the index tab first, then need a second press within two seconds to finish.
 */
package com.bralaren.activity;

import android.Manifest;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.heimao.R;
import com.bralaren.application.BaseApplication;
import com.bralaren.asynctask.GetBillRuleAsyncTask;
import com.bralaren.asynctask.InitTabCountyAsyncTask;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.asynctask.http.QryEmpPerAsyncTask;
import com.bralaren.constant.Constant;
import com.bralaren.dao.SiteDao;
import com.bralaren.dao.TabCountyDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.BillRule;
import com.bralaren.entity.ErrorBean;
import com.bralaren.entity.Site;
import com.bralaren.entity.TabCountyEntity;
import com.bralaren.entity.User;
import com.bralaren.entity.UserPermiss;
import com.bralaren.service.QryordersService;
import com.bralaren.service.TimingUploadService;
import com.bralaren.util.AppUtils;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.NetworkUtil;
import com.bralaren.util.SQLMethEnum;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ZtdDBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页，和用户信息,更多界面的切换
 *
 */
public class HomeActivity extends TabActivity {
    BaseApplication baseApp;
    /**
     * "userInfo" preferences, opened in onCreate; the permission callback writes "user_permission"
     * through this field, so it must be set before getEmpPermission runs.
     */
    private SharedPreferences sp;
    private TabHost mTabHost;
    private String empName;
    private String uCode;
    private String upwd;
    private String siteCode;
    private String phone;
    private String createDate;
    private String deptName;
    private String address;
    Resources res;
    /**
     * Each tag names a tab spec and is also used as its indicator text; radioChanged selects tabs
     * by these tags.
     */
    public static final String TAB_INDEX = "INDEX_ACTIVITY";
    public static final String TAB_INFO = "INFO_ACTIVITY";
    public static final String TAB_MORE = "MORE_ACTIVITY";
    /**
     * Permissions checked at startup; only the ones not yet granted are requested.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};


    /**
     * Bottom radio bar, assigned in findViews; it stays null until permissions load, which back()
     * checks for.
     */
    public static RadioGroup mTabButtonGroup;
    private String siteName;
    /**
     * Set by the first back press on the index tab and cleared by handler two seconds later.
     */
    private boolean isExit = false;
    /**
     * Static, so it is shared by every HomeActivity instance; initUpload cancels any earlier timer
     * before making a new one, keeping one upload schedule at a time.
     */
    public static Timer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logs.i(getClass(), "----HomeActivity onCreate() execute()----");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        baseApp = (BaseApplication) getApplication();
        baseApp.addActivity(HomeActivity.this);
        initCityData();
        initUpload();
        //获取登陆选择的站点
        User user = baseApp.getUser_2();
        // Without a user in the application object, the first row of the local user table is used
        // and stored back into the application.
        if (user == null) {
            TabUserDao dao = new TabUserDao(this);
            List<User> list = dao.find();
            if (list != null && list.size() > 0) {
                user = list.get(0);
                baseApp.setUser(user);
            }
        }
        // The checks run in order and stop at the first value equal to "1", so at most one of
        // BOSS, CLERK or EXPRESS is set here; none of the flags is cleared.
        if ((user.getSendNoticeM8()).equals("1")) {
            Logs.i(getClass(), "boss");
            Constant.BOSS = true;
        } else if ((user.getBlWenyuan()).equals("1")) {
            Logs.i(getClass(), "文员");
            Constant.CLERK = true;
        } else if ((user.getBlExpress()).equals("1")) {
            Logs.i(getClass(), "快递员");
            Constant.EXPRESS = true;
        }
        siteName = user.getSiteName();
        uCode = user.getEmpCode();
        upwd = user.getBarPassword();
        empName = user.getEmpName();
        siteCode = user.getSiteCode();
        phone = user.getPhone();
        deptName = user.getDeptName();
        address = user.getAddress();
        createDate = user.getCreateDate();
        // Copies the user's fields into "userInfo" so other screens can read them; commit() writes
        // synchronously before the network loads start.
        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("SITENAME", siteName);
        editor.putString("U_CODE", uCode);
        editor.putString("U_PWDS", upwd);
        editor.putString("siteCode", siteCode);
        editor.putString("phone", phone);
        editor.putString("empName", empName);
        editor.putString("deptName", deptName);
        editor.putString("address", address);
        editor.putString("createDate", createDate);
        editor.commit();
        requestRuntimePermissions(PERMISSIONS_STORAGE);
        // 网络请求不能在主线程
        new Thread() {
            @Override
            public void run() {
                getNextStation();
            }
        }.start();
        // This call also builds the tabs, either in its success callback or straight away from the
        // cached permission when offline.
        getEmpPermission();
        getBillRule();
        getEmpType();
    }

    /**
     * Collects only the permissions that are not yet granted and asks for them in one dialog with
     * request code 1; if all are granted, no dialog is shown.
     */
    private void requestRuntimePermissions(String[] PERMISSIONS_STORAGE) {
        String[] permissions = PERMISSIONS_STORAGE;
        List<String> mPermissionList = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }

        if (!mPermissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
        }
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so a value stays inside a quoted SQL literal, e.g. O'Neil
        // becomes O''Neil; null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 获取员工类型
     */
    private void getEmpType() {
        // Loads the employee type and stores it as "empType" in the "configRule" preferences; it
        // does nothing without a network.
        if (NetworkUtil.isNetworkAvailable(this)) {
            CommonAbsHttpAsyncTask<List<BillRule>> mAbsHttpAsync = new GetBillRuleAsyncTask<List<BillRule>>(new AbsHttpCallback<List<BillRule>>(this) {
                @Override
                public void onSuccess(HttpFilter<List<BillRule>> result) {
                    List<BillRule> list = result.getDATABASE();
                    if (list != null && list.size() > 0) {
                        // The query aliases employee_type as SHARE_VALUE, so the BillRule entity
                        // can hold it; only the first row is read.
                        String employeeType = list.get(0).getSHARE_VALUE();
                        SharedPreferences rule = getSharedPreferences("configRule", Context.MODE_PRIVATE);
                        Editor editor = rule.edit();
                        editor.putString("empType", employeeType);
                        editor.commit();
                    }
                }

                @Override
                public void onFail(List<ErrorBean> err) {
                    super.onFail(err);
                }

                @Override
                public void onEndDoNext() {
                    super.onEndDoNext();
                }
            });
            List<Map<String, String>> listsql = new ArrayList<Map<String, String>>();
            Map<String, String> map = new HashMap<String, String>();
            // For example, a code A'1 yields where t.employee_code='A''1'.
            map.put("SQL", String.format("select t.employee_type as SHARE_VALUE from tab_employee t where t.employee_code='%s'", escapeSql(uCode)));
            listsql.add(map);
            // The request body is JSON of the form {"DATABASE_QRY":[{"SQL":"..."}]}, sent to the
            // qryDATABASE_INTERFACE method.
            Map<String, List<Map<String, String>>> listsqlmap = new HashMap<String, List<Map<String, String>>>();
            listsqlmap.put("DATABASE_QRY", listsql);
            String reqJson = GsonTools.getGson().toJson(listsqlmap);
            mAbsHttpAsync.setParms(reqJson, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
            mAbsHttpAsync.execute(new HashMap<String, String>());
        }
    }

    /**
     * 获取下一站
     */
    private void getNextStation() {
        // Refreshes the stored site list; any network, parse or empty-response failure returns
        // silently and keeps the old rows.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }
        String json = null;
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            json = (HttpClientUtil.GetJson("http://203.0.113.10:8710/AndroidServiceGTKY//m8/initSite.do", map, AppUtils.getSubscriberId(this)));
        } catch (Exception e) {
            return;
        }
        if (StringUtils.isStrEmpty(json)) {
            return;
        }
        com.bralaren.entity.Message<List<Site>> message = null;
        try {
            message = GsonTools.getGson().fromJson(json, new TypeToken<com.bralaren.entity.Message<List<Site>>>() {
            }.getType());
        } catch (Exception e) {
            return;
        }
        if(message!=null&&message.getData()!=null) {
            List<Site> list = message.getData();
            SiteDao dao = new SiteDao(this);
            // Old sites are deleted only when a non-empty list arrived, so a failed or empty reply
            // never leaves the table blank.
            if (list != null && list.size() > 0) {
                dao.delete();
                dao.insertAll(list);
            }
        }
    }

    /**
     * 获取单号规则
     */
    private void getBillRule() {
        // Loads the shared settings table and stores three bill rules in "configRule" by row
        // position.
        if (NetworkUtil.isNetworkAvailable(this)) {
            CommonAbsHttpAsyncTask<List<BillRule>> mAbsHttpAsync = new GetBillRuleAsyncTask<List<BillRule>>(new AbsHttpCallback<List<BillRule>>(this) {
                @Override
                public void onSuccess(HttpFilter<List<BillRule>> result) {
                    List<BillRule> list = result.getDATABASE();
                    if (list != null && list.size() > 0) {
                        // Rows are taken by index: 0 is allBill, 2 is returnBill, 3 is MainBill,
                        // and row 1 is not read; a missing row stores "". With three rows,
                        // MainBill is saved as "".
                        String allBillRule = list.get(0).getSHARE_VALUE();
                        String returnBillRule = list.size() > 2 ? list.get(2).getSHARE_VALUE() : "";
                        String MainBill = list.size() > 3 ? list.get(3).getSHARE_VALUE() : "";
                        SharedPreferences rule = getSharedPreferences("configRule", Context.MODE_PRIVATE);
                        Editor editor = rule.edit();
                        editor.putString("MainBill", MainBill);
                        editor.putString("allBill", allBillRule);
                        editor.putString("returnBill", returnBillRule);
                        editor.commit();
                    }
                }

                @Override
                public void onFail(List<ErrorBean> err) {
                    super.onFail(err);
                }

                @Override
                public void onEndDoNext() {
                    super.onEndDoNext();
                }
            });
            List<Map<String, String>> listsql = new ArrayList<Map<String, String>>();
            Map<String, String> map = new HashMap<String, String>();
            // Reads the whole table, so the meaning of each row depends on the order the server
            // returns them in.
            map.put("SQL", String.format("select * from T_BASE_SHARE_SET"));
            listsql.add(map);
            Map<String, List<Map<String, String>>> listsqlmap = new HashMap<String, List<Map<String, String>>>();
            listsqlmap.put("DATABASE_QRY", listsql);
            String reqJson = GsonTools.getGson().toJson(listsqlmap);
            mAbsHttpAsync.setParms(reqJson, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
            mAbsHttpAsync.execute(new HashMap<String, String>());
        }
    }

    /**
     * 获取权限
     */
    private void getEmpPermission() {
        // Online, the permission is fetched and cached before the tabs are built; offline, the
        // cached value from a previous run decides whether tabs appear.
        if (NetworkUtil.isNetworkAvailable(this)) {
            CommonAbsHttpAsyncTask<List<UserPermiss>> mAbsHttpAsync = new QryEmpPerAsyncTask<List<UserPermiss>>(new AbsHttpCallback<List<UserPermiss>>(this) {
                @Override
                public void onSuccess(HttpFilter<List<UserPermiss>> result) {
                    // An empty result shows "无任何权限" and returns, so no tabs or listeners are set
                    // up.
                    if (result.getDATABASE() == null || result.getDATABASE().size() <= 0) {
                        Toast.makeText(HomeActivity.this, "无任何权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<UserPermiss> list = result.getDATABASE();
                    Editor editor = sp.edit();
                    // Only the first row's authority string is kept.
                    editor.putString("user_permission", list.get(0).getEMPLOYEE_AUTHORITY());//获取权限
                    editor.commit();
                    // Tabs are built only after the permission is saved, so tab activities that
                    // read "user_permission" see the new value.
                    findViews();
                    setListeners();
                }

                @Override
                public void onFail(List<ErrorBean> err) {
                    super.onFail(err);
                    // Only the first error's message is parsed; the toast appears only if that
                    // yields text.
                    String msg = ZtdDBUtils.psrseDataAccessException(err.get(0)
                            .getErrorMsg());
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(HomeActivity.this, msg,
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onEndDoNext() {
                    super.onEndDoNext();
                }
            });

            List<Map<String, String>> listsql = new ArrayList<Map<String, String>>();
            Map<String, String> map = new HashMap<String, String>();
            map.put("SQL", String.format("select * from TAB_APP_AUTHORITYREL where employee_code='%s'", escapeSql(baseApp.getUser_2().getEmpCode())));
            listsql.add(map);
            Map<String, List<Map<String, String>>> listsqlmap = new HashMap<String, List<Map<String, String>>>();
            listsqlmap.put("DATABASE_QRY", listsql);
            String reqJson = GsonTools.getGson().toJson(listsqlmap);
            mAbsHttpAsync.setParms(reqJson, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
            mAbsHttpAsync.execute(new HashMap<String, String>());
        } else {
            // Reads the value saved by the last successful online fetch; an empty value means no
            // tabs are shown.
            String local_permission = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("user_permission", "");
            if (TextUtils.isEmpty(local_permission)) {
                Toast.makeText(this, "无任何权限", Toast.LENGTH_SHORT).show();
            } else {
                findViews();
                setListeners();
            }
        }
    }

    /**
     * Fills the local county table once: if it already has rows the method returns, otherwise it
     * fetches the list from the server.
     */
    private void initCityData() {
        final  TabCountyDao tabCountyDao = new TabCountyDao(this);
        List<TabCountyEntity> tabCountyEntityList= tabCountyDao.rawQuery("select * from TabCountyEntity",null) ;
       if(tabCountyEntityList!=null&&tabCountyEntityList.size()>0){
           return;
       }
        AbsBaseAsyncTask absBaseAsyncTask = new InitTabCountyAsyncTask<List<TabCountyEntity>>(new AbsHttpRespon(this) {

            @Override
            public void onSucess(HttpFilter data) {
                // The response data is cast to the county list and inserted only when non-empty;
                // an empty response changes nothing.
                List<TabCountyEntity> tabCountyEntityList = (List<TabCountyEntity>)data.getData();
                Log.i("HttpClientUtil","list="+tabCountyEntityList.size());
                if(tabCountyEntityList!=null&&tabCountyEntityList.size()>0) {
                    tabCountyDao.insertAll(tabCountyEntityList);
                    Log.i("HttpClientUtil","initTabCounty");
                }
            }
            @Override
            public void onSuccessDataNull(String msg) {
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
            public void JsonError(String data) {
                super.JsonError(data);
            }

            @Override
            public void onNext() {
            }
        });
        // The URL must be set before execute, which passes an empty parameter map.
        absBaseAsyncTask.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/initTabCounty.do");
        absBaseAsyncTask.execute(new HashMap<String, String>());
    }

    /**
     * Starts TimingUploadService right away and then every 1000 * 60 * 2 = 120000 ms on the
     * timer's own thread. The "autoUpload2Min" setting is read on each tick, with a default of
     * true, so turning it off takes effect on the next tick without rescheduling.
     */
    private void initUpload() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // 系统设置中的「每两分钟自动上传」
                if (getSharedPreferences("LB_M8", Context.MODE_PRIVATE).getBoolean("autoUpload2Min", true)) {
                    startService(new Intent(HomeActivity.this,
                            TimingUploadService.class));
                }
            }
        }, 0, 1000 * 60 * 2);
    }

    /**
     * 设置控件
     */
    private void findViews() {
        // Adds three tabs, each hosting its own activity via an Intent, in the order index, info
        // and more, so the index tab is the first one. It also starts QryordersService.
        mTabButtonGroup = (RadioGroup) findViewById(R.id.bottomBar);
        mTabHost = getTabHost();
        // 添加TAB
        Intent mAIntent;
        Intent mBIntent;
        Intent mCIntent;

        mAIntent = new Intent(this, IndexActivity2.class);
        mBIntent = new Intent(this, UserInfoActivity.class);
        mCIntent = new Intent(this, MoreActivity.class);

        mTabHost.addTab(mTabHost.newTabSpec(TAB_INDEX)
                .setIndicator(TAB_INDEX).setContent(mAIntent));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_INFO).setIndicator(TAB_INFO)
                .setContent(mBIntent));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_MORE).setIndicator(TAB_MORE)
                .setContent(mCIntent));
        startService(new Intent(this, QryordersService.class));
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // The listener is attached before the index button is checked, so checking it runs
        // radioChanged and selects the index tab.
        mTabButtonGroup.setOnCheckedChangeListener(radioChanged);
        RadioButton noticeBtn = (RadioButton) mTabHost
                .findViewById(R.id.radio_index);
        noticeBtn.setChecked(true);
    }

    /**
     * Maps each bottom-bar radio id to its tab tag; any other id is ignored.
     */
    RadioGroup.OnCheckedChangeListener radioChanged = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radio_info:
                    mTabHost.setCurrentTabByTag(TAB_INFO);
                    break;
                case R.id.radio_index:
                    mTabHost.setCurrentTabByTag(TAB_INDEX);
                    break;
                case R.id.radio_more:
                    mTabHost.setCurrentTabByTag(TAB_MORE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * If the tabs are not built yet or the index tab is showing, the press counts toward exiting;
     * otherwise it only returns to the index tab.
     */
    private void back() {
        boolean isFrist = mTabButtonGroup == null
                || mTabButtonGroup.getCheckedRadioButtonId() == R.id.radio_index;
        if (isFrist) {
            exit();
        } else {
            mTabButtonGroup.check(R.id.radio_index);
        }
    }

    /**
     * The back key never reaches super, so it never finishes the activity directly. Users whose
     * site name contains "分拨中心" get no back action on this screen at all.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!baseApp.getUser_2().getSiteName().contains("分拨中心")) {
                back();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first press shows a hint and sends a message delayed by 2000 ms that clears isExit; a
     * second press before then finishes the activity.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
            // 利用handler延迟发送更改状态信息
            Message msg = handler.obtainMessage();
            handler.sendMessageDelayed(msg, 2000);
        } else {
            finish();
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and resets the exit flag once the
     * two seconds are up.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isExit = false;
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters from the application's activity list and clears every entry in the
        // "dataStrBtAddr" preferences.
        super.onDestroy();
        baseApp.removeActivity(this);
        Editor editor = getSharedPreferences("dataStrBtAddr", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

}
