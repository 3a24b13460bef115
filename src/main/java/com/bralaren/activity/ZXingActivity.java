/*
 * Runs the camera scanner for a single code. ScannerView reports each decode to
 * onDecodeCompletion. A non-empty text is returned under "Code" with RESULT_OK; an empty one just
 * closes the screen. The activity forwards onResume and onPause to the scanner view and shuts the
 * inactivity timer down on destroy.
 */
package com.bralaren.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.bralaren.activity.heimao.R;
import com.bralaren.entity.Message;
import com.bralaren.scan.OnDecodeCompletionListener;
import com.bralaren.scan.ScannerView;
import com.bralaren.scan.camera.CameraManager;
import com.bralaren.scan.decoding.InactivityTimer;

/**
 * 相机单次扫描：扫到一个条码后以RESULT_OK返回，条码内容放在"Code"里
 */
public class ZXingActivity extends ItemBaseActivity implements OnDecodeCompletionListener {

	private ScannerView scannerView;
	private InactivityTimer inactivityTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView; here it even comes before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxing_capture);
		inactivityTimer = new InactivityTimer(this);
		// 单次扫描不显示单号列表
		findViewById(R.id.list_zxing_waybill).setVisibility(View.GONE);
		Button btnCancle = (Button) findViewById(R.id.btn_cancle);
		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 闪光灯
		Button btnFlash = (Button) findViewById(R.id.btn_flash);
		btnFlash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the flash: isOpen decides between stopF and openF.
				if (CameraManager.get().isOpen()) {
					CameraManager.get().stopF();
				} else {
					CameraManager.get().openF();
				}
			}
		});
		scannerView = (ScannerView) findViewById(R.id.scannerView);
		scannerView.setOnDecodeListener(this);
	}

	@Override
	public void onDecodeCompletion(String type, String text, Bitmap bitmap) {
		// The timer is told about activity on every decode, including a failed one.
		inactivityTimer.onActivity();
		// An empty decode closes the screen without setting a result, so the caller gets the
		// default RESULT_CANCELED.
		if (text == null || text.equals("")) {
			Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("Code", text);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		scannerView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		scannerView.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * Required by the base class; this screen starts no async task, so there is nothing to handle.
	 */
	@Override
	public void onPostExecuteCallBack(Message<?> msg) {
	}
}
