/*
 * Shows the signed-in user's profile and account amounts on a tab page. findViews binds every
 * label and takes the user from the application, or else from the first stored row, then appends
 * each profile field to its label. The prepayment line is filled either straight from the user
 * record or, for contracted-area staff, by an asynchronous database query whose callback writes
 * the balance and alert amount. The back key and the title back button both call back(), which
 * switches the home tab bar to the index tab instead of closing the activity.
 */
package com.bralaren.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.QryAccountAsyncTask;
import com.bralaren.asynctask.StringAsyncTask;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.ErrorBean;
import com.bralaren.entity.TAB_BALANCE_ACCOUNT;
import com.bralaren.entity.User;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;
import com.bralaren.util.SQLMethEnum;
import com.bralaren.util.ZtdDBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoActivity extends TabBaseActivity {

    private ImageButton title_back;
    private TextView title_name, infoSiteMoney, infoAdvanceMoney;
    TextView title_username;
    TextView name;
    TextView phone;
    TextView siteName;
    TextView empCode;
    TextView createDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo);
        findViews();


    }

    /**
     * Shared listener for the title bar; only the back button id is acted on.
     */
    View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.title_back) {
                back();
            }
        }
    };

    private void findViews() {
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_state = (TextView) findViewById(R.id.title_state);
        title_name.setText(R.string.radioInfo);

        title_back.setOnClickListener(viewClick);
        title_username = (TextView) findViewById(R.id.title_username);
        name = (TextView) findViewById(R.id.info_name);
        phone = (TextView) findViewById(R.id.info_phone);
        siteName = (TextView) findViewById(R.id.info_siteName);
        empCode = (TextView) findViewById(R.id.info_empCode);
        createDate = (TextView) findViewById(R.id.info_createDate);
        infoSiteMoney = (TextView) findViewById(R.id.info_siteMoney);
        infoAdvanceMoney = (TextView) findViewById(R.id.info_advanceMoney);


        // Prefers the user held by the application. When there is none, the first row of the local
        // user table is used and stored back with setUser. With no stored user the method returns,
        // and every profile label keeps its layout text.
        User user = baseApp.getUser_2();
        if (user == null) {
            TabUserDao mTabUserDao = new TabUserDao(this);
            List<User> users = mTabUserDao.find();
            if (users != null && users.size() > 0) {
                user = users.get(0);
                baseApp.setUser(user);
            } else {
                return;
            }
        }
        String empName = user.getEmpName();
        if (empName == null) {
            empName = "";
        }
        title_username.setText(empName);
        // append adds to whatever text the layout gives each label, so null fields are mapped to
        // "" first to avoid printing "null".
        name.append(empName);

        String usernamestr = user.getPhone();
        if (usernamestr == null) {
            usernamestr = "";
        }
        phone.append(usernamestr);

        String siteNameStr = user.getSiteName();
        if (siteNameStr == null) {
            siteNameStr = "";
        }
        siteName.append(siteNameStr);


        String empCodestr = user.getEmpCode();
        empCode.append(empCodestr == null ? "" : empCodestr);

        String createDatestr = user.getCreateDate();
        if (createDatestr == null) {
            createDatestr = "";
        }
        createDate.append(createDatestr);

        SharedPreferences sp = getSharedPreferences("configRule", MODE_PRIVATE);


        // empType defaults to "" when the preference is absent, which takes the else branch below.
        String empType = sp.getString("empType", "");

        Log.i("zs", "empType=" + empType);
        // 承包区员工去后台查询余额，其他情况直接显示用户信息里的金额
        infoSiteMoney.setText("网点货款:" + user.getCurMoneyHk());
        if (empType.contains("承包区")) {
            getAccountMoneyWhenCBS();
        } else {
            infoAdvanceMoney.setText("网点预付款:" + user.getCurMoneyYFK());
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                // Consuming the back key keeps the activity open; it only switches tabs.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // mTabButtonGroup is static on HomeActivity; when it is null, back does nothing.
        if (HomeActivity.mTabButtonGroup != null) {
            HomeActivity.mTabButtonGroup.check(R.id.radio_index);
        }
    }

    public void getAccountMoneyWhenCBS() {
        AbsHttpCallback<List<TAB_BALANCE_ACCOUNT>> absHttpCallback = new AbsHttpCallback<List<TAB_BALANCE_ACCOUNT>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<TAB_BALANCE_ACCOUNT>> backInfo) {
                // Only the first returned row is shown; for example, CUR_MONEY 120.5 and
                // WATCH_MONEY 50 give "余额: 120.5 警戒金额: 50". A null or empty result leaves the
                // label unchanged.
                if (backInfo.getDATABASE() != null && backInfo.getDATABASE().size() > 0) {
                    infoAdvanceMoney.setText(String.format("余额: %s 警戒金额: %s", backInfo.getDATABASE().get(0).getCUR_MONEY(), backInfo.getDATABASE().get(0).getWATCH_MONEY()));
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorFilter) {
                super.onFail(errorFilter);
                // Uses only the first error's message, converted by psrseDataAccessException;
                // nothing is toasted when that yields an empty string.
                String errorStr = ZtdDBUtils.psrseDataAccessException(errorFilter.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorStr))
                    UserInfoActivity.this.toast(errorStr);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        };
        List<Map<String, String>> paramlist = new ArrayList<>();
        Map<String, String> mapSQL = new HashMap<>();
        String sql = String.format("select t.watch_money,t.cur_money from tab_balance_account_emp t where t.site_name_code ='%s'", baseApp.getUser_2().getSiteName());
        // 单引号转义，避免拼接进 SQL 时破坏语句
        String empCodeParam = baseApp.getUser_2().getEmpCode();
        if (empCodeParam != null) {
            // Doubling each quote keeps the value inside the SQL string literal; for example,
            // O'Neil becomes O''Neil. A null code is left as is, and String.format prints it as
            // "null".
            empCodeParam = empCodeParam.replace("'", "''");
        }
        // The final SQL is built from the escaped code and replaces the string built above.
        sql = String.format("select t.watch_money,t.cur_money from tab_balance_account_emp t where t.site_name_code ='%s'", empCodeParam);
        mapSQL.put("SQL", sql);
        paramlist.add(mapSQL);

        Map<String, List<Map<String, String>>> resultMap = new HashMap<>();
        // The request body becomes JSON of the form {"DATABASE_QRY":[{"SQL":"..."}]}, serialized
        // with Gson and sent under the qryDATABASE_INTERFACE method name.
        resultMap.put("DATABASE_QRY", paramlist);
        CommonAbsHttpAsyncTask absHttpCallback1 = new QryAccountAsyncTask<>(absHttpCallback);
        absHttpCallback1.setParms(GsonTools.getGson().toJson(resultMap), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        // The request parameters were already passed through setParms, so execute receives only
        // one empty map.
        absHttpCallback1.execute(new Map[]{new HashMap()});
    }

    public void getBalanceAccount(String siteCode, String centerCode, final String AccountType) {

        // AccountType chooses the target label in both the success and the otherErrorData paths:
        // "网点货款" writes the goods-payment label, and any other value writes the prepayment label.
        AbsBaseAsyncTask balanceAccount = new StringAsyncTask<>(new AbsHttpRespon(UserInfoActivity.this) {
            @Override
            public void onSucess(HttpFilter backInfo) {
                String accountType = AccountType;
                String data = (String) backInfo.getData();
                if ("网点货款".equals(accountType)) {
                    infoSiteMoney.setText("网点货款:"+data);
                } else {
                    infoAdvanceMoney.setText("网点预付款:"+data);
                }
            }

            @Override
            public void otherError(String errorInfo) {
                super.otherError(errorInfo);
                // After the base handling, the error text is shown as a toast.
                UserInfoActivity.this.toast(errorInfo);
            }

            @Override
            public void otherErrorData(HttpFilter backInfo) {
                super.otherErrorData(backInfo);
                String accountType = AccountType;
                // Error responses still carry data, which is displayed the same way as on success.
                String data = (String) backInfo.getData();
                if ("网点货款".equals(accountType)) {
                    infoSiteMoney.setText("网点货款:"+data);
                } else {
                    infoAdvanceMoney.setText("网点预付款:"+data);
                }
            }

            @Override
            public void serviceError(String serviceInfo) {
                super.serviceError(serviceInfo);
            }

            @Override
            public void JsonError(String errorInfo) {
                super.JsonError(errorInfo);
            }

            @Override
            public void onNext() {

            }

            @Override
            public void onSuccessDataNull(String errorInfo) {

            }


        });

        String url = "http://203.0.113.10:8710/AndroidServiceGTKY/m8/getBalanceAccount.do";
        balanceAccount.setUrl(url);
        Map<String, String> stringMap = new HashMap<>();

        stringMap.put("siteCode", siteCode);
        stringMap.put("centerCode", centerCode);
        stringMap.put("AccountType", AccountType);
        // The three form values travel in one map; null arguments are put in as they are.
        balanceAccount.execute(new Map[]{stringMap});
    }

}
