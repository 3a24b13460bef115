/*
 * Shows the camera preview and runs barcode scanning only while the host screen is resumed and the
 * surface exists. Whichever of onResume or surfaceCreated comes second opens the camera through
 * the shared CameraManager and builds a CaptureActivityHandler, which delivers results to the
 * listener. onPause quits the handler first, then closes the camera.
 */
package com.bralaren.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bralaren.scan.camera.CameraManager;
import com.bralaren.scan.decoding.CaptureActivityHandler;

import java.io.IOException;

/**
 * 相机预览界面：界面可见时打开相机扫描，解码结果交给OnDecodeCompletionListener
 */
public class ScannerView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = ScannerView.class.getSimpleName();

	// 扫描流程（打开相机后才有）
	public CaptureActivityHandler handler;
	/**
	 * Handed to the handler once, when initCamera creates it.
	 */
	private OnDecodeCompletionListener listener;
	private boolean hasSurface;
	private boolean resumed;

	public ScannerView(Context context) {
		this(context, null);
	}

	public ScannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/**
	 * Must be set before the camera opens, because initCamera copies the current listener into the
	 * handler; a later call does not reach a running handler.
	 */
	public void setOnDecodeListener(OnDecodeCompletionListener listener) {
		this.listener = listener;
	}

	/**
	 * 界面onResume时调用
	 */
	public void onResume() {
		resumed = true;
		if (hasSurface) {
			initCamera(getHolder());
		}
	}

	/**
	 * 界面onPause时调用
	 */
	public void onPause() {
		resumed = false;
		// The handler is quit before the camera closes, so its state turns DONE and any pending
		// decode result is dropped instead of reaching the listener.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	private void initCamera(SurfaceHolder holder) {
		try {
			// Portrait is inferred from the view being at least as tall as it is wide; e.g.
			// 1080x1920 gives a 90 degree preview, and a square view also counts as portrait. On
			// failure only a warning is logged and no handler is made, so scanning stays off until
			// the next resume.
			CameraManager.get().openDriver(holder, getHeight() >= getWidth());
		} catch (IOException e) {
			Log.w(TAG, e.getMessage());
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(listener, null, null);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against a repeated callback opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			if (resumed) {
				initCamera(holder);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
