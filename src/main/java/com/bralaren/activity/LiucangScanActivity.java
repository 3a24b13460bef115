/*
 * Records scanned bill codes together with a chosen type. Each code is entered by hand, returned
 * from a camera scan, or delivered by the continuous-scan listener; it is checked and stored in
 * tab_liucang with flag 0, then shown in a details table. The type spinner is filled from the
 * server when a network is available, otherwise from the local type table. Upload runs
 * LiucangAsyncTask, whose result comes back through onPostExecuteCallBack and reloads the list. A
 * long press on a row offers to delete it; save, the list and the dialog share the input field,
 * problemTypeStr, tempId and the datas list.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.heimao.R;
import com.bralaren.application.BaseApplication;
import com.bralaren.asynctask.LiucangAsyncTask;
import com.bralaren.dao.LiucangDao;
import com.bralaren.dao.LiucangTypeDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.LiuCangEnity;
import com.bralaren.entity.LiucangType;
import com.bralaren.entity.Message;
import com.bralaren.entity.User;
import com.bralaren.lianxuscan.DuoScanControlListener;
import com.bralaren.lianxuscan.DuoScanEntity;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.NetworkUtil;
import com.bralaren.util.SoundManager;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.widget.DetailsListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiucangScanActivity extends ScanBaseActivity implements DuoScanControlListener {
	
	EditText signrecBillcode;
	DetailsListView signrecList;
	
	ImageButton signrecScan;
	
	Button save, upload;
	
	/** 标题 */
	TextView title_name;
	
	/** 返回 */
	ImageButton title_back;
	
	private SoundManager soundManager;
	
	private String[] titles = {"运单编号", "留仓件类型", "状态"};
	private String[] columns = {"bill_code", "img", "flag"};
	
	/** 问题件类型 */
	Spinner problemType;
	String[] problemTypeArray;
	String problemTypeStr = "";
	
	public List<LiuCangEnity> datas = new ArrayList<LiuCangEnity>();
	
	int tempId;
	
	/** 操作提示框 */
	AlertDialog itemAlert;
	
	/**
	 * Matches rows of any flag, so a code remains a duplicate even after upload until its row is
	 * deleted.
	 */
	@Override
	protected boolean isBillcodeExists(String billcode) {
		List<LiuCangEnity> billList = new LiucangDao(this).rawQuery("select * from tab_liucang where bill_code=?", new String[]{billcode});
		if (billList != null && billList.size() > 0)
			return true;
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liucang_activity);
		soundManager = new SoundManager(this);
		findViews();
		BaseApplication.duoScanControl.setDuoScanControlListener(this);
	}
	
	private void findViews() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("留仓件扫描");
		
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(click);
		
		signrecScan = (ImageButton) findViewById(R.id.quick_signrecScan);
		signrecBillcode = (EditText) findViewById(R.id.quick_signrecBillcode);
		scanBillCode = signrecBillcode;
		upload = (Button) findViewById(R.id.upload);
		save = (Button) findViewById(R.id.save);
		signrecList = (DetailsListView) findViewById(R.id.quick_signrecList);
		problemType = (Spinner) findViewById(R.id.problemType);
		
		// Three columns, each half the screen width, e.g. 360 px each on a 720 px wide screen.
		int[] widths = {screenWidth / 2, screenWidth / 2, screenWidth / 2};
		signrecList.setWidths(widths);
		signrecList.setTitle(titles, columns);
		
		signrecScan.setOnClickListener(click);
		save.setOnClickListener(click);
		upload.setOnClickListener(click);
		
		getProType();
		initDatas();
	}
	
	private void initDatas() {
		if (datas.size() > 0)
			datas.clear();
		// Lists only flags 0, -1, -2 and 2; the same list object is later indexed by row position
		// in onDetailsItemLongClick, so it must stay in step with what the table shows.
		datas = new LiucangDao(this).rawQuery("select * from tab_liucang where flag in(0,-1,-2,2)", null);
		fillLiucangListView(datas);
	}
	
	private void getProType() {
		// Offline, the spinner gets only the types stored locally; an empty table gives an empty
		// spinner, problemTypeStr stays empty and every save is refused.
		if (!NetworkUtil.isNetworkAvailable(LiucangScanActivity.this)) {
			List<LiucangType> ptypes = new LiucangTypeDao(LiucangScanActivity.this).find();
			problemTypeArray = new String[ptypes.size()];
			for (int i = 0; i < ptypes.size(); i++) {
				problemTypeArray[i] = ptypes.get(i).getProblem();
			}
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					initType();
				}
			});
			return;
		}
		// The network call runs on a new thread; spinner setup is posted back to the UI thread
		// because views may only be touched there.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String result = HttpClientUtil.GetJson("http://203.0.113.10:8710/AndroidServiceGTKY//m8/initPType.do", new HashMap<String, String>(),
						AppUtils.getSubscriberId(LiucangScanActivity.this));
				// On an empty reply, a status other than 4 or a parse error the spinner is never
				// set up, so problemTypeStr stays empty and checkPrams rejects saves.
				if (StringUtils.isStrEmpty(result))
					return;
				Message<List<LiucangType>> data = null;
				try {
					Gson gson = GsonTools.getGson();
					data = gson.fromJson(result, new TypeToken<Message<List<LiucangType>>>() {}.getType());
					if (data != null && data.getStauts() == 4) {
						List<LiucangType> ptypes = data.getData();
						// A non-empty server list replaces the local table; an empty one falls
						// back to the types already stored.
						if (ptypes != null && ptypes.size() > 0) {
							LiucangTypeDao dao = new LiucangTypeDao(LiucangScanActivity.this);
							dao.delete();
							dao.insertAll(ptypes);
						} else {
							ptypes = new LiucangTypeDao(LiucangScanActivity.this).find();
						}
						problemTypeArray = new String[ptypes.size()];
						for (int i = 0; i < ptypes.size(); i++) {
							problemTypeArray[i] = ptypes.get(i).getProblem();
						}
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								initType();
							}
						});
					}
				} catch (Exception e) {
				}
			}
		}).start();
	}
	
	private void initType() {
		ArrayAdapter<String> adapterExceptType = new ArrayAdapter<String>(LiucangScanActivity.this, android.R.layout.simple_spinner_item,
				problemTypeArray);
		adapterExceptType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		problemType.setAdapter(adapterExceptType);
		problemType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				problemTypeStr = problemTypeArray[position];
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}
	
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			
			case R.id.quick_signrecScan:
				// Scanning is blocked while a row in the table is selected.
				if (signrecList.isHasSelected()) {
					ToastUtils.show(LiucangScanActivity.this, "当前正在处理运单，不可以扫描");
					break;
				}
				zxScanMult();
				break;
			case R.id.save:
				save();
				break;
			
			case R.id.upload:
				upload();
				break;
			}
		}
	};
	
	private void fillLiucangListView(List<LiuCangEnity> datas) {
		List<Map<String, CharSequence>> list = new ArrayList<Map<String, CharSequence>>();
		Map<String, CharSequence> map;
		for (LiuCangEnity item : datas) {
			map = new HashMap<String, CharSequence>();
			map.put(columns[0], item.getBillCode());
			map.put(columns[1], item.getProblemType());
			// Flags map to status texts; a flag with no match, such as -3, leaves the status cell
			// unset.
			if ("0".equals(item.getFlag() + ""))
				map.put(columns[2], "未上传");
			else if ("2".equals("" + item.getFlag()))
				map.put(columns[2], "重复上传");
			else if ("-2".equals("" + item.getFlag()))
				map.put(columns[2], "失败，需要录单");
			else if ("-1".equals("" + item.getFlag()))
				map.put(columns[2], "失败，其他原因");
			
			list.add(map);
		}
		signrecList.setModel(list, -1, false, true);
	}
	
	private void save() {
		// The backlog counts flags 0, -1, -2 and -3; more than 200 such rows block new saves until
		// an upload.
		List<LiuCangEnity> nosend = new LiucangDao(LiucangScanActivity.this).rawQuery("select * from tab_liucang where flag in(0,-1,-2,-3) order by scan_date desc", null);
		if (nosend.size() > 200) {
			ToastUtils.show(LiucangScanActivity.this, "未上传数据量大，请先上传！");
			soundManager.playFailureSound();
			return;
		}
		
		if (!checkPrams())
			return;
		// Early returns here skip clearAllData, so a rejected code stays in the field for
		// correction.
		if (isBillcodeExists(signrecBillcode.getText().toString().trim())) {
			ToastUtils.show(LiucangScanActivity.this, "此单号已存在，不能重复保存");
			soundManager.playFailureSound();
			return;
		}
		// Needs at least one stored user, since the first row supplies scanner name, code and
		// site.
		List<User> user = new TabUserDao(LiucangScanActivity.this).find();
		LiuCangEnity liuCangEnity = new LiuCangEnity();
		liuCangEnity.setBillCode(signrecBillcode.getText().toString().trim());
		liuCangEnity.setProblemType(problemTypeStr);
		liuCangEnity.setFlag(0);
		liuCangEnity.setScanMan(user.get(0).getEmpName());
		liuCangEnity.setScanManCode(user.get(0).getEmpCode());
		liuCangEnity.setScanSite(user.get(0).getSiteName());
		liuCangEnity.setScanDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		if (new LiucangDao(LiucangScanActivity.this).insert(liuCangEnity) > 0) {
			soundManager.playSuccessSound();
			// 发送广播
			Intent intent = new Intent("com.bralaren.activity.huaqi.duoscan");
			intent.putExtra("billCode", liuCangEnity.getBillCode());
			sendBroadcast(intent);
			ToastUtils.show(LiucangScanActivity.this, "保存成功");
			// Appends in memory instead of reloading, so the new row shows at the end of the
			// table.
			datas.add(liuCangEnity);
			fillLiucangListView(datas);
		} else {
			soundManager.playFailureSound();
			ToastUtils.show(LiucangScanActivity.this, "发生异常,请重试");
		}
		// Reached after both a successful insert and a failed one, resetting tempId and the input
		// field.
		clearAllData();
	}
	
	DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Deletes only for the positive button; tempId is reset for either button so a stale
			// id is not reused.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				new LiucangDao(LiucangScanActivity.this).rawQuery("delete from tab_liucang where id=?",
						new String[]{String.valueOf(tempId)});
				initDatas();
			}
			tempId = -1;
		}
	};
	
	@Override
	public void onDetailsItemLongClick(int position) {
		// position indexes datas, which holds the rows in the order fillLiucangListView displayed
		// them.
		LiuCangEnity liuCangEnity = datas.get(position);
		if (liuCangEnity == null)
			return;
		tempId = liuCangEnity.getId();
		// The dialog is built once and reused; its title and message are refreshed for each row.
		if (itemAlert == null)
			itemAlert = new AlertDialog.Builder(LiucangScanActivity.this).setPositiveButton("删除", dialogClick).setNegativeButton("取消", dialogClick).create();
		
		itemAlert.setTitle(liuCangEnity.getBillCode());
		itemAlert.setMessage("扫描时间 : " + liuCangEnity.getScanDate());
		if (!isFinishing() && (itemAlert != null && !itemAlert.isShowing())) {
			itemAlert.show();
		}
	}
	
	private void clearAllData() {
		tempId = -1;
		signrecBillcode.setText("");
		signrecBillcode.requestFocus();
	}
	
	private void upload() {
		new LiucangAsyncTask(this, 2).execute("");
	}
	
	/**
	 * 检测输入信息是否为空
	 */
	private boolean checkPrams() {
		if (TextUtils.isEmpty(signrecBillcode.getText())) {
			Toast.makeText(LiucangScanActivity.this, "运单号为空！", Toast.LENGTH_SHORT).show();
			soundManager.playFailureSound();
			return false;
		}
		if (!judgeBillcode(signrecBillcode.getText().toString())) {
			ToastUtils.show(LiucangScanActivity.this, "单号不符合规则");
			soundManager.playFailureSound();
			return false;
		}
		if (TextUtils.isEmpty(problemTypeStr)) {
			Toast.makeText(LiucangScanActivity.this, "类型为空！", Toast.LENGTH_SHORT).show();
			soundManager.playFailureSound();
			return false;
		}
		return true;
	}
	
	@Override
	protected void scanComplete(String code) {
		
		save();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request 291 carries the code under "Code"; it is placed in the field and
		// saved straight away.
		if (requestCode == 291 && resultCode == RESULT_OK && data != null) {
			String result = data.getStringExtra("Code");
			signrecBillcode.setText(result);
			scanComplete(result);
		}
	}
	
	@Override
	public void onPostExecuteCallBack(Message<?> data) {
		super.onPostExecuteCallBack(data);
		// A null result is reported as a network error and leaves the input and the list
		// unchanged.
		if (data == null) {
			ToastUtils.show(this, "网络异常");
			return;
		}
		clearAllData();
		// Reloads from the table so the list shows the flags as they stand after the task.
		initDatas();
		final String str = data.getMsg();
		if (!StringUtils.isStrEmpty(str)) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					toast(str);
				}
			});
		}
	}
	
	@Override
	public void onSuccess(DuoScanEntity duoResult) {
		// Codes from the continuous scanner go through the same checks and save path as typed
		// ones.
		signrecBillcode.setText(duoResult.getBillCode());
		scanComplete(duoResult.getBillCode());
	}
}
