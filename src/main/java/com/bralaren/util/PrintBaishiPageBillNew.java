/*
 * Prints one sender-customer bill page for a single bill record through a chain of
 * HPRTPrinterHelper calls. The constructor stores the record, doPrint hands off to draw, and draw
 * sets up the page, draws the frame through vectorDrawLine, then prints the title, the barcode,
 * the spaced bill number, the sender and receiver blocks, and the fee and remark fields. Some
 * marks appear only when the record calls for them: a multi-piece mark when PIECE_NUMBER is above
 * 1, pay-on-delivery and collection amounts only when above 0, and a return-bill mark only when
 * R_BILLCODE is non-empty. A QR code, the print time and Form then Print close the page.
 * getAssetsBitmap is a separate static helper that loads an image from the app assets.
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
 * Holds one record and a fixed page geometry, and printEntity is set only in the constructor, so
 * each record needs its own instance.
 */
public class PrintBaishiPageBillNew {
	BillRecordEntity printEntity;
	private String sendphone;
	private String sendAddress;
	private String phone;
	public Resources resources;
	private Context mContext;
	String zidan;
	/**
	 * Scale from layout units to printer positions: with perWidth and perHeight both 1, unit 40
	 * lands at 40 * 8 = 320.
	 */
	private static int MULTIPLE = 8;

	/**
	 * Integer division makes this 600 / 552 = 1, and perHeight is 800 / 720 = 1, so both act as
	 * factors of one. A page_width of 1104 would double every x position. Reading page_width here
	 * before its declaration compiles because it is a static final constant.
	 */
	int perWidth = page_width / 552;
	int perHeight = page_height / 720;
	private static final int line_width_border = 1;//线宽
	/**
	 * Page sizes used only to derive perWidth and perHeight above, not passed to the printer.
	 */
	private static final int page_width = 600;
	private static final int page_height = 800;
	private static final int margin_vertical = 0;
	private static final int top_left_y = 0 + margin_vertical;
	private final int top_left_x = 0;
	
	int number = 0;

	/**
	 * The Resources argument is kept in resources, and draw reads every printed value from
	 * printEntity, so a null record makes draw throw at its first getter.
	 */
	public PrintBaishiPageBillNew(Resources context,
								BillRecordEntity printEntity) {
		this.resources = context;
		this.printEntity = printEntity;

	}

	/**
	 * Builds and prints the whole page in one call, with no return value to show whether printing
	 * worked.
	 */
	public void doPrint(Context context) {

		draw(context);

	}

