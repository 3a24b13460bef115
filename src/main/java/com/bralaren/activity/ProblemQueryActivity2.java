/*
 * Lists the user's site's problem parcels and lets the user reply to one that has no reason yet.
 * qryProReason posts the site name and replaces the contents of list with the result, reversed.
 * ProblemAdapter draws list, so list is changed in place and followed by notifyDataSetChanged.
 * Tapping an unanswered item opens a dialog, and confirming sends updateReason. When that request
 * reports success through onSuccessDataNull, the reason is stored on the entity locally, so the
 * item then counts as already answered.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.adapter.ProblemAdapter;
import com.bralaren.asynctask.QryProReasonAsyncTask;
import com.bralaren.asynctask.StringAsyncTask;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.ProblemEntity;
import com.bralaren.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题件查询
 */
public class ProblemQueryActivity2 extends ScanBaseActivity {

	/**
	 * Shared with ProblemAdapter and never replaced, only cleared and refilled, so the adapter
	 * keeps seeing the same list.
	 */
	private List<ProblemEntity> list = new ArrayList<>();
	private ProblemAdapter problemAdapter;
	private ImageButton title_back;
	private TextView title_name;
	private ListView lvProblem;
	private AlertDialog problemReasonDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_problem);
		initView();
		initListener();
		qryProReason();
	}

	private void qryProReason() {
		AbsBaseAsyncTask asyncTask = new QryProReasonAsyncTask<>(
				new AbsHttpRespon(this) {
					@Override
					public void onSucess(HttpFilter httpFilter) {
						List<ProblemEntity> datas = (List<ProblemEntity>) httpFilter
								.getData();
						// Reverses the server order before showing it: records A, B, C are listed
						// as C, B, A.
						Collections.reverse(datas);//反转list集合
						if (datas!=null&&datas.size()>0){
							list.clear();
							list.addAll(datas);
							problemAdapter.notifyDataSetChanged();
						}else {
							// An empty result also clears the old rows, so stale records do not
							// stay on screen.
							list.clear();
							ProblemQueryActivity2.this.toast("查无数据");
							problemAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onNext() {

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

					// A success with no data only shows a toast; the current list is left
					// unchanged.
					@Override
					public void onSuccessDataNull(String msg) {
						ProblemQueryActivity2.this.toast("查无数据");
					}
				});
		asyncTask.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/qryProReason.do");
		Map<String, String> param = new HashMap<>();
		param.put("siteName", baseApp.getUser_2().getSiteName());
		// The parameter map is passed as the single element of the task's varargs array.
		asyncTask.execute(new Map[]{param});
	}

	private void initListener() {
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lvProblem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				ProblemEntity problemEntity = list.get(position);
				// Only items whose problemReason is null or "" can be answered; any other value
				// counts as already replied.
				if (problemEntity.getProblemReason()==null||problemEntity.getProblemReason().equals("")){
					showInputDialog(position);
				}else {
					toast("该问题件已回复");
				}
			}
		});
	}

	private void initView() {
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("问题件查询");//			标题
		lvProblem = (ListView) findViewById(R.id.lv_problem);
		problemAdapter = new ProblemAdapter(this, list);//创建适配器
		lvProblem.setAdapter(problemAdapter);//设置适配器
	}

	private void showInputDialog(final int position) {
		View inputView = View.inflate(this, R.layout.dialog_problem_reason,
				null);//转换布局
		AlertDialog.Builder builder =new AlertDialog.Builder(ProblemQueryActivity2.this);
		// Kept in a field so updateReason's success callback can dismiss this dialog.
		problemReasonDialog = builder.create();
		problemReasonDialog.setView(inputView);
		List<ProblemEntity> listPro = new ArrayList<>();
		TextView tvOrderNo = (TextView) inputView.findViewById(R.id.tv_order_no);//运单号
		TextView tvSendSite = (TextView) inputView.findViewById(R.id.tv_send_site);//发件网点
		TextView tvType = (TextView) inputView.findViewById(R.id.tv_pro_type);//类型
		TextView tvRemark = (TextView) inputView.findViewById(R.id.tv_pro_remark);//备注
		final EditText etReason = (EditText) inputView
				.findViewById(R.id.et_problem_reason);

		tvOrderNo.setText(list.get(position).getBillCode());//设置单号
		tvSendSite.setText(list.get(position).getSendSite());//设置发件网点
		tvType.setText(list.get(position).getType());//类型
		tvRemark.setText(list.get(position).getRemark());//备注

		Button btnCancle = (Button) inputView.findViewById(R.id.btn_cancle);//取消按钮
		Button btnConfirm = (Button) inputView.findViewById(R.id.btn_confirm);
		problemReasonDialog.show();
		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				problemReasonDialog.dismiss();
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input is rejected and the dialog stays open; otherwise the text is trimmed
				// before sending.
				if (TextUtils.isEmpty(etReason.getText())) {
					toast("请输入回复内容!");
				} else {
					updateReason(position, list.get(position).getBillCode(), etReason.getText()
							.toString().trim());
				}
			}
		});
	}

	/**
	 * Posts the reply with site, employee name, bill code, reason and the current time. Success
	 * arrives through onSuccessDataNull, not onSucess, and only then is the entity updated and the
	 * dialog closed.
	 */
	private void updateReason(final int position, String billCode, final String reason) {
		AbsBaseAsyncTask asyncTask = new StringAsyncTask<>(
				new AbsHttpRespon(this) {

					@Override
					public void onSucess(HttpFilter httpFilter) {

					}

					@Override
					public void onNext() {
						// Refreshes the list after the request whatever the outcome; the local
						// change itself is made in onSuccessDataNull.
						problemAdapter.notifyDataSetChanged();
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

					@Override
					public void onSuccessDataNull(String msg) {
						ProblemQueryActivity2.this.toast("回复成功！");
						// Updating the entity makes later taps on this item show the
						// already-replied toast.
						list.get(position).setProblemReason(reason);
						problemAdapter.notifyDataSetChanged();
						problemReasonDialog.dismiss();
					}
				});
		asyncTask.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/updateReason.do");
		Map<String, String> param = new HashMap<>();
		param.put("siteName", baseApp.getUser_2().getSiteName());
		param.put("empName", baseApp.getUser_2().getEmpName());
		param.put("billCode", billCode);
		param.put("reason", reason);//原因
		// The reply time is the device clock, formatted by StringUtils.getTimeFormat.
		param.put("reasonDate ",StringUtils.getTimeFormat(System.currentTimeMillis()));
		asyncTask.execute(new Map[]{param});
	}

	@Override
	protected boolean isBillcodeExists(String barcode) {
		return false;
	}
}
