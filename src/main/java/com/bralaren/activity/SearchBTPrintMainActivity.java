/*
 * Lets the user pick or reuse a Bluetooth printer and print a waybill's selected copies through
 * it. onCreate reads the waybill entity and caller tag from the Intent and, if an address was
 * saved earlier, starts reconnecting to it. Otherwise the Search button starts discovery, and a
 * broadcast receiver adds one button per device found. Open, print and close jobs run one at a
 * time on a single-thread executor. The printer library reports connection outcomes through the
 * IOCallBack methods, which re-enable or disable buttons on the UI thread and save or clear the
 * saved address.
 */
package com.bralaren.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lvrenyang.io.BTPrinting;
import com.lvrenyang.io.Pos;
import com.lvrenyang.io.base.IOCallBack;
import com.bralaren.activity.heimao.R;
import com.bralaren.entity.PrintEntity;
import com.bralaren.util.Prints;
import com.bralaren.util.Prints2;
import com.bralaren.util.StringUtils;
import com.bralaren.util.WeiboDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchBTPrintMainActivity extends Activity implements View.OnClickListener, IOCallBack{
	
	private static String TAG = "SearchBTActivity";
	SearchBTPrintMainActivity mActivity;
	private ProgressBar progressBarSearchStatus;
	private LinearLayout linearlayoutdevices;
	CheckBox cb1,cb2,cb3;
	Button btnSearch;
	Button btnDisconnect;
	Button btnPrint;
	private BroadcastReceiver broadcastReceiver = null;
	private IntentFilter intentFilter = null;
	/**
	 * One worker thread runs TaskOpen, TaskPrint and TaskClose in the order they are submitted, so
	 * a print can't overlap an open or close and none of them blocks the UI thread.
	 */
	ExecutorService es = Executors.newSingleThreadExecutor();
	BTPrinting mBt = new BTPrinting();
	private PrintEntity printList;
	private String sitename;
	List<String> types = new ArrayList<String>();
	List<String> types1 = new ArrayList<String>();
	/**
	 * Pos sends print commands through mBt once onCreate has called mPos.Set(mBt), so both must
	 * stay the same pair of objects.
	 */
	Pos mPos = new Pos();
	private String fromWhere;
	private Dialog loadingDialog;
	/**
	 * Set when Search had to turn the adapter on; the STATE_CHANGED branch of the receiver clears
	 * it and runs the search again once the adapter is on.
	 */
	private boolean searchAfterEnable = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_mainbt);
		Intent intent = getIntent();
		if(intent!=null){
			printList = (PrintEntity) intent.getSerializableExtra("enity");
			fromWhere = intent.getStringExtra("fromWhere");
		}
		mActivity = SearchBTPrintMainActivity.this;
		sitename = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("SITENAME", null);
		progressBarSearchStatus = (ProgressBar) findViewById(R.id.progressBarSearchStatus);
		linearlayoutdevices = (LinearLayout) findViewById(R.id.linearlayoutdevices);
		cb1 = (CheckBox) findViewById(R.id.cb1);
		cb2 = (CheckBox) findViewById(R.id.cb2);
		cb3 = (CheckBox) findViewById(R.id.cb3);
		
		// The copy labels depend on whether the logged-in site is the dispatch site; TaskPrint
		// repeats this comparison to build its list of copy names, so both places must change
		// together.
		if(sitename.equals(printList.getDispatchSite())){
			cb1.setText("派件联");
			cb2.setText("收件客户联");
		}else{
			cb1.setText("寄件联");
			cb2.setText("寄件客户联");
		}
		btnSearch = (Button) findViewById(R.id.buttonSearch);
		btnDisconnect = (Button) findViewById(R.id.buttonDisconnect);
		btnPrint = (Button) findViewById(R.id.buttonPrint);
		btnSearch.setOnClickListener(SearchBTPrintMainActivity.this);
		btnDisconnect.setOnClickListener(SearchBTPrintMainActivity.this);
		btnPrint.setOnClickListener(SearchBTPrintMainActivity.this);
		
		btnSearch.setEnabled(true);
		btnDisconnect.setEnabled(false);
		btnPrint.setEnabled(false);
		mPos.Set(mBt);
		mBt.SetCallBack((IOCallBack)this);
		initBroadcast();
		// When called from ShowPaiJianLianActivity no copies can be chosen, and TaskPrint prints
		// only the 派件联 copy.
		if(fromWhere.equals("ShowPaiJianLianActivity")){
			cb1.setVisibility(View.GONE);
			cb2.setVisibility(View.GONE);
			cb3.setVisibility(View.GONE);
		}else{
			cb1.setVisibility(View.VISIBLE);
			cb2.setVisibility(View.VISIBLE);
			// The receipt copy checkbox is offered only when the entity has a non-empty return
			// bill code.
			if(printList.getrBillcode()==null || StringUtils.isEmpty(printList.getrBillcode())){
				cb3.setVisibility(View.GONE);
			}else{
				cb3.setVisibility(View.VISIBLE);
			}
		}
		//先得到上次连接的蓝牙地址
		SharedPreferences dataStrBtAddr = getSharedPreferences("dataStrBtAddr", Context.MODE_PRIVATE);
		String strAddr = dataStrBtAddr.getString("strBtAddr", "");
		
		// Reconnecting uses the address stored when a device button was last clicked; the loading
		// dialog shown here is closed by OnOpen or OnOpenFailed.
		if(!StringUtils.isEmpty(strAddr) && strAddr != null){
			loadingDialog = WeiboDialogUtils.createLoadingDialog(SearchBTPrintMainActivity.this, "搜索上次连接打印机");
			es.submit(new TaskOpen(mBt, strAddr, mActivity));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uninitBroadcast();
		// The click queues TaskClose before shutdown; shutdown still lets queued tasks run but
		// accepts no new ones.
		btnDisconnect.performClick();
		es.shutdown();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonSearch:
			BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
			// No adapter means this device has no Bluetooth, so the screen closes.
			if (mBtAdapter == null)
			{
				finish();
				break;
			}
			if (!mBtAdapter.isEnabled())
			{
				// enable() only starts turning the adapter on, so discovery waits for the STATE_ON
				// broadcast instead of starting here.
				if (!mBtAdapter.enable())
				{
					finish();
					break;
				}
				// discovery starts from the receiver once the adapter reports enabled
				searchAfterEnable = true;
				Log.v(TAG, "Enable BluetoothAdapter");
				break;
			}
			// Any running discovery is cancelled and the old device list cleared before a new scan
			// starts.
			mBtAdapter.cancelDiscovery();
			linearlayoutdevices.removeAllViews();
			mBtAdapter.startDiscovery();
			break;
		case R.id.buttonPrint:
			btnPrint.setEnabled(false);
			es.submit(new TaskPrint(mPos));
			break;
		case R.id.buttonDisconnect:
			es.submit(new TaskClose(mBt));
			break;
		}
	}

	private void initBroadcast() {
		broadcastReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (BluetoothDevice.ACTION_FOUND.equals(action)) {
					if (dev == null) return;
					final String address = dev.getAddress();
					String strLog = dev.getName();
					// Devices with no name, or whose name is just their address, are labelled
					// "BT".
					if (strLog == null || strLog.equals(address)) {
						strLog = "BT";
					}
					Button btn = new Button(context);
					BluetoothClass bluetoothClass = dev.getBluetoothClass();
					// mask takes the first service bit found, checked in the order below, and
					// stays 0 if none matches. It is OR-ed with the device class into six hex
					// digits of the label.
					int mask = 0;
					if (bluetoothClass.hasService(BluetoothClass.Service.AUDIO))
						mask = BluetoothClass.Service.AUDIO;
					else if (bluetoothClass.hasService(BluetoothClass.Service.CAPTURE))
						mask = BluetoothClass.Service.CAPTURE;
					else if (bluetoothClass.hasService(BluetoothClass.Service.INFORMATION))
						mask = BluetoothClass.Service.INFORMATION;
					else if (bluetoothClass.hasService(BluetoothClass.Service.LIMITED_DISCOVERABILITY))
						mask = BluetoothClass.Service.LIMITED_DISCOVERABILITY;
					else if (bluetoothClass.hasService(BluetoothClass.Service.NETWORKING))
						mask = BluetoothClass.Service.NETWORKING;
					else if (bluetoothClass.hasService(BluetoothClass.Service.OBJECT_TRANSFER))
						mask = BluetoothClass.Service.OBJECT_TRANSFER;
					else if (bluetoothClass.hasService(BluetoothClass.Service.POSITIONING))
						mask = BluetoothClass.Service.POSITIONING;
					else if (bluetoothClass.hasService(BluetoothClass.Service.RENDER))
						mask = BluetoothClass.Service.RENDER;
					else if (bluetoothClass.hasService(BluetoothClass.Service.TELEPHONY))
						mask = BluetoothClass.Service.TELEPHONY;
					String showtext = strLog + ": "+address +
							"(" + String.format("%06X", mask | bluetoothClass.getDeviceClass()) + ")";
					btn.setText(showtext);
					// A device is skipped if an existing button has the same label text, so
					// repeated ACTION_FOUND broadcasts for one device add one button.
					for (int i = 0; i < linearlayoutdevices.getChildCount(); i++) {
						Button btnExisted = (Button) linearlayoutdevices.getChildAt(i);
						if (btnExisted.getText().equals(btn.getText())) {
							return;
						}
					}
					btn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Toast toast = 
									Toast.makeText(mActivity, "连接中，请稍等...", Toast.LENGTH_SHORT);
							toast.show();
							btnSearch.setEnabled(false);
							linearlayoutdevices.setEnabled(false);
							for (int i = 0; i < linearlayoutdevices.getChildCount(); i++) {
								Button btnDevice = (Button) linearlayoutdevices.getChildAt(i);
								btnDevice.setEnabled(false);
							}
							btnDisconnect.setEnabled(false);
							btnPrint.setEnabled(false);
							es.submit(new TaskOpen(mBt, address, mActivity));
							Log.i("http", "address="+address);
							//把获得的蓝牙地址存起来
							SharedPreferences dataStrBtAddr = getSharedPreferences("dataStrBtAddr", Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = dataStrBtAddr.edit();
							edit.putString("strBtAddr", address);
							edit.commit();
						}
					});
					btn.getBackground().setAlpha(100); //透明度
					linearlayoutdevices.addView(btn);
				} else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
					progressBarSearchStatus.setIndeterminate(true);
				} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
					progressBarSearchStatus.setIndeterminate(false);
				} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
					// Only a change to STATE_ON during a pending search starts discovery; other
					// state changes are ignored.
					if (searchAfterEnable && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
						searchAfterEnable = false;
						onClick(btnSearch);
					}
				}
			}
		};
		intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
		intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(broadcastReceiver, intentFilter);
	}

	private void uninitBroadcast() {
		if (broadcastReceiver != null)
			unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Called by the printer library after a successful open. The views are updated through
	 * runOnUiThread so that they are only touched on the UI thread. Print and Disconnect are
	 * enabled and searching is locked.
	 */
	@Override
	public void OnOpen() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				btnDisconnect.setEnabled(true);
				btnPrint.setEnabled(true);
				btnSearch.setEnabled(false);
				linearlayoutdevices.setEnabled(false);
				for (int i = 0; i < linearlayoutdevices.getChildCount(); i++) {
					Button btnDevice = (Button) linearlayoutdevices.getChildAt(i);
					btnDevice.setEnabled(false);
				}
				Toast.makeText(mActivity,"连接成功！",Toast.LENGTH_SHORT).show();
				WeiboDialogUtils.closeDialog(loadingDialog);
			}
		});
	}

	/**
	 * A failed open unlocks searching and clears the whole dataStrBtAddr preferences file, so the
	 * next onCreate does not try this address again.
	 */
	@Override
	public void OnOpenFailed() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				btnDisconnect.setEnabled(false);
				btnPrint.setEnabled(false);
				btnSearch.setEnabled(true);
				linearlayoutdevices.setEnabled(true);
				for (int i = 0; i < linearlayoutdevices.getChildCount(); i++) {
					Button btnDevice = (Button) linearlayoutdevices.getChildAt(i);
					btnDevice.setEnabled(true);
				}
				Toast.makeText(mActivity,"连接失败",Toast.LENGTH_SHORT).show();
				WeiboDialogUtils.closeDialog(loadingDialog);
				//删除上次连接的蓝牙地址
				SharedPreferences dataStrBtAddr = getSharedPreferences("dataStrBtAddr", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = dataStrBtAddr.edit();
				edit.clear();
				edit.commit();
			}
		});

	}

	/**
	 * After a close the controls return to the not-connected state. Unlike the open callbacks, no
	 * toast is shown and no dialog is closed.
	 */
	@Override
	public void OnClose() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				btnDisconnect.setEnabled(false);
				btnPrint.setEnabled(false);
				btnSearch.setEnabled(true);
				linearlayoutdevices.setEnabled(true);
				for (int i = 0; i < linearlayoutdevices.getChildCount(); i++) {
					Button btnDevice = (Button) linearlayoutdevices.getChildAt(i);
					btnDevice.setEnabled(true);
				}
			}
		});
	}
	/**
	 * Blocks the executor thread in BTPrinting.Open; the outcome arrives through OnOpen or
	 * OnOpenFailed.
	 */
	public class TaskOpen implements Runnable {
		BTPrinting bt = null;
		String address = null;
		Context context = null;
		public TaskOpen(BTPrinting bt, String address, Context context) {
			this.bt = bt;
			this.address = address;
			this.context = context;
		}
		@Override
		public void run() {
			bt.Open(address, context);
		}
	}
	//……………………………………打印…………………………………………
	public class TaskPrint implements Runnable {
		Pos pos = null;

		public TaskPrint(Pos pos) {
			this.pos = pos;
		}
		@Override
		public void run() {
			// The checkbox states are read on the executor thread when the job runs, not when
			// Print was clicked, and types is rebuilt on each run.
			types.clear();
			int bPrintResult = 0;
			if(cb1.isChecked()){
				if(sitename.equals(printList.getDispatchSite())){
					types.add("派件联");
				}else{
					types.add("寄件联");
				}
			}
			if(cb2.isChecked()){
				if(sitename.equals(printList.getDispatchSite())){
					types.add("收件客户联");
				}else{
					types.add("寄件客户联");
				}
			}
			if(cb3.isChecked()){
				types.add("回单联");
			}
			if(fromWhere.equals("ShowPaiJianLianActivity")){
				types1.clear();
				types1.add("派件联");
				bPrintResult = Prints2.PrintMainTicket(getApplicationContext(), pos, Prints.nPrintWidth, Prints.bCutter, Prints.bDrawer, Prints.bBeeper, Prints.nPrintCount, Prints.nPrintContent, Prints.nCompressMethod,printList,types1);
			}else{
				bPrintResult = Prints2.PrintMainTicket(getApplicationContext(), pos, Prints.nPrintWidth, Prints.bCutter, Prints.bDrawer, Prints.bBeeper, Prints.nPrintCount, Prints.nPrintContent, Prints.nCompressMethod,printList,types);
			}
			// Print is re-enabled only if the connection is still open after printing. Result 0
			// counts as success, and any other code is shown as text through
			// Prints.ResultCodeToString.
			final boolean bIsOpened = pos.GetIO().IsOpened();
			final int nPrintResult = bPrintResult;
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(mActivity.getApplicationContext(), 
							nPrintResult == 0 ? getResources().getString(R.string.printsuccess) : (getResources().getString(R.string.printfailed) + " " + Prints.ResultCodeToString(nPrintResult)), 
							Toast.LENGTH_SHORT).show();
					mActivity.btnPrint.setEnabled(bIsOpened);
				}
			});
		}
	}
	/**
	 * Closes the connection on the executor thread, after any open or print job queued before it.
	 */
	public class TaskClose implements Runnable {
		BTPrinting bt = null;
		public TaskClose(BTPrinting bt) {
			this.bt = bt;
		}
		@Override
		public void run() {
			bt.Close();
		}
	}

}
