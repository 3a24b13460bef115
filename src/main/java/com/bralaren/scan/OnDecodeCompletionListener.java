package com.bralaren.scan;

import android.graphics.Bitmap;

/**
 * 相机扫描解码完成回调
 */
public interface OnDecodeCompletionListener {

	/**
	 * @param type   条码类型（zxing BarcodeFormat 名称，如 CODE_128、QR_CODE）
	 * @param text   条码内容
	 * @param bitmap 解码成功的那一帧（灰度图）
	 */
	void onDecodeCompletion(String type, String text, Bitmap bitmap);
}
