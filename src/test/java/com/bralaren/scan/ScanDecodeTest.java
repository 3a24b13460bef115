/*
 * Checks that the scan package decodes a zxing-generated Code128 image back into its twelve-digit
 * bill code. It does this three ways: through Scanner.decode on a raw NV21 camera frame, through
 * Scanner.decode on a Bitmap, and through the full path where the shadow camera delivers a preview
 * frame, CaptureActivityHandler decodes it, and the listener receives the format name and text.
 * CameraManager is reached as a singleton, so the camera is closed after every test.
 */
package com.bralaren.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.bralaren.scan.camera.CameraManager;
import com.bralaren.scan.decoding.CaptureActivityHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * 相机扫描解码：zxing生成的Code128条码图像能解出原单号
 */
@RunWith(RobolectricTestRunner.class)
public class ScanDecodeTest {

	private static final String CODE = "561234567890";

	@After
	public void closeCamera() {
		// CameraManager.get() hands back shared state, so closing the driver here keeps a camera
		// opened by one test from carrying into the next.
		CameraManager.get().closeDriver();
	}

	private static BitMatrix code128(String code) throws Exception {
		return new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 300, 80);
	}

	/**
	 * 相机预览帧（NV21）：白底，条码放在中间；rotated为true时条码竖着（竖屏手持扫描时相机帧里的样子）
	 */
	private static byte[] nv21Frame(BitMatrix m, int width, int height, boolean rotated) {
		// NV21 is a full luma plane followed by half as many interleaved chroma bytes; for 640 by
		// 480 that is 307200 plus 153600, giving 460800 bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, 0, width * height, (byte) 255);
		// Luma 255 with neutral chroma 128 makes a plain white picture before any bar is drawn.
		Arrays.fill(frame, width * height, frame.length, (byte) 128);
		int bw = rotated ? m.getHeight() : m.getWidth();
		int bh = rotated ? m.getWidth() : m.getHeight();
		int left = (width - bw) / 2;
		int top = (height - bh) / 2;
		for (int y = 0; y < bh; y++) {
			for (int x = 0; x < bw; x++) {
				// When rotated, frame pixel (x, y) reads matrix column y and row height-1-x,
				// turning the bars a quarter turn; a 300 by 80 matrix then fills 80 by 300,
				// centred at left 280 and top 90 in a 640 by 480 frame.
				boolean black = rotated ? m.get(y, m.getHeight() - 1 - x) : m.get(x, y);
				if (black) {
					// Only the luma byte is set to black; the chroma bytes stay neutral.
					frame[(top + y) * width + left + x] = 0;
				}
			}
		}
		return frame;
	}

	@Test
	public void decodesCameraFrame() throws Exception {
		BitMatrix m = code128(CODE);
		Result landscape = Scanner.decode(nv21Frame(m, 640, 480, false), 640, 480, null);
		assertNotNull(landscape);
		assertEquals(CODE, landscape.getText());
		assertEquals(BarcodeFormat.CODE_128, landscape.getBarcodeFormat());

		Result portrait = Scanner.decode(nv21Frame(m, 640, 480, true), 640, 480, null);
		assertNotNull(portrait);
		assertEquals(CODE, portrait.getText());
	}

	@Test
	public void decodesBitmap() throws Exception {
		BitMatrix m = code128(CODE);
		// Adds a 20-pixel white margin on each side, matching the offset used when the bars are
		// copied in below.
		int w = m.getWidth() + 40;
		int h = m.getHeight() + 40;
		int[] pixels = new int[w * h];
		Arrays.fill(pixels, 0xFFFFFFFF);
		for (int y = 0; y < m.getHeight(); y++) {
			for (int x = 0; x < m.getWidth(); x++) {
				if (m.get(x, y)) {
					pixels[(y + 20) * w + x + 20] = 0xFF000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		Result result = Scanner.decode(bitmap, null);
		assertNotNull(result);
		assertEquals(CODE, result.getText());
	}

	/**
	 * 相机交来一帧 → 解码线程 → 回调监听器
	 */
	@Test
	public void previewFrameReachesListener() throws Exception {
		CameraManager.get().openDriver(null, true);
		Field f = CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(CameraManager.get());
		Camera.Size size = camera.getParameters().getPreviewSize();

		// The anonymous listener can only write through an effectively final reference, so a
		// two-slot array carries the type and text out.
		final String[] decoded = new String[2];
		CaptureActivityHandler handler = new CaptureActivityHandler(new OnDecodeCompletionListener() {
			@Override
			public void onDecodeCompletion(String type, String text, Bitmap bitmap) {
				decoded[0] = type;
				decoded[1] = text;
			}
		}, null, null);

		// The frame is built at the shadow camera's own preview size, so the decoder reads it with
		// matching dimensions.
		shadowOf(camera).invokePreviewCallback(nv21Frame(code128(CODE), size.width, size.height, true));
		long end = System.currentTimeMillis() + 10000;
		// Polls for up to 10 seconds, running pending main-looper tasks each round so that work
		// posted back to the main thread can reach the listener.
		while (decoded[1] == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Stops the handler before asserting, so its decoding work ends with the test.
		handler.quitSynchronously();
		assertEquals("CODE_128", decoded[0]);
		assertEquals(CODE, decoded[1]);
	}
}
