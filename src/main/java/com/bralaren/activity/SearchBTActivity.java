/*
 * Prints sub-bill labels on a Bluetooth printer. onCreate reads the print entity and a
 * semicolon-separated list of sub-bill codes from the intent, and wires the Pos object to the
 * BTPrinting connection. If an address was saved earlier in the dataStrBtAddr preferences, it
 * tries to reopen it right away. Connecting, printing and closing are tasks on one single-thread
 * executor, so they run one after another, off the UI thread. The IOCallBack methods then switch
 * the buttons on the UI thread between the connected state (print and disconnect enabled) and the
 * idle state (search and device buttons enabled).
 */
package com.bralaren.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lvrenyang.io.BTPrinting;
import com.lvrenyang.io.Pos;
import com.lvrenyang.io.base.IOCallBack;
import com.bralaren.activity.heimao.R;
import com.bralaren.entity.PrintEntity;
import com.bralaren.util.Prints2;
import com.bralaren.util.StringUtils;
import com.bralaren.util.WeiboDialogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 打印子单：搜索并连接蓝牙打印机，打印选中的子单标签
 */
public class SearchBTActivity extends Activity implements View.OnClickListener, IOCallBack {

	private static String TAG = "SearchBTActivity";
	/**
	 * Same object as this; inner classes use it to reach the activity.
	 */
	SearchBTActivity mActivity;
	private ProgressBar progressBarSearchStatus;
	private LinearLayout linearlayoutdevices;
	private TextView textSubCodes;
	Button btnSearch;
	Button btnDisconnect;
	Button btnPrint;
	private BroadcastReceiver broadcastReceiver = null;
	private IntentFilter intentFilter = null;
	// 连接、打印、断开都是阻塞操作，放在线程池里执行
	ExecutorService es = Executors.newSingleThreadExecutor();
	/**
	 * mBt is the Bluetooth connection and mPos writes print output through it; onCreate links the
	 * two.
	 */
	BTPrinting mBt = new BTPrinting();
	Pos mPos = new Pos();
	/**
	 * Bill data passed to the print routine together with the sub-bill codes.
	 */
	private PrintEntity printList;
	// 要打印的子单号
	private String[] subBillcodes = new String[0];
	/**
	 * Created only for the automatic reconnect in onCreate; the open callbacks close it.
	 */
	private Dialog loadingDialog;
	/**
	 * Set when the search button had to turn Bluetooth on; the state-change broadcast then runs
	 * the search once.
	 */
	private boolean searchAfterEnable = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_bt);
		Intent intent = getIntent();
		if (intent != null) {
			printList = (PrintEntity) intent.getSerializableExtra("enity");
			// 格式："子单1;子单2;"
			String codes = intent.getStringExtra("subbillcodes");
			if (!StringUtils.isStrEmpty(codes)) {
				// split drops trailing empty strings, so "A;B;" gives the two codes A and B.
				subBillcodes = codes.split(";");
			}
		}
		mActivity = SearchBTActivity.this;
		progressBarSearchStatus = (ProgressBar) findViewById(R.id.progressBarSearchStatus);
		linearlayoutdevices = (LinearLayout) findViewById(R.id.linearlayoutdevices);
		textSubCodes = (TextView) findViewById(R.id.textSubCodes);
		// The header shows the count, e.g. two codes give "子单（2）：" followed by one code per line.
		StringBuilder sb = new StringBuilder("子单（" + subBillcodes.length + "）：");
		for (String code : subBillcodes) {
			sb.append("\n").append(code);
		}
		textSubCodes.setText(sb.toString());
		btnSearch = (Button) findViewById(R.id.buttonSearch);
		btnDisconnect = (Button) findViewById(R.id.buttonDisconnect);
		btnPrint = (Button) findViewById(R.id.buttonPrint);
		btnSearch.setOnClickListener(this);
		btnDisconnect.setOnClickListener(this);
		btnPrint.setOnClickListener(this);

		// Idle state: only search is possible until a connection opens.
		btnSearch.setEnabled(true);
		btnDisconnect.setEnabled(false);
		btnPrint.setEnabled(false);
		// Pos writes through mBt, and mBt reports open, failure and close to this activity's
		// callbacks.
		mPos.Set(mBt);
		mBt.SetCallBack((IOCallBack) this);
		initBroadcast();
		//先得到上次连接的蓝牙地址
		SharedPreferences dataStrBtAddr = getSharedPreferences("dataStrBtAddr", Context.MODE_PRIVATE);
		String strAddr = dataStrBtAddr.getString("strBtAddr", "");
		// An empty string, which is also the default when nothing was saved, skips the automatic
		// reconnect.
		if (!StringUtils.isEmpty(strAddr)) {
			loadingDialog = WeiboDialogUtils.createLoadingDialog(SearchBTActivity.this, "搜索上次连接打印机");
			// The open runs on the executor; its result arrives through the callbacks registered
			// above.
			es.submit(new TaskOpen(mBt, strAddr, mActivity));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is removed first, so no broadcasts reach the activity while it is being
		// destroyed.
		uninitBroadcast();
		// The click submits a TaskClose. shutdown() still runs tasks that are already queued, so
		// the close runs before the executor stops.
		btnDisconnect.performClick();
		es.shutdown();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonSearch:
			BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBtAdapter == null) {
				finish();
				break;
			}
			// If Bluetooth is off, enable() only starts turning it on, so the search waits for the
			// ACTION_STATE_CHANGED broadcast instead of running now.
			if (!mBtAdapter.isEnabled()) {
				// false means the enable request could not be started, so the screen closes.
				if (!mBtAdapter.enable()) {
					finish();
					break;
				}
				// 蓝牙打开后由广播接收器开始搜索
				searchAfterEnable = true;
				Log.v(TAG, "Enable BluetoothAdapter");
				break;
			}
			// Cancelling before starting restarts any running scan, and the old device buttons are
			// removed so the list holds only this scan's results.
			mBtAdapter.cancelDiscovery();
			linearlayoutdevices.removeAllViews();
			mBtAdapter.startDiscovery();
			break;
		case R.id.buttonPrint:
			// Stays disabled until the print task finishes; it comes back on only if the
			// connection is still open then.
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
				// Read for every action but used only for ACTION_FOUND; the adapter broadcasts
				// carry no device.
				BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (BluetoothDevice.ACTION_FOUND.equals(action)) {
					if (dev == null) return;
					final String address = dev.getAddress();
					String name = dev.getName();
					// A device with no name, or with a name equal to its address, is labelled
					// "BT".
					if (name == null || name.equals(address)) {
						name = "BT";
					}
					Button btn = new Button(context);
					btn.setText(name + ": " + address);
					// 同一设备可能多次上报，去重
					for (int i = 0; i < linearlayoutdevices.getChildCount(); i++) {
						Button btnExisted = (Button) linearlayoutdevices.getChildAt(i);
						// Duplicates are matched on the full button text (name plus address), so
						// the same address reported under a different name gets a second button.
						if (btnExisted.getText().equals(btn.getText())) {
							return;
						}
					}
					btn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Toast.makeText(mActivity, "连接中，请稍等...", Toast.LENGTH_SHORT).show();
							// All connect controls are locked while the open is pending; OnOpen or
							// OnOpenFailed set them again.
							btnSearch.setEnabled(false);
							linearlayoutdevices.setEnabled(false);
							for (int i = 0; i < linearlayoutdevices.getChildCount(); i++) {
								linearlayoutdevices.getChildAt(i).setEnabled(false);
							}
							btnDisconnect.setEnabled(false);
							btnPrint.setEnabled(false);
							es.submit(new TaskOpen(mBt, address, mActivity));
							//把获得的蓝牙地址存起来
							SharedPreferences dataStrBtAddr = getSharedPreferences("dataStrBtAddr", Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = dataStrBtAddr.edit();
							edit.putString("strBtAddr", address);
							// The address is saved before the connection result is known; if the
							// open fails, OnOpenFailed clears it again.
							edit.commit();
						}
					});
					linearlayoutdevices.addView(btn);
				} else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
					progressBarSearchStatus.setIndeterminate(true);
				} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
					progressBarSearchStatus.setIndeterminate(false);
				} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
					// Only a STATE_ON change that follows this screen's own enable request starts
					// a search, and the flag is reset so this happens once.
					if (searchAfterEnable && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
						searchAfterEnable = false;
						// Goes through the search button's normal click path now that the adapter
						// is on.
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
	 * The callbacks may arrive off the UI thread, so every button change is posted through
	 * runOnUiThread.
	 */
	@Override
	public void OnOpen() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				btnDisconnect.setEnabled(true);
				btnPrint.setEnabled(true);
				btnSearch.setEnabled(false);
				// While connected, the device buttons stay disabled; OnClose or OnOpenFailed
				// enable them again.
				linearlayoutdevices.setEnabled(false);
				for (int i = 0; i < linearlayoutdevices.getChildCount(); i++) {
					linearlayoutdevices.getChildAt(i).setEnabled(false);
				}
				Toast.makeText(mActivity, "连接成功！", Toast.LENGTH_SHORT).show();
				WeiboDialogUtils.closeDialog(loadingDialog);
			}
		});
	}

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
					linearlayoutdevices.getChildAt(i).setEnabled(true);
				}
				Toast.makeText(mActivity, "连接失败", Toast.LENGTH_SHORT).show();
				WeiboDialogUtils.closeDialog(loadingDialog);
				//删除上次连接的蓝牙地址
				SharedPreferences dataStrBtAddr = getSharedPreferences("dataStrBtAddr", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = dataStrBtAddr.edit();
				// clear() removes every key in this preferences file, including the flag written
				// by the device list screen, not only the address.
				edit.clear();
				edit.commit();
			}
		});
	}

	/**
	 * Returns to the idle state without a toast or a preference change, so the saved address
	 * survives a normal disconnect.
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
					linearlayoutdevices.getChildAt(i).setEnabled(true);
				}
			}
		});
	}

	/**
	 * Holds the connection, address and context it was built with, so the blocking open runs on
	 * the executor thread.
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

	/**
	 * 打印选中的子单，每个子单一张标签
	 */
	public class TaskPrint implements Runnable {
		Pos pos = null;

		public TaskPrint(Pos pos) {
			this.pos = pos;
		}

		@Override
		public void run() {
			// Passes the print settings held in Prints2, together with printList and the sub-bill
			// codes; a result of 0 means success, and any other code is turned into text for the
			// failure toast.
			final int nPrintResult = Prints2.PrintTicket(getApplicationContext(), pos, Prints2.nPrintWidth,
					Prints2.bAutoPrint, Prints2.bBeeper, Prints2.bCutter, Prints2.nCompressMethod,
					Prints2.nPrintContent, Prints2.nPrintCount, printList, subBillcodes);
			// Read after printing, so the print button is re-enabled only while the connection is
			// still open.
			final boolean bIsOpened = pos.GetIO().IsOpened();
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mActivity.getApplicationContext(),
							nPrintResult == 0 ? getResources().getString(R.string.printsuccess)
									: (getResources().getString(R.string.printfailed) + " "
											+ Prints2.ResultCodeToString(nPrintResult)),
							Toast.LENGTH_SHORT).show();
					mActivity.btnPrint.setEnabled(bIsOpened);
				}
			});
		}
	}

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
