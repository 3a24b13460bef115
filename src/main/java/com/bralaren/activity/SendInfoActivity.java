/*
 * Lists sender records for the logged-in user and returns the tapped one to the screen that
 * started this activity. onCreate binds the views, attaches the adapter to the shared datas list
 * and takes the user code from the first local user row. It then calls init, which runs an
 * unfiltered query. onViewClicked reruns the query, narrowed by the typed keyword. Both requests
 * send an SQL string wrapped in JSON through PerInfoTask and refill datas in the callback, showing
 * the progress dialog until the request ends.
 */
package com.bralaren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bralaren.activity.heimao.R;
import com.bralaren.adapter.SendInfoAdapter;
import com.bralaren.asynctask.PerInfoTask;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.ErrorBean;
import com.bralaren.entity.PerInfoBean;
import com.bralaren.entity.User;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;
import com.bralaren.util.SQLMethEnum;
import com.bralaren.util.ZtdDBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendInfoActivity extends Activity {
    EditText commonselecttext;
    Button commonselectBtn;
    ListView commonsellistView;
    TextView tv;

    /**
     * Backing list shared with the adapter. Each successful query clears it and refills it before
     * the adapter is told about the new rows.
     */
    List<PerInfoBean> datas = new ArrayList<>();
    SendInfoAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Stays null when no local user row exists, and String.format then writes the word null into
     * the query.
     */
    String loginUserCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_info);
        // Fills the view fields, so it must come before tv and commonsellistView are used below.
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("查询中...");
        tv.setText("寄件人");


        adapter = new SendInfoAdapter(datas, this, true);
        commonsellistView.setAdapter(adapter);
        commonsellistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // setResult hands the tapped record under the key enity, plus isSend set to true,
                // back to the starting activity with RESULT_OK once finish closes this one.
                intent.putExtra("enity", datas.get(position));
                intent.putExtra("isSend", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        List<User> users = new TabUserDao(this).find();
        if (users != null && users.size() > 0) {
            loginUserCode = users.get(0).getEmpCode();
        }
        // Runs after loginUserCode is read because the query text embeds it.
        init();
    }

    private void init() {
        progressDialog.show();
        CommonAbsHttpAsyncTask absHttpAsyncTask = new PerInfoTask<>(new AbsHttpCallback<List<PerInfoBean>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<PerInfoBean>> filter) {
                // Clearing before the null check means an empty result shows an empty list rather
                // than the rows from the previous query.
                datas.clear();
                List<PerInfoBean> perInfoBeans = filter.getDATABASE();
                if (perInfoBeans != null && perInfoBeans.size() > 0) {
                    datas.addAll(perInfoBeans);
                } else {
                    toast("无数据哦");
                }
                adapter.setNewdata(datas);
            }

            @Override
            public void onFail(List<ErrorBean> beans) {
                super.onFail(beans);
                // Only the first error's message is parsed, and an empty parse result falls back
                // to the generic failure text.
                String s = ZtdDBUtils.psrseDataAccessException(beans.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(s)) {
                    toast(s);
                } else {
                    toast("查询失败");
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                // Closes the dialog that init opened before starting the request.
                progressDialog.dismiss();
            }
        });

        List<Map<String, String>> reqListData = new ArrayList<>();
        Map<String, String> hashMap = new HashMap<>();
        // With user code E01 this gives select * from TAB_FIN_SEND where LOGIN_ID='E01', sent as
        // {"DATABASE_QRY":[{"SQL":"..."}]}.
        hashMap.put("SQL", String.format("select * from TAB_FIN_SEND where LOGIN_ID='%s'", loginUserCode));

        reqListData.add(hashMap);
        Map<String, List<Map<String, String>>> reqMap = new HashMap<>();
        reqMap.put("DATABASE_QRY", reqListData);
        // The JSON becomes the request body and the enum value names the server interface. execute
        // gets only an empty map.
        absHttpAsyncTask.setParms(GsonTools.getGson().toJson(reqMap), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        absHttpAsyncTask.execute(new Map[]{new HashMap<String, Object>()});

    }

    public void onViewClicked() {
        // Only a truly empty field is rejected. Input of only spaces trims to an empty keyword,
        // giving like '%%', which matches every row for the user.
        if (TextUtils.isEmpty(commonselecttext.getText())) {
            toast("请输入手机号");
            return;
        }
        progressDialog.show();
        CommonAbsHttpAsyncTask absHttpAsyncTask = new PerInfoTask<>(new AbsHttpCallback<List<PerInfoBean>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<PerInfoBean>> filter) {
                datas.clear();
                List<PerInfoBean> perInfoBeans = filter.getDATABASE();
                if (perInfoBeans != null && perInfoBeans.size() > 0) {
                    datas.addAll(perInfoBeans);
                } else {
                    toast("无数据哦");
                }
                adapter.setNewdata(datas);
            }

            @Override
            public void onFail(List<ErrorBean> beans) {
                super.onFail(beans);
                String s = ZtdDBUtils.psrseDataAccessException(beans.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(s)) {
                    toast(s);
                } else {
                    toast("查询失败");
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });
        List<Map<String, String>> reqListData = new ArrayList<>();
        Map<String, String> hashMap = new HashMap<>();

        // quotes are doubled so the input stays inside the SQL string literals
        String keyword = commonselecttext.getText().toString().trim().replace("'", "''");
        // Each %s%s%s group receives "%", keyword, "%", so typing 138 yields like '%138%'. A row
        // matches when any one of the four columns contains the keyword, always within the user's
        // LOGIN_ID.
        hashMap.put("SQL", String.format("select * from TAB_FIN_SEND where LOGIN_ID='%s' and (mobile like '%s%s%s' or CUSTOMER_NAME like '%s%s%s' or SEND_NAME like '%s%s%s' or FULL_ADDRESS like '%s%s%s')",
                loginUserCode, "%", keyword, "%",
                "%", keyword, "%",
                "%", keyword, "%",
                "%", keyword, "%"));

        reqListData.add(hashMap);
        Map<String, List<Map<String, String>>> reqMap = new HashMap<>();
        reqMap.put("DATABASE_QRY", reqListData);
        absHttpAsyncTask.setParms(GsonTools.getGson().toJson(reqMap), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        absHttpAsyncTask.execute(new Map[]{new HashMap<String, Object>()});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing when the activity is destroyed, so it does not outlive its
        // window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void toast(String msg) {
        // Uses the application context so the toast holds no reference to this activity.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
