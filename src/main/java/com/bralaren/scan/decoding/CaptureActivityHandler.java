/*
 * Runs a capture loop between the main thread and a private decode thread. A frame requested from
 * CameraManager goes to the decode thread, which decodes it with the given hints and posts success
 * (result plus bitmap) or failure back to this main-thread handler. Failure at once requests the
 * next frame; success notifies the listener and waits until restartPreviewAndDecode is called. The
 * state field holds the loop: PREVIEW while a frame is in flight, SUCCESS when idle, DONE after
 * quitSynchronously, which then drops every result.
 */
package com.bralaren.scan.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.bralaren.scan.OnDecodeCompletionListener;
import com.bralaren.scan.Scanner;
import com.bralaren.scan.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描流程：相机取一帧 → 解码线程用zxing解码 → 成功回调监听器，失败再取下一帧
 */
public final class CaptureActivityHandler extends Handler {

	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final OnDecodeCompletionListener listener;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private State state;

	public CaptureActivityHandler(OnDecodeCompletionListener listener, Collection<BarcodeFormat> decodeFormats,
			String characterSet) {
		super(Looper.getMainLooper());
		this.listener = listener;
		// Built once and shared by every decode; null or empty formats and a null character set
		// add no hint.
		final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what != DECODE) {
					return;
				}
				// arg1 and arg2 are the width and height set by requestPreviewFrame.
				byte[] data = (byte[]) msg.obj;
				Result result = Scanner.decode(data, msg.arg1, msg.arg2, hints);
				if (result != null) {
					// The bitmap is built only for a successful decode.
					Bitmap bitmap = Scanner.toBitmap(data, msg.arg1, msg.arg2);
					CaptureActivityHandler.this.obtainMessage(DECODE_SUCCEEDED, new Object[] { result, bitmap })
							.sendToTarget();
				} else {
					CaptureActivityHandler.this.sendEmptyMessage(DECODE_FAILED);
				}
			}
		};
		// Starting in SUCCESS lets restartPreviewAndDecode below pass its own guard and issue the
		// first frame request.
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		// After quitSynchronously, late results are ignored.
		if (state == State.DONE) {
			return;
		}
		switch (message.what) {
		case DECODE_SUCCEEDED:
			state = State.SUCCESS;
			Object[] objs = (Object[]) message.obj;
			Result result = (Result) objs[0];
			if (listener != null) {
				listener.onDecodeCompletion(result.getBarcodeFormat().toString(), result.getText(), (Bitmap) objs[1]);
			}
			break;
		case DECODE_FAILED:
			// 没解出来，取下一帧继续
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			break;
		default:
			break;
		}
	}

	/**
	 * 解码成功后重新开始取帧解码
	 */
	public void restartPreviewAndDecode() {
		// Acts only from SUCCESS, so a call while a frame is in flight does not start a second
		// request.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	/**
	 * 停止预览和解码线程
	 */
	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		// Waits at most 500 ms for the decode thread; a result it still posts after that is
		// removed below or dropped by the DONE state.
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续退出
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
