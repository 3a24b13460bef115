/*
 * Lays out and prints one receiver waybill label on an HPRT printer through static CPCL calls,
 * using fields of a BillRecordEntity and a copy-type caption. The constructor stores the entity
 * and caption, and doPrint hands off to draw, which sets the page size, draws the grid, prints
 * text and barcodes, and ends with Form and Print. Magnification, bold and alignment are
 * printer-side settings that stay in force for later text, so draw sets and resets them around
 * each styled item. getAssetsBitmap is a standalone helper that loads an image from the app
 * assets.
 */
package com.bralaren.util;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bralaren.entity.BillRecordEntity;

import java.io.IOException;
import java.io.InputStream;

/**
 * 收件面单打印
 *
 */
public class PrintBaishiShouJianNew {

	public Resources resources;

	/**
	 * Printed large at the top of the label and compared with "签收联" to decide whether the
	 * signature caption is added.
	 */
	private final String printType;

	private Context mContext;

	BillRecordEntity printEntity;

	private final int top_left_x = 0;

	private final static int line_width_border = 1;

	int number = 0;

	/**
	 * Every layout position is written as units times this factor; for example page_width = 75*8 =
	 * 600, which matches the PageWidth("600") call in draw.
	 */
	private static int MULTIPLE = 8;

	private static final int page_width = 75 * MULTIPLE;

	private static final int page_height = 98 * MULTIPLE;

	private static final int top_left_y = 0;

	private static final int margin_vertical = 0;
	private String phone;
	private String sendAddress;
	private String sendphone;
	/**
	 * Integer division gives 600/552 = 1 and 784/720 = 1, so every coordinate is simply units*8;
	 * for example x = 55 becomes 440.
	 */
	int perWidth = page_width / 552;
	int perHeight = page_height / 720;

	public PrintBaishiShouJianNew(Resources resources,
							BillRecordEntity printEntity, String printType) {
		this.resources = resources;
		this.printEntity = printEntity;
		this.printType = printType;
	}

	public void doPrint(Context mContext) {

		draw(mContext);
	}

	String zidan;

	private void draw(Context mContext) {

		// The whole page is built inside one try, so any exception jumps to the catch and skips
		// Form and Print, and the page is never sent.
		try {
			// 设置纸张大小
			HPRTPrinterHelper.printAreaSize("0", "200", "200", "835",
					"1");
			// 设置打印宽度
			HPRTPrinterHelper.PageWidth("600");
			// 竖向分割线
			vectorDrawLine(
					perWidth * 55 * MULTIPLE, 
					perHeight*(10 )* MULTIPLE, 
					perWidth*(55)* MULTIPLE, 
					perHeight*(27)* MULTIPLE);
			// These vertical rules are at x 104 and 440, running from y 320 to 736, and split the
			// middle block into three columns.
			vectorDrawLine( perWidth*(13 )* MULTIPLE, perHeight*(40 )* MULTIPLE, perWidth*(13 )* MULTIPLE, perHeight*(92)* MULTIPLE);
			vectorDrawLine( perWidth*(55 )* MULTIPLE, perHeight*(40 )* MULTIPLE, perWidth*(55 )* MULTIPLE, perHeight*(92)* MULTIPLE);
			
			//横向分隔线
			vectorDrawLine( perWidth*(2 )* MULTIPLE, perHeight*(27 )* MULTIPLE, perWidth*(71 )* MULTIPLE, perHeight*(27 )* MULTIPLE);
			vectorDrawLine( perWidth*(2 )* MULTIPLE, perHeight*(40 )* MULTIPLE, perWidth*(71 )* MULTIPLE, perHeight*(40 )* MULTIPLE);
			vectorDrawLine( perWidth*(13)* MULTIPLE, perHeight*(61 )* MULTIPLE, perWidth*(55 )* MULTIPLE, perHeight*(61 )* MULTIPLE);
			vectorDrawLine( perWidth*(13)* MULTIPLE, perHeight*(75 )* MULTIPLE, perWidth*(55 )* MULTIPLE, perHeight*(75 )* MULTIPLE);
			vectorDrawLine( perWidth*(2 )* MULTIPLE, perHeight*(92)* MULTIPLE, perWidth*(71 )* MULTIPLE, perHeight*(92)* MULTIPLE);
			vectorDrawLine( perWidth*(2 )* MULTIPLE, perHeight*(97)* MULTIPLE, perWidth*(71 )* MULTIPLE, perHeight*(97)* MULTIPLE);
			// 打印类型
			HPRTPrinterHelper.SetMag("2", "2");
			HPRTPrinterHelper.SetBold("1");
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 36 * MULTIPLE + top_left_x + ""
							, top_left_y + perHeight * 4 * MULTIPLE + "", printType, 1, false, 1);
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.SetBold("0");
			// 是否电商件
			if (!printEntity.getTX_LOGISTIC_ID().equals("")) {
				HPRTPrinterHelper.SetMag("2", "2");
				HPRTPrinterHelper.SetBold("1");
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth*57*MULTIPLE+top_left_x + ""
								, top_left_y + perHeight*2 * MULTIPLE + "", "电商", 1, false, 1);
				HPRTPrinterHelper.SetBold("0");
				HPRTPrinterHelper.SetMag("1", "1");
			}

