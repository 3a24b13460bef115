/*
 * Keeps the one camera for the process behind a lazily created singleton: openDriver opens and
 * configures it, startPreview and stopPreview track whether frames flow, requestPreviewFrame hands
 * one NV21 frame to a Handler, and closeDriver releases it. The previewing flag gates frame
 * requests and stop calls, so startPreview must follow openDriver before any frame can be
 * requested. Torch state is kept in flashOn and reset whenever the camera opens or closes. Most
 * methods synchronize on the instance so camera calls from different threads do not interleave.
 */
package com.bralaren.scan.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理（单例）：打开/关闭相机、预览、取一帧预览数据、闪光灯
 */
public final class CameraManager {

	private static final String TAG = CameraManager.class.getSimpleName();

	private static CameraManager cameraManager;

	private Camera camera;
	/**
	 * True between startPreview and stopPreview; closeDriver clears it through stopPreview.
	 */
	private boolean previewing;
	// 闪光灯是否打开
	private boolean flashOn;
	/**
	 * Sent along with each frame so the decoder knows the NV21 layout.
	 */
	private int previewWidth;
	private int previewHeight;

	private CameraManager() {
	}

	public static synchronized CameraManager get() {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
		return cameraManager;
	}

	/**
	 * 打开相机并把预览显示到holder上
	 * @param portrait 竖屏时预览旋转90度
	 */
	public synchronized void openDriver(SurfaceHolder holder, boolean portrait) throws IOException {
		// A second open while a camera is held does nothing, so that later call's orientation
		// argument is ignored.
		if (camera == null) {
			// Camera.open throws when the camera is busy or absent; that case and a null result
			// both end in the same IOException.
			try {
				camera = Camera.open();
			} catch (RuntimeException e) {
				camera = null;
			}
			if (camera == null) {
				throw new IOException("无法打开相机");
			}
			camera.setPreviewDisplay(holder);
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewFormat(ImageFormat.NV21);
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			camera.setParameters(parameters);
			// Read after setParameters so the stored size matches the parameters now in effect.
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewWidth = size.width;
			previewHeight = size.height;
			// The rotation affects only the on-screen preview.
			camera.setDisplayOrientation(portrait ? 90 : 0);
			flashOn = false;
		}
	}

	/**
	 * 关闭相机
	 */
	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
			flashOn = false;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			// The pending one-shot callback is cleared first so no frame is delivered after the
			// preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 取下一帧预览数据，交给handler：what=message, arg1=宽, arg2=高, obj=NV21数据
	 */
	public synchronized void requestPreviewFrame(final Handler handler, final int message) {
		if (camera != null && previewing) {
			// The size is captured at request time and reported with the frame.
			final int width = previewWidth;
			final int height = previewHeight;
			// One-shot: each call yields at most one frame, so a decode loop has to request again
			// after every frame.
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					if (handler != null && data != null) {
						handler.obtainMessage(message, width, height, data).sendToTarget();
					} else {
						Log.d(TAG, "no handler or frame");
					}
				}
			});
		}
	}

	/**
	 * 闪光灯是否打开
	 */
	public boolean isOpen() {
		return flashOn;
	}

	/**
	 * 打开闪光灯
	 */
	public synchronized void openF() {
		setFlash(Camera.Parameters.FLASH_MODE_TORCH);
	}

	/**
	 * 关闭闪光灯
	 */
	public synchronized void stopF() {
		setFlash(Camera.Parameters.FLASH_MODE_OFF);
	}

	/**
	 * Does nothing when no camera is open. flashOn changes only if setParameters succeeds; when it
	 * throws, flashOn keeps its old value.
	 */
	private void setFlash(String mode) {
		if (camera == null) {
			return;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
			flashOn = Camera.Parameters.FLASH_MODE_TORCH.equals(mode);
		} catch (RuntimeException e) {
			Log.w(TAG, "flash: " + e.getMessage());
		}
	}
}
