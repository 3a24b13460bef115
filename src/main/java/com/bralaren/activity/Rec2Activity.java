/*
 * Records parcel pickups: a bill code, scanned or typed, is paired with a photo and an item type
 * and stored on the phone, then uploaded. Scanning leads to the camera, and the camera result
 * leads to save(), so one scan gives one photographed record. Every Rec2AsyncTask or
 * UpdateDBAsyncTask queues its op type in pendingOps, and onPostExecuteCallBack matches each
 * result to the oldest one. It then resets the form, reloads the list and refreshes the scanned
 * count. A "rec_upload" broadcast, registered for the life of the activity, triggers the same
 * reset and reload. Checking a list row switches save() from insert to update of that row.
 */
package com.bralaren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.Rec2AsyncTask;
import com.bralaren.asynctask.UpdateDBAsyncTask;
import com.bralaren.constant.Constant;
import com.bralaren.dao.RecDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.RecEntity;
import com.bralaren.util.Logs;
import com.bralaren.util.SoundManager;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Rec2Activity extends ScanBaseActivity {

	EditText recBillcode;
	ImageButton recScan;
	ImageButton recCapture;// 拍照按钮
	Button upload;// 上传
	Button save; // 保存
	DetailsListView recList;
	Spinner recType;
	TextView tip;
	ImageButton title_back;
	TextView title_name;
	/**
	 * Shows the number of rows in tab_rec; it is set on start and again after each insert result.
	 */
	TextView tv_scan_count;// 已扫描数量
	String[] recTypeArray;
	/**
	 * Item type for the next save, kept in step with the spinner by its listener and reset by
	 * clearAllData.
	 */
	String recTypeStr = "";

	AlertDialog itemAlert;
	private SoundManager soundManager;

	public List<RecEntity> recListData = new ArrayList<RecEntity>();
	private EditText recMan;

	/**
	 * Checked row that save() updates; null when no row is checked.
	 */
	RecEntity tempEntity = null;
	/**
	 * Id of the row chosen for deletion by long click; -1 means none.
	 */
	int tempId;

	private String[] titles = { "运单号", "物品类型", "图片" };
	private String[] columns = { "bill_code", "rec_type", "img" };

	private NotifyBroadcast notifyBroadcast = new NotifyBroadcast();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rec2);
		soundManager = new SoundManager(this);
		// Photos for this screen are stored under this folder, set before any capture can start.
		captureFolder = "/sdcard/JGExpress/shoujian/";
		findViews();
		initRecList();
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(notifyBroadcast, new IntentFilter("rec_upload"));
	}

	protected void findViews() {
		tv_scan_count = (TextView) findViewById(R.id.tv_scan_count);

		RecDao dao = new RecDao(this);
		String sql = "select *  from tab_rec ";
		// Counts every stored pickup, uploaded or not, as far as this query shows; a null result
		// leaves the label unchanged.
		List<RecEntity> recList1 = dao.rawQuery(sql, null);
		if (recList1 != null) {
			tv_scan_count.setText("已扫描" + recList1.size() + "件");
		}

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("收件");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(click);
		title_state = (TextView) findViewById(R.id.title_state);
		recScan = (ImageButton) findViewById(R.id.recScan);
		recCapture = (ImageButton) findViewById(R.id.recCapture);
		recBillcode = (EditText) findViewById(R.id.recBillcode);
		scanBillCode = recBillcode;
		upload = (Button) findViewById(R.id.upload);
		save = (Button) findViewById(R.id.save);
		recList = (DetailsListView) findViewById(R.id.recList);
		tip = (TextView) findViewById(R.id.tip);

		recType = (Spinner) findViewById(R.id.recType);
		recTypeArray = Constant.REC_TYPE;
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, recTypeArray);
		// The first array entry is the default until the user picks another.
		this.recTypeStr = recTypeArray[0];
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		recType.setAdapter(spinnerAdapter);
		recType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				recTypeStr = recTypeArray[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Two wide columns and one narrow one; a 1080 px screen gives 432, 432 and 216.
		int widths[] = { screenWidth / 5 * 2, screenWidth / 5 * 2,
				screenWidth / 5 };
		recList.setWidths(widths);
		recList.setTitle(titles, columns);
		recScan.setOnClickListener(click);
		recCapture.setOnClickListener(click);
		save.setOnClickListener(click);
		upload.setOnClickListener(click);
		recMan = (EditText) findViewById(R.id.recMan);
	}

	/**
	 * 判断数据库是否存在这个单号了,true存在，false不存在
	 * 
	 * @param billcode
	 * @return
	 */
	@Override
	protected boolean isBillcodeExists(String billcode) {
		RecDao dao = new RecDao(this);
		String sql = "select * from tab_rec where bill_code=?";
		@SuppressWarnings("unchecked")
		List<RecEntity> data = dao.rawQuery(sql,
				new String[] { billcode });
		// True when at least one stored row has this bill code; a null result counts as not found.
		return !(data == null || data.size() <= 0);
	}

	/**
	 * 扫描完成后的动作
	 */
	@Override
	protected void scanComplete(String billCode) {
		// 扫描完成后拍照
		startCapture();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 291 the returned "Code" extra fills the bill code box, and scanComplete then
		// opens the camera.
		if (requestCode == 291) {
			if (resultCode == Activity.RESULT_OK && data != null) {

				String scanCode = data
						.getStringExtra("Code");
				String barCode = scanCode;
				recBillcode.setText(barCode);
				this.scanComplete(barCode);
			}
		} else if (requestCode == CAPTURE_REQUEST_CODE) {
			// A cancelled photo clears captureFile, so the record is still saved, but with no
			// picture.
			if (resultCode == Activity.RESULT_OK) {
				// 压缩图片
				compressBitmap();

			} else {
				captureFile = "";
			}
			// 如果列表有勾选，就不直接保存到数据库
			if (!recList.isHasSelected()) {
				save();
			}
		}
	}

	@Override
	protected void capturePositive() {
		// Hook for a positive choice: take the photo again.
		startCapture();
	}

	@Override
	protected void captureNegative() {
		// Hook for a negative choice: save without taking a new photo.
		save();

	}

	@Override
	protected String getBillCode() {
		if (recBillcode == null) {
			return null;
		} else {
			return recBillcode.getText().toString();
		}
	}

	// Op types of started tasks, in start order; each result takes the oldest (tasks run one at a time).
	private final ArrayDeque<Integer> pendingOps = new ArrayDeque<Integer>();

	@Override
	public void onPostExecuteCallBack(Message<?> msgObj) {
		Integer pendingOp = pendingOps.poll();
		// Op types: 1 insert, 2 upload, 3 delete, 4 list load, 6 update of a checked row.
		switch (pendingOp != null ? pendingOp : opType) {
		case 1:
			// Success sound and an updated count confirm each stored scan.
			soundManager.playSuccessSound();
			clearAllData();
			initRecList();
			String saveMsg = msgObj.getMsg();
			if (!StringUtils.isStrEmpty(saveMsg)) {
				ToastUtils.show(this, saveMsg);
			}
			RecDao dao = new RecDao(this);
			String sql = "select *  from tab_rec ";
			List<RecEntity> recList2 = dao.rawQuery(sql,
					null);

			if (recList2 != null) {
				tv_scan_count.setText("已扫描" + recList2.size() + "件");
			}
			break;
		case 2:
			clearAllData();
			initRecList();
			// Falls back to "网络异常" when the upload result or its message is null.
			String msg = "网络异常";
			if (msgObj != null && msgObj.getMsg() != null) {
				msg = msgObj.getMsg();
			}
			ToastUtils.show(this, msg);
			break;
		case 3:
			clearAllData();
			initRecList();
			// Clears the checkbox state so no stale position stays selected over the reloaded
			// rows.
			recList.clearSelected();
			break;

		// 初始化列表
		case 4:
			// Cleared first, so a missing result or a cast failure swallowed by the empty catch
			// shows as an empty list.
			recListData.clear();
			try {
				@SuppressWarnings("unchecked")
				List<RecEntity> temp = (List<RecEntity>) msgObj.getData();
				if (temp != null && temp.size() > 0) {
					recListData.addAll((List<RecEntity>) msgObj.getData());
				}
			} catch (Exception e) {
			}
			fillRecListView(recListData);
			break;
		case 6:
			clearAllData();
			initRecList();
			recList.clearSelected();
		default:
			break;
		}
	}

	private void clearAllData() {
		// Drops the photo path, so a later save without a new photo can't reuse the last picture.
		captureFile = "";
		recBillcode.setEnabled(true);
		recBillcode.setText("");
		recTypeStr = recTypeArray[0];
		// Moves the spinner to the "其他" entry, or to index 0 if the array lacks it.
		recType.setSelection(getSpinnerIndex("其他"));

		tempEntity = null;
		tempId = -1;

	}

	// 初始化收件列表
	public void initRecList() {
		this.opType = 4;
		pendingOps.add(opType);
		new Rec2AsyncTask(this, opType).execute("");
	}

	// 填充数据列表
	private void fillRecListView(List<RecEntity> listData) {
		// The only caller passes recListData, so checking the field also checks the argument.
		if (recListData == null || recListData.size() <= 0) {
			recList.noData();
			return;
		}

		List<Map<String, CharSequence>> model = new ArrayList<Map<String, CharSequence>>();
		Map<String, CharSequence> map = null;
		String pic = "无";
		for (RecEntity temp : listData) {
			map = new HashMap<String, CharSequence>();
			map.put(columns[0], temp.getBillCode());
			map.put(columns[1], temp.getRecType());
			// The picture column only tells whether a path is stored: "有" if one is, "无" if not.
			if (StringUtils.isStrEmpty(temp.getRecPicpath())) {
				pic = "无";
			} else {
				pic = "有";
			}
			map.put(columns[2], pic);
			model.add(map);
		}
		recList.setModel(model, -1, true, true);
	}

	/**
	 * 保存信息到手机
	 */
	protected void save() {

		String bCode = recBillcode.getText().toString();
		recMan.getText().toString();
		String sNum = "";
		String rType = recTypeStr;
		String picPath = captureFile;
		// An empty or rule-breaking bill code is refused with a failure sound before any task is
		// queued.
		if (TextUtils.isEmpty(bCode)) {
			ToastUtils.show(this, "单号为空");
			soundManager.playFailureSound();
			return;
		} else if (!judgeBillcode(bCode)) {
			ToastUtils.show(this, "单号不符合规则");
			soundManager.playFailureSound();
			return;
		} else {
			// 如果CheckBox已经check，执行更新的操作
			if (recList.isHasSelected()) {

				this.opType = 6;
				// Queued before the task starts, so the result handler pairs this result with op
				// 6.
				pendingOps.add(opType);
				// The checked row gets the current code, type and photo path, and that photo may
				// be empty if the capture was cancelled.
				tempEntity.setBillCode(bCode);
				tempEntity.setRecType(rType);
				tempEntity.setRecPicpath(picPath);

				UpdateDBAsyncTask task = new UpdateDBAsyncTask(this);
				task.execute(tempEntity);
			} else {
				// Duplicates are only checked on insert; an update keeps its own row.
				if (isBillcodeExists(bCode)) {
					ToastUtils.show(this, "此单号已存在，不能重复保存");
					soundManager.playFailureSound();
				} else {
					this.opType = 1;
					pendingOps.add(opType);
					// The photo path goes last; the empty strings leave the other fields blank.
					new Rec2AsyncTask(this, opType).execute(bCode, rType, "",
							sNum, picPath);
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
		new Rec2AsyncTask(this, opType).execute("");
	}

	Button.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.save:
				// Pressing save without a photo is refused, although save() itself allows an empty
				// path.
				if (TextUtils.isEmpty(captureFile)) {
					toast("请先拍照");
					soundManager.playFailureSound();
					return;
				}
				save();
				break;
			case R.id.upload:
				upload();
				break;
			case R.id.recScan:
				scan();
				break;
			case R.id.title_back:
				finish();
				break;
			case R.id.recCapture:
				String bCode = getBillCode();
				// The camera opens only for a bill code that passes scanCheck, so each photo
				// belongs to a valid code.
				if (Rec2Activity.this.scanCheck(bCode, false)) {
					startCapture();
				}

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
				new Rec2AsyncTask(Rec2Activity.this, opType).execute(String
						.valueOf(tempId));
				break;
			// 取消
			case DialogInterface.BUTTON_NEGATIVE:
				break;
			default:
				break;
			}
			// Runs for both buttons, so a cancelled dialog leaves no stale delete id.
			Rec2Activity.this.tempId = -1;
		}
	};

	/**
	 * 表头的多选框的选择改变后
	 */
	@Override
	public void onFirstColumnSelectedChange(int position, boolean isHasSelect) {
		RecEntity entitiy = recListData.get(position);
		if (entitiy == null) {
			return;
		}
		if (isHasSelect) {
			// Checking a row fills the form from it and locks the bill code. Unchecking calls
			// clearAllData, which unlocks the box and resets the form.
			recBillcode.setText(entitiy.getBillCode());
			recBillcode.setEnabled(false);
			recType.setSelection(getSpinnerIndex(entitiy.getRecType()));
			tempEntity = entitiy;
		} else {
			recBillcode.setEnabled(true);
			clearAllData();
		}
	}

	/**
	 * Linear search for an exact match; returns 0 when value isn't found. value must not be null,
	 * since equals is called on it.
	 */
	private int getSpinnerIndex(String value) {
		int index = 0;
		for (int i = 0; i < this.recTypeArray.length; i++) {
			String s = this.recTypeArray[i];
			if (value.equals(s)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 长按动作，删除等就在这里
	 */
	@Override
	public void onDetailsItemLongClick(int position) {
		RecEntity entitiy = recListData.get(position);
		// 如果这条记录为空
		if (entitiy == null) {
			return;
		}
		tempId = entitiy.getId();
		// Built once and reused; only the title and message change for each row.
		if (itemAlert == null) {
			itemAlert = new AlertDialog.Builder(this).setPositiveButton("删除",
					dialogClick).setNegativeButton("取消", dialogClick).create();
		}
		itemAlert.setTitle(entitiy.getBillCode());
		itemAlert.setMessage("收件类型 : " + entitiy.getRecType() + "\n" + "收方手机 : "
				+ entitiy.getrNum() + "\n" + "寄方手机 : " + entitiy.getsNum());
		// Showing a dialog while the activity is finishing is skipped, and so is showing it twice.
		if (!isFinishing()) {
			if (itemAlert != null && !itemAlert.isShowing()) {
				itemAlert.show();

			}
		}
	}

	@Override
	protected void onDestroy() {
		if (notifyBroadcast != null) {
			Logs.i(this.getClass(), "unregisterReceiver(notifyBroadcast)");
			unregisterReceiver(notifyBroadcast);
		}
		super.onDestroy();
	}

	/**
	 * 接收上传完成的广播，刷新界面
	 */
	class NotifyBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Resets the form and reloads the list so uploaded rows no longer show.
			if (intent.getAction().equals("rec_upload")) {
				Logs.i(this.getClass(), "broadcast has receive");
				clearAllData();
				initRecList();
			}
		}
	}

}
