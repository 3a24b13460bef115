/*
 * Sends a reply for a problem waybill. The bill code, site name and problem reason arrive as
 * intent extras and pre-fill the form. Pressing upload reads the reply and contact fields and
 * starts ReplayUploadAsyncTask with four values. The task's result comes back through
 * onPostExecuteCallBack as a success or failure toast.
 */
package com.bralaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.ReplayUploadAsyncTask;
import com.bralaren.entity.Message;
import com.bralaren.util.Logs;
import com.bralaren.util.ToastUtils;

public class ReplyProblemActivity extends ItemBaseActivity {
    private ImageButton title_back;
    private TextView title_name;

    private Button btnUpload;
    private EditText reply_content;
    private EditText contacts_name_phone;
    private EditText problem_reason;
    private String billCode;
    private String replyContent;
    private String problemReason;
    private String contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_problem);
        initViews();
    }

    private void initViews() {
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(click);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("问题件回复");
        title_state = (TextView) findViewById(R.id.title_state);
        contacts_name_phone = (EditText) findViewById(R.id.et_contacts_message);
        problem_reason = (EditText) findViewById(R.id.et_problem_reason);
        reply_content = (EditText) findViewById(R.id.et_reply_content);
        reply_content.requestFocus();
        Intent intent = this.getIntent();
        // "billcode" is not shown on screen; it is kept only to be sent with the reply.
        billCode = intent.getStringExtra("billcode");
        String siteName = intent.getStringExtra("siteName");
        // The contact field starts with the site name and can be edited before sending.
        contacts_name_phone.setText(siteName);
        // problemReason is read once here. upload sends this value, not later edits made in the
        // problem-reason field.
        problemReason = intent.getStringExtra("problemReason");
        problem_reason.setText(problemReason);
        btnUpload = (Button) this.findViewById(R.id.btn_upload);
        btnUpload.setOnClickListener(click);
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.btn_upload:
                    upload();
                    break;
            }
        }
    };

    protected void upload() {
        // Reply and contact text are read at press time, untrimmed.
        this.replyContent = reply_content.getText().toString();
        this.contacts = contacts_name_phone.getText().toString();
        Toast.makeText(this, "正在上传", Toast.LENGTH_SHORT).show();
        opType = 2;
        ReplayUploadAsyncTask task = new ReplayUploadAsyncTask(
                ReplyProblemActivity.this);
        Logs.i(this.getClass(), "运单号：" + billCode + "回复内容：" + this.replyContent
                + ",联系人：" + contacts + "问题原因：" + problemReason);
        // Task arguments are positional: bill code, reply, contact, problem reason.
        task.execute(billCode, replyContent, contacts, problemReason);
    }

    @Override
    public void onPostExecuteCallBack(Message<?> msge) {
        Logs.i(this.getClass(), "(message.getStauts()" + msge.getStauts());
        // Only status 4 counts as success; any other status shows the failure toast.
        if (msge.getStauts() == 4) {
            ToastUtils.show(this, "上传成功");
        } else {
            ToastUtils.show(this, "上传失败");
        }
    }
}
