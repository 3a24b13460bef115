/*
 * Draws shipping slips as JPEG files and turns strings into bar code and QR code bitmaps with
 * ZXing, plus date and file-deletion helpers. writeImage3 and writeElecImage each paint onto a
 * fresh white bitmap at fixed pixel coordinates, place a CODE_128 bitmap from CreateOneDCode near
 * the top, then compress the bitmap at JPEG quality 100 to filePath. Optional fields go through
 * isNotNull, so null and empty strings both leave a field blank. Both drawing methods catch every
 * exception and only log it, so the caller cannot tell whether the file was written.
 */
package com.bralaren.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 作用：创建联系单，创建条形码和二维码<br>
 */
public class PictureUtil { 
	
	/**
	 * Lays out a 600x730 slip: bar code at the top, a sender block, a receiver block, then rows of
	 * quantity, payment and signature fields, each at a hard-coded baseline. The output stream is
	 * opened only after all drawing, so a failure part way through writes nothing to filePath.
	 */
	public void writeImage3(String orderNo, String barcode, String reciverName, String reciverPhone, String receiverAddress,
							String senderName, String senderPhone, String senderAddress, String senderWeight,
							String piece, String transportCost, String codPayAmount, String pickOrderNo, String pickDateTime,
							String pickBillNo, String paymentMethod, String filePath,
							String senderComp, String receiverComp, String volume, String deliveryMethod, String hasUpstairs) {
 		try {
			Bitmap write = Bitmap.createBitmap(600, 730, Bitmap.Config.ARGB_8888);
			Canvas cans = new Canvas(write);
			// 设置背景颜色
			cans.drawColor(Color.WHITE);
			Paint paint = new Paint(); 			paint.setColor(Color.BLACK);
            paint.setTextSize(40);
            // 创建的字体未设置到画笔上
            Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
 			// 绘制条形码
 			paint.setTextSize(30);// 条形码号提示字体
 			Bitmap codBitmap = null;
			if (isNotNull(barcode)) {
				// CreateOneDCode asks for a 350x60 symbol; drawn at (250,10) it ends near y=70,
				// leaving room for the number at baseline 95 above the header rule at y=100.
				codBitmap = CreateOneDCode(barcode);
				cans.drawBitmap(codBitmap, 250, 10, paint);
				cans.drawText(barcode, 350, 95, paint);
			}
 			// 绘制单据轮廓
            cans.drawLine(10, 100, 590, 100, paint);// 头
			// Horizontal rules split sender (100-250), receiver (250-400) and the detail rows; the
			// x=530 rule fences off a right-hand column from y=100 to 400 for the vertical caption
			// drawn below.
			cans.drawLine(10, 250, 530, 250, paint);// 上
			cans.drawLine(10, 400, 590, 400, paint);// 中
			cans.drawLine(10, 500, 590, 500, paint);// 中
			cans.drawLine(10, 600, 550, 600, paint);// 底
			cans.drawLine(10, 700, 590, 700, paint);// 底
			cans.drawLine(10, 100, 10, 700, paint);// 左
			cans.drawLine(300, 600, 300, 700, paint);
			cans.drawLine(550, 600, 550, 700, paint);
			cans.drawLine(530, 100, 530, 400, paint); // 中
			cans.drawLine(590, 100, 590, 700, paint); // 右

 			// 绘制 寄件联系
			paint.setTextSize(30);// 寄件联系提示字体
 			// The caption characters are stacked at x=550, inside the column right of x=530, one
 			// every 100 pixels.
 			cans.drawText("寄", 550, 150, paint);
			cans.drawText("件", 550, 250, paint);
			cans.drawText("联", 550, 350, paint);
 			// 绘制寄收件信息
			paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
			paint.setTextSize(25);
			// 寄件信息
			if (senderComp != null && !senderComp.equals("")) {
				cans.drawText("寄件公司：" + senderComp, 15, 125, paint);
 			} else {
				cans.drawText("寄件公司：", 15, 125, paint);
			}
			if (isNotNull(senderName)) {
				cans.drawText("寄件人：" + senderName, 15, 165, paint);
			}

			if (isNotNull(senderPhone)) {
				cans.drawText("手机：" + senderPhone, 230, 165, paint);
			}

			if (isNotNull(senderAddress)) {
				// Addresses over 15 characters wrap once: for a 20-character address, characters
				// 0-14 follow the label at y=205 and 15-19 go alone at y=230.
				if (senderAddress.length() > 15) {
					String senderAddressOne = senderAddress.substring(0, 15);
					String senderAddressTwo = senderAddress.substring(15, senderAddress.length());
					cans.drawText("寄件地址：" + senderAddressOne, 15, 205, paint);
					cans.drawText(senderAddressTwo, 15, 230, paint);
				} else {
					cans.drawText("寄件地址：" + senderAddress, 15, 205, paint);
				}
			}
			// 收件信息
			if (isNotNull(receiverComp)) {
				cans.drawText("收件公司：" + receiverComp, 15, 275, paint);
			} else {
				cans.drawText("收件公司：", 15, 275, paint);
			}
			if (isNotNull(reciverName)) {
				cans.drawText("收件人：" + reciverName, 15, 315, paint);
			}

			if (isNotNull(reciverPhone)) {
				cans.drawText("手机：" + reciverPhone, 230, 315, paint);
			}

			if (isNotNull(receiverAddress)) {
				// Same single wrap at 15 characters as the sender address, on baselines 355 and
				// 385.
				if (receiverAddress.length() > 15) {
					String custAddrOne = receiverAddress.substring(0, 15);
					String custAddrTwo = receiverAddress.substring(15, receiverAddress.length());
					cans.drawText("收件地址：" + custAddrOne, 15, 355, paint);
					cans.drawText(custAddrTwo, 15, 385, paint);
				} else {
					cans.drawText("收件地址：" + receiverAddress, 15, 355, paint);
				}
			}
			// 件数，等信息
			cans.drawText("件数:", 15, 425, paint);
			if (isNotNull(piece)) {
				cans.drawText(piece, 80, 425, paint);
			}

			cans.drawText("重量:", 250, 425, paint);
			if (isNotNull(senderWeight)) {
				cans.drawText(senderWeight, 330, 425, paint);
			}

			cans.drawText("体积:", 450, 425, paint);
			if (isNotNull(volume)) {
				cans.drawText(volume, 510, 425, paint);
			}
			cans.drawText("送货方式:", 15, 455, paint);
			if (isNotNull(deliveryMethod)) {
				cans.drawText(deliveryMethod, 160, 455, paint);
			}
			cans.drawText("上楼:", 250, 455, paint);
			cans.drawText("否", 330, 455, paint);
			cans.drawText("签回单:", 450, 455, paint);
			// Only presence is checked here: any non-empty value prints 是, otherwise 否.
			if (isNotNull(hasUpstairs)) {
				cans.drawText("是", 540, 455, paint);
			} else {
				cans.drawText("否", 540, 455, paint);
			}

			cans.drawText("进仓编号:", 15, 485, paint);
			if (isNotNull(deliveryMethod)) {
				cans.drawText("", 130, 485, paint); // 给空
			}
			cans.drawText("回单号:", 350, 485, paint);
			if (isNotNull(hasUpstairs)) {
				cans.drawText(hasUpstairs, 430, 485, paint);// hasUpstairs 实为回单号
			}

			cans.drawText("代收货款:", 15, 525, paint);
			if (isNotNull(codPayAmount)) {
				cans.drawText(codPayAmount, 130, 525, paint);
			}
 			cans.drawText("大写:", 300, 525, paint);
			// A value Double.valueOf cannot parse throws NumberFormatException, which the outer
			// catch logs, so no file is written. For "12.5" the double 12.5 is wrapped in a
			// BigDecimal for NumberToCN.
			if (isNotNull(codPayAmount)) {
				double payAmount;
				if (!TextUtils.isEmpty(codPayAmount))
					payAmount = Double.valueOf(codPayAmount);
				else
					payAmount = 0;
				cans.drawText(NumberToCN.number2CNMontrayUnit(new BigDecimal(payAmount)), 360, 525, paint);
			}

			cans.drawText("付款方式:", 15, 555, paint);
			if (isNotNull(paymentMethod)) {
				cans.drawText(paymentMethod, 130, 555, paint);
			}
			cans.drawText("保价:", 300, 555, paint);
			if (isNotNull(codPayAmount)) {
				cans.drawText("", 350, 555, paint); // 给空
			}

			cans.drawText("运费:", 15, 585, paint);
			if (isNotNull(transportCost)) {
				cans.drawText(transportCost, 75, 585, paint);
			}
			cans.drawText("保费:", 300, 585, paint);
			if (isNotNull(transportCost)) {
				cans.drawText("", 350, 585, paint); // 给空

			}
 			cans.drawText("客户签名:", 310, 630, paint);

 			// The finally closes the stream even if compress throws.
 			FileOutputStream fis = new FileOutputStream(filePath);
			try {
				write.compress(Bitmap.CompressFormat.JPEG, 100, fis);
			} finally {
				fis.close();
			}
 		} catch (Exception e) {
			e.printStackTrace();
			Log.i("zs", e.toString());
		}
	}

