/*
 * Lists the logged-in user's rows from TAB_FIN_RECEIPT, lets the user narrow them by a keyword,
 * and returns the tapped row to the calling activity. onCreate binds the views, hands the shared
 * datas list to the adapter, reads the login code from the first stored user and only then calls
 * init for the unfiltered query. init and onViewClicked each build one SQL string, wrap it in a
 * JSON body under DATABASE_QRY and run a PerInfoTask. That task's callback refills datas and
 * passes it to the adapter. The progress dialog is shown before each task and dismissed in
 * onEndDoNext.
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
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bralaren.activity.heimao.R;
import com.bralaren.adapter.PerInfoAdapter;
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

/** 个人信息查询activity */
public class PerInfoActivity extends Activity {


    EditText commonselecttext;
    Button commonselectBtn;
    ListView commonsellistView;
    /**
     * Shared by both queries and the item click handler: each successful query clears and refills
     * it, so a tapped position indexes the rows the adapter was last given.
     */
    List<PerInfoBean> datas = new ArrayList<>();
    PerInfoAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Stays null when no user is stored, in which case String.format writes the text null into the
     * LOGIN_ID condition.
     */
    String loginUserCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.per_info);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("查询中...");
        // The adapter is built over datas itself, the list the query callbacks later refill.
        adapter = new PerInfoAdapter(datas, this, false);
        commonsellistView.setAdapter(adapter);
        commonsellistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped bean goes back under the key enity, with isSend set to false, as a
                // RESULT_OK result, and the activity closes at once.
                Intent data=new Intent();
                data.putExtra("enity",datas.get(position));
                data.putExtra("isSend",false);
                setResult(Activity.RESULT_OK,data);
                finish();
            }
        });


        // 登录用户
        List<User> user = new TabUserDao(this).find();
        // Only the first stored user counts; if none is stored, loginUserCode keeps its null.
        if (user != null && user.size() > 0) {
            this.loginUserCode = user.get(0).getEmpCode();
        }

        // init runs last because its query reads loginUserCode, which is set just above.
        init();
    }
    private void init(){
        // Shown before the task starts; onEndDoNext dismisses it when the task ends, whether it
        // succeeded or failed.
        progressDialog.show();
        CommonAbsHttpAsyncTask<List<PerInfoBean>> task = new PerInfoTask<List<PerInfoBean>>(new AbsHttpCallback<List<PerInfoBean>>(PerInfoActivity.this) {

            @Override
            public void onSuccess(HttpFilter<List<PerInfoBean>> filter) {
                // The list is cleared before the empty check, so a query with no rows empties the
                // screen instead of leaving the previous results.
                datas.clear();
                List<PerInfoBean> it = filter.getDATABASE();
                if (it != null && it.size() > 0) {
                    datas.addAll(it);
                } else {
                    toast("无数据哦");
                }
                // Called on both branches, so the list view always reflects the cleared or
                // refilled datas.
                adapter.setNewdata(datas);
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                // Only the first error's message is parsed; when psrseDataAccessException yields
                // an empty text, a generic failure toast is shown instead.
                String errorMssg = ZtdDBUtils.psrseDataAccessException(errorList
                        .get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMssg)) {
                    toast(errorMssg);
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

        // The body becomes JSON of the form {"DATABASE_QRY":[{"SQL":"..."}]}, and the method name
        // passed to setParms is the string form of SQLMethEnum.qryDATABASE_INTERFACE.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();

        Map<String, String> m = new HashMap<String, String>();

        m.put("SQL", String.format("select * from TAB_FIN_RECEIPT where LOGIN_ID='%s'", loginUserCode));
        data.add(m);

        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("DATABASE_QRY", data);

        task.setParms(GsonTools.getGson().toJson(parms),
                String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), PerInfoActivity.this);
        // All parameters travel in the JSON set above, so execute gets only an empty map.
        task.execute(new HashMap<String, String>());
    }

    public void onViewClicked() {
        // An empty keyword is turned away before the dialog shows, so no task starts.
        if(TextUtils.isEmpty(commonselecttext.getText())){
            toast("请输入手机号");
            return;
        }
        progressDialog.show();
        // The callback repeats init's logic, so a filtered search replaces the list in the same
        // way the first load fills it.
        CommonAbsHttpAsyncTask<List<PerInfoBean>> task = new PerInfoTask<List<PerInfoBean>>(new AbsHttpCallback<List<PerInfoBean>>(PerInfoActivity.this) {

            @Override
            public void onSuccess(HttpFilter<List<PerInfoBean>> filter) {
                datas.clear();
                List<PerInfoBean> it = filter.getDATABASE();
                if (it != null && it.size() > 0) {
                    datas.addAll(it);
                } else {
                    toast("无数据哦");
                }
                adapter.setNewdata(datas);
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                String errorMssg = ZtdDBUtils.psrseDataAccessException(errorList
                        .get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMssg)) {
                    toast(errorMssg);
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

        List<Map<String, String>> data = new ArrayList<Map<String, String>>();

        Map<String, String> m = new HashMap<String, String>();

        // 单引号转义，避免拼接的SQL被输入内容破坏
        String keyword = commonselecttext.getText().toString().trim().replace("'", "''");
        // The % signs are passed as arguments because a literal % in the format string would be
        // read as a format specifier. For keyword ab, every column gets like '%ab%', and all
        // matches stay limited to this login's rows.
        m.put("SQL", String.format("select * from TAB_FIN_RECEIPT where LOGIN_ID='%s' and (mobile like '%s%s%s' or RECEIPT_NAME like '%s%s%s' or FULL_ADDRESS like '%s%s%s' or DESTINATION like '%s%s%s' or DZ like '%s%s%s')",
                loginUserCode,"%",keyword,"%"
                ,"%",keyword,"%"
                ,"%",keyword,"%"
                ,"%",keyword,"%"
                ,"%",keyword,"%"));
        data.add(m);

        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("DATABASE_QRY", data);

        task.setParms(GsonTools.getGson().toJson(parms),
                String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), PerInfoActivity.this);
        task.execute(new HashMap<String, String>());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a dialog from a still-running query from staying attached to a
        // destroyed activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * 显示文字的Toast提示
     */
    public void toast(String message) {
        // The application context is used, so the toast keeps no reference to this activity.
        Toast.makeText(this.getApplicationContext(), message,
                Toast.LENGTH_SHORT).show();
    }
}
