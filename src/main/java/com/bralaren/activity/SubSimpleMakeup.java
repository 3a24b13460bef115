/*
 * Collects sub-bill codes in amount − 1 text fields, where amount is read from the launching
 * intent. On save, the fields are read back by view id. Field creation and reading both use ids
 * that start at 10 and rise by one, so the two loops must keep the same bounds and offset. Saving
 * closes the screen only when no field is empty. Cancelling returns RESULT_CANCELED with a
 * "cancel" extra.
 */
package com.bralaren.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bralaren.activity.heimao.R;
import com.bralaren.util.Logs;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 子单补录
 */
public class SubSimpleMakeup extends ScanBaseActivity implements View.OnClickListener {
    private Button saveBtn, cancelBtn;
    private LinearLayout subListLL;
    /**
     * Piece count from the "amount" extra. It stays 0 when the extra does not parse as an integer,
     * and then no fields are added.
     */
    int amount = 0;
    int editId = 10;

    Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_simple_makeup);
        Bundle bundle = getIntent().getExtras();
        try {
            // Integer.parseInt throws NumberFormatException for a null or non-numeric string, so a
            // missing extra is also caught here.
            amount = Integer.parseInt(bundle.getString("amount"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Views must be bound first, because addSubList adds the fields into subListLL.
        initViews();
        addSubList(amount, subListLL);
    }

    private void initViews() {
        saveBtn = (Button) findViewById(R.id.sub_btn_ll__save_btn);
        cancelBtn = (Button) findViewById(R.id.sub_btn_ll__cancel_btn);
        saveBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        subListLL = (LinearLayout) findViewById(R.id.sublist_ll);
    }

    // 新增一部分子单号录入地， 依据件数
    private void addSubList(int amount, LinearLayout subListLL) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Builds amount − 1 fields. For example, amount 3 gives two fields with ids 10 and 11, and
        // amount 0 or 1 gives none.
        for (int i = 0; i < amount - 1; i++) {
            EditText et = new EditText(this);
            et.setLayoutParams(lp);
            // Limits typed input to ASCII letters and digits.
            et.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
            et.setBackground(getResources().getDrawable(R.drawable.edittext));
            et.setId(i + 10);
            et.setSingleLine();
            // When subCodeList already holds codes, field i is prefilled from entry i, so entries
            // at indexes 0 to amount − 2 are read.
            if (subCodeList == null || subCodeList.size() == 0) {
                Logs.i(this.getClass(), "还没有进行子单录单的操作");
            } else {
                et.setText(subCodeList.get(i));
            }

            subListLL.addView(et);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isBillcodeExists(String billcode) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sub_btn_ll__save_btn:
                // subCodeList is replaced with the entered codes before validation, so it holds
                // them even when an empty field keeps the screen open.
                subCodeList = saveSubCodes(amount);

                if (!checkSubBillNUll(subCodeList)) {
                    finish();
                }

                break;
            case R.id.sub_btn_ll__cancel_btn:
                Intent intent = new Intent();
                intent.putExtra("cancel", "1");
                // The extra "cancel" = "1" goes back together with RESULT_CANCELED.
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
        }
    }

    // 这里要对子单号进行检查，是否有空的
    // return true 的时候说明 有单据号的问题 return false 的时候说明没有问题
    private boolean checkSubBillNUll(List<String> subBillCodeList) {
        // Returns true at the first empty code after toasting its 1-based position; for example,
        // an empty second field shows "第2个子单号为空". An empty list returns false.
        for (int i = 0; i < subBillCodeList.size(); i++) {
            if (subBillCodeList.get(i).isEmpty()) {
                ToastUtils.show(this, "第" + (i + 1) + "个子单号为空");
                return true;
            }
        }
        return false;
    }

    private List<String> saveSubCodes(int amount) {
        List<String> subList = getSubCodeList(amount);

        StringBuffer sb = new StringBuffer();
        sb.append(";");
        for (int i = 0; i < subList.size(); i++) {
            sb.append(subList.get(i));
            sb.append(";");
            // RESULT_OK is set once per code, so it is set only when at least one field exists;
            // with amount ≤ 1 no result is set here.
            setResult(RESULT_OK, new Intent());
        }

        return subList;
    }

    private List<String> getSubCodeList(int amount) {
        List<String> subCodeList = new ArrayList<>();

        for (int i = 0; i < amount - 1; i++) {
            // Looks each field up by the same id i + 10 that addSubList assigned. Blank fields
            // come back as empty strings.
            EditText et = (EditText) findViewById(i + 10);
            subCodeList.add(et.getText().toString());
        }
        return subCodeList;
    }
}
