/*
 * Records arrival scans, where each row is a bill number plus the previous site and a truck
 * number, in the local tab_comescan table, shows them in a three-column list, and uploads them.
 * Scans come from the camera screen (request 291), from the base-class scanComplete hook, or from
 * the multi-scan listener's onSuccess. All of them go through dealScanDataAction, which either
 * fills in the site fields or sets the bill number and calls save. Each database or upload task
 * records its op type in pendingOps before it starts. onPostExecuteCallBack takes the oldest entry
 * to decide how to handle a result. Most branches then reload the list by starting another op 4
 * task.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.heimao.R;
import com.bralaren.application.BaseApplication;
import com.bralaren.asynctask.ComeScanAsyncTask;
import com.bralaren.asynctask.GetPreNextAsyncTask;
import com.bralaren.asynctask.InitCarNumAsyncTask;
import com.bralaren.asynctask.UpdateDBAsyncTask;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.dao.ComeScanDao;
import com.bralaren.dao.SiteDao;
import com.bralaren.entity.CarNumEntity;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.ComeScanEntity;
import com.bralaren.entity.Message;
import com.bralaren.entity.PreNextStationEntity;
import com.bralaren.entity.Site;
import com.bralaren.entity.SiteNameEnity;
import com.bralaren.lianxuscan.DuoScanControlListener;
import com.bralaren.lianxuscan.DuoScanEntity;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.AppUtils;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.PopUpWindow;
import com.bralaren.util.SoundManager;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComeScanActivity extends ScanBaseActivity implements DuoScanControlListener{
	/**
	 * 扫描条码
	 */
	private ImageButton scan;
	/**
	 * 保存
	 */
	private Button save;

	/**
	 * 返回按钮
	 */
	private ImageButton title_back;
	/**
	 * 标题
	 */
	private TextView title_name;
	/**
	 * 运单号
	 */
	private EditText billCode;
	/**
	 * 上一站
	 */
	private EditText edit_siteno,edit_sitename;
	
	private Button btn_site;
	private DetailsListView comeScanList;
	private Button btnUsualSite;
	private Button upload;
	
	/**
	 * Rows currently shown in the list. Selection and long-click positions index into it, so it
	 * must match what was last given to the list view.
	 */
	private List<ComeScanEntity> comeScanListData = new ArrayList<ComeScanEntity>();
	private TextView tv_scan_count;
	/**
	 * Header labels, matched by index to columns; the column names are also the keys of each row
	 * map built in fillComeScanListView.
	 */
	private String[] titles = { "运单号", "站点", "车牌号" };
	private String[] columns = { "bill_code", "pre_or_next", "car_num" };
	private SoundManager soundManager;
	private PopUpWindow mPopCarNum;
	private TextView tvCarNum;
	/**
	 * Truck numbers filled by initTruck. This same list instance is handed to the car-number
	 * popup.
	 */
	private List<String> mCarNumList = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comescan);
		soundManager = new SoundManager(this);
		findViews();
		
		initComeScanList();
		initTruck();
		
		// Registered here and unregistered in onDestroy; each broadcast clears the input and
		// reloads the list.
		registerReceiver(notifyBroadcast, new IntentFilter("comeScan_upload"));
		
		
		// Makes this activity receive multi-scan results through onSuccess.
		BaseApplication.duoScanControl.setDuoScanControlListener(this);
	}
	
	@Override
	public void onSuccess(DuoScanEntity scan) {
		dealScanDataAction(scan.getBillCode());
	}
	
	private void initTruck(){
		// Asks the server for the truck list with an empty parameter map and keeps only each
		// entry's truck number for the popup. Error callbacks just defer to the default handling.
		AbsBaseAsyncTask<List<CarNumEntity>> asyncTask = new InitCarNumAsyncTask<List<CarNumEntity>> (new AbsHttpRespon(this){

			@Override
			public void onSucess(HttpFilter fil) {
				List<CarNumEntity> carNumList = (List<CarNumEntity> ) (fil.getData());
				// An empty or null reply leaves any earlier truck numbers in place.
				if(carNumList != null && carNumList.size() > 0){
					mCarNumList.clear();
					for (int i = 0; i < carNumList.size(); i++){
						mCarNumList.add(carNumList.get(i).getTruckNumber());
					}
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
			public void onSuccessDataNull(String msg) {}
		});
		asyncTask.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/initTruck.do");
		asyncTask.execute(new Map[]{new HashMap<String, String>()});
	}
	
	private void findViews() {
		tv_scan_count = (TextView) findViewById(R.id.tv_scan_count);
		// The counter shows the row count of the whole local table, not only the rows in the list;
		// if the query returns null, the label is left unchanged.
		List<ComeScanEntity> all = new ComeScanDao(this).rawQuery(
				"select *  from tab_comescan ", null);
		if(all != null){
			tv_scan_count.setText("已扫描"+all.size()+"件");
		}
		
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("到件扫描");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);
		
		title_state = (TextView) findViewById(R.id.title_state);
		
		btn_site = (Button) findViewById(R.id.btn_site);
		btn_site.setOnClickListener(viewClick);
		
		edit_siteno =(EditText)findViewById(R.id.edit_siteno);
		edit_sitename =(EditText)findViewById(R.id.edit_sitename);
		
		
		
		
		scan = (ImageButton) findViewById(R.id.comescan_scanbutton);
		
		billCode = (EditText) findViewById(R.id.comescan_billcode);
		// Shares the bill field with the base class through its scanBillCode field.
		scanBillCode = billCode;
		
		save = (Button) findViewById(R.id.comescan_save);
		btnUsualSite = (Button) findViewById(R.id.usual_site_setting);
		upload = (Button) findViewById(R.id.upload);
		comeScanList = (DetailsListView) findViewById(R.id.comescan_list);
		// Each column gets two fifths of the screen width; on a 1080-pixel screen that is 1080/5*2
		// = 432 per column, 1296 in total.
		int[] widths = { screenWidth / 5 * 2, screenWidth / 5 * 2,
				screenWidth / 5 * 2 };
		comeScanList.setWidths(widths);
		comeScanList.setTitle(titles, columns);
		// 事件绑定
		scan.setOnClickListener(viewClick);
		save.setOnClickListener(viewClick);
		btnUsualSite.setOnClickListener(viewClick);
		upload.setOnClickListener(viewClick);
		tvCarNum = (TextView) findViewById(R.id.tvCarNum);
		tvCarNum.setOnClickListener(viewClick);
	}
	
	private void showPopCarNum(){
		// The popup is built once, on the first tap, and reused after that.
		if(mPopCarNum == null)
			mPopCarNum = new PopUpWindow(this,tvCarNum,mCarNumList);
		mPopCarNum.showPopUpWindow(tvCarNum, tvCarNum);
	}

	View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.btn_site:
				Intent intent = new Intent(ComeScanActivity.this,
						CommonSelectActivity.class);
				intent.putExtra("extra_type", "station");
				startActivityForResult(intent, 1);
				break;
			case R.id.comescan_scanbutton:
				zxScanMult();
				break;
			case R.id.comescan_save:
				save();
				break;
			case R.id.usual_site_setting:
				Intent intent1 = new Intent(ComeScanActivity.this,
						UsualSiteActivity.class);
				ComeScanActivity.this.startActivityForResult(intent1, 2);
				break;
			case R.id.upload:
				// Upload is op 2; its result is handled in the case 2 branch of
				// onPostExecuteCallBack.
				opType = 2;
				pendingOps.add(opType);
				new ComeScanAsyncTask(ComeScanActivity.this,opType).execute("");
				break;
			case R.id.tvCarNum:
				showPopCarNum();
				break;
			default:
				break;
			}
		}
	};




	/**
	 * Checks the bill number in order: not empty, judgeBillcode, scanCheck, site not empty, site
	 * not the login site. Each failure shows a toast, plays the failure sound and stops. It then
	 * either updates the selected row (op 6) or inserts a new one (op 1).
	 */
	private void save() {
		String code = billCode.getText().toString();
		if (TextUtils.isEmpty(code)) {
			ToastUtils.show(this, "单号为空");
			soundManager.playFailureSound();
			return;
		}
		if (!judgeBillcode(code)) {
			ToastUtils.show(this, "单号不符合规则");
			soundManager.playFailureSound();
			return;
		}
		
		boolean hasSelected = comeScanList.isHasSelected();
		// The second argument is true only when no list row is selected.
		if (!scanCheck(code, !hasSelected)) {
			soundManager.playFailureSound();
			return;
		}
		String _site = edit_sitename.getText().toString().trim();
		
		if (StringUtils.isStrEmpty(_site)) {
			ToastUtils.show(this, "站点为空, 不能保存");
			soundManager.playFailureSound();
			return;
		}
		
		// The previous station is compared by name with the logged-in user's site name.
		if(_site.equals(baseApp.getUser_2().getSiteName())){
			ToastUtils.show(this, "上一站不能与登录网点相同");
			soundManager.playFailureSound();
			return;
		}
		
		String _siteNo = edit_siteno.getText().toString().trim();
		String carNum = tvCarNum.getText().toString();
		
		// With a row selected, the edit is written into tempEntity and saved by UpdateDBAsyncTask.
		// Without a selection, a duplicate bill number is rejected before the insert.
		if (hasSelected) {
			opType = 6;
			pendingOps.add(opType);
			tempEntity.setBillCode(code);
			tempEntity.setPreOrNext(_site);
			tempEntity.setPreOrNextCode(_siteNo);
			tempEntity.setTruckNumber(carNum);
			new UpdateDBAsyncTask(this).execute(tempEntity);
		} else if (isBillcodeExists(code)) {
			ToastUtils.show(this, "此单号已存在，不能重复保存");
			soundManager.playFailureSound();
			return;
		} else {
			opType = 1;
			pendingOps.add(opType);
			new ComeScanAsyncTask(this, opType).execute(code, _site,_siteNo, carNum);
		}
		
		// The last used site is stored only after an update or insert has started; every rejected
		// save returned earlier.
		SharedPreferences sp = getSharedPreferences("LB_M8", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("come_scan_last_site", _site);
		editor.commit();
	}

	/**
	 * Starts a reload of the local rows as op 4; the result refills the list in
	 * onPostExecuteCallBack.
	 */
	private void initComeScanList() {
		opType = 4;
		pendingOps.add(opType);
		new ComeScanAsyncTask(this, opType).execute("");
	}

	private void fillComeScanListView(List<ComeScanEntity> list) {
		// Builds the rows from the comeScanListData field, not from the argument; an empty field
		// shows the list's no-data state.
		if (comeScanListData != null && comeScanListData.size() > 0) {
			List<Map<String, CharSequence>> data = new ArrayList<Map<String, CharSequence>>();
			for (ComeScanEntity cs : comeScanListData) {
				Map<String, CharSequence> map = new HashMap<String, CharSequence>();
				map.put(columns[0], cs.getBillCode());
				map.put(columns[1], cs.getPreOrNext());
				map.put(columns[2], cs.getTruckNumber());
				data.add(map);
			}
			comeScanList.setModel(data, -1, true, true);
		} else {
			comeScanList.noData();
		}
	}

	// Op types of started tasks, in start order; each result takes the oldest (tasks run one at a time).
	private final ArrayDeque<Integer> pendingOps = new ArrayDeque<Integer>();

	@Override
	public void onPostExecuteCallBack(Message<?> message) {
		// Results are matched to ops in the order the ops started. If the queue is empty, the last
		// opType set is used instead.
		Integer pendingOp = pendingOps.poll();
		switch (pendingOp != null ? pendingOp : opType) {
		case 4:
			// A missing or wrongly typed payload is caught and treated as no rows, so the list is
			// cleared.
			comeScanListData.clear();
			List<ComeScanEntity> loadToView = null;
			try{
				loadToView = (List<ComeScanEntity>) message.getData();
			}catch (Exception e){}
			if (loadToView != null) {
				comeScanListData.addAll(loadToView);
			}
			fillComeScanListView(comeScanListData);
			break;
		case 1:
			soundManager.playSuccessSound();
			// After an insert, the counter is recounted from the table, the input is cleared and
			// the list is reloaded (op 4 is queued).
			List<ComeScanEntity> all = new ComeScanDao(this).rawQuery(
					"select *  from tab_comescan ", null);
			if(all != null){
				tv_scan_count.setText("已扫描"+all.size()+"件");
			}
			
			clearAllData(true);
			initComeScanList();
			String msg = message.getMsg();
			if (!StringUtils.isStrEmpty(msg)) {
				ToastUtils.show(this, msg);
			}
			break;
		case 6:
			clearAllData(true);
			initComeScanList();
			comeScanList.clearSelected();
			break;
		case 2:
			// A null message means the upload got no usable reply, so only a network-error toast
			// is shown.
			if (message == null) {
				ToastUtils.show(this, "网络异常");
				return;
			}

			// Status 8 carries a CheckVersion whose URL feeds a forced app update; in that case
			// the list is not reloaded.
			if (message.getStauts() == 8) {
				UpdateManager updateManager = new UpdateManager(this);
				CheckVersion checkVersion = (CheckVersion) message.getData();
				updateManager.setApkUrl(checkVersion.getUrl());
				updateManager.forceUpdate();
			}else{
				clearAllData(true);
				initComeScanList();
				String upMsg = message.getMsg();
				if (!StringUtils.isStrEmpty(upMsg)) {
					ToastUtils.show(this, upMsg);
					
				}
			}
			
			
			
			break;
		// Op 3 is the delete started from the long-click dialog; after it, the input is reset and
		// the list reloaded.
		case 3:
			clearAllData(true);

			initComeScanList();
			break;
		default:
			break;
		}

	}

	/**
	 * Returns the form to insert mode: the bill field is emptied and editable again, and the
	 * long-press id and the selected entity are cleared.
	 */
	private void clearAllData(boolean isUpdate) {
		billCode.setText("");
		billCode.setEnabled(true);
		tempId = -1;
		tempEntity = null;
	}

	@Override
	protected boolean isBillcodeExists(String code) {
		// Exact match on bill_code with a bound parameter; any matching row counts as a duplicate.
		String sql = "select * from tab_comescan where bill_code=?";
		List<ComeScanEntity> billCodes = new ComeScanDao(
				this).rawQuery(sql, new String[] { code });
		if (billCodes != null && billCodes.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	protected void scanComplete(String code) {

		dealScanDataAction(code);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result for request 291 with extra "Code" is handled like any other scan.
		if (requestCode == 291
				&& resultCode == RESULT_OK && data != null) {
			String code = data.getStringExtra("Code");
			dealScanDataAction(code);
		}
		
		// Request 1 comes from the station picker, which returns the code and name in the
		// data_codeid and data_codename extras.
		if (requestCode == 1
				&& resultCode ==  RESULT_OK) {
			String siteNo = data.getStringExtra("data_codeid");
			String siteName = data.getStringExtra("data_codename");
			edit_siteno.setText(siteNo);
			edit_sitename.setText(siteName);
			// If no name came back, focus moves to the site-number field so it can be typed in.
			if(TextUtils.isEmpty(siteName)){
				edit_siteno.requestFocus();
			}
		}
		
		
	}

	@Override
	public void onFirstColumnSelectedChange(int pos, boolean isSelect) {
		// pos indexes comeScanListData, which must hold the rows shown.
		ComeScanEntity scanEntity = comeScanListData.get(pos);
		if (scanEntity == null) {
			return;
		}
		// Selecting locks the bill field and keeps the row in tempEntity so save goes down the
		// update path. Deselecting returns to insert mode.
		if (isSelect) {
			billCode.setText(scanEntity.getBillCode());
			billCode.setEnabled(false);
			tempEntity = scanEntity;
		} else {
			billCode.setEnabled(true);
			clearAllData(true);
		}
	}

	/**
	 * 记录长按时所对应的id
	 */
	int tempId;
	
	AlertDialog itemAlert;
	@Override
	public void onDetailsItemLongClick(int pos) {
		final ComeScanEntity scanEntity = comeScanListData.get(pos);
		if (scanEntity == null) {
			return;
		}
		// Kept until a dialog button is pressed; the delete task receives it as a string.
		tempId = scanEntity.getId();
		// One dialog is built and reused; its title and message are replaced on each long click.
		if(itemAlert == null){
			itemAlert =  new AlertDialog.Builder(ComeScanActivity.this)
			.setPositiveButton("删除", dialogClick).setNegativeButton("取消", dialogClick)
			.create();
		}
		itemAlert.setTitle(scanEntity.getBillCode());
		itemAlert.setMessage("运单号 : " + scanEntity.getBillCode() +  "\n上一站 : " + scanEntity.getPreOrNext());
		// The dialog is shown only while the activity is not finishing and the dialog is not
		// already open.
		if(!isFinishing()){
			if(itemAlert != null && !itemAlert.isShowing()){
				itemAlert.show();
			}
			
		}
	}
	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface d, int pos) {
			// -1 is DialogInterface.BUTTON_POSITIVE, the delete button; any other button only
			// resets tempId.
			if (pos == -1) {
				opType = 3;
				pendingOps.add(opType);
				new ComeScanAsyncTask(ComeScanActivity.this, opType).execute(String.valueOf(tempId));
			}
			tempId = -1;
		}
	};

	/**
	 * The row selected in the list; save's update path writes the new values into this object
	 * before passing it to UpdateDBAsyncTask.
	 */
	ComeScanEntity tempEntity = null;



	private NotifyBroadcast notifyBroadcast = new NotifyBroadcast();

	@Override
	protected void onDestroy() {
		if(notifyBroadcast != null){
			Logs.i(this.getClass(), "unregisterReceiver(notifyBroadcast)");
			unregisterReceiver(notifyBroadcast);
		}
		super.onDestroy();
	}

	/**
	 * Fetches the next-station list. A null response or unparsable JSON becomes a Message with
	 * status 6 and an error text instead of throwing.
	 */
	private class GetNextTask extends AsyncTask<Map<String, String>, String, Message<List<SiteNameEnity>>>{
		@Override
		protected Message<List<SiteNameEnity>> doInBackground(Map<String, String>... maps) {
			String result = HttpClientUtil.GetJson("http://203.0.113.10:8710/AndroidServiceGTKY//m8/getNextStation.do",
					new HashMap<String, String>(), AppUtils.getSubscriberId(ComeScanActivity.this));
			Message<List<SiteNameEnity>> m = new Message<List<SiteNameEnity>>();
			if(result == null){
				m.setMsg("连接服务器异常");
				m.setStauts(6);
				return m;
			}
			try{
				return new Gson().fromJson(result, new TypeToken<Message<List<SiteNameEnity>>>(){}.getType());
			}catch (Exception e){
				m.setMsg("服务器返回异常");
				m.setStauts(6);
				return m;
			}
		}

		@Override
		protected void onPostExecute(Message<List<SiteNameEnity>> listMessage) {
			super.onPostExecute(listMessage);
			// Any status other than 4 shows the message together with a site-check failure note.
			if(listMessage.getStauts() != 4){
				ToastUtils.show(ComeScanActivity.this, listMessage.getMsg() + "\n站点验证失败");
			}
		}
	}

	class NotifyBroadcast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the comeScan_upload action triggers a reset and a reload.
			if (intent.getAction().equals("comeScan_upload")){
				Logs.i(this.getClass(),"broadcast has receive");
				clearAllData(true);
				initComeScanList();
			}
		}
	}

	private void selectNextStation(String billCode,String scanSiteCode, String scanDate, String scanType, String billType){
		// Asks the server for the next station of a bill. On success it fills both site fields and
		// saves. On otherError or empty data it saves with whatever the fields already hold.
		AbsBaseAsyncTask<PreNextStationEntity> absBaseAsyncTask= new GetPreNextAsyncTask<>(new AbsHttpRespon(this) {
			@Override
			public void onSucess(HttpFilter fil) {
				PreNextStationEntity preNextStationEntity = (PreNextStationEntity) fil.getData();
				edit_sitename.setText(preNextStationEntity.getNextStation());
				edit_siteno.setText(preNextStationEntity.getNextStationCode());
				save();
			}

			@Override
			public void otherError(String msg) {
				save();
			}

			// Unlike otherError, service and JSON errors use only the default handling and do not
			// save.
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
			public void onSuccessDataNull(String msg) {
				save();
			}
		});
		absBaseAsyncTask.setUrl("http://203.0.113.10:8710/AndroidServiceGTKY/m8/selectNextStation.do");
		Map<String, String> param = new HashMap<String, String>();
		param.put("billCode", billCode);
		param.put("scanSiteCode", scanSiteCode);
		param.put("scanDate", scanDate);
		param.put("scanType", scanType);
		param.put("billType", billType);
		absBaseAsyncTask.execute(param);

	}

	/**
	 * Codes of length 5 or 6, or codes containing a dot, are looked up as site codes. For example,
	 * "12345" fills the site fields if a Site row matches, and shows a toast if none does. Other
	 * codes are saved as bills only when judgeBillcode accepts them. Empty codes are ignored.
	 */
	private void dealScanDataAction(String code){
		if (!TextUtils.isEmpty(code)) {
			// 5/6 位或带点的条码按站点编号处理，其余按运单号处理
			if (code.length() == 5 || code.length() == 6 || code.contains(".")) {
				List<Site> sites = new SiteDao(ComeScanActivity.this).rawQuery(
						"select * from Site where siteCode=?",
						new String[] { code });
				if (sites != null && sites.size() > 0) {
					edit_siteno.setText(code);
					edit_sitename.setText(sites.get(0).getSiteName());
				} else {
					toast("未找到该站点、或更换手动方式查询！");
				}
			} else {
				if (judgeBillcode(code)) {
					billCode.setText(code);
					save();
				}
			}

		}
	}

}
