/*
 * Provides static print settings, bitmap helpers for loading, scaling and drawing test patterns,
 * and a label routine that checks printer status through a Pos connection before sending anything.
 * PrintTicket then builds one text command block per waybill code, encodes it as GBK and sends it,
 * and reports a numeric result code. ResultCodeToString turns that code into a Chinese message.
 */
package com.bralaren.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.lvrenyang.io.Pos;
import com.bralaren.entity.PrintEntity;

import java.io.IOException;
import java.io.InputStream;

public class Prints {
	/**
	 * Mutable defaults shared by every caller; PrintTicket takes parameters with the same names,
	 * so these fields only matter if the caller passes them in.
	 */
	public static boolean bCutter =false;
	public static boolean bDrawer =false;
	public static boolean bBeeper = true;
	public static int nPrintCount = 1;
	public static boolean bAutoPrint = false;
	public static int nPrintWidth = 384;
	public static int nCompressMethod = 0;

	public static int nPrintContent=1;
	
	
	/**
	 * Returns null if the asset cannot be opened, because the IOException is only logged.
	 */
	public static Bitmap getImageFromAssetsFile(Context context, String fileName)
    {
         Bitmap image = null;
         AssetManager am = context.getResources().getAssets();
         try
         {
              InputStream is = am.open(fileName);
              image = BitmapFactory.decodeStream(is);
              is.close();
         }
         catch (IOException e)
         {
              e.printStackTrace();
         }

         return image;

    }
	
	
	/**
	 * Scales x and y independently to exactly w by h, so the aspect ratio is not kept; for
	 * example, 200x100 to 384x384 gives factors 1.92 and 3.84.
	 */
	public static Bitmap resizeImage(Bitmap bitmap,int w,int h)   
	{   
	    int width = bitmap.getWidth();   
	    int height = bitmap.getHeight();   
	    
	    // create a matrix for the manipulation   
	    Matrix matrix = new Matrix();   
	    float scaleWidth = ((float)w / width);
	    float scaleHeight = ((float)h / height);

	    matrix.postScale(scaleWidth,scaleHeight);
	    Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,   width, height, matrix, true);   
	    
