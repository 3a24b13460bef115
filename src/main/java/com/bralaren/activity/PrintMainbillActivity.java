/*
 * Looks up a waybill by its code, shows the bill's details, and hands the result to
 * SearchBTPrintMainActivity for printing. A code reaches searchSubCode from the search button,
 * from scanComplete, or from a request-code-291 result. searchSubCode checks that the code is not
 * empty and runs GetSubTask, which fetches the bill in the background and turns the JSON into a
 * Message<PrintEntity>. Back on the UI thread, the task either fills the text views through
 * initView or clears them. printEntity holds the last successful lookup, and the blooth_btn click
 * needs it before printing.
 */
package com.bralaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.heimao.R;
import com.bralaren.entity.Message;
import com.bralaren.entity.PrintEntity;
import com.bralaren.util.AppUtils;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PrintMainbillActivity extends ScanBaseActivity {
    TextView titleName;
    EditText editBillcode;
    TextView tvBillcode;
    TextView tvType;
    TextView tvPiece;
    TextView tvAcceptCompany;
    TextView tvAcceptMan;
    TextView tvAcceptPhone;
    TextView tvAcceptAddress;
    TextView tvSendSite;
    TextView tvSendDate;
    TextView tvDaofu;
    TextView tvServiceMode;
    TextView tvGoodsName;
    TextView tvPackageType;
    /**
     * Null until a lookup succeeds and set back to null by any failed one; blooth_btn refuses to
     * go on while it is null.
     */
    private PrintEntity printEntity;
    ImageView ivScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printmain);
        ButterKnife.bind(this);
        titleName.setText("运单打印");

    }

    public void onViewClicked(View view) {
        Intent intent ;
        // The binder attaches listeners only for these four ids, so no other id reaches this
        // switch.
        switch (view.getId()) {
            case R.id.ivScan:
                scan();
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.print_search_btn:
                searchSubCode();
                break;
            case R.id.blooth_btn:
                if (printEntity == null) {
                    toast("请先查询");
                    return;
                }
                intent = new Intent(this, SearchBTPrintMainActivity.class);
                // The entity goes under the key enity, along with fromWhere holding this class's
                // name.
                intent.putExtra("enity",printEntity);
                intent.putExtra("fromWhere", "PrintMainbillActivity");
                startActivity(intent);
                break;
        }
    }

    /*
        查询单号
         */
    private void searchSubCode() {
        // The field's current text is the code searched, which is why onActivityResult writes into
        // editBillcode before calling here.
        String code = editBillcode.getText().toString();
        if (StringUtils.isStrEmpty(code)) {
            toast("运单号为空！");
            return;
        }


        new GetSubTask().execute(code);
    }


    /**
     * Fetches the bill off the UI thread. A missing response or a parse exception becomes a
     * Message with status 5 and an error text instead of an exception.
     */
    class GetSubTask extends AsyncTask<String, String, Message<PrintEntity>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog("正在查询...");
        }

        @Override
        protected Message<PrintEntity> doInBackground(String... params) {
            Map<String, String> parms = new HashMap<String, String>();
            parms.put("billCode", params[0]);
            String url = "http://203.0.113.10:8710/AndroidServiceGTKY//m8/selectBill.do";
            String json = HttpClientUtil.GetJson(url, parms, AppUtils.getSubscriberId(PrintMainbillActivity.this));
            if (json != null) {
                Log.e("zs", json);
            }
            if (json == null) {
                Message<PrintEntity> message = new Message<PrintEntity>();
                message.setStauts(5);
                message.setMsg("网络异常");
                return message;
            }
            try {
                // The anonymous TypeToken keeps the generic argument, so Gson builds data as a
                // PrintEntity rather than a map.
                Message<PrintEntity> message = new Gson().fromJson(json, new TypeToken<Message<PrintEntity>>() {
                }.getType());
                return message;
            } catch (Exception e) {
                Message<PrintEntity> message = new Message<PrintEntity>();
                message.setStauts(5);
                message.setMsg("服务器返回异常");
                return message;
            }

        }

        @Override
        protected void onPostExecute(Message<PrintEntity> msg) {
            super.onPostExecute(msg);
            hideDialog();
            // A null message and one with no data both count as failure: printEntity is cleared,
            // which blocks printing until the next successful search.
            printEntity = msg == null ? null : msg.getData();
            if (printEntity != null) {
                initView();
            } else {
                // The details of an earlier search are cleared, as that bill can no longer be printed.
                for (TextView tv : new TextView[]{tvBillcode, tvType, tvPiece, tvAcceptCompany, tvAcceptMan, tvAcceptPhone,
                        tvAcceptAddress, tvSendSite, tvSendDate, tvDaofu, tvServiceMode, tvGoodsName, tvPackageType}) {
                    tv.setText("");
                }
                // The server's own msg is shown when a message exists; a null message falls back
                // to a fixed text.
                toast(msg == null ? "服务器返回异常" : msg.getMsg());
            }
        }
    }

    /*
    设置详情
     */
    private void initView() {
        // Each line joins a fixed label to a getter's value. Values without a null check show the
        // text null when missing, while the send company, send man, volume and dispatch mode fall
        // back to empty. The labels, not the view names, give the meaning: tvServiceMode shows the
        // weight and tvGoodsName the volume.
        tvBillcode.setText("主单号：" + printEntity.getBillCode());
        tvType.setText("付款方式：" + printEntity.getPaymentType());
        tvPiece.setText("件数：" + printEntity.getPieceNumber());
        tvAcceptCompany.setText("收件公司：" + printEntity.getAcceptManCompany());
        tvAcceptMan.setText("收件人：" + printEntity.getAcceptMan());
        tvAcceptPhone.setText("收件电话：" + printEntity.getAcceptManPhone());
        tvAcceptAddress.setText("收件地址：" + printEntity.getAcceptManAddress());
        tvSendSite.setText("寄件公司：" + (printEntity.getSendManCompany() == null ? "" : printEntity.getSendManCompany()));
        tvSendDate.setText("寄件人：" + (printEntity.getSendMan() == null ? "" : printEntity.getSendMan()));
        tvDaofu.setText("代收货款：" + printEntity.getGoodsPayment());
        tvServiceMode.setText("重量：" + printEntity.getSettlementWeight());
        tvGoodsName.setText("体积：" + (printEntity.getVolume() == null ? "" : printEntity.getVolume()));
        tvPackageType.setText("送货方式：" + (printEntity.getDispatchMode() != null ? printEntity.getDispatchMode() : ""));
    }

    @Override
    protected boolean isBillcodeExists(String billcode) {
        // Reports every bill code as not yet present.
        return false;
    }

    @Override
    protected void scanComplete(String result) {
        // super runs first; searchSubCode then reads whatever text editBillcode holds after the
        // base class has handled the scan.
        super.scanComplete(result);
        searchSubCode();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 291 with RESULT_OK and a non-null intent is handled. Its Code extra is
        // written into the field and searched at once.
        if (requestCode == 291) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String result = data.getStringExtra("Code");
                    editBillcode.setText(result);
                    searchSubCode();
                }

            }
        }

    }
}