	private void draw(Context context) {
		try {
			// Page area and width are set before any line or text call is made.
			HPRTPrinterHelper.printAreaSize("0", "200", "200", "835", "1");
			HPRTPrinterHelper.PageWidth("600");
			
			// 填充边框(左上右下)
			vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 10 * MULTIPLE , perWidth * 2 * MULTIPLE , perHeight * 97 * MULTIPLE);
			// With both factors at 1, the vertical rules sit at x = 16, 48, 400 and 568 (2, 6, 50
			// and 71 times 8). The x = 48 rule runs only from y = 216 to 520, boxing the side
			// labels of the sender and receiver blocks.
			vectorDrawLine(perWidth * 6 * MULTIPLE, perHeight * 27 * MULTIPLE , perWidth * 6 * MULTIPLE , perHeight * 65 * MULTIPLE);
			vectorDrawLine(perWidth * 50 * MULTIPLE, perHeight * 27 * MULTIPLE , perWidth * 50 * MULTIPLE , perHeight * 97 * MULTIPLE);
			vectorDrawLine(perWidth * 71 * MULTIPLE, perHeight * 10 * MULTIPLE , perWidth * 71 * MULTIPLE , perHeight * 97 * MULTIPLE);

			// Horizontal rules run at y = 80, 216, 376, 520, 672, 736 and 776. Those at 376, 520
			// and 672 stop at x = 400, leaving the right column from 400 to 568 free for the marks
			// and the QR code.
			vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 10 * MULTIPLE , perWidth * 71 * MULTIPLE , perHeight * 10 * MULTIPLE);
			vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 27 * MULTIPLE , perWidth * 71 * MULTIPLE , perHeight * 27 * MULTIPLE);
			vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 47 * MULTIPLE , perWidth * 50 * MULTIPLE , perHeight * 47 * MULTIPLE);
			vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 65 * MULTIPLE , perWidth * 50 * MULTIPLE , perHeight * 65 * MULTIPLE);
			vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 84 * MULTIPLE , perWidth * 50 * MULTIPLE , perHeight * 84 * MULTIPLE);
			vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 92 * MULTIPLE , perWidth * 71 * MULTIPLE , perHeight * 92 * MULTIPLE);
			vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 97 * MULTIPLE , perWidth * 71 * MULTIPLE , perHeight * 97 * MULTIPLE);
			// The title gets magnification 2 and bold, and both are set back to 1 and 0 right
			// after it, before any other text is printed.
			HPRTPrinterHelper.SetMag("2","2");
			HPRTPrinterHelper.SetBold("1");
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 40 * MULTIPLE), "" + (top_left_y+perHeight * 2 * MULTIPLE), "寄件客户联", 1,
					false, 1);

			HPRTPrinterHelper.SetMag("1","1");
			HPRTPrinterHelper.SetBold("0");
			//打印条形码
			HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "3", "2", "80", "" + (top_left_x+perWidth * 11 * MULTIPLE), "" + (top_left_y+perHeight * 13 * MULTIPLE), false, "7", "0", "1", printEntity.getBILL_CODE());

			// 单号每4位插入一个空格
			char[] charArr = printEntity.getBILL_CODE().toCharArray();
			// Builds the readable bill number with a space before every fourth character after the
			// first. For 123456789 a space is added at i = 4 and at i = 8, giving 1234 5678 9, and
			// an empty code gives an empty string.
			String billcode="";
			for (int i = 0; i < charArr.length; i++) {
				if(i%4==0&&i>0)
				{
					billcode+=" ";
				}
				billcode+= charArr[i];
			}
			// The spaced number prints at y = 192, below the barcode at y = 104, and the barcode
			// encodes the raw code without spaces.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 22 * MULTIPLE),  "" + (top_left_y+perHeight * 24 * MULTIPLE), billcode, 1,
					false, 1);

			HPRTPrinterHelper.SetMag("1","1");
			HPRTPrinterHelper.SetBold("0");
			//寄件方标签
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 3 * MULTIPLE), "" + (top_left_y+perHeight * 32 * MULTIPLE), "寄", 1,
					false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 3 * MULTIPLE), "" + (top_left_y+perHeight * 37 * MULTIPLE), "件", 1,
					false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 3 * MULTIPLE), "" + (top_left_y+perHeight * 42 * MULTIPLE), "方", 1,
					false, 1);

			//寄件公司
			if (!printEntity.getSEND_MAN_COMPANY().equals("")) {
				//寄件公司，打印在上面
				HPRTPrinterHelper.AutLine("" + (top_left_x+perWidth * 7 * MULTIPLE), "" + (top_left_y+perHeight * 29 * MULTIPLE), perWidth * 43 * MULTIPLE, 8, true,
						false, "寄件公司 " + printEntity.getSEND_MAN_COMPANY());

			}
			//寄件人、电话
			HPRTPrinterHelper.AutLine("" + (top_left_x+perWidth * 7 * MULTIPLE), "" + (top_left_y+perHeight * 33 * MULTIPLE), perWidth * 43 * MULTIPLE, 8, true,
					false,printEntity.getSEND_MAN() + " " + printEntity.getSEND_MAN_PHONE());
			//寄件地址
			HPRTPrinterHelper.AutLine("" + (top_left_x+perWidth * 7 * MULTIPLE), "" + (top_left_y+perHeight * 37 * MULTIPLE), perWidth * 43 * MULTIPLE, 8, true,
					false,printEntity.getSEND_MAN_ADDRESS() );

			//收件方标签
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 3 * MULTIPLE), "" + (top_left_y+perHeight * 50 * MULTIPLE), "收", 1,
					false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 3 * MULTIPLE), "" + (top_left_y+perHeight * 55 * MULTIPLE), "件", 1,
					false, 1);
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 3 * MULTIPLE), "" + (top_left_y+perHeight * 60 * MULTIPLE), "方", 1,
					false, 1);

			//收件公司打印
			HPRTPrinterHelper.AutLine("" + (top_left_x+perWidth * 7 * MULTIPLE), "" + (top_left_y+perHeight * 49 * MULTIPLE), perWidth * 43 * MULTIPLE, 8, true,
					false, printEntity.getACCEPT_MAN_COMPANY());
			//收件人、电话
			HPRTPrinterHelper.AutLine("" + (top_left_x+perWidth * 7 * MULTIPLE), "" + (top_left_y+perHeight * 53 * MULTIPLE), perWidth * 43 * MULTIPLE, 8, true,
					false, printEntity.getACCEPT_MAN() + " " + printEntity.getACCEPT_MAN_PHONE());
			//收件地址，最多39个字
			String recviceAddress = "";
			// Keeps only the first 39 characters of the receiver address, so an address of exactly
			// 39 prints whole. A null address throws and ends the page early.
			if(printEntity.getACCEPT_MAN_ADDRESS().length()>39)
			{
				recviceAddress = printEntity.getACCEPT_MAN_ADDRESS().substring(0,39);
			}
			else
			{
				recviceAddress = printEntity.getACCEPT_MAN_ADDRESS();
			}
			// Printed from x = 56 with a width argument of 43 * 8 = 344, which reaches exactly the
			// x = 400 rule.
			HPRTPrinterHelper.AutLine("" + (top_left_x+perWidth * 7 * MULTIPLE), "" + (top_left_y+perHeight * 57 * MULTIPLE), perWidth * 43 * MULTIPLE, 8, true,
					false, recviceAddress);


			//件数
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 3 * MULTIPLE), "" + (top_left_y+perHeight * 66 * MULTIPLE), "件数：" + printEntity.getPIECE_NUMBER(),
					1, false, 1);
			//结算重量
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 3 * MULTIPLE), "" + (top_left_y+perHeight * 70 * MULTIPLE), "重量：" + printEntity.getSETTLEMENT_WEIGHT(), 1,
					false, 1);
			//运费
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 3 * MULTIPLE), "" + (top_left_y+perHeight * 74 * MULTIPLE), "运费：" + printEntity.getFREIGHT(), 1,
					false, 1);
			//体积
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 25 * MULTIPLE), "" + (top_left_y+perHeight * 66 * MULTIPLE), "体积 " + printEntity.getVOLUME(),
					1, false, 1);
			//物品
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 25 * MULTIPLE), "" + (top_left_y+perHeight * 70 * MULTIPLE), "物品 " + printEntity.getGOODS_NAME(),
					1, false, 1);
			//付款方式
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 25 * MULTIPLE), "" + (top_left_y+perHeight * 74 * MULTIPLE), printEntity.getPAYMENT_TYPE(),
					1, false, 1);
			//备注
			HPRTPrinterHelper.AutLine("" + (top_left_x+perWidth * 3 * MULTIPLE), "" + (top_left_y+perHeight * 78 * MULTIPLE), perWidth * 47 * MULTIPLE, 8, true,
					false, "备注：" + printEntity.getREMARK());
			//业务员
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 3 * MULTIPLE), "" + (top_left_y+perHeight * 85 * MULTIPLE), "业务员:" + printEntity.getTAKE_PIECE_EMPLOYEE(),
					1, false, 1);
			//回单号
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 3 * MULTIPLE), "" + (top_left_y+perHeight * 89 * MULTIPLE), "回单号:" + (printEntity.getR_BILLCODE() == null ? "" : printEntity.getR_BILLCODE()),
					1, false, 1);
			//一票多件
			if (!printEntity.getPIECE_NUMBER().equals("") && Integer.parseInt(printEntity.getPIECE_NUMBER()) > 1) {
				//一票多件
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, "" + (top_left_x+perWidth * 51 * MULTIPLE), "" + (top_left_y+perHeight * 28 * MULTIPLE), "一票多件",
						0, false, 1);

			}

			//到付的打印
			if(!printEntity.getTOPAYMENT().equals("") && Double.parseDouble(printEntity.getTOPAYMENT())>0)
			{
				//到付
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 51 * MULTIPLE), "" + (top_left_y+perHeight * 33 * MULTIPLE), "到付："+printEntity.getTOPAYMENT(),
						1, false, 1);
			}

			//代收
			if(!printEntity.getGOODS_PAYMENT().equals("") && Double.parseDouble(printEntity.getGOODS_PAYMENT())>0)
			{
				//代收
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 51 * MULTIPLE), "" + (top_left_y+perHeight * 37 * MULTIPLE), "代收："+printEntity.getGOODS_PAYMENT(),
						1, false, 1);
			}

			//签回单
			if (printEntity.getR_BILLCODE() != null && !printEntity.getR_BILLCODE().equals("")) {
				//签回单
				HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, "" + (top_left_x+perWidth * 51 * MULTIPLE), "" + (top_left_y+perHeight * 41 * MULTIPLE), "签回单", 0,
						false, 1);

			}

			//派送方式
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, "" + (top_left_x+perWidth * 51 * MULTIPLE), "" + (top_left_y+perHeight * 45 * MULTIPLE), printEntity.getDISPATCH_MODE(), 0,
					false, 1);
			//物品类型
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 51 * MULTIPLE), "" + (top_left_y+perHeight * 51 * MULTIPLE), printEntity.getGOODS_TYPE(), 0,
					false, 1);

			// Spans x = 400 to 600 at y = 216, the top rule of the right column. Its y values use
			// perWidth, which equals perHeight at the current page sizes.
			HPRTPrinterHelper.InverseLine("" + perWidth * 50 * MULTIPLE, "" + perWidth * 27 * MULTIPLE, "" + perWidth * 75 * MULTIPLE,
					"" + perWidth * 27 * MULTIPLE, "240");//设置为反色打印方式
			// The QR code sits at x = 408, y = 53 * 8 + 50 = 474, and encodes a scan address with
			// the unspaced bill code appended as its billCode parameter.
			HPRTPrinterHelper.PrintQR(HPRTPrinterHelper.BARCODE,
					"" + perWidth * 51 * MULTIPLE, "" + (perWidth * 53 * MULTIPLE+50), "2", "4", "http://scan.example/GTWXServer/index/jumnQryScanInfo?billCode=" + printEntity.getBILL_CODE());
			// The caption goes under the QR code at y = 72 * 8 + 50 = 626, with the same +50
			// offset as the code.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 51 * MULTIPLE), "" + (top_left_y+perHeight * 72 * MULTIPLE + 50), "微信扫码查件", 0,
					false, 1);

			// The print time is read when draw runs and formatted by JGDateUtils.convertString, so
			// it differs on every print.
			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 3 * MULTIPLE), "" + (top_left_y+perHeight * 93 * MULTIPLE), "打印时间： " + JGDateUtils.convertString(System.currentTimeMillis()), 0,
					false, 1);

			HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x+perWidth * 51 * MULTIPLE), "" + (top_left_y+perHeight * 93 * MULTIPLE), "已验视", 0,
					false, 1);

			// Form and Print come after every drawing call, and they run only when none of the
			// calls above threw.
			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.Print();
			


		} catch (Exception e) {
			// Any parse or null failure above lands here, and Form and Print are then not reached.
			// Examples are a TOPAYMENT, GOODS_PAYMENT or PIECE_NUMBER that is non-empty but not
			// numeric; an empty one is skipped by its check.
			e.printStackTrace();
		}
	}

	/**
	 * 画线
	 **/
	private void vectorDrawLine(int x1, int y1, int x2, int y2) {

		// Each line call catches its own failure, so a failed line is only logged and draw goes on
		// to the next line.
		try {
			HPRTPrinterHelper.Line("" + x1, "" + (y1 + 0),
					"" + (x2 + 0), "" + (y2 + 0), "1");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so it needs no instance: loads an asset image by its path through the given
	 * Resources' AssetManager.
	 */
	public static Bitmap getAssetsBitmap(Resources resources, String path) {

		AssetManager assetManager = resources.getAssets();

		InputStream inputStream = null;
		try {
			// If open fails, the exception is only logged and inputStream stays null.
			inputStream = assetManager.open(path);
		} catch (IOException e) {
		    e.printStackTrace();
		}

		// decodeStream returns null when it cannot decode, including when the stream is null, so
		// callers must check for a null bitmap.
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		// The stream is closed only when open succeeded, and only after decoding has read from it.
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;

			}
}