	    return resizedBitmap;
	}  
	/**
	 * Draws black points at (i+8a, i+8b) for each i from 0 to 7, so every 8x8 cell gets its
	 * diagonal; a 16x16 image gets 32 points.
	 */
	public static Bitmap getTestImage1(int w,int h)
	{
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		Paint paint = new Paint();
		
		paint.setColor(Color.WHITE);
		canvas.drawRect(0,0,w,h,paint);
		
		paint.setColor(Color.BLACK);
		for(int i = 0; i < 8; ++i) {
			for(int x = i; x < w; x += 8) {
				for(int y = i; y < h; y += 8) {
					canvas.drawPoint(x, y, paint);
				}
			}
		}
		
		return bm;
	}
	
	public static Bitmap getTestImage2(int w,int h)
	{
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		Paint paint = new Paint();
		
		paint.setColor(Color.WHITE);
		canvas.drawRect(0,0,w,h,paint);
		
		paint.setColor(Color.BLACK);
		// Each 4-pixel band starts its 4x4 squares at y % 32, so squares shift 4 px right per band
		// and repeat every 32 rows; y=4 starts at x=4, and y=32 starts back at x=0.
		for(int y = 0; y < h;) {
			for(int x = y % 32; x < w; x += 32) {
				canvas.drawRect(x, y, x + 4, y + 4, paint);
			}
			y = y + 4;
		}
		
		return bm;
	}
	
	/***
	 * 打印面单
	 * @param context
	 * @param pos
	 * @param nPrintCount 打印份数
	 * @param ent 面单信息对象
	 * @param sCode 加工后的运单号 如12345678  或  12345678-1/1等
	 * @return 打印结果码
	 */
	public static int PrintTicket(Context context,Pos pos, int nPrintCount, boolean fBeep, boolean bCutter,boolean bDrawer,
			int nCompressMethod, int nPrintContent, int nPrintWidth,PrintEntity ent,String[] sCode) {
		int rel = -6;// 未知错误
		byte[] sta = new byte[1];

		// Both status checks run before any label data is sent; a failed real-time query and a
		// missing online bit both return -7.
		if (pos.POS_RTQueryStatus(sta, 1, 3000, 2)) {
			byte RealTimeStatus_NormalMask = (byte) (0x12);
			// Both mask bits must be set, so status 0x12 passes and 0x02 returns -7; after that,
			// 0x1A has bit 0x08 set and returns -4.
			if((sta[0] & RealTimeStatus_NormalMask) != RealTimeStatus_NormalMask)/*判断打印机在不在线，是否打开状态*/
			{
				return -7;
			}
			else if((sta[0] & 0x08) != 0)/*看打印机是脱机状态，还是开机状态，0x08是脱机状态*/
			{
				return -4;
			}
		}else
		{
			return -7;
		}
		
		// Failure of this second query returns -8 without sending anything.
		if (pos.POS_QueryStatus(sta, 3000, 2)) {
			// 连接断开后不再发送后续面单
			for(int i=0;i<sCode.length && pos.GetIO().IsOpened();i++){
				StringBuffer sb = new StringBuffer();
				// Each label is a complete command block ending in FORM and PRINT, sent as a
				// single buffer, so labels never share a block.
				sb.append("! 0 200 200 400 1\r\n");

				sb.append("PAGE-WIDTH 384\r\n");
				sb.append(String.format("BARCODE 128 1 1 60 295 10 %s\r\n", sCode[i]));//条形码
				sb.append(String.format("TEXT 4 0 330 70 %s\r\n", sCode[i]));//运单号
				sb.append("TEXT 4 0 20 111 始发站：\r\n");
				sb.append(String.format("TEXT 4 0 135 111 %s\r\n", ent.getSendSite()));  //始发站
				sb.append("TEXT 4 0 350 111 件数：\r\n");
				String[] codeParts = sCode[i].split("-");
				// The piece label is the text after the first dash, e.g. "12345678-1/1" gives
				// "1/1"; a code without a dash uses the loop index, starting at 1.
				String h = codeParts.length > 1 ? codeParts[1] : "" + (i + 1);
				// With no dash, the first label with piece number 3 prints "1/3".
				sb.append(String.format("TEXT 4 3 450 106 %s/%d\r\n", h , ent.getPieceNumber()));  //第几件/总件数
				sb.append("TEXT 4 0 20 158 转运中心:\r\n");
				// Only some fields are null-guarded; the send site, destination and bill code go
				// straight into String.format, which prints a null as the text null.
				sb.append(String.format("TEXT 4 3 163 158 %s\r\n", ent.getDestinationCenter() == null ? "" : ent.getDestinationCenter()));  //转运中心
				sb.append("TEXT 4 0 20 228 目的地：\r\n");
				sb.append(String.format("TEXT 4 3 133 228 %s\r\n", ent.getDestination()));  //目的地
				sb.append("TEXT 4 0 20 318 派件地址：\r\n");
				String sAddress = ent.getAcceptManAddress();
				// Addresses longer than 12 characters wrap once; a 20-character address puts 12
				// characters at y 318 and the remaining 8 at y 366, with no further truncation.
				if(sAddress!=null && sAddress.length()>12){
					sb.append(String.format("TEXT 4 0 170 318 %s\r\n", sAddress.substring(0, 12)));  //派件地址
					sb.append(String.format("TEXT 4 0 20 366 %s\r\n", sAddress.substring(12)));  //派件地址
				}else{
					sb.append(String.format("TEXT 4 0 170 318 %s\r\n", sAddress == null ? "" : sAddress));  //派件地址
				}
				sb.append("LINE 0 106 0 664 3\n");   //左
				sb.append("LINE 575 106 575 664 1\n");   //右
				sb.append("LINE 0 106 575 106 3\n");   //上
				sb.append(String.format("BARCODE 128 1 1 60 20 550 %s\r\n", sCode[i]));  //条形码
				sb.append(String.format("TEXT 4 0 55 613 %s\r\n", sCode[i]));  //运单号
				sb.append(String.format("TEXT 5 0 20 404 %s\r\n", "重量："+isNull(ent.getSettlementWeight())));  //重量
				sb.append(String.format("TEXT 5 0 280 404 %s\r\n", "体积："+isNull(ent.getCube())));  //体积
				sb.append(String.format("TEXT 5 0 20 442 %s\r\n", "包装："+isNull(ent.getPackageType())));  //包装
				sb.append(String.format("TEXT 5 0 280 442 %s\r\n", "品名："+isNull(ent.getGoodsName())));  //货物名称
				sb.append(String.format("TEXT 5 0 20 482 %s\r\n", "收件人："+isNull(ent.getAcceptMan())));  //收件人
				sb.append(String.format("TEXT 5 0 280 482 %s\r\n", "主单号："+ent.getBillCode()));  //大单号
				sb.append("LINE 0 403 575 403 3\n");   //第一道线
				sb.append("LINE 0 543 575 543 3\n");   //第二道线
				// The time is read per label while it is built, so labels in one batch can differ.
				sb.append(String.format("TEXT 55 0 290 677 %s\r\n",   "打印时间："+AppUtils.convertString(System.currentTimeMillis())));  //打印时间
				sb.append("LINE 0 664 575 664 3\n");   //第三道线
				sb.append(String.format("TEXT 55 0 20 677 %s\r\n", "收件员："+isNull(ent.getTakePieceEmployee())));  
				sb.append("FORM\r\n");  
				sb.append("PRINT\r\n");  // 打印正文  
				
				pos.POS_SendBuffer(PrinterApi.getPrintStringGBKBytes(sb.toString()));// 打印文本指令
			}
			
			 // Runs once after the loop, even if it stopped early because the connection closed,
			 // and its value becomes the return code.
			 rel = pos.POS_TicketSucceed(0, 30000);		
			
		} else {
			rel = -8;// 查询状态失败
		}

		return rel;
	}
	
	/***
	 * 关于空指针异常，转成空字符串
	 * 不进行空格拼接
	 * @param sText
	 * @return
	 */
	private static String isNull(String sText) {
		return sText == null ? "" : sText;
	}
	
	/**
	 * -6 has no case of its own and, like any unlisted code, falls to the default message.
	 */
	public static String ResultCodeToString(int rel)
	{
		String ret = "";
		switch(rel)
		{
		case 0:
			ret = "打印成功";
			break;
		case -1:
			ret = "连接断开";
			break;
		case -2:
			ret = "写入失败";
			break;
		case -3:
			ret = "读取失败";
			break;
		case -4:
			ret = "打印机脱机";
			break;
		case -5:
			ret = "打印机缺纸";
			break;
		case -7:
			ret = "实时状态查询失败";
			break;
		case -8:
			ret = "查询状态失败";
			break;
		default:
			ret = "未知错误";
			break;
		}
		
		return ret;
	}
}