			// This bar is drawn whether or not the "电商" tag was printed: it runs from x 456 to 552
			// at y 16 with width 50.
			HPRTPrinterHelper.InverseLine(perWidth*57*MULTIPLE+top_left_x + "", 
					top_left_y + perHeight*2*MULTIPLE + ""
							, perWidth*69*MULTIPLE+top_left_x + "", 
							top_left_y + perHeight*2*MULTIPLE + "", "50");

			// 打印条码
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "3", "2", "80", 
					(perWidth*2*MULTIPLE)+"", (perHeight*12*MULTIPLE)+"", false,
					"7", "0", "1", printEntity.getBILL_CODE());
			// 单号每四位加一个空格
			char[] chars = printEntity.getBILL_CODE().toCharArray();
			// Groups the bill code in fours for reading, so "123456789" becomes "1234 5678 9"; an
			// empty code leaves an empty string.
			String code = "";
			for(int i =0 ;i< chars.length;i++){
				if(i% 4==0 && i>0){
					code+=" ";
				}
				code = code+chars[i];
			}
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth*12*MULTIPLE + top_left_x + "", perHeight*23*MULTIPLE + top_left_y + "", code, 1, false, 1);

			HPRTPrinterHelper.SetMag("3", "3");
			HPRTPrinterHelper.SetBold("1");
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, top_left_x+perWidth*(56)* MULTIPLE + ""
							, top_left_y +perHeight*(13)* MULTIPLE + "", printEntity.getCARD_POSITION(), 1,
					false, 1);
			
			HPRTPrinterHelper.SetBold("0");

			HPRTPrinterHelper.Align(HPRTPrinterHelper.CENTER);
			HPRTPrinterHelper.AutLine(perWidth*(2)* MULTIPLE + top_left_x + ""
							, perHeight*(28)* MULTIPLE + top_left_y + "", 
							perWidth*70* MULTIPLE, 8, true, false, printEntity.getDESTINATION());
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
			// 收件公司
			HPRTPrinterHelper.AutLine(perWidth*(14)* MULTIPLE + top_left_x + ""
							, perHeight*(41)* MULTIPLE + top_left_y + "", perWidth*40* MULTIPLE,
					8, true, false, "收件公司:"
							+ printEntity.getACCEPT_MAN_COMPANY());
			// 收件人
			HPRTPrinterHelper.AutLine(perWidth*(14)* MULTIPLE + top_left_x + ""
							, perHeight*(45)* MULTIPLE + top_left_y + "", perWidth*40* MULTIPLE,
					8, true, false, "收件人 "
							+ printEntity.getACCEPT_MAN());
			String accept_MAN_PHONE = printEntity.getACCEPT_MAN_PHONE();

			if (printType.equals("签收联")) {
				// 收件人电话
				HPRTPrinterHelper.AutLine(
						perWidth*(14)* MULTIPLE + top_left_x + ""
								, perHeight*(49)* MULTIPLE + top_left_y + "",
						perWidth*40* MULTIPLE, 8, true, false, printEntity
								.getACCEPT_MAN_PHONE());
			} else {

				// 收件人电话
				HPRTPrinterHelper.AutLine(
						perWidth*(14)* MULTIPLE + top_left_x + ""
								, perHeight*(49)* MULTIPLE + top_left_y + "",
						perWidth*40* MULTIPLE, 8, true, false, accept_MAN_PHONE);
			}
			// 收件地址，最多取前39个字符
			String address = printEntity.getACCEPT_MAN_ADDRESS().length()>39?
					printEntity.getACCEPT_MAN_ADDRESS().substring(0,39):printEntity.getACCEPT_MAN_ADDRESS();
			// The address, cut to at most 39 characters, wraps within a box 320 wide starting at x
			// 112, y 424.
			HPRTPrinterHelper.AutLine(perWidth*(14)* MULTIPLE + top_left_x + ""
							, perHeight*(53)* MULTIPLE + top_left_y + "",
					perWidth*40* MULTIPLE, 8, true, false, address);
			// 件数
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,perWidth*(14)*MULTIPLE + "",
					perHeight*(62)* MULTIPLE + "",
					 "件数：" +printEntity.getPIECE_NUMBER(), 0, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,perWidth*(14)*MULTIPLE + "",
					perHeight*(65)* MULTIPLE  + "",
					 "重量：" + printEntity.getSETTLEMENT_WEIGHT(), 0, false, 1);
			// 备注
			HPRTPrinterHelper.AutLine(perWidth*(14)* MULTIPLE + top_left_x + ""
							, perHeight*(69)* MULTIPLE + top_left_y + "",
					perWidth*40* MULTIPLE, 8, false, false, "备注:"
							+ printEntity.getREMARK());

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,perWidth*35*MULTIPLE + "",
					  perHeight*(62)* MULTIPLE + "",
					 "体积 " + printEntity.getVOLUME(), 0, false,1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,perWidth*35*MULTIPLE + "",  perHeight*(65)* MULTIPLE+"",
					 "物品 " + printEntity.getGOODS_NAME(), 0, false, 1);

			// 寄件网点
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth*14*MULTIPLE + "",
					perHeight*77*MULTIPLE + "",
					"寄件网点：" + printEntity.getREGISTER_SITE(), 0, false, 1);
			// 寄件人 寄件人电话
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth*14*MULTIPLE + "",
					perHeight*82*MULTIPLE + "",
					"寄件人：" + printEntity.getSEND_MAN() + " "
							+ printEntity.getSEND_MAN_PHONE(), 0, false, 1);
			// 回单号
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth*14*MULTIPLE + "",
					perHeight*87*MULTIPLE + "",
					"回单号：" + printEntity.getR_BILLCODE(), 0, false, 1);
			// 运单号
			HPRTPrinterHelper.Barcode(
					HPRTPrinterHelper.VBARCODE,
					HPRTPrinterHelper.code128,
					"3",
					"2",
					"75",
					perWidth*(2)* MULTIPLE+ "",
					(perHeight*91)*MULTIPLE + "", false, "7",
					"0", "1", printEntity.getBILL_CODE());
			// 一票多件
			if (!printEntity.getPIECE_NUMBER().equals("")
					&& Integer.parseInt(printEntity.getPIECE_NUMBER()) > 1) {
				// This runs only when the piece count is above 1; a non-numeric count makes
				// parseInt throw, and the catch then skips the rest of the page.
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, perWidth*56*MULTIPLE + "",
						perHeight*41*MULTIPLE + "", "一票多件", 0, false, 1);
			}
			// 到付
			if (!printEntity.getTOPAYMENT().equals("") && Double.parseDouble(printEntity.getTOPAYMENT()) > 0.0) {
				// An empty amount is skipped; parseDouble throws on a non-numeric one, which skips
				// everything after this point.
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth*56*MULTIPLE + "",
						perHeight*47*MULTIPLE + "", "到付:" + printEntity.getTOPAYMENT(), 1, false, 1);
			}
			// 代收
			if (!printEntity.getGOODS_PAYMENT().equals("") && Double.parseDouble(printEntity.getGOODS_PAYMENT()) > 0.0) {
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth*56*MULTIPLE + "",
						perHeight*52*MULTIPLE + "", "代收:" + printEntity.getGOODS_PAYMENT(), 1, false, 1);
			}
			// 签回单
			if (!printEntity.getR_BILLCODE().equals("")) {
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, perWidth*56*MULTIPLE + "",
						perHeight*56*MULTIPLE + "", "签回单", 0, false, 1);
			}
			// 派送方式
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, perWidth*56*MULTIPLE + "",
					perHeight*60*MULTIPLE + "", printEntity.getDISPATCH_MODE(), 0, false, 1);
			// 货物类型
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth*56*MULTIPLE + "",
					perHeight*66*MULTIPLE + "", printEntity.getGOODS_TYPE(), 0, false, 1);

			// The y values here use perWidth, which equals perHeight (both 1), so the bar runs
			// from x 440 to 600 at y 320 with width 250.
			HPRTPrinterHelper.InverseLine(perWidth*(55) * MULTIPLE+"", (perWidth*40) * MULTIPLE+"", perWidth*(75) * MULTIPLE+"", (perWidth*40) * MULTIPLE+"", "250");
			if (printType.equals("签收联")) {
				  // This caption is only on the sign-for copy; its y is 68*8 + 50 = 594.
				  HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT,
						16, perWidth*(56) * MULTIPLE+"", (perHeight*68)* MULTIPLE +50
								+"", "签字：", 1, false, 1);
			}

			// The timestamp is taken when the label is built, not when the printer outputs it.
			String time = JGDateUtils.convertString(System
					.currentTimeMillis());
			// 时间
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,
					perWidth*(3)*MULTIPLE + ""
					, perHeight * 93* MULTIPLE+ "", "打印时间： " + time, 0, false, 1);

			// 已验视
		HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,perWidth*(51)*MULTIPLE + ""
		, perHeight * 93* MULTIPLE+ "", "已验视", 0, false, 1);

			// Form closes the CPCL page and Print sends it; the order matters because printing
			// needs the finished form.
			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.Print();

		} catch (Exception e) {
			// Failures are only logged; doPrint returns normally, so a caller cannot tell whether
			// the label printed.
			e.printStackTrace();
		}

	}



	/**
	 * Adds the page origin (0, 0) and the fixed width of 1, then converts each value to a string
	 * as the helper expects; its own catch lets a failed line be logged while drawing goes on.
	 */
	private void vectorDrawLine(int start_x, int start_y, int end_x, int end_y) {
		try {
			HPRTPrinterHelper.Line(start_x + top_left_x + "",
					(start_y + top_left_y) + "", (end_x + top_left_x) + "",
					(end_y + top_left_y) + "", line_width_border + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据文件的相对路径返回位图
	 */
	public static Bitmap getAssetsBitmap(Resources res, String fileName) {
		AssetManager assetManager = res.getAssets();
		InputStream inputStream = null;
		// 通过管理器打开文件并读取
		try {
			// If open fails, the stream stays null and is still passed to decodeStream; the close
			// step below is then skipped.
			inputStream = assetManager.open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		if (inputStream != null) {
			try {
				// The stream is closed after decoding, because the bitmap has been fully read by
				// this point.
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

}
