/*
 * Drives a sign-for-delivery screen. The user scans or types a bill code and names the signer by
 * typing it, picking it from a popup of preset names, or setting it through a photo. The record is
 * then saved to a local table by background tasks. Each save, edit, delete, list load or upload
 * sets opType and pushes it onto pendingOps before starting its task, and onPostExecuteCallBack
 * takes the oldest code to decide how to refresh the form and list. Selecting a list row loads it
 * into the form so the next save edits that entry. Scans and photos can lead to qryBlBill, whose
 * server reply calls save().
 */
package com.bralaren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.application.BaseApplication;
import com.bralaren.asynctask.GetBillInfoAsyncTask;
import com.bralaren.asynctask.SignRecAsyncTask;
import com.bralaren.asynctask.StringAsyncTask;
import com.bralaren.asynctask.UpdateDBAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.constant.Constant;
import com.bralaren.dao.SignRecDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.Message;
import com.bralaren.entity.SignRecEntity;
import com.bralaren.entity.User;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignRecActivity extends ScanBaseActivity {

	private Button btnSearch;
	/**
	 * Bill code handed in by the starting Intent when its dispFlag extra is 1; it is only used to
	 * prefill the bill code field.
	 */
	private String mBillCode;
	Button upload,save,btn_dest;
	CheckBox capCheck;
	ImageButton signrecScan, title_back, showSignPopup;
	ImageButton signrecCapture;
	DetailsListView signrecList;
	EditText signrecBillcode, signrecName,edit_dest;
	AlertDialog itemAlert;
	TextView tip, title_name;
	/**
	 * Rows shown in signrecList, in the same order, so a list position indexes straight into this
	 * list; it is refilled from each op 4 result.
	 */
	public List<SignRecEntity> signrecListData = new ArrayList<SignRecEntity>();
	PopupWindow signrecNamePopup;
	/**
	 * Signer name as last read from the form or set after a photo; cleared along with the form.
	 */
	String signrecStr = "";
	/**
	 * Entity of the currently selected row; save() edits it in place and hands it to
	 * UpdateDBAsyncTask, so it must be set whenever the list reports a selection.
	 */
	SignRecEntity tempEntity = null;
	/**
	 * Id of the row whose long-press dialog is open, or -1 when none is.
	 */
	int tempId;
	String[] signrecMan;
	/**
	 * Column headers and the map keys used for each row in fillSignRecListView; the two arrays
	 * pair up by index.
	 */
	private String[] titles = new String[] { "运单编号", "签收人", "图片" };
	private String[] columns = new String[] { "bill_code", "sign_man", "img" };

	private NotifyBroadcast notifyBroadcast = new NotifyBroadcast();
    /**
     * Destination site code and name. The picker result fills them, but save() overwrites both
     * from the second user whenever one is set.
     */
    private String destCodeId="",desrcodename="";

	/**
	 * False only for the one site name checked in findViews, where the signer is prefilled and no
	 * photo is asked for.
	 */
	private boolean isNeedPic = true ;

	/**
	 * The capture folder is set before any photo can be taken, the list load starts right away,
	 * and the receiver registered here is removed in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signrec);
		captureFolder = "/sdcard/JGExpress/qianShou/";
		findViews();
		initSignRecList();
		registerReceiver(notifyBroadcast,new IntentFilter("signRec_upload"));
		int intExtra = getIntent().getIntExtra("dispFlag",0);
		if(intExtra==1){
			mBillCode = getIntent().getStringExtra("billCode");
			signrecBillcode.setText(mBillCode);
			
		}
	}

	/**
	 * Binds the views and hands signrecBillcode to the base class as scanBillCode. Splits the list
	 * width 2:2:1 across the three columns; for example, a 1080-pixel screen gives 432, 432 and
	 * 216.
	 */
	protected void findViews() {
		edit_dest=(EditText) findViewById(R.id.edit_dest);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("签收");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(click);

		title_state = (TextView) findViewById(R.id.title_state);

		signrecScan = (ImageButton) findViewById(R.id.signrecScan);
		signrecCapture = (ImageButton) findViewById(R.id.signrecCapture);
		signrecBillcode = (EditText) findViewById(R.id.signrecBillcode);
		scanBillCode = signrecBillcode;
		upload = (Button) findViewById(R.id.upload);
		save = (Button) findViewById(R.id.save);
		btn_dest =(Button) findViewById(R.id.btn_dest);
		btn_dest.setOnClickListener(click);
		signrecList = (DetailsListView) findViewById(R.id.signrecList);
		showSignPopup = (ImageButton) findViewById(R.id.signrec_show_signman_imgbtn);
		tip = (TextView) findViewById(R.id.tip);
		capCheck = (CheckBox) findViewById(R.id.signrecCapCheck);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(click);
		signrecName = (EditText) findViewById(R.id.signrecRName);
		signrecMan = Constant.SIGN_MAN;
		int[] widths = new int[] { screenWidth / 5 * 2, screenWidth / 5 * 2,
				screenWidth / 5 };
		signrecList.setWidths(widths);
		signrecList.setTitle(titles, columns);
		signrecScan.setOnClickListener(click);
		signrecCapture.setOnClickListener(click);
		save.setOnClickListener(click);
		upload.setOnClickListener(click);
		showSignPopup.setOnClickListener(click);

		User user_2 = baseApp.getUser_2();
		// For this one site the signer is prefilled and isNeedPic is cleared, which keeps save()
		// and scanComplete from opening the camera.
		if(user_2!=null&&"香港快捷".equals(user_2.getSiteName())){
			signrecName.setText("公司章");
			isNeedPic = false;
		}

	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.signrecScan:
				// Scanning is blocked while a row is selected, because the bill code field then
				// belongs to that row.
				if (signrecList.isHasSelected()) {
					ToastUtils.show(SignRecActivity.this, "当前正在处理运单，不可以扫描");
				} else
					scan();
				break;
			case R.id.signrecCapture:
				String billCode = getBillCode();
				// The photo is only taken once the bill code passes the base class scanCheck.
				if (scanCheck(billCode, false)) {
					startCapture();
				}
				break;
			case R.id.upload:
				upload();
				break;
			case R.id.save:
				save();
				break;
			case R.id.title_back:
				finish();
				break;
			case R.id.btn_dest:
				// The site name of the first stored user is passed to the picker, and with no
				// stored user nothing opens. The picked values come back under request code 3.
				TabUserDao tabUserDao = new TabUserDao(SignRecActivity.this);
				List<User> find = tabUserDao.find();
				if(find!=null&&find.size()>0){
					Intent intent = new Intent(SignRecActivity.this,CommonSelectActivity.class);
					intent.putExtra("extra_type", "dest");
					intent.putExtra("bill_code", find.get(0).getSiteName());
					startActivityForResult(intent, 3);
				}
				break;
			case R.id.signrec_show_signman_imgbtn:
				// The popup is built on first use and reused after that.
				if (signrecNamePopup == null)
					createRecNamePopup();
				if (!isFinishing() && signrecNamePopup != null
						&& !signrecNamePopup.isShowing())
					signrecNamePopup.showAsDropDown(showSignPopup, 0, 0);
				break;

			case R.id.btnSearch:

				if(TextUtils.isEmpty(scanBillCode.getText().toString())){
					toast("单号不能为空");
					return;
				}

				qryBillSub(scanBillCode.getText().toString());

				break;
			}
		}
	};

	/**
	 * Asks the server for the bill's details. When at least one entity returns, it opens
	 * ShowPaiJianLianActivity with the first one as a Serializable extra; an empty list shows a
	 * toast, and errors fall to the AbsHttpRespon defaults.
	 */
	private void qryBillSub(String billCode){
		GetBillInfoAsyncTask task = new GetBillInfoAsyncTask<>(new AbsHttpRespon(this) {


			@Override
			public void onSucess(HttpFilter filter) {
				List entities = (List) filter.getData();
				if(entities!=null&&entities.size()>0) {
					Intent intent = new Intent(SignRecActivity.this,ShowPaiJianLianActivity.class);
					intent.putExtra("billEntity", (Serializable) entities.get(0));
					SignRecActivity.this.startActivity(intent);
				}else{
					SignRecActivity.this.toast("无数据");
				}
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
			public void JsonError(String msg) {
				super.JsonError(msg);
			}

			@Override
			public void onNext() {

			}

			@Override
			public void onSuccessDataNull(String msg){

			}
		});
		task.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/qryBillSub.do");
		Map <String,String> params = new HashMap<>();
		params.put("billCode",billCode);
		// The params map is the single element of the varargs array passed to execute.
		task.execute(new Map[]{params});
	}

	@Override
	protected String getBillCode() {
		if (signrecBillcode == null)
			return null;
		return signrecBillcode.getText().toString();
	}

	// Op types of started tasks, in start order; each result takes the oldest (tasks run one at a time).
	private final ArrayDeque<Integer> pendingOps = new ArrayDeque<Integer>();

	/**
	 * Runs after each task. The queued op code picks the branch, falling back to opType when the
	 * queue is empty. Saves, deletes and edits all end by clearing the form and calling
	 * initSignRecList, which queues an op 4 whose result refills signrecListData.
	 */
	@Override
	public void onPostExecuteCallBack(Message<?> msg) {
		Integer pendingOp = pendingOps.poll();
		switch (pendingOp != null ? pendingOp : opType) {
		case 1:// 保存
			clearAllData();
			initSignRecList();
			String info = msg.getMsg();
			if (!StringUtils.isStrEmpty(info))
				ToastUtils.show(this, info);
			break;
		case 2:// 上传签收
			if(null!=msg) {
				// Status 8 carries a CheckVersion, and the app is forced to update instead of
				// refreshing the form.
				if (msg.getStauts() == 8) {//更新
					UpdateManager updateManager=new UpdateManager(this);
					CheckVersion mCheckVersion= (CheckVersion) msg.getData();
					updateManager.setApkUrl(mCheckVersion.getUrl());
					updateManager.forceUpdate();
				}
				else {
					clearAllData();
					initSignRecList();
					String msginfo = msg.getMsg();
					if (!StringUtils.isStrEmpty(msginfo))
						ToastUtils.show(this, msginfo);
				}
			}else{
				// A null message is reported as a network failure.
				ToastUtils.show(this, "网络异常");
			}
			break;
		case 3:// 删除签收记录
			clearAllData();
			initSignRecList();
			signrecList.clearSelected();
			break;
		case 4:// 初始化签收列表
			// The old rows are dropped first, so a result that cannot be read as a list leaves the
			// list empty and the view shows no data.
			signrecListData.clear();
			try {
				List<SignRecEntity> data = (List<SignRecEntity>) msg.getData();
				if (data != null && data.size() > 0)
					signrecListData.addAll(data);
			} catch (Exception e) {
			}
			fillSignRecListView(signrecListData);
			break;
		case 6:// 修改
			clearAllData();
			initSignRecList();
			signrecList.clearSelected();
			break;
		}
	}

	/**
	 * Resets the form after each finished write. Setting tempEntity to null and tempId to -1 means
	 * the next save adds a new record unless a row is selected again.
	 */
	private void clearAllData() {
		captureFile = "";
		signrecBillcode.setEnabled(true);
		signrecBillcode.requestFocus();
		signrecBillcode.setText("");
		signrecStr = "";
		tempEntity = null;
		tempId = -1;
	}


	/**
	 * Checks run in order: bill code, pending photo, empty signer, banned word, then the photo
	 * placeholder. The photo check comes before the name checks so a ticked box can open the
	 * camera first.
	 */
	protected void save() {
		String billCode = signrecBillcode.getText().toString();
		signrecStr = signrecName.getText().toString().trim();

		if (TextUtils.isEmpty(billCode)) {
			toast("单号为空");
			return;
		}

		// With the photo box ticked and no photo yet, saving starts the camera instead of storing
		// anything. The camera result (293) fills in the signer and goes through qryBlBill, which
		// calls save() again, this time with captureFile set.
		if (isNeedPic&&capCheck.isChecked() && StringUtils.isStrEmpty(captureFile)) {
			startCapture();
			return;
		}
		// 检测是否录入签收人

		if (StringUtils.isStrEmpty(signrecStr)) {
			ToastUtils.show(this, "签收人为空,不能保存");
			signrecName.requestFocus();
			return;
		}
		// 签收禁止录入本人
		if (signrecStr.contains("本人")) {
			ToastUtils.show(this, "签收禁止录入本人字样");
			signrecName.requestFocus();
			return;
		}
		// The placeholder signer word is only accepted when a photo file exists. Whitespace is
		// stripped first, so spacing inside the word does not get it past the check.
		if (StringUtils.isStrEmpty(captureFile) && signrecStr.replaceAll("\\s+","").contains("图片")) {
			ToastUtils.show(this, "签收人非法,不能保存");
			return;
		}
		// The second user's site overrides any destination chosen through the picker.
		User user_2 = BaseApplication.getInstance().getUser_2();
		if(user_2!=null){
			destCodeId = user_2.getSiteCode();
			desrcodename = user_2.getSiteName();
		}
		// With a row selected, the change is written through UpdateDBAsyncTask as op 6. Otherwise
		// a duplicate bill code is refused and a new record is written as op 1.
		if (signrecList.isHasSelected()) {
			opType = 6;
			pendingOps.add(opType);
			tempEntity.setBillCode(billCode);
			tempEntity.setSignMan(signrecStr);
			tempEntity.setSignRecPicpath(captureFile);
			tempEntity.setDestCode(destCodeId);
			tempEntity.setDestName(desrcodename);
			new UpdateDBAsyncTask(this).execute(tempEntity);
		} else {
			if(isBillcodeExists(billCode)){
				ToastUtils.show(this, "此单号已存在，不能重复保存");
				return;
			}
			opType = 1;
			pendingOps.add(opType);
			// SignRecAsyncTask takes these arguments in this order: bill code, signer, photo path,
			// destination code, destination name.
			new SignRecAsyncTask(this, opType).execute(billCode, signrecStr,
					captureFile,destCodeId,desrcodename);
		}

	}

	/**
	 * Checks the bill with the server and calls save() on success, whether or not data comes back.
	 * Errors fall to the AbsHttpRespon defaults, so no save happens on failure.
	 */
	private void qryBlBill(String billCode){
		StringAsyncTask task = new StringAsyncTask<>(new AbsHttpRespon(this) {
			@Override
			public void onSucess(HttpFilter filter) {
				SignRecActivity.this.save();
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
			public void JsonError(String msg) {
				super.JsonError(msg);
			}

			@Override
			public void onSuccessDataNull(String msg) {
				SignRecActivity.this.save();
			}

			@Override
			public void onNext() {

			}
		});
		task.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/qryBlBill.do");
		Map <String,String> params = new HashMap<>();
		params.put("billCode",billCode);
		task.execute(new Map[]{params});
	}

	/**
	 * Runs as op 2 with an empty argument; the callback reloads the list, or forces an app update
	 * on status 8.
	 */
	protected void upload() {
		opType = 2;
		pendingOps.add(opType);
		new SignRecAsyncTask(this, opType).execute("");
	}

	/**
	 * Op 4 reloads the stored records; it runs on start, after every write and on the upload
	 * broadcast.
	 */
	private void initSignRecList() {
		opType = 4;
		pendingOps.add(opType);
		new SignRecAsyncTask(this, opType).execute("");
	}

	/**
	 * Builds one map per entity, keyed by columns, and marks the image column 有 or 无 by whether a
	 * picture path is stored. Emptiness is checked on signrecListData, which every call here also
	 * passes in.
	 */
	private void fillSignRecListView(List<SignRecEntity> listdata) {
		if (signrecListData != null && signrecListData.size() > 0) {
			List<Map<String, CharSequence>> map = new ArrayList<Map<String, CharSequence>>();
			for (SignRecEntity en : listdata) {
				Map<String, CharSequence> mapentity = new HashMap<String, CharSequence>();
				mapentity.put(columns[0], en.getBillCode());
				mapentity.put(columns[1], en.getSignMan());
				String isCapture = StringUtils.isStrEmpty(en
						.getSignRecPicpath()) ? "无" : "有";
				mapentity.put(columns[2], isCapture);
				map.add(mapentity);
			}
			signrecList.setModel(map, -1, true, true);
		} else
			signrecList.noData();

	}

	/**
	 * Check if billcode exists...
	 * 
	 * @return true if exists.
	 */
	@Override
	protected boolean isBillcodeExists(String billCode) {
		// Looks up the local tab_signrec table by bill code; any matching row counts, so an
		// already saved code blocks a second new save.
		SignRecDao recDao = new SignRecDao(this);
		// quotes are doubled so the code stays inside the SQL literal
		String safeCode = billCode == null ? null : billCode.replace("'", "''");
		List<SignRecEntity> list = recDao.rawQuery("select * from "
				+ "tab_signrec" + " where bill_code='" + safeCode + "'", null);
		if (list != null && list.size() > 0)
			return true;
		return false;
	}

	@Override
	protected void scanComplete(String info) {
		// After a scan, the photo step comes first when one is required. Otherwise the bill goes
		// straight to the server check that ends in save().
		if (capCheck.isChecked() && isNeedPic)
			startCapture();
		else
			qryBlBill(getBillCode().trim());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 291 is the scanner result; its Code extra becomes the bill code and follows the
		// same path as a scan.
		if (requestCode == 291) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				String extra = data.getStringExtra("Code");
				signrecBillcode.setText(extra);
				scanComplete(extra);
			}
		} else if (requestCode == CAPTURE_REQUEST_CODE) {
			// The taken photo is compressed. When no row is being edited, the signer is set to the
			// photo placeholder so that save() passes its name checks; with a row selected,
			// nothing more happens until the user saves.
			if (resultCode == Activity.RESULT_OK) {
				compressBitmap();
				if (!signrecList.isHasSelected()) {
					signrecStr = "图片上传";
					signrecName.setText(signrecStr);
					qryBlBill(getBillCode().trim());
				}
			} else {
				// A cancelled or failed photo clears captureFile and asks for a typed signer
				// instead.
				captureFile = "";
				ToastUtils.show(this, "图片拍摄失败，请输入签收人");
				signrecName.requestFocus();
			}
		}else if(requestCode==3){

			if (resultCode == Activity.RESULT_OK) {

				// Result from the destination picker; both values are used by the next save unless
				// the second user overrides them.
				desrcodename = data.getStringExtra("data_codename");
				destCodeId = data.getStringExtra("data_codeid");
				edit_dest.setText(desrcodename);

			}
		}

	}

	/**
	 * Answering yes to the base class photo prompt takes the photo.
	 */
	@Override
	protected void capturePositive() {
		startCapture();
	}

	/**
	 * Answering no skips the photo and goes straight to the server check.
	 */
	@Override
	protected void captureNegative() {
		qryBlBill(getBillCode().trim());
	}

	/**
	 * Selecting a row locks the bill code field and loads the row into the form and tempEntity;
	 * deselecting unlocks the field and clears the form. position indexes signrecListData
	 * directly.
	 */
	@Override
	public void onFirstColumnSelectedChange(int position, boolean isSelected) {
		SignRecEntity entity = signrecListData.get(position);
		if (entity == null)
			return;
		if (isSelected) {
			signrecBillcode.setText(entity.getBillCode());
			signrecBillcode.setEnabled(false);
			captureFile = entity.getSignRecPicpath();

			signrecName.setText(entity.getSignMan());
			tempEntity = entity;
		} else {
			signrecBillcode.setEnabled(true);
			clearAllData();
		}
	}

	/**
	 * Linear search for str in signrecMan. It returns 0 both for the first name and when there is
	 * no match, and str must not be null.
	 */
	int getSpinnerIndex(String str) {
		int pos = 0;
		for (int i = 0; i < signrecMan.length; i++) {
			if (str.equals(signrecMan[i])) {
				pos = i;
				break;
			}
		}
		return pos;
	}

	/**
	 * Remembers the row id and reuses one dialog, retitled for each row, to offer deletion.
	 */
	@Override
	public void onDetailsItemLongClick(int position) {
		SignRecEntity entity = signrecListData.get(position);
		if (entity == null)
			return;
		tempId = entity.getId();
		if (itemAlert == null)
			itemAlert = new AlertDialog.Builder(this)
					.setPositiveButton("删除", dialogClick)
					.setNegativeButton("取消", dialogClick).create();
		itemAlert.setTitle(entity.getBillCode());
		itemAlert.setMessage("签收人 : " + entity.getSignMan() + "\n签收时间 : "
				+ entity.getSignDate());
		if (!isFinishing() && itemAlert != null && !itemAlert.isShowing())
			itemAlert.show();
	}

	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Delete runs as op 3 with the id as a string. Either button then resets tempId; the
			// id has already been passed to the task.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				opType = 3;
				pendingOps.add(opType);
				new SignRecAsyncTask(SignRecActivity.this, opType)
						.execute(String.valueOf(tempId));
			}
			tempId = -1;
		}
	};

	/**
	 * The popup is half the screen wide, for example 540 on a 1080-pixel display. Its background
	 * drawable is set along with outside touch, so tapping outside can dismiss it.
	 */
	private void createRecNamePopup() {
		View popView = LayoutInflater.from(this).inflate(
				R.layout.signman_popup_list, null);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		int width = screenWidth / 2;
		signrecNamePopup = new PopupWindow(popView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		signrecNamePopup.setOutsideTouchable(true);
		signrecNamePopup.setBackgroundDrawable(new BitmapDrawable());
		ListView listView = (ListView) popView.findViewById(R.id.signman_list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, signrecMan);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listItemClick);
	}

	/**
	 * Copies the chosen preset name into the signer field and closes the popup.
	 */
	AdapterView.OnItemClickListener listItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			signrecName.setText(signrecMan[position]);
			if (!isFinishing() && signrecNamePopup != null
					&& signrecNamePopup.isShowing())
				signrecNamePopup.dismiss();
		}
	};

	@Override
	protected void onDestroy() {
		if (notifyBroadcast != null) {
			Logs.i(getClass(), "unregisterReceiver(notifyBroadcast)");
			unregisterReceiver(notifyBroadcast);
		}
		super.onDestroy();
	}

	/**
	 * Reacts only to the signRec_upload action, the same one registered in onCreate, by resetting
	 * the form and reloading the list.
	 */
	class NotifyBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent msg) {
			if (msg.getAction().equals("signRec_upload")) {
				Logs.i(getClass(), "broadcast has receive");
				clearAllData();
				initSignRecList();
			}
		}

	}

}
