/*
 * Prints a courier sign-for receipt stub from one BillRecordEntity on an HPRT printer using
 * page-mode commands. doPrint calls draw, which opens a page, draws a ruled grid through
 * vectorDrawLine, places the title, Code 128 barcode, spaced bill number, destination, sender,
 * recipient, weight, payment and footer text, then ends the page with Form and Print. Every
 * coordinate is a grid unit times perWidth or perHeight times MULTIPLE, offset by the top-left
 * fields. getAssetsBitmap is a separate static helper for loading an image from the app assets.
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

public class PrintBaishiQianShou {
	// 倍数
	private static int MULTIPLE = 8;
	// 设置左上角的X位置,Y位置,只需要更改一处地方即可改变打印位置
	private final int top_left_x = 0 * MULTIPLE;
	private static final int top_left_y = 0 * MULTIPLE;
	// 页面宽度和高度，以及每一个点的长度和宽度
	private static final int page_width = 75 * MULTIPLE;
	private static final int page_height = 100 * MULTIPLE;
	/**
	 * Integer division: 600 / 552 = 1 and 800 / 720 = 1. Both factors are therefore 1 and do not
	 * scale anything, and they would drop to 0 if the page size fell below those divisors.
	 */
	int perWidth = page_width / 552;
	int perHeight = page_height / 720;
	// 页边间隔
	private static final int margin_vertical = 0 * MULTIPLE;

	private static final int line_width_border = 1;
	int number = 0;
	/**
	 * 系统资源
	 */
	public Resources resources;
	BillRecordEntity printEntity;
	private Context mContext;
	private String phone;
	private String sendphone;
	private String sendAddress;
	String zidan;

	/**
	 * Every getter that draw reads comes from printEntity, so it has to be set and filled in
	 * before doPrint is called.
	 */
	public PrintBaishiQianShou(Resources resources, BillRecordEntity printEntity) {
		super();
		this.resources = resources;
		this.printEntity = printEntity;
	}

	public void doPrint(Context context) {
		draw(context);

	}

	private void draw(Context context) {
		// 点阵打印
		try {
			// Opens the page before any drawing command. The width of "600" matches page_width,
			// which is 75 * 8.
			HPRTPrinterHelper.printAreaSize("0", "200", "200", "835", "1");
			HPRTPrinterHelper.PageWidth("600");

			// 纵
			vectorDrawLine(2 * perWidth * MULTIPLE, 10 * perHeight * MULTIPLE, 2
					* perWidth * MULTIPLE, 97 * perHeight * MULTIPLE);
			// The outer frame spans x 2 to 71 and y 10 to 97 in grid units, which is dots 16 to
			// 568 by 80 to 776. The inner verticals at x 6 and x 50 split off the side labels and
			// the signature column.
			vectorDrawLine(6 * perWidth * MULTIPLE, 27 * perHeight * MULTIPLE, 6
					* perWidth * MULTIPLE, 52 * perHeight * MULTIPLE);
			vectorDrawLine(6 * perWidth * MULTIPLE, 62 * perHeight * MULTIPLE, 6
					* perWidth * MULTIPLE, 82 * perHeight * MULTIPLE);
			vectorDrawLine(50 * perWidth * MULTIPLE, 62 * perHeight * MULTIPLE,
					50 * perWidth * MULTIPLE, 90 * perHeight * MULTIPLE);
			vectorDrawLine(71 * perWidth * MULTIPLE, 10 * perHeight * MULTIPLE,
					71 * perWidth * MULTIPLE, 97 * perHeight * MULTIPLE);
			// 横
			vectorDrawLine(2 * perWidth * MULTIPLE, 10 * perHeight * MULTIPLE,
					71 * perWidth * MULTIPLE, 10 * perHeight * MULTIPLE);
			// The horizontal rules make bands at y 10-27 (barcode), 27-52 (destination), 52-62
			// (sender and return bill), 62-82 (recipient), 82-90 (payment) and 90-97 (footer). The
			// rule at 82 stops at x 50 so the signature area stays open.
			vectorDrawLine(2 * perWidth * MULTIPLE, 27 * perHeight * MULTIPLE,
					71 * perWidth * MULTIPLE, 27 * perHeight * MULTIPLE);
			vectorDrawLine(2 * perWidth * MULTIPLE, 52 * perHeight * MULTIPLE,
					71 * perWidth * MULTIPLE, 52 * perHeight * MULTIPLE);
			vectorDrawLine(2 * perWidth * MULTIPLE, 62 * perHeight * MULTIPLE,
					71 * perWidth * MULTIPLE, 62 * perHeight * MULTIPLE);
			vectorDrawLine(2 * perWidth * MULTIPLE, 82 * perHeight * MULTIPLE,
					50 * perWidth * MULTIPLE, 82 * perHeight * MULTIPLE);
			vectorDrawLine(2 * perWidth * MULTIPLE, 90 * perHeight * MULTIPLE,
					71 * perWidth * MULTIPLE, 90 * perHeight * MULTIPLE);
			vectorDrawLine(2 * perWidth * MULTIPLE, 97 * perHeight * MULTIPLE,
					71 * perWidth * MULTIPLE, 97 * perHeight * MULTIPLE);

			HPRTPrinterHelper.PrintTextCPCL(
					HPRTPrinterHelper.TEXT,
					24,
					"" + (top_left_x + 30 * perWidth * MULTIPLE),
					""
							+ (top_left_y
									+ (margin_vertical + 5 * perHeight
											* MULTIPLE)), "签收存根联", 1, false,
					1);

			// Encodes the bill code as Code 128 with its top-left corner at dots (88, 96), inside
			// the first band.
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE,
					HPRTPrinterHelper.code128, "3", "2", "80", ""
							+ (top_left_x + 11 * perWidth * MULTIPLE), ""
							+ (top_left_y + 12 * perHeight * MULTIPLE), false,
					"7", "0", "1", printEntity.getBILL_CODE());

			// Groups the bill code into blocks of four characters for reading, so "123456789"
			// becomes "1234 5678 9". A space is added only before an index that is a positive
			// multiple of 4, so there is never a leading or trailing space.
			char[] BILL_CODE = printEntity.getBILL_CODE().toCharArray();
			String BILL_CODE_LINE = "";
			for (int i = 0; i < BILL_CODE.length; i++) {
				if (i % 4 == 0 && i > 0) {
					BILL_CODE_LINE = BILL_CODE_LINE + " ";
				}
				BILL_CODE_LINE = BILL_CODE_LINE + BILL_CODE[i];

			}
			// 打印单号
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
					+ (top_left_x + 22 * perWidth * MULTIPLE), ""
					+ (top_left_y + (23 * perHeight * MULTIPLE)),
					BILL_CODE_LINE, 1, false, 1);
			// 打印件数
			HPRTPrinterHelper.SetBold("5");
			// Bold is set only around the piece count and turned off again right after it, so no
			// other field prints bold.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
					+ (top_left_x + 59 * perWidth * MULTIPLE), ""
					+ (top_left_y + 23 * perHeight * MULTIPLE),
					printEntity.getPIECE_NUMBER() + "件", 1, false, 1);
			HPRTPrinterHelper.SetBold("0");

			// Puts the magnification back to normal for the vertical 目/的/地 label, each character
			// placed 5 units below the one before it.
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.SetBold("0");
			// 目的地
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
					+ (top_left_x + 3 * perWidth * MULTIPLE), ""
					+ (top_left_y + 33 * perHeight * MULTIPLE), "目", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
					+ (top_left_x + 3 * perWidth * MULTIPLE), ""
					+ (top_left_y + 38 * perHeight * MULTIPLE), "的", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
					+ (top_left_x + 3 * perWidth * MULTIPLE), ""
					+ (top_left_y + 43 * perHeight * MULTIPLE), "地", 1, false, 1);
			// Triple magnification applies only to the destination. The AutLine call wraps it
			// within 70 * 8 = 560 dots, and SetMag goes back to 1 before the sender line.
			HPRTPrinterHelper.SetMag("3", "3");
			HPRTPrinterHelper.SetBold("0");
			HPRTPrinterHelper.AutLine(top_left_x + 7 * perWidth * MULTIPLE
					+ "", top_left_y + 35 * perHeight * MULTIPLE + "", 70
					* perWidth * MULTIPLE, 8, true, false,
					printEntity.getDESTINATION());

			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.AutLine(top_left_x + 7 * perWidth * MULTIPLE
					+ "", top_left_y + 54 * perHeight * MULTIPLE + "", 71
					* perWidth * MULTIPLE, 8, true, false, "寄件方："
					+ printEntity.getSEND_MAN() + " "
					+ printEntity.getSEND_MAN_PHONE());

			HPRTPrinterHelper.AutLine(top_left_x + 7 * perWidth * MULTIPLE
					+ "", top_left_y + 58 * perHeight * MULTIPLE + "", 71
					* perWidth * MULTIPLE, 8, true, false, "回单号："
					+ printEntity.getR_BILLCODE());

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
					+ (top_left_x + 3 * perWidth * MULTIPLE), ""
					+ (top_left_y + 65 * perHeight * MULTIPLE), "收", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
					+ (top_left_x + 3 * perWidth * MULTIPLE), ""
					+ (top_left_y + 70 * perHeight * MULTIPLE), "件", 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
					+ (top_left_x + 3 * perWidth * MULTIPLE), ""
					+ (top_left_y + 75 * perHeight * MULTIPLE), "方", 1, false, 1);

			// The recipient lines wrap at 43 units, which is 344 dots, so they stay left of the x
			// 50 rule where the signature column starts.
			HPRTPrinterHelper.AutLine(top_left_x + 7 * perWidth * MULTIPLE
					+ "", top_left_y + 64 * perHeight * MULTIPLE + "", 43
					* perWidth * MULTIPLE, 8, true, false,
					printEntity.getACCEPT_MAN() + " "
							+ printEntity.getACCEPT_MAN_PHONE());

			HPRTPrinterHelper.AutLine(top_left_x + 7 * perWidth * MULTIPLE
					+ "", top_left_y + 68 * perHeight * MULTIPLE + "", 43
					* perWidth * MULTIPLE, 8, true, false,
					printEntity.getACCEPT_MAN_ADDRESS());

			// Only the part before the first space of the send date is printed, so "date time"
			// gives "date". If there is no space, the whole string is used.
			String time[] = printEntity.getSEND_DATE().split(" ");
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
					+ (top_left_x + 51 * perWidth * MULTIPLE), ""
					+ (top_left_y + 54 * perHeight * MULTIPLE), "重量:"
					+ printEntity.getSETTLEMENT_WEIGHT(), 1, false, 1);
			// Cash on delivery prints the amount at size 3 for emphasis. Any other payment type
			// prints just its name at size 1. If the type is null, the exception goes to the outer
			// catch and Form and Print are never reached.
			if (printEntity.getPAYMENT_TYPE().equals("到付")) {
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, ""
						+ (top_left_x + 2 * perWidth * MULTIPLE), ""
						+ (top_left_y + 84 * perHeight * MULTIPLE), "到付款:"
						+ printEntity.getTOPAYMENT(), 3, false, 1);
			} else {
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, ""
						+ (top_left_x + 2 * perWidth * MULTIPLE), ""
						+ (top_left_y + 84 * perHeight * MULTIPLE),
						printEntity.getPAYMENT_TYPE(), 1, false, 1);
			}
			try {
				// A goods payment above zero prints large. A zero or negative value, or one that
				// fails to parse or is null, prints the same text at size 1, the last two by way
				// of the catch.
				if (Double.valueOf(printEntity.getGOODS_PAYMENT()) > 0) {
					HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32,
							""
									+ (top_left_x + 24 * perWidth * MULTIPLE),
							""
									+ (top_left_y + 84 * perHeight * MULTIPLE),
							"代收货款:" + printEntity.getGOODS_PAYMENT(), 3, false,
							1);
				} else {
					HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32,
							""
									+ (top_left_x + 24 * perWidth * MULTIPLE),
							""
									+ (top_left_y + 84 * perHeight * MULTIPLE),
							"代收货款:" + printEntity.getGOODS_PAYMENT(), 1, false,
							1);
				}

			} catch (Exception e) {
				e.printStackTrace();
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, ""
						+ (top_left_x + 24 * perWidth * MULTIPLE), ""
						+ (top_left_y + 84 * perHeight * MULTIPLE), "代收货款:"
						+ printEntity.getGOODS_PAYMENT(), 1, false, 1);
			}
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
					+ (top_left_x + 51 * perWidth * MULTIPLE), ""
					+ (top_left_y + 65 * perHeight * MULTIPLE), "签名：", 1, false,
					1);

			HPRTPrinterHelper.PrintTextCPCL(
					HPRTPrinterHelper.TEXT,
					8,
					""
							+ (top_left_x + 3 * perWidth * MULTIPLE),
					""
							+ (top_left_y + 92 * perHeight * MULTIPLE),
					"寄件网点:" + printEntity.getSEND_SITE(),
					1,
					false,
					1);

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 8, ""
					+ (top_left_x + 30 * perWidth * MULTIPLE), ""
					+ (top_left_y + 92 * perHeight * MULTIPLE), "寄件日期:"
					+ time[0], 1, false, 1);
			// Prints the 已验视 mark in the footer at dots (480, 736).
			HPRTPrinterHelper.PrintBackground(top_left_x + 60 * perWidth
					* MULTIPLE + 0, top_left_y + 92 * perHeight * MULTIPLE + 0,
					8, 230, "已验视");

			// Form then Print must come after every drawing command, because they close and send
			// the page that printAreaSize opened.
			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.Print();

		} catch (Exception e) {
			// Any failure in draw is only logged, so the caller gets no signal that the receipt
			// was not printed.
			e.printStackTrace();
		}

		return;
	}

	/**
	 * 画线
	 */
	private void vectorDrawLine(int startX, int startY, int endX, int endY) {
		// The y coordinates and the end x get the top-left offsets added before being sent as
		// strings. The line thickness is fixed at "1".
		try {
			HPRTPrinterHelper.Line(""+startX, ""+(top_left_y + startY),
					""+(top_left_x + endX),
					""+(top_left_y + endY), "1");

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public static Bitmap getAssetsBitmap(Resources resources, String bitmapName) {
		AssetManager assetManager = resources.getAssets();
		InputStream is = null;
		// If the asset cannot be opened, the error is logged and is stays null, and the decode
		// step below still runs on that null stream.
		try {
			is = assetManager.open(bitmapName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The stream is closed after decoding whether or not decoding succeeded, so the caller
		// gets only the bitmap and never owns the stream.
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bitmap;
	}

}
