/*
 * Lets a courier record quick sign-offs, each with the fixed signer "本人签收", store them on the
 * phone, upload them and delete or edit rows in a checkbox list. Save, upload, delete and list
 * loading each start a SignRecAsyncTask or UpdateDBAsyncTask and queue their op type in
 * pendingOps. onPostExecuteCallBack takes the oldest queued type and picks the follow-up. Most
 * follow-ups reset the input through clearAllData and reload the list. Checking a row loads it
 * into the bill code box and locks that box, so the next save updates that row instead of
 * inserting a new one.
 */
package com.bralaren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.SignRecAsyncTask;
import com.bralaren.asynctask.UpdateDBAsyncTask;
import com.bralaren.dao.SignRecDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.Message;
import com.bralaren.entity.SignRecEntity;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickSignRecActivity extends ScanBaseActivity {

	/**
	 * Signer name written into every record this screen inserts or updates.
	 */
	private static final String signrecStr = "本人签收";

	EditText signrecBillcode;
	ImageButton signrecScan;// 扫描按钮
	Button upload;// 上传
	Button save; // 保存
	DetailsListView signrecList;
	ImageButton title_back;
	TextView title_name;

	AlertDialog itemAlert;

	/**
	 * Rows as last loaded; positions from the list widget's callbacks index straight into this
	 * list, so it must match the order of the model built from it.
	 */
	public List<SignRecEntity> signrecListData = new ArrayList<SignRecEntity>();

	/**
	 * Row picked through the list checkbox; save() copies the form into it and updates it.
	 * clearAllData sets it back to null.
	 */
	SignRecEntity tempEntity = null;
	/**
	 * Id of the row chosen for deletion by long click; -1 means none.
	 */
	int tempId;

	// Op types of started tasks, in start order, so each result is matched to its own task.
	private final ArrayDeque<Integer> pendingOps = new ArrayDeque<Integer>();

	/**
	 * titles and columns pair by index, and columns are also the keys of every row map built in
	 * fillSignRecListView.
	 */
	private String[] titles = { "运单编号", "签收人", "图片" };
	private String[] columns = { "bill_code", "sign_man", "img" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_signrec);
		findViews();
		initSignRecList();
	}

	protected void findViews() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("快速签收");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(click);
		title_state = (TextView) findViewById(R.id.title_state);
		signrecScan = (ImageButton) findViewById(R.id.quick_signrecScan);
		signrecBillcode = (EditText) findViewById(R.id.quick_signrecBillcode);
		// Points the base-class field scanBillCode at this screen's bill code box.
		scanBillCode = signrecBillcode;
		upload = (Button) findViewById(R.id.upload);
		save = (Button) findViewById(R.id.save);
		signrecList = (DetailsListView) findViewById(R.id.quick_signrecList);
		// Integer division gives two wide columns and one narrow one; for a 1080 px screen this is
		// 432, 432 and 216.
		int widths[] = { screenWidth / 5 * 2, screenWidth / 5 * 2,
				screenWidth / 5 };
		signrecList.setWidths(widths);
		signrecList.setTitle(titles, columns);
		signrecScan.setOnClickListener(click);
		save.setOnClickListener(click);
		upload.setOnClickListener(click);
	}

	@Override
	protected String getBillCode() {
		if (signrecBillcode == null) {
			return null;
		} else {
			return signrecBillcode.getText().toString();
		}
	}

	@Override
	public void onPostExecuteCallBack(Message<?> msgObj) {
		// Each task queues its op type just before it starts, and this switch takes the oldest
		// queued op type when a result arrives. A result with nothing queued falls back to opType.
		Integer pendingOp = pendingOps.poll();
		// Op types: 1 insert, 2 upload, 3 delete, 4 list load, 6 update of a checked row.
		switch (pendingOp != null ? pendingOp : opType) {
		case 1:
			clearAllData();
			initSignRecList();
			String saveMsg = msgObj.getMsg();
			if (!StringUtils.isStrEmpty(saveMsg)) {
				ToastUtils.show(this, saveMsg);
			}

			break;
		case 2:
			if (msgObj == null) {
				ToastUtils.show(this, "网络异常");
				return;
			}
			switch (msgObj.getStauts()) {
			// Status 8 carries a CheckVersion, and its URL is handed to UpdateManager for a forced
			// update. This branch leaves the form and list as they are.
			case 8:
				CheckVersion cv = (CheckVersion) msgObj.getData();
				UpdateManager newUm = new UpdateManager(this);
				newUm.setApkUrl(cv.getUrl());
				newUm.forceUpdate();
				break;
			default:

				clearAllData();
				initSignRecList();

				String msg = msgObj.getMsg();
				if (!StringUtils.isStrEmpty(msg)) {
					ToastUtils.show(this, msg);
				}
				break;
			}
			break;
		case 3:
			clearAllData();
			initSignRecList();
			// After a delete, clears the checkbox state so no stale position stays selected over
			// the reloaded rows.
			signrecList.clearSelected();
			break;

		// 初始化列表
		case 4:
			// Clears first, so a missing result or a cast failure swallowed by the empty catch
			// leaves an empty list that shows as no data.
			signrecListData.clear();
			try {
				@SuppressWarnings("unchecked")
				List<SignRecEntity> temp = (List<SignRecEntity>) msgObj
						.getData();
				if (temp != null && temp.size() > 0) {
					signrecListData.addAll(temp);
				}
			} catch (Exception e) {
			}
			fillSignRecListView(signrecListData);
			break;
		case 6:
			clearAllData();
			initSignRecList();
			signrecList.clearSelected();
		default:
			break;
		}
	}

	/**
	 * Unlocks the bill code box that a checked row locked, refocuses it for the next scan and
	 * drops the picked row and delete id.
	 */
	private void clearAllData() {
		signrecBillcode.setEnabled(true);
		signrecBillcode.requestFocus();
		signrecBillcode.setText("");

		tempEntity = null;
		tempId = -1;

	}

	/**
	 * 保存信息到手机
	 */
	protected void save() {
		String bCode = signrecBillcode.getText().toString();
		// Validation is left to the base-class scanCheck; on failure nothing is queued or started.
		if (!this.scanCheck(bCode, false)) {
			return;
		} else {
			// 如果CheckBox已经check
			if (signrecList.isHasSelected()) {

				this.opType = 6;
				// Queued before the task starts, so the result handler can pair this result with
				// op 6.
				pendingOps.add(opType);
				// tempEntity is set whenever a row is checked, so the selected branch always has a
				// row to update.
				tempEntity.setBillCode(bCode);
				tempEntity.setSignMan(signrecStr);
				tempEntity.setSignRecPicpath("");

				UpdateDBAsyncTask task = new UpdateDBAsyncTask(this);
				task.execute(tempEntity);
			} else {
				// Only inserts are checked against stored bill codes; an update keeps its own row.
				if (isBillcodeExists(bCode)) {
					ToastUtils.show(this, "此单号已存在，不能重复保存");
				} else {
					this.opType = 1;
					pendingOps.add(opType);
					// The blank arguments leave the picture path and the other fields empty, so
					// the list shows "无" for these rows.
					new SignRecAsyncTask(this, opType).execute(bCode,
							signrecStr, "", "", "");
				}
			}

		}
	}

	/**
	 * 上传信息
	 */
	protected void upload() {
		this.opType = 2;
		pendingOps.add(opType);
		new SignRecAsyncTask(this, opType).execute("");
	}

	/**
	 * 初始化签收信息列表
	 */
	private void initSignRecList() {
		this.opType = 4;
		pendingOps.add(opType);
		new SignRecAsyncTask(this, opType).execute("");
	}

	/**
	 * 填充列表信息
	 * 
	 * @param listData
	 */
	private void fillSignRecListView(List<SignRecEntity> listData) {

		// Callers pass signrecListData itself, so checking the field also checks the argument.
		if (signrecListData == null || signrecListData.size() <= 0) {
			signrecList.noData();
			return;
		}

		String pic = "无";
		List<Map<String, CharSequence>> model = new ArrayList<Map<String, CharSequence>>();
		for (SignRecEntity temp : listData) {
			Map<String, CharSequence> map = new HashMap<String, CharSequence>();
			map.put(columns[0], temp.getBillCode());
			map.put(columns[1], temp.getSignMan());
			// The picture column only tells whether a path is stored: "有" if one is, "无" if not.
			if (StringUtils.isStrEmpty(temp.getSignRecPicpath())) {
				pic = "无";
			} else {
				pic = "有";
			}
			map.put(columns[2], pic);

			model.add(map);
		}
		signrecList.setModel(model, -1, false, true);

	}

	/**
	 * 判断数据库是否存在这个单号了,true存在，false不存在
	 * 
	 * @param billcode
	 * @return
	 */
	@Override
	protected boolean isBillcodeExists(String billcode) {
		SignRecDao dao = new SignRecDao(this);
		String sql = "select * from tab_signrec where bill_code=?";
		@SuppressWarnings("unchecked")
		List<SignRecEntity> data = dao.rawQuery(sql,
				new String[] { billcode });
		// True as soon as one stored row has this bill code; a null result counts as not found.
		return !(data == null || data.size() <= 0);
	}
	
	Button.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.save:
				save();
				break;
			case R.id.upload:
				upload();
				break;
			case R.id.quick_signrecScan:
				// While a row is checked the bill code box is locked to it, so a new scan is
				// refused.
				if(signrecList.isHasSelected()){
					ToastUtils.show(QuickSignRecActivity.this, "当前正在处理运单，不可以扫描");
					return;
				}
				scan();
				break;
			case R.id.title_back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 弹出的Dialog事件触发
	 */
	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			switch (which) {
			// 删除
			case DialogInterface.BUTTON_POSITIVE:
				opType = 3;
				pendingOps.add(opType);
				// The id is read into the task arguments before tempId is reset below.
				new SignRecAsyncTask(QuickSignRecActivity.this, opType)
						.execute(String.valueOf(tempId));
				break;
			// 取消
			case DialogInterface.BUTTON_NEGATIVE:
				break;
			default:
				break;
			}
			// Runs for both buttons, so a cancelled dialog leaves no stale delete id.
			tempId = -1;
		}
	};

	/**
	 * 扫描完成后的动作
	 */
	@Override
	protected void scanComplete(String billCode) {
		// Quick sign-off needs no photo, so a finished scan saves at once.
		save();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When request 291 returns OK with data, its "Code" extra fills the bill code box before
		// the save runs.
		if (requestCode == 291) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				String scanCode = data
						.getStringExtra("Code");
				String barCode = scanCode;
				signrecBillcode.setText(barCode);
				this.scanComplete(barCode);
			}
		}
	}

	/**
	 * 表头的多选框的选择改变后
	 */
	@Override
	public void onFirstColumnSelectedChange(int position, boolean isHasSelect) {
		// Checking a row locks its bill code into the form. Unchecking calls clearAllData, which
		// unlocks the box and empties it.
		SignRecEntity entitiy = signrecListData.get(position);
		if (entitiy == null) {
			return;
		}
		if (isHasSelect) {
			signrecBillcode.setText(entitiy.getBillCode());
			signrecBillcode.setEnabled(false);
			tempEntity = entitiy;
		} else {
			signrecBillcode.setEnabled(true);
			clearAllData();
		}
	}

	/**
	 * 长按动作，删除等就在这里
	 */
	@Override
	public void onDetailsItemLongClick(int position) {
		SignRecEntity entitiy = signrecListData.get(position);
		// 如果这条记录为空
		if (entitiy == null) {
			return;
		}
		tempId = entitiy.getId();
		// The dialog is built once and reused; only its title and message change for each row.
		if (itemAlert == null) {
			itemAlert = new AlertDialog.Builder(this).setPositiveButton("删除",
					dialogClick).setNegativeButton("取消", dialogClick).create();
		}
		itemAlert.setTitle(entitiy.getBillCode());
		itemAlert.setMessage("签收人 : " + entitiy.getSignMan() + "\n" + "签收时间 : "
				+ entitiy.getSignDate());

		// Showing a dialog while the activity is finishing is skipped, and so is showing it twice.
		if (!isFinishing()) {
			if (itemAlert != null && !itemAlert.isShowing()) {
				itemAlert.show();

			}
		}
	}
}