 	/**
 	 * Draws a 600x600 image with the bar code and its number near the top, a 电子签名 heading, and the
 	 * email wrapped in a 400-pixel-wide block at (100,300), then saves it as JPEG to filePath.
 	 */
 	public void writeElecImage(String barcode, String email, String filePath) {
		try {
			Bitmap write = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
			Canvas cans = new Canvas(write);
			cans.drawColor(Color.WHITE);
			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setTextSize(40);
			paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));// 设置画笔的字体

			// 绘制条形码
			paint.setTextSize(30);// 条形码号提示字体
			Bitmap codBitmap = null;
			if (isNotNull(barcode)) {
				codBitmap = CreateOneDCode(barcode);
				cans.drawBitmap(codBitmap, 120, 90, paint);
				cans.drawText(barcode, 180, 195, paint);
			}
			cans.drawText("电子签名", 30, 255, paint); // 绘制电子签名

			// 绘制邮箱提示
			paint.setTypeface(Typeface.create(Typeface.SANS_SERIF,
					Typeface.NORMAL));
			paint.setTextSize(15);
			if (isNotNull(email)) {
				// StaticLayout draws at the canvas origin, hence the translate; save and restore
				// bracket it so the offset does not carry into later drawing. The layout breaks
				// the email into lines at most 400 pixels wide at text size 25.
				cans.save();
				String str = email;
				TextPaint textPaint = new TextPaint();
				textPaint.setTextSize(25);
				textPaint.setColor(Color.BLACK);
				StaticLayout custAddrText = new StaticLayout(str, textPaint,
						400, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
				cans.translate(100, 300);
				custAddrText.draw(cans);
				cans.restore();
			}
 			FileOutputStream fis = new FileOutputStream(filePath);
			try {
				write.compress(Bitmap.CompressFormat.JPEG, 100, fis);
			} finally {
				fis.close();
			}
			Log.i("hxq", "生成图片成功");
		} catch (Exception e) {
			Log.i("hxq", "出错了!" + e.getMessage());
			e.printStackTrace();
		}
	}

 	/**
 	 * Formats the current time as yyyy-MM-dd HH:mm:ss in the default time zone; a new
 	 * SimpleDateFormat per call means no formatter is shared between threads.
 	 */
 	public String getDate() {
 		SimpleDateFormat formatterTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = formatterTime.format(new Date());
 		return time;
	}

 	/**
 	 * Static variant of getDate for a caller-supplied date.
 	 */
 	public static String getDate_1(Date d) {
 		SimpleDateFormat formatterTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = formatterTime.format(d);
  		return time;
	}

 	/**
 	 * Encodes str as a QR code requested at 118x118 and copies the BitMatrix into an ARGB bitmap,
 	 * set modules opaque black and the rest opaque white; throws WriterException when ZXing cannot
 	 * encode the content.
 	 */
 	public Bitmap CreateTwoDCode(String str) throws WriterException {
 		Bitmap bitmap = null;
 		BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 118, 118);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// 二维矩阵转为一维像素数组,也就是一直横着排了
		int[] pixels = new int[width * height];
		// Row-major flattening: module (x,y) lands at y*width+x, so with width 118 the module at
		// (3,2) goes to index 239.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = 0xff000000;
				} else {
					pixels[y * width + x] = 0xffffffff;
				}
			}
		}
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
 		return bitmap;
	}

 	/**
 	 * Same conversion for a CODE_128 bar code requested at 350x60; the bitmap takes the matrix's
 	 * own size, which ZXing widens if the content needs more modules.
 	 */
 	public Bitmap CreateOneDCode(String str) throws WriterException {
 		Bitmap bitmap = null;
 		BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.CODE_128, 350, 60);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = 0xff000000;
				} else {
					pixels[y * width + x] = 0xffffffff;
				}
			}
		}
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
 		return bitmap;
	}

 	/**
 	 * CODE_128 variant requested at 280x80.
 	 */
 	public Bitmap CreateOneDCode2(String str) throws WriterException {
 		Bitmap bitmap = null;
 		BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.CODE_128, 280, 80);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = 0xff000000;
				} else {
					pixels[y * width + x] = 0xffffffff;
				}
			}
		}
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
 		return bitmap;
	}

	/**
	 * True for any non-null, non-empty string; whitespace-only strings count as present.
	 */
	private boolean isNotNull(String str) {
		if (!TextUtils.isEmpty(str)) {
 			return true;
		} else {
  			return false;
		}
	}
 	/**
 	 * Depth-first: files are deleted, subdirectories recurse, and the directory goes last because
 	 * File.delete removes only empty directories. Delete results are ignored, so one file that
 	 * stays also keeps its parents.
 	 */
 	public static void deleteDirWihtFile(File dir) {
		if (dir == null || !dir.exists() || !dir.isDirectory())
			return; // 判断是否存在
		for (File file : dir.listFiles()) {
			if (file.isFile())
				file.delete(); // 删除所有文件
			else if (file.isDirectory())
				deleteDirWihtFile(file); // 递规的方式删除文件夹
		}
		dir.delete();// 删除目录本身
 	}

 	/**
 	 * Deletes only the single file at photoPath; dir is checked to be an existing directory but
 	 * nothing inside it is removed.
 	 */
 	public static void deleteDirFile(File dir, String photoPath) {
		if (dir == null || !dir.exists() || !dir.isDirectory())
			return; // 判断是否存在
		File photo = new File(photoPath);
		Log.d("photoPath -->> ", photo.getPath());

 		photo.delete();
  
	}
}
