/*
 * Lays out and prints one sub-bill label on an HPRT printer through CPCL page commands. doPrint
 * stores the piece index and calls draw. draw sets the page area, draws a bordered grid through
 * vectorDrawLine, places a Code 128 barcode and text fields taken from the BillRecordEntity given
 * to the constructor, then calls Form and Print to output the page. Any exception in draw is
 * caught and logged, which skips every remaining step including Form and Print. getAssetsBitmap is
 * a separate static helper that decodes an image from the app assets.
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

public class PrintBaishiSubBill {
	private final int top_left_x = 0; // 左上角坐标x
	private final static int top_left_y = 0; // 左上角坐标y
	private final static int line_width_border = 1; // 单线线宽
	private final static int margin_vertical = 0;// 纵向间距
	private String phone;
	public Resources resources;
	/**
	 * Scales layout units to printer dots, so the 75 by 100 unit page is 600 by 800 dots.
	 */
	private static int MULTIPLE = 8; // 倍数
	private static final int page_width = 75 * MULTIPLE; // 图片宽度
	private static final int page_height = 100 * MULTIPLE;
	/**
	 * Integer division gives 600/552 = 1 and 800/720 = 1, so every coordinate below is simply
	 * units times MULTIPLE, e.g. 71 * 8 = 568 dots.
	 */
	int perWidth = page_width / 552;
	int perHeight = page_height / 720;

	BillRecordEntity printEntity;
	private String sendAddress;
	private String sendphone;
	private Context mContext;
	private int mNumber;
	String zidan;

	public PrintBaishiSubBill(Resources resources, BillRecordEntity printEntity) {
		super();
		this.resources = resources;
		this.printEntity = printEntity;
	}

	int number = 0;

	/**
	 * The number is kept in mNumber and only affects the piece counter printed in draw.
	 */
	public void doPrint(Context context, int number) {
		this.mNumber = number;
		draw(context);
	}

	/**
	 * 打印订单
	 */

	private void draw(Context context) {

		try {
			// 设置打印区域
			HPRTPrinterHelper.printAreaSize("0", "200", "200", "835", "1");
			HPRTPrinterHelper.PageWidth("600");
			// The grid spans units 2 to 71 across and 10 to 97 down. Rows split at 27, 52 and 75,
			// and a column at unit 6 separates the stacked captions from the field text.
			vectorDrawLine((perWidth * 2 * MULTIPLE), (perHeight * 10 * MULTIPLE),
					(perWidth * 2 * MULTIPLE), (perHeight * 97 * MULTIPLE)); // 左竖线

			vectorDrawLine((perWidth * 6 * MULTIPLE), (perHeight * 27 * MULTIPLE),
					(perWidth * 6 * MULTIPLE), (perHeight * 52 * MULTIPLE)); // 分隔竖线

			vectorDrawLine(perWidth * 6 * MULTIPLE, perHeight * 52 * MULTIPLE,
			        perWidth * 6 * MULTIPLE, perHeight * 75 * MULTIPLE); // 分隔竖线
			
			vectorDrawLine(perWidth * 50 * MULTIPLE, perHeight * 52 * MULTIPLE,
					perWidth * 50 * MULTIPLE, perHeight * 75 * MULTIPLE); // 分隔竖线

			vectorDrawLine(perWidth * 71 * MULTIPLE, perHeight * 10 * MULTIPLE,
					perWidth * 71 * MULTIPLE, perHeight * 97 * MULTIPLE); // 右竖线

			vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 10 * MULTIPLE,
					perWidth * 71 * MULTIPLE, perHeight * 10 * MULTIPLE); // 上横线

			vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 27 * MULTIPLE,
					perWidth * 71 * MULTIPLE, perHeight * 27 * MULTIPLE); // 上横线

			vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 52 * MULTIPLE,
					perWidth * 71 * MULTIPLE, perHeight * 52 * MULTIPLE); // 中横线
			
			vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 75 * MULTIPLE,
					perWidth * 71 * MULTIPLE, perHeight * 75 * MULTIPLE); // 中横线
			
			vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 97 * MULTIPLE,
					perWidth * 71 * MULTIPLE, perHeight * 97 * MULTIPLE); // 下横线

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT,
					24, top_left_x + perWidth * 35 * MULTIPLE + "",
					top_left_y + perHeight * 5 * MULTIPLE + "", "子单", 1, false, 1);
			// The barcode encodes the sub-bill code at unit (11, 13); a null code throws here or
			// on the next line and nothing is printed.
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE,
					HPRTPrinterHelper.code128, "2", "2", "70", top_left_x + perWidth * 11 * MULTIPLE + "",
					top_left_y + perHeight * 13 * MULTIPLE + "", false, "7", "0", "1", printEntity.getBILL_CODE_SUB1());//条形码

			// Rebuilds the code with a space before every fourth character after the first, e.g.
			// "123456789" becomes "1234 5678 9"; an empty code gives an empty string.
			char[] sz_bill = printEntity.getBILL_CODE_SUB1().toCharArray();
			String string = "";
			for(int i=0;i<sz_bill.length;i++){
				if(i%4==0 && i>0){
					string += " ";
				}
				string += sz_bill[i];
			}
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT,
					24, top_left_x + perWidth * 22 * MULTIPLE + "",
					top_left_y + perHeight * 22 * MULTIPLE + "", string, 1, false, 1);
			// Bold is raised only for the counter and set back to 0 before the captions.
			HPRTPrinterHelper.SetBold("5");
			// The counter shows mNumber + 2 over the total pieces, so doPrint(context, 0) prints
			// "2/" followed by PIECE_NUMBER.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT,
					24, top_left_x + perWidth * 59 * MULTIPLE + "",
					top_left_y + perHeight * 23 * MULTIPLE + "", (this.mNumber + 2) + "/"
							+ printEntity.getPIECE_NUMBER(), 1, false, 1);
			HPRTPrinterHelper.SetBold("0");
			HPRTPrinterHelper.SetMag("1", "1");
			
			HPRTPrinterHelper.SetBold("0");
			// Single-character captions are stacked 5 units apart in the narrow left column beside
			// the destination row.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT,
					24, top_left_x + perWidth * 3 * MULTIPLE + "",
					top_left_y + perHeight * 33 * MULTIPLE + "", "目", 1, false, 1);

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT,
					24, top_left_x + perWidth * 3 * MULTIPLE + "",
					top_left_y + perHeight * 38 * MULTIPLE + "", "的", 1, false, 1);
			
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT,
					24, top_left_x + perWidth * 3 * MULTIPLE + "",
					top_left_y + perHeight * 43 * MULTIPLE + "", "地", 1, false, 1);
			
			// Magnification 3 applies to the wrapped destination text and is set back to 1 before
			// the recipient block.
			HPRTPrinterHelper.SetMag("3", "3");
			HPRTPrinterHelper.SetBold("0");
			HPRTPrinterHelper.AutLine(top_left_x + perWidth * 7 * MULTIPLE + "",
					top_left_y + perHeight * 35 * MULTIPLE + "", perWidth * 70 * MULTIPLE,
					8, true, false, printEntity.getDESTINATION());
			
			HPRTPrinterHelper.SetMag("1", "1");
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT,
					24, top_left_x + perWidth * 3 * MULTIPLE + "",
					top_left_y + perHeight * 55 * MULTIPLE + "", "收", 1, false, 1);

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT,
					24, top_left_x + perWidth * 3 * MULTIPLE + "",
					top_left_y + perHeight * 60 * MULTIPLE + "", "件", 1, false, 1);
			
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT,
					24, top_left_x + perWidth * 3 * MULTIPLE + "",
					top_left_y + perHeight * 65 * MULTIPLE + "", "方", 1, false, 1);
			
			// The recipient name and phone share one wrapped block 43 units wide, and the address
			// wraps in a 40 unit block below it.
			HPRTPrinterHelper.AutLine(top_left_x + perWidth * 7 * MULTIPLE + "",
					top_left_y + perHeight * 58 * MULTIPLE + "", perWidth * 43 * MULTIPLE,
					8, true, false, printEntity.getACCEPT_MAN() + " " + printEntity.getACCEPT_MAN_PHONE());
			
			HPRTPrinterHelper.AutLine(top_left_x + perWidth * 7 * MULTIPLE + "",
					top_left_y + perHeight * 62 * MULTIPLE + "", perWidth * 40  * MULTIPLE,
					8, true, false, printEntity.getACCEPT_MAN_ADDRESS());
			
			// Only the text before the first space of SEND_DATE is printed; a value without spaces
			// prints whole.
			String[] send_date = printEntity.getSEND_DATE().split(" ");
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT,
					32, top_left_x + perWidth * 3 * MULTIPLE + "",
					top_left_y + perHeight * 80 * MULTIPLE + "", "主单号："
							+ printEntity.getBILL_CODE(), 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT,
					24, top_left_x + perWidth * 3 * MULTIPLE + "",
					top_left_y + perHeight * 86 * MULTIPLE + "", "寄件网点:"
							+ printEntity.getSEND_SITE(), 1, false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT,
					24, top_left_x + perWidth * 3 * MULTIPLE + "",
					top_left_y + perHeight * 92 * MULTIPLE + "", "寄件日期:"
							+ send_date[0], 1, false, 1);
			HPRTPrinterHelper.PrintBackground(perWidth * 60 * MULTIPLE, perHeight * 92 * MULTIPLE, 8, 230, "已验视");
			// Form closes the page and Print sends it; both are skipped if any earlier call
			// throws.
			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.Print();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 画矢量单线
	 */
	private void vectorDrawLine(int startX, int startY, int endX, int endY) {

		try {
			// Coordinates are converted to strings for the SDK; a failure here is only logged, so
			// the remaining lines and text are still drawn.
			HPRTPrinterHelper.Line(top_left_x + startX + "", top_left_y
					+ startY + "", top_left_x + endX + "", top_left_y + endY
					+ "", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Opens the named asset and decodes it. An IOException on open is only logged and decoding
	 * still runs on the null stream. The stream is closed only when it was opened.
	 */
	public static Bitmap getAssetsBitmap(Resources resources, String fileName) {
		AssetManager am = resources.getAssets();
		InputStream is = null;
		try {
			is = am.open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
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
