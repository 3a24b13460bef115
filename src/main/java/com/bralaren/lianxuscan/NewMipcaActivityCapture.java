/*
 * Continuous scanning screen. onCreate builds the list, registers a broadcast receiver for
 * DUO_SCAN and attaches itself as the decode listener. For each decoded code, it writes the code
 * into BaseApplication.duoScanControl's entity and calls that object's listener. It closes the
 * screen when the code is six digits; otherwise it restarts decoding after two seconds. Rows are
 * added to the list from DUO_SCAN broadcasts and from results for request 2313. onDestroy
 * unregisters the receiver and clears the shared entity.
 */
package com.bralaren.lianxuscan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.bralaren.activity.ItemBaseActivity;
import com.bralaren.activity.heimao.R;
import com.bralaren.application.BaseApplication;
import com.bralaren.scan.OnDecodeCompletionListener;
import com.bralaren.scan.ScannerView;
import com.bralaren.scan.camera.CameraManager;
import com.bralaren.scan.decoding.CaptureActivityHandler;
import com.bralaren.scan.decoding.InactivityTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 连续扫描界面：扫描结果交给 BaseApplication.duoScanControl 的监听器，
 * 并通过广播把单号追加到列表中。
 */
public class NewMipcaActivityCapture extends ItemBaseActivity implements OnDecodeCompletionListener
{
	private static final String TAG = NewMipcaActivityCapture.class.getSimpleName();

	private CaptureActivityHandler handler;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean hasSurface;
	private boolean vibrate;
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;
	public static final String DUO_SCAN = "com.bralaren.activity.huaqi.duoscan";
	private ScannerView scannerView;
	private Button btnCancle;
	private Button btn_flash; // 闪光灯
	boolean playBeep = true; // 是否播放提示音
	private ArrayAdapter<String> adapter;
	private List<String> billList;
	private ListView mListView;
	DuoScanControlListener duoScanControlListener;
	/**
	 * Matches exactly six digits: "123456" matches, while "12345", "1234567" and "12a456" do not.
	 */
	private String rule = "^[0-9]{6}$";
	/**
	 * Row counter used only by onActivityResult. It starts at 1 and grows by one for each returned
	 * waybill.
	 */
	private int position = 1;
	
	@Override
	public void onCreate(Bundle icicle)
	{
		// Android requires window features to be requested before any content view is set, so this
		// call comes ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		setContentView(R.layout.activity_zxing_capture);
		initView();
		inactivityTimer = new InactivityTimer(this);
		// 初始化相机
		scannerView = (ScannerView) findViewById(R.id.scannerView);
		scannerView.setOnDecodeListener(this);
		initBeepSound();
		// 注册一个广播
		registerBracast();
	}
	/**
	 * 注册广播
	 */
	private void registerBracast(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(DUO_SCAN);
		// The receiver registered here is unregistered in onDestroy. Keep the two calls paired, or
		// the activity leaks its receiver.
		registerReceiver(duoScanBraocast, filter);
	}

	private void initView()
	{
		mListView = (ListView) findViewById(R.id.list_zxing_waybill);
		billList = new ArrayList<String>();
		btnCancle = (Button) this.findViewById(R.id.btn_cancle);

		btnCancle.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// 闪光灯
		btn_flash = (Button) findViewById(R.id.btn_flash);
		btn_flash.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (CameraManager.get().isOpen())
				{
					CameraManager.get().stopF();
				} else
				{
					CameraManager.get().openF();
				}
			}
		});
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, billList);
		mListView.setAdapter(adapter);
		// Transcript mode keeps the view scrolled to the newest row as codes are appended. The
		// initial scroll runs while the list is still empty.
		mListView.smoothScrollToPosition(mListView.getCount() - 1);
		// 滚动到底部
		mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}

	private void initBeepSound()
	{
	}

	/**
	 * The beep plays only when playBeep is true and a MediaPlayer exists. The vibration runs only
	 * when vibrate has been set.
	 */
	private void playBeepSoundAndVibrate()
	{
		if (playBeep && mediaPlayer != null)
		{
			mediaPlayer.start();
		}
		if (vibrate)
		{
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	@Override
	public void onPostExecuteCallBack(com.bralaren.entity.Message<?> message)
	{

	}

	@Override
	public void onDecodeCompletion(String type, String text, Bitmap bitmap)
	{
		 // Resets the inactivity timer on every decode, including an empty result.
		 inactivityTimer.onActivity();
		 playBeepSoundAndVibrate();
		 // An empty decode result shows a toast and closes the screen.
		 if (text.equals(""))
		 {
			 Toast.makeText(NewMipcaActivityCapture.this, "Scan failed!",
			 Toast.LENGTH_SHORT).show();
			 NewMipcaActivityCapture.this.finish();
		 } else
		 {
			 duoScanControlListener =
			 BaseApplication.duoScanControl.getDuoScanControlListener();
			 // With no listener, the shared entity is not updated and nobody is told about the
			 // code. For a six-digit code the screen still closes, and the two-second restart is
			 // scheduled after that check.
			 if(duoScanControlListener!=null){
				 BaseApplication.duoScanControl.getData().setBillCode(text);
				 duoScanControlListener.onSuccess(BaseApplication.duoScanControl.getData());
			 }
			 if(checkMatchMainBill(text)){
				 this.finish();
			 }
			//重新开启扫描一次
			duoScanHandler.sendEmptyMessageDelayed(0, 2000);
		 }
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		scannerView.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		scannerView.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Unregisters the receiver and clears the shared entity's code and data, so the next
		// screen does not start with this session's last code.
		super.onDestroy();
		unregisterReceiver(duoScanBraocast);
		BaseApplication.duoScanControl.release();
	}

	
	/**
	 * Appends the billCode extra exactly as received. Unlike onActivityResult, it adds no row
	 * number.
	 */
	BroadcastReceiver duoScanBraocast=new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String billCode = intent.getStringExtra("billCode");
			billList.add(billCode);
			adapter.notifyDataSetChanged();
		}
	};
	/**
	 * Because dispatchMessage is overridden, every message, whatever its what value, restarts
	 * preview and decoding once the scanner's handler exists. If that handler is still null, the
	 * message does nothing.
	 */
	Handler duoScanHandler=new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			if (scannerView.handler != null)
			{
				scannerView.handler.restartPreviewAndDecode();
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Handles only request 2313 with RESULT_OK. Each waybill is prefixed with the counter and
		// four spaces, so the first becomes "1    code" and the next "2    code".
		if (requestCode == 2313 && resultCode == Activity.RESULT_OK)
		{
			String billCode = data.getStringExtra("waybill");
			billCode = position+"    "+billCode;
			position++;
			billList.add(billCode);
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * A null input shows a prompt and returns false. Otherwise it returns true only when the whole
	 * string matches the six-digit rule.
	 */
	public boolean checkMatchMainBill(String mainBill)
	{
		if(null==mainBill)
		{
			toast("请输入单号！");
			return false;
		}
		if(!mainBill.matches(rule))
		{
			return false;
		}else
			return true;
	}
	
}
