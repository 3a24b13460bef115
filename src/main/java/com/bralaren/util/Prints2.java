/*
 * Builds label pages as lines of printer command text (a page header, then BARCODE, TEXT, LINE,
 * SETMAG, FORM and PRINT), encodes each page with PrinterApi.getPrintStringGBKBytes and sends it
 * through a Pos connection. PrintTicket and PrintMainTicket share the same gate before any page is
 * sent: a real-time status query must succeed, its byte must pass a mask test, and a second status
 * query must also succeed. Each of them ends by waiting on POS_TicketSucceed and returns that
 * value. PrintTicket draws one sub-waybill label per number, while PrintMainTicket hands each
 * named copy to printRBill or printOther, which scale their coordinates by the xSize and ySize
 * multipliers. ResultCodeToString turns the returned codes into text, and the remaining helpers
 * load, scale or generate bitmaps.
 */
package com.bralaren.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import com.lvrenyang.io.Pos;
import com.bralaren.entity.PrintEntity;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

/**
 * 打印机打印封装类
 */
public class Prints2 {

	/**
	 * Public mutable defaults. PrintTicket and PrintMainTicket take parameters of the same names,
	 * which shadow these fields, so those two methods read only the values passed to them.
	 */
	public static int nPrintWidth = 384;

	public static int nCompressMethod = 0;

	public static boolean bAutoPrint = false;

	public static boolean bCutter = false;

	public static boolean bBeeper = true;

	public static boolean bDrawer = false;

	public static int nPrintCount = 1;

	// 打印内容
	public static int nPrintContent = 1;
	
	/**
	 * 打印子运单
	 */
	public static int PrintTicket(Context context, Pos pos, int nPrintWidth, boolean bAutoPrint, boolean bBeeper,
			boolean bCutter, int nCompressMethod, int nPrintContent, int nPrintCount, PrintEntity printEntity,   String[] numbers ) {
		// Assigned only on the path that reaches POS_TicketSucceed; every earlier exit returns a
		// fixed negative code directly.
		int rel;
		// One-byte buffer that the real-time query fills and POS_QueryStatus then overwrites.
		byte[] bStatusBytes = new byte[1];
		// If the real-time status cannot be read, the method returns -7 before anything is sent.
		if (!pos.POS_RTQueryStatus(bStatusBytes, 1, 3000, 2)) {
			return -7;
		} else {
			// Both bits of mask 0x12 must be set, since 0x12 equals 18. For example, 0x12 and 0x16
			// pass and 0x10 gives -7. 0x1A passes this test but has bit 8 set, so the next branch
			// returns -4.
			int prt_status = bStatusBytes[0] & 0x12;
			if (prt_status != 18) {
				return -7;
			} else if ((bStatusBytes[0] & 8) != 0) {
				// 打印机脱机
				return -4;
			} else {
				// Only the success of this second query is checked, and a failure gives -8; the
				// byte it writes is not inspected.
				if (!pos.POS_QueryStatus(bStatusBytes, 3000, 2)) {
					return -8;
				}
				
				// Builds one complete page per number and sends it as soon as it is built, so
				// labels already sent stay sent if a later iteration stops or throws.
				for (int i = 0; i < numbers.length; i++) {
					// Ends the loop early once the connection reports closed; control still falls
					// through to POS_TicketSucceed, and its result is returned.
					if(!pos.GetIO().IsOpened()){
						break;
					}
					
					// 运单号  条形码  纵向
					String strRule = String.format("BARCODE 128 1 2 50 300 -15 %s\r\n", numbers[i]);
					// 运单号
					String strNumber = String.format("TEXT 4 0 325 48 %s\r\n", numbers[i]);
					// 始发站
					String strLeftColum1_02 = String.format("TEXT 4 0 135 90 %s\r\n", printEntity.getSendSite());
					// 转运件数
					String ordinal1 = "";
					String ordinal2 = "";
					// The piece ordinal is the text after the first '-' in the number, or the loop
					// index when there is no '-'. Example: "123-4" gives "4" and prints 5; "123"
					// at index 0 gives "0" and prints 1.
					String[] numbers1 = numbers[i].split("-");
					if (numbers1.length > 1){
						ordinal1 = numbers1[1];
					}else{
						ordinal1 = i + "";
					}
					// Integer.parseInt throws NumberFormatException when the segment after '-' is
					// not an integer, for example "123-A", and the exception leaves the method.
					ordinal2 = Integer.parseInt(ordinal1) + 1 + "";
					// Printed as ordinal/total, for example "5/8" for the fifth of eight pieces.
					String strRIghtColumn1_02 = String.format("TEXT 4 3 410 85 %s/%d\r\n", ordinal2, printEntity.getPieceNumber());
					// 转运中心 (上级)
					String strLeftColum2_02 = String.format("TEXT 4 0 163 135 %s\r\n", (printEntity.getSuperiorCenterDisp() == null ? "" : printEntity.getSuperiorCenterDisp()));
					// 目的地
					String strLeftColum3_02 = String.format("TEXT 4 0 140 205 %s\r\n", printEntity.getDestination());
					// 派件地址
					String strLeftColum4_02_a = "";
					String strLeftColum4_02_b = "";
					// An address longer than 12 characters is split at character 12. The first
					// part follows the label on the row at y 305, and the rest starts at x 20 on y
					// 348; a null address prints as empty.
					if(printEntity.getAcceptManAddress() != null && printEntity.getAcceptManAddress().length() > 12){
						strLeftColum4_02_a = String.format("TEXT 4 0 170 305 %s\r\n", (printEntity.getAcceptManAddress().substring(0, 12)));
						strLeftColum4_02_b = String.format("TEXT 4 0 20 348 %s\r\n", (printEntity.getAcceptManAddress().substring(12)));
					} else{
						strLeftColum4_02_a = String.format("TEXT 4 0 170 305 %s\r\n", (printEntity.getAcceptManAddress() == null ? "" : printEntity.getAcceptManAddress()));
					}
					// 运单号	条形码 横向签收
					String strLeftColum2_03 = String.format("BARCODE 128 1 1 60 20 535 %s\r\n", numbers[i]);
					// 运单号
					String strLeftColum3_03 = String.format("TEXT 4 0 55 598 %s\r\n", numbers[i]);
					// 已验视
					String strLeftColum4_03 = String.format("TEXT 4 0 350 558 %s\r\n", "已验视");
					// 第N次补打
					String strLeftColum5_03 = String.format("TEXT 5 0 345 598 %s\r\n", "第" + printEntity.getPrintNumSub() + "次补打");
					// 数据拼接
					byte[] groupByte = PrinterApi.getPrintStringGBKBytes(
							"! 0 200 200 400 1\r\n" + 
							"PAGE-WIDTH 384\r\n" + 
							strRule + 
							strNumber + 
							"TEXT 4 0 20 90 始发站：\r\n" + 
							strLeftColum1_02 + 
							"TEXT 4 0 335 90 件数: \r\n" +
							strRIghtColumn1_02 + 
							"TEXT 4 0 20 140 转运中心:\r\n" + 
							strLeftColum2_02 + 
							"TEXT 4 0 20 235 目的地：\r\nSETMAG 2 2 \r\n" + 
							strLeftColum3_02 + 
							"SETMAG 0 0 \r\n" + 
							"TEXT 4 0 20 305 派件地址：\r\n" + 
							strLeftColum4_02_a + 
							strLeftColum4_02_b + 
							"LINE 0 85 0 642 1\n" + 
							"LINE 575 85 575 642 3\n" + 
							"LINE 0 85 575 85 3\n" + 
							strLeftColum2_03 + 
							strLeftColum3_03 + 
							String.format("TEXT 5 0 20 395 %s\r\n" , "重量：" + isNull(printEntity.getSettlementWeight())) +
							String.format("TEXT 5 0 280 395 %s\r\n" , "体积：" + isNull(printEntity.getVolume())) +
							String.format("TEXT 5 0 20 433 %s\r\n" , "包装：" + isNull(printEntity.getPackageType())) +
							String.format("TEXT 5 0 280 433 %s\r\n" , "品名：" + isNull(printEntity.getGoodsName())) +
							String.format("TEXT 5 0 20 473 %s\r\n" , "收件人：" + isNull(printEntity.getAcceptMan())) +
							String.format("TEXT 5 0 280 473 %s\r\n" , "主单号：" + printEntity.getBillCode()) +
							"LINE 0 380 575 380 3\n" +
							"LINE 0 520 575 520 3\n" +
							String.format("TEXT 55 0 290 655 %s\r\n" , "打印时间：" + AppUtils.convertString(System.currentTimeMillis())) +
							"LINE 0 639 575 639 3\n" +
							String.format("TEXT 55 0 20 655 %s\r\n" , "收件员：" + isNull(printEntity.getTakePieceEmployee())) + 
							strLeftColum4_03 + 
							strLeftColum5_03 + 
							"FORM\r\nPRINT\r\n");
					// Sends the GBK-encoded page for this number; the return value of
					// POS_SendBuffer is not checked.
					pos.POS_SendBuffer(groupByte);
				}
				// Runs after the loop even when numbers is empty or the loop broke early, and its
				// value becomes the method result.
				rel = pos.POS_TicketSucceed(0, 30000);
			}
		}
		return rel;
	}

	/**
	 * 打印主运单
	 */
	public static int PrintMainTicket(Context context, Pos pos, int nPrintWidth, boolean bAutoPrint, boolean bBeeper, boolean bCutter,
			int nCompressMethod, int nPrintContent, int nPrintCount, PrintEntity printEntity, List<String> mPrintList) {
		int rel;
		byte[] bStatusBytes = new byte[1];
		// Same status gate as PrintTicket: -7 when the real-time query fails or the 0x12 bits are
		// not both set, -4 when bit 8 is set, and -8 when the second query fails.
		if (!pos.POS_RTQueryStatus(bStatusBytes, 1, 3000, 2)) {
			return -7;
		} else {
			int prt_status = bStatusBytes[0] & 0x12;
			if (prt_status != 18) {
				return -7;
			} else if ((bStatusBytes[0] & 8) != 0) {
				// 打印机脱机
				return -4;
			} else {
				if (!pos.POS_QueryStatus(bStatusBytes, 3000, 2)) {
					return -8;
				}

				// Each list entry is one copy name. Entries are handled in list order, and each
				// produces one page.
				for (int i = 0; i < mPrintList.size(); i++) {
					// A closed connection ends the loop; pages already sent remain sent.
					if(!pos.GetIO().IsOpened()){
						break;
					}
					
					// 打印回单联
					if(mPrintList.get(i).equals("回单联")){
						// Both size multipliers are fixed at 5 here, and every scaled coordinate
						// in printRBill and printOther is worked out from that value.
						printRBill(pos, printEntity, mPrintList, 5, 5,  i);
						// 打印内容为其他项时
					}else {
						// Any name other than 回单联 lands here, and printOther picks its side
						// caption from that name, falling back to the 派件联 caption for names it
						// does not recognise. A null entry throws NullPointerException at the
						// equals call above.
						printOther(pos, printEntity, mPrintList, 5, 5 , i);
					}
				}
				// Result of waiting on the printer after all pages are queued; this is the code
				// ResultCodeToString translates.
				rel = pos.POS_TicketSucceed(0, 30000);
			}
		}
		return rel;
	}
	
	/**
	 * 打印回单联
	 * @param printEntity 打印实体类
	 * @param xSize  横向放大
	 * @param ySize  纵向放大 
	 * @param n 当前打印项在列表中的下标
	 */
	private static void printRBill(Pos pos, PrintEntity printEntity, List<String> mPrintList, int xSize, int ySize, int n) {
		// 回单号  条形码  横向签收
		String strLeftColum1_03 = String.format("BARCODE 128 1 1 50 295 -15 %s\r\n", printEntity.getrBillcode());
		// 回单号
		String strLeftColum2_03 = String.format("TEXT 4 0 335 48 %s\r\n", printEntity.getrBillcode());
		// 绘制表格线
		String strLeftColum3_03 = String.format("LINE %d %d %d %d 3\r\n", 5 ,  85 + 31 * ySize * 3, 5, 640);
		// With xSize = ySize = 5, the lower boxes start at y 85 + 31·5·3 = 550 and end at 640.
		// Their verticals sit at x 5, 250 (50·5), 260 (52·5) and 450 (90·5), giving a left box
		// from 5 to 250 and a right box from 260 to 450.
		String strLeftColum4_03 = String.format("LINE %d %d %d %d 3\r\n", 50 * xSize ,  85 + 31 * ySize * 3, 50 * xSize, 640);
		String strLeftColum5_03 = String.format("LINE %d %d %d %d 3\r\n", 52 * xSize , 85 + 31 * ySize * 3, 52 * xSize, 640);
		String strLeftColum6_03 = String.format("LINE %d %d %d %d 3\r\n", 90 * xSize , 85 + 31 * ySize * 3, 90 * xSize, 640);
		// Vertical divider at x 490 (98·5), running from y 90 to 355 (85 + 54·5); it separates the
		// narrow right column that holds the vertical caption.
		String strLeftColum7_03 = String.format("LINE %d %d %d %d 3\r\n", 98 * xSize , 90, 98 * xSize  , 85 + 54 * ySize);
		// The rule at y 220 (85 + 27·5) stops at the caption column, while the rule at y 355 on
		// the next line spans the full width to 575.
		String strLeftColum8_03 = String.format("LINE %d %d %d %d 3\r\n", 0 , 85 + 27 * ySize,  98 * xSize , 85 + 27 * ySize);
		String strLeftColum9_03 = String.format("LINE %d %d %d %d 3\r\n", 0 , 85 + 54 * ySize,  575 , 85 + 54 * ySize);
		String strLeftColum10_03 = String.format("LINE %d %d %d %d 3\r\n", 5 , 85 + 31 * ySize * 3,  50 * xSize, 85 + 31 * ySize * 3);
		String strLeftColum11_03 = String.format("LINE %d %d %d %d 3\r\n", 5 , 640,  50 * xSize , 640);
		String strLeftColum12_03 = String.format("LINE %d %d %d %d 3\r\n", 52 * xSize , 85 + 31 * ySize * 3,  90 * xSize , 85 + 31 * ySize * 3);
		String strLeftColum13_03 = String.format("LINE %d %d %d %d 3\r\n", 52 * xSize , 640,  90 * xSize , 640);
		// Full-width rule at y 648 under the boxes, just above the footer text at y 660.
		String strLeftColum13_03_b = String.format("LINE %d %d %d %d 3\r\n", 0 , 648,  575 , 648);
		
		// 打印
		String strLeftColum14_03 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize,  95 + ySize, "寄件网点:" + isNull(printEntity.getDispatchSite()));
		// Right-hand fields start at x 260 (52·5), on the same rows as the left fields at x 10.
		// The two rows are y 100 and y 135 (95 + ySize and 95 + 8·ySize).
		String strLeftColum15_03 = String.format("TEXT 5 0 %d %d %s\r\n", 52 * xSize,  95 + ySize, "公司:" + isNull( printEntity.getAcceptManCompany()));
		String strLeftColum16_03 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize,  95 + 8 * ySize, "寄件人:" + isNull(printEntity.getAcceptMan()));
		String strLeftColum17_03 = String.format("TEXT 5 0 %d %d %s\r\n", 52 * xSize,  95 + 8 * ySize, "手机:" + isNull(printEntity.getAcceptManPhone()));
		String strLeftColum18_03_a = "";
		String strLeftColum18_03_b = "";
		
		// 地址
		if(printEntity.getAcceptManAddress() != null && printEntity.getAcceptManAddress().length() > 15){
			// An address over 15 characters is split at character 15. The tail goes on a second
			// row at y 200 (95 + 21·5), below the first row at y 170; null prints as empty text
			// after the label.
			strLeftColum18_03_a = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize, 95 + 15 * ySize, "寄件地址:" + printEntity.getAcceptManAddress().substring(0, 15));
			strLeftColum18_03_b = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize, 95 + 21 * ySize, printEntity.getAcceptManAddress().substring(15));
		} else{
			strLeftColum18_03_a = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize, 95 + 15 * ySize, "寄件地址:" + (printEntity.getAcceptManAddress() == null ? "" : printEntity.getAcceptManAddress()));
		}
		
		// The lower party block starts at y 225 (85 + 28·5), just below the rule at y 220. Its
		// phone, address and overflow rows follow at y 255, 290 and 325.
		String strLeftColum19_03 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize,  85 + 28 * ySize, "派件网点:" + isNull(printEntity.getSendSite()));
		String strLeftColum20_03 = String.format("TEXT 5 0 %d %d %s\r\n", 52 * xSize,  85 + 28 * ySize, "公司:" +  isNull(printEntity.getSendManCompany()));
		String strLeftColum21_03 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize,  85 + 34 * ySize, "收件人:" + isNull(printEntity.getSendMan()));
		String strLeftColum22_03 = String.format("TEXT 5 0 %d %d %s\r\n", 52 * xSize,  85 + 34 * ySize, "手机:" + isNull(printEntity.getSendManPhone()));
		String strLeftColum23_03_a = "";
		String strLeftColum23_03_b = "";
		
		// 地址
		if(printEntity.getSendManAddress() != null && printEntity.getSendManAddress().length() > 15){
			strLeftColum23_03_a = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize, 85 + 41 * ySize, "收件地址:" + printEntity.getSendManAddress().substring(0, 15));
			strLeftColum23_03_b = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize, 85 + 48 * ySize , printEntity.getSendManAddress().substring(15));
		} else{
			strLeftColum23_03_a = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize, 85 + 41 * ySize, "收件地址:" + (printEntity.getSendManAddress() == null ? "" : printEntity.getSendManAddress()));
		}
		
		// 竖排联名：回单联
		String strLeftColum25_03 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize, "回");
		// Caption characters stack in one column at x 515 (103·5), 80 apart, at y 120, 200 and
		// 280.
		String strLeftColum26_03 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize + 80, "单");
		String strLeftColum27_03 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize + 160, "联");
		
		// 替换左对齐
		String strLeftColum24_03 = String.format("LEFT \r\n");
		// 转运中心
		String strLeftColum28_03 = String.format("TEXT 4 0 %d %d %s\r\n", 2 * xSize,  160 + 41 * ySize, "转运中心:");
		// Label at x 10 and value at x 200, both at y 365 (160 + 41·5).
		String strLeftColum29_03 = String.format("TEXT 4 0 %d %d %s\r\n", 40 * xSize,  160 + 41 * ySize, (printEntity.getSuperiorCenterSend() == null ? "" : printEntity.getSuperiorCenterSend()));
		// 目的地
		String strLeftColum30_03 = String.format("TEXT 4 0 %d %d %s\r\n", 2 * xSize,  250 + 41 * ySize, "目的地:");
		// Placed at y 425, above its label at y 455. In the page text this value sits alone
		// between SETMAG 2 2 and SETMAG 0 0.
		String strLeftColum31_03 = String.format("TEXT 4 0 %d %d %s\r\n", 25 * xSize,  220 + 41 * ySize, printEntity.getSendSite());
		// 主单号
		String strLeftColum32_03 = String.format("TEXT 4 0 %d %d %s\r\n", 2 * xSize,  300 + 41 * ySize, "主单号:");
		// Bill code row at y 505 (300 + 41·5), the last row above the boxes that start at y 550.
		String strLeftColum33_03 = String.format("TEXT 4 0 %d %d %s\r\n", 25 * xSize,  300 + 41 * ySize, printEntity.getBillCode());
		
		// 备注 限长8个汉字
		String remark_03 = printEntity.getRemark();
		String strLeftColum41_03_a = "";
		String strLeftColum41_03_b = "";
		String strLeftColum41_03_c = "";
		// remark must be non-null, since length() is called on it directly. It is cut into rows of
		// up to 8 characters at y 560, 585 and 615 (85 + 95·5, 100·5, 106·5). A length of 20 gives
		// rows 0–8, 8–16 and 16–20, and everything past 16 goes on the third row whatever its
		// length.
		if(remark_03.length() < 8){
			strLeftColum41_03_a = String.format("TEXT 5 0 %d %d %s\r\n", 1 * xSize, 85 + 95 * ySize, remark_03);
			
		}else if(remark_03.length() >= 8 && remark_03.length() < 16){
			// 截取的字符串
			String sub_1 = remark_03.substring(0, 8);
			// 截取字符串后剩下的字符串
			String sub_2 = remark_03.substring(8, remark_03.length());
			strLeftColum41_03_a = String.format("TEXT 5 0 %d %d %s\r\n", 1 * xSize, 85 + 95 * ySize, sub_1);
			strLeftColum41_03_b = String.format("TEXT 5 0 %d %d %s\r\n", 1 * xSize, 85 + 100 * ySize, sub_2);
			
		}else if(remark_03.length() >= 16){
			// 将字段分为三段显示每段显示8个汉字
			String sub_1 = remark_03.substring(0, 8);
			String sub_2 = remark_03.substring(8, 16);
			String sub_3 = remark_03.substring(16);
			strLeftColum41_03_a = String.format("TEXT 5 0 %d %d %s\r\n", 1 * xSize, 85 + 95 * ySize, sub_1);
			strLeftColum41_03_b = String.format("TEXT 5 0 %d %d %s\r\n", 1 * xSize, 85 + 100 * ySize, sub_2);
			strLeftColum41_03_c = String.format("TEXT 5 0 %d %d %s\r\n", 1 * xSize, 85 + 106 * ySize, sub_3);
			
		}
		// 客户签名
		String strLeftColum47_03 = String.format("TEXT 5 0 %d %d %s\r\n", 53 * xSize,  88 + 93 * ySize, "客户签名：");
		// 打印时间
		String strLeftColum45_03 = String.format("TEXT 55 0 290 660 %s\r\n", "打印时间：" + AppUtils.convertString(System.currentTimeMillis()));
		// 取件员
		String strLeftColum46_03 = String.format("TEXT 55 0 20 660 %s\r\n" , "取件员：" + isNull(printEntity.getTakePieceEmployee()));

		// Sections are joined in a fixed order: page header, barcode, table lines, party text, the
		// caption between SETMAG 1 1 and SETMAG 0 0, then LEFT and the remaining text, ending with
		// FORM and PRINT.
		byte[] groupByte = PrinterApi.getPrintStringGBKBytes(
					"! 0 200 200 400 1\r\n" + 
					"PAGE-WIDTH 384\r\n" + 
					strLeftColum1_03 +
			
					"LINE 0 90 0 648 3\n" +
			
					strLeftColum3_03 +
					strLeftColum4_03 + 
					strLeftColum5_03 + 
					strLeftColum6_03 + 
					strLeftColum7_03 +
					"LINE 575 90 575 648 3\r\n" +
					"LINE 0 90 575 90 3\r\n" +
			//--------------------------
					strLeftColum8_03 + 
					strLeftColum9_03 + 
					strLeftColum10_03 + 
					strLeftColum11_03 + 
					strLeftColum15_03 + 
			//--------------------------
					strLeftColum12_03 + 
					strLeftColum13_03 + 
					strLeftColum13_03_b + 
					strLeftColum16_03 + 
					strLeftColum17_03 +
					strLeftColum18_03_a +
					strLeftColum18_03_b +
					strLeftColum20_03 + 
					strLeftColum21_03 + 
					strLeftColum22_03 + 
					strLeftColum23_03_a + 
					strLeftColum23_03_b +
					
					"SETMAG 1 1 \r\n" +
			
					strLeftColum25_03 + 
					strLeftColum26_03 +
					strLeftColum27_03 + 
					"SETMAG 0 0 \r\n" +
			// -------------------------
					strLeftColum24_03 +
					strLeftColum28_03 + 
					strLeftColum29_03 + 
					strLeftColum30_03 +
					"SETMAG 2 2 \r\n" +
					strLeftColum31_03 +
					"SETMAG 0 0 \r\n" +
					strLeftColum32_03 +
					strLeftColum33_03 +
			//----------------------
					strLeftColum45_03 +
					strLeftColum46_03 +
					strLeftColum2_03 +
			//----------------------
					strLeftColum41_03_a + 
					strLeftColum41_03_b +
					strLeftColum41_03_c +
			//----------------------
					strLeftColum47_03 +
					strLeftColum14_03 +
					strLeftColum19_03 +
			
					"FORM\r\nPRINT\r\n");
			// Sends this single page. Nothing is returned, so PrintMainTicket learns the outcome
			// only through its later POS_TicketSucceed call.
			pos.POS_SendBuffer(groupByte);
	}

	/**
	 * Lays out one waybill copy on the same grid as printRBill and adds a goods and payment band.
	 * The side caption, the voucher note and the right-hand signature box all depend on the copy
	 * name at mPrintList.get(n).
	 */
	private static void printOther(Pos pos, PrintEntity printEntity, List<String> mPrintList, int xSize, int ySize, int n) {
		// 运单号  条形码  正向签收
		String strLeftColum1_02_01 = String.format("BARCODE 128 1 1 50 320 -15 %s\r\n", printEntity.getBillCode());
		// 运单号
		String strLeftColum2_02_01 = String.format("TEXT 4 0 330 48 %s\r\n", printEntity.getBillCode());
		// 绘制表格线
		String strLeftColum3_02_01 = String.format("LINE %d %d %d %d 1\r\n", 2 ,  85 + 31 * ySize * 3, 2, 640);
		// With size 5, the lower box verticals sit at x 2, 200 (40·5), 210 (42·5) and 450 (90·5),
		// from y 550 to 640. Only x 2 and 200 are always drawn; 210 and 450 are added later for
		// non-customer copies.
		String strLeftColum4_02_01 = String.format("LINE %d %d %d %d 1\r\n", 40 * xSize ,  85 + 31 * ySize * 3, 40 * xSize, 640);
		String strLeftColum5_02_01 = String.format("LINE %d %d %d %d 1\r\n", 42 * xSize ,  85 + 31 * ySize * 3, 42 * xSize, 640);
		String strLeftColum6_02_01 = String.format("LINE %d %d %d %d 1\r\n", 90 * xSize ,  85 + 31 * ySize * 3, 90 * xSize, 640);
		// Caption column divider at x 490 and party rules at y 220 and 355, matching printRBill's
		// grid.
		String strLeftColum7_02_01 = String.format("LINE %d %d %d %d 3\r\n", 98 * xSize ,  90, 98 * xSize, 85 + 54 * ySize);
		String strLeftColum8_02_01 = String.format("LINE %d %d %d %d 3\r\n", 0 , 85 + 27 * ySize,  98 * xSize , 85 + 27 * ySize);
		String strLeftColum9_02_01 = String.format("LINE %d %d %d %d 3\r\n", 0 , 85 + 54 * ySize,  575 , 85 + 54 * ySize);
		// 横线
		String strLeftColum10_02_01 = String.format("LINE %d %d %d %d 1\r\n", 2 , 85 + 31 * ySize * 3,  40 * xSize , 85  + 31 * ySize * 3);
		String strLeftColum11_02_01 = String.format("LINE %d %d %d %d 1\r\n", 2 , 640,  40 * xSize , 640);
		String strLeftColum12_02_01 = String.format("LINE %d %d %d %d 3\r\n", 42 * xSize , 85 + 31 * ySize * 3,  90 * xSize , 85 + 31 * ySize * 3);
		String strLeftColum13_02_01 = String.format("LINE %d %d %d %d 3\r\n", 42 * xSize , 640 ,  90 * xSize , 640);
		// Extra full-width rule at y 450 (85 + 73·5) that separates the goods rows above from the
		// payment rows below.
		String strLeftColume14_02_01 = String.format("LINE %d %d %d %d 3\r\n", 0, 85 + 73 * ySize ,  575 , 85 + 73 * ySize);
		String strLeftColume14_02_02 = String.format("LINE %d %d %d %d 3\r\n", 0, 648 ,  575 , 648);
		
		// Upper party block, with rows at y 100 and 135, the left column at x 10 and the right
		// column at x 260.
		String strLeftColum15_02_01 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize,  95 + ySize, "寄件网点:" + isNull(printEntity.getSendSite()));
		String strLeftColum16_02_01 = String.format("TEXT 5 0 %d %d %s\r\n", 52 * xSize,  95 + ySize, "公司:" + isNull(printEntity.getSendManCompany()));
		String strLeftColum17_02_01 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize,  95 + 8 * ySize, "寄件人:" + isNull(printEntity.getSendMan()));
		String strLeftColum18_02_01 = String.format("TEXT 5 0 %d %d %s\r\n", 52 * xSize,  95 + 8 * ySize, "手机:" + isNull(printEntity.getSendManPhone()));
		String strLeftColum19_02_02 = "";
		String strLeftColum19_02_03 = "";
		// Address rows at y 160 and 190 (85 + 15·5, 85 + 21·5), split at character 15; null prints
		// as empty.
		if(printEntity.getSendManAddress() != null && printEntity.getSendManAddress().length() > 15){
			strLeftColum19_02_02 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize, 85 + 15 * ySize, "寄件地址:" + printEntity.getSendManAddress().substring(0, 15));
			strLeftColum19_02_03 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize, 85 + 21 * ySize, printEntity.getSendManAddress().substring(15));
		} else{
			strLeftColum19_02_02 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize, 85 + 15 * ySize, "寄件地址:" + (printEntity.getSendManAddress() == null ? "" : printEntity.getSendManAddress()));
		}
		
		String strLeftColum20_02_01 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize,  85 + 28 * ySize, "派件网点:" + isNull(printEntity.getDispatchSite()));
		String strLeftColum21_02_01 = String.format("TEXT 5 0 %d %d %s\r\n", 52 * xSize,  85 + 28 * ySize, "公司:" +  isNull(printEntity.getAcceptManCompany()));
		String strLeftColum22_02_01 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize,  85 + 34 * ySize, "收件人:" + isNull(printEntity.getAcceptMan()));
		String strLeftColum23_02_01 = String.format("TEXT 5 0 %d %d %s\r\n", 52 * xSize,  85 + 34 * ySize, "手机:" + isNull(printEntity.getAcceptManPhone()));
		String strLeftColum24_02_02 = "";
		String strLeftColum24_02_03 = "";
		// Second address rows at y 290 and 325 (85 + 41·5, 85 + 48·5), also split at character 15.
		if(printEntity.getAcceptManAddress() != null && printEntity.getAcceptManAddress().length() > 15){
			strLeftColum24_02_02 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize, 85 + 41 * ySize, "收件地址:" + printEntity.getAcceptManAddress().substring(0, 15));
			strLeftColum24_02_03 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize, 85 + 48 * ySize , printEntity.getAcceptManAddress().substring(15));
		} else{
			strLeftColum24_02_02 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize, 85 + 41 * ySize, "收件地址:" + (printEntity.getAcceptManAddress() == null ? "" : printEntity.getAcceptManAddress()));
		}
		
		String strLeftColum9_02_01_02 = "";
		String strLeftColum9_02_01_03 = "";
		String strLeftColum9_02_01_04 = "";
		String strLeftColum9_02_01_05 = "";
		String strLeftColum9_02_01_07 = "";
		
		// The two customer-copy captions stack five glyphs 40 apart, from y 120 to 280. The
		// three-glyph captions are spaced 80 apart at y 120, 200 and 280, and they leave the 04
		// and 05 strings empty.
		if(mPrintList.get(n).equals("寄件客户联")) {
			// 寄件客户联
			strLeftColum9_02_01_02 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize, "寄");
			strLeftColum9_02_01_03 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize + 40, "件");
			strLeftColum9_02_01_04 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize + 80, "客");
			strLeftColum9_02_01_05 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize + 120, "户");
			strLeftColum9_02_01_07 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize + 160, "联");
			
		} else if(mPrintList.get(n).equals("收件客户联")) {
			// 收件客户联
			strLeftColum9_02_01_02 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize, "收");
			strLeftColum9_02_01_03 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize + 40, "件");
			strLeftColum9_02_01_04 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize + 80, "客");
			strLeftColum9_02_01_05 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize + 120, "户");
			strLeftColum9_02_01_07 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize + 160, "联");
			
		} else if(mPrintList.get(n).equals("寄件联")) {
			// 寄件联
			strLeftColum9_02_01_02 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize, "寄");
			strLeftColum9_02_01_03 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize + 80, "件");
			strLeftColum9_02_01_07 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize + 160, "联");
			
		} else {
			// 派件联
			strLeftColum9_02_01_02 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize, "派");
			// Every name that is not one of the three checked above, including 派件联 itself, gets
			// this caption.
			strLeftColum9_02_01_03 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize + 80, "件");
			strLeftColum9_02_01_07 = String.format("TEXT 4 0 %d %d %s\r\n", 103 * xSize,  85 + 7 * ySize + 160, "联");
			
		}
		String strLeftColum6_02_01_08 = String.format("LEFT \r\n");
		// Goods rows at y 360 and 390 (85 + 55·5, 85 + 61·5), with columns at x 10, 230 (46·5) and
		// 400 (80·5).
		String strLeftColum6_02_01_09 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize,  85 + 55 * ySize, "件数:" + printEntity.getPieceNumber() + "件");
		String strLeftColum6_02_01_10 = String.format("TEXT 5 0 %d %d %s\r\n", 46 * xSize,  85 + 55 * ySize, "重量:" + isNull(printEntity.getSettlementWeight()) + "Kg");
		String strLeftColum6_02_01_11 = String.format("TEXT 5 0 %d %d %s\r\n", 80 * xSize,  85 + 55 * ySize, "体积:" + isNull(printEntity.getVolume()));
		String strLeftColum6_02_01_12 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize,  85 + 61 * ySize, "送货方式:" + isNull(printEntity.getDispatchMode()));
		String strLeftColum6_02_01_23 = String.format("TEXT 5 0 %d %d %s\r\n", 46 * xSize,  85 + 61 * ySize, "上楼:");
		
		String strLeftColum6_02_01_24 = "";
		// Sign-back flag: null or empty prints 否, "1" prints 是, and any other value also prints 否.
		if(printEntity.getBlIndenture() == null || printEntity.getBlIndenture().equals("")){
			strLeftColum6_02_01_24 = String.format("TEXT 5 0 %d %d %s\r\n", 80 * xSize,  85 + 61 * ySize, "签回单:否");
		}else{
			strLeftColum6_02_01_24 = String.format("TEXT 5 0 %d %d %s\r\n", 80 * xSize,  85 + 61 * ySize, "签回单:" + (printEntity.getBlIndenture().equals("1") ? "是" : "否"));
		}
		
		// Warehouse number and return-bill number share the row at y 425; the return-bill value
		// starts at x 355 (71·5).
		String strLeftColum28_02_02 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize,  85 + 68 * ySize, "进仓编号:" + isNull(printEntity.getWarehousecode()));
		String strLeftColum28_02_03 = String.format("TEXT 5 0 %d %d %s\r\n", 71 * xSize,  85 + 68 * ySize, "回单号:" + isNull(printEntity.getrBillcode()));
		String strLeftColum26_02_01 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize,  85 + 74 * ySize, "代收货款:" + isNull(printEntity.getGoodsPayment()));
		double a = 0;
		// An empty or null payment counts as 0. Otherwise Double.valueOf parses it and throws
		// NumberFormatException on text such as "12元".
		if(!TextUtils.isEmpty(printEntity.getGoodsPayment())){
			a = Double.valueOf(printEntity.getGoodsPayment());
		}
		// The parsed amount is wrapped in a BigDecimal and passed to NumberToCN, and the result is
		// printed after 大写 on the same row as the figure.
		String b = NumberToCN.number2CNMontrayUnit(new BigDecimal(a));
		String strLeftColum25_02_02 ;
        strLeftColum25_02_02 = String.format("TEXT 5 0 %d %d %s\r\n", 46 * xSize,  85 + 74 * ySize, "大写:" +  b);
		String strLeftColum22_02_02 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize,  85 + 80 * ySize, "付款方式:" + isNull(printEntity.getPaymentType()));
		String strLeftColum27_02_01 = String.format("TEXT 5 0 %d %d %s\r\n", 46 * xSize,  85 + 80 * ySize, "保价:" + isNull(printEntity.getInsurance()) + "元");
		// Payment rows sit at y 455, 485 and 520 (85 + 74·5, 80·5, 87·5), just below the rule at y
		// 450.
		String strLeftColum29_02_02 = String.format("TEXT 5 0 %d %d %s\r\n", 2 * xSize,  85 + 87 * ySize, "运费:" + printEntity.getFreight() + "元");
		String strLeftColum29_02_01 = String.format("TEXT 5 0 %d %d %s\r\n", 46 * xSize,  85 + 87 * ySize, "保费:" + isNull(printEntity.getInsuranceFee()) + "元");
		String strLeftColum34_02_01;
		String strLeftColum35_02_01;
		// Only 寄件客户联 gets the voucher note at x 205, y 610 (41·5, 105·5 + 85); every other copy
		// draws empty text there. The signature text at x 215, y 560 reaches the page only through
		// strLeftColum38_02_01, which customer copies skip.
		if (mPrintList.get(n).equals("寄件客户联")){
			// 此联可作为客户货款凭证
			strLeftColum34_02_01 = String.format("TEXT 0 3 %d %d %s\r\n", 41 * xSize, 105 * ySize + 85, "此联可作为客户货款凭证");
			// 客户签名
			strLeftColum35_02_01 = String.format("TEXT 0 3 %d %d %s\r\n", 43 * xSize, 95  * ySize + 85, "");
		}else{
			// 此联可作为客户货款凭证
			strLeftColum34_02_01 = String.format("TEXT 0 3 %d %d %s\r\n", 41 * xSize, 105 * ySize + 85, "");
			// 客户签名
			strLeftColum35_02_01 = String.format("TEXT 0 3 %d %d %s\r\n", 43 * xSize, 95  * ySize + 85, "客户签名");
		}
		
		// 备注 限长8个汉字
		String remark_02 = printEntity.getRemark();
		String strLeftColum31_02_01_a = "";
		String strLeftColum31_02_01_b = "";
		String strLeftColum31_02_01_c = "";
		
		// Same three-row split as printRBill, so remark_02 must likewise be non-null.
		if(remark_02.length() < 8){
			strLeftColum31_02_01_a = String.format("TEXT 5 0 %d %d %s\r\n", 1 * xSize, 85 + 95 * ySize, remark_02);
			
		}else if(remark_02.length() >= 8 && remark_02.length() < 16){
			// 截取的字符串
			String sub_1 = remark_02.substring(0, 8);
			// 截取字符串后剩下的字符串
			String sub_2 = remark_02.substring(8, remark_02.length());
			strLeftColum31_02_01_a = String.format("TEXT 5 0 %d %d %s\r\n", 1 * xSize, 85 + 95 * ySize, sub_1);
			strLeftColum31_02_01_b = String.format("TEXT 5 0 %d %d %s\r\n", 1 * xSize, 85 + 100 * ySize, sub_2);
			
		}else if(remark_02.length() >= 16){
			// 将字段分为三段显示每段显示8个汉字
			String sub_1 = remark_02.substring(0, 8);
			String sub_2 = remark_02.substring(8, 16);
			String sub_3 = remark_02.substring(16);
			strLeftColum31_02_01_a = String.format("TEXT 5 0 %d %d %s\r\n", 1 * xSize, 85 + 95 * ySize, sub_1);
			strLeftColum31_02_01_b = String.format("TEXT 5 0 %d %d %s\r\n", 1 * xSize, 85 + 100 * ySize, sub_2);
			strLeftColum31_02_01_c = String.format("TEXT 5 0 %d %d %s\r\n", 1 * xSize, 85 + 106 * ySize, sub_3);
			
		}

		// 时间  通用
		String strLeftColum37_02_01 =  String.format("TEXT 55 0 290 660 %s\r\n", "打印时间：" + AppUtils.convertString(System.currentTimeMillis()));
		// 取件员
		String strLeftColum36_02_01 =  String.format("TEXT 55 0 20 660 %s\r\n", "取件员：" + isNull(printEntity.getTakePieceEmployee()));
		
		// 非客户联时补画右侧表格线并打印客户签名
		String strLeftColum38_02_01 = "";
		// Customer copies leave the right-hand box open, omitting its verticals at x 210 and 450,
		// its top and bottom rules and the signature text. For example, 派件联 gets them and 收件客户联
		// does not.
		if(!mPrintList.get(n).equals("寄件客户联") && !mPrintList.get(n).equals("收件客户联")){
			strLeftColum38_02_01 = strLeftColum5_02_01 + 
					strLeftColum6_02_01 + 
					strLeftColum12_02_01 + 
					strLeftColum13_02_01 + 
					strLeftColum35_02_01;
		}

		// Page text in drawing order. The caption sits between SETMAG 1 1 and SETMAG 0 0, and
		// strLeftColum38_02_01 contributes nothing for customer copies.
		byte[] groupByte = PrinterApi.getPrintStringGBKBytes(
					"! 0 200 200 400 1\r\n" + 
					"PAGE-WIDTH 384\r\n" + 
					strLeftColum1_02_01 + 
			
					"LINE 0 90 0 648 3\n" +
					strLeftColum3_02_01 + 
					strLeftColum4_02_01 + 
					strLeftColum7_02_01 +
					"LINE 575 90 575 648 3\r\n" +
					"LINE 0 90 575 90 3\r\n" +
			
					strLeftColum8_02_01 + 
					strLeftColum9_02_01 + 
					strLeftColume14_02_01 + 
					strLeftColum10_02_01 +
					strLeftColum11_02_01 + 
					strLeftColume14_02_02 + 
					strLeftColum2_02_01 + 
					strLeftColum16_02_01 + 
					strLeftColum17_02_01 + 
					strLeftColum19_02_02 +
					strLeftColum18_02_01 +
					strLeftColum19_02_03 +
					strLeftColum21_02_01 + 
					strLeftColum22_02_01 + 
					strLeftColum23_02_01 + 
					strLeftColum24_02_02 + 
					strLeftColum24_02_03 +
			
			//-------------------------	
					"SETMAG 1 1 \r\n" +
					
					strLeftColum9_02_01_02 +
					strLeftColum9_02_01_03 +
					strLeftColum9_02_01_04 +
					strLeftColum9_02_01_05 +
					strLeftColum9_02_01_07 +
			
					"SETMAG 0 0 \r\n" +
			
					strLeftColum6_02_01_08 +
					strLeftColum6_02_01_09 + 
					strLeftColum6_02_01_10 + 
					strLeftColum6_02_01_11 +
					strLeftColum6_02_01_12 +
					strLeftColum6_02_01_23 +
					strLeftColum6_02_01_24 +
					strLeftColum28_02_02 +
					strLeftColum28_02_03 +
			
					strLeftColum26_02_01 +   
					strLeftColum25_02_02 +
			
					strLeftColum22_02_02 +
					strLeftColum27_02_01 +
			
					strLeftColum29_02_02 +
					strLeftColum29_02_01 + 
					strLeftColum34_02_01 +
			
					strLeftColum31_02_01_a + 
					strLeftColum31_02_01_b + 
					strLeftColum31_02_01_c +
					strLeftColum37_02_01 +
					strLeftColum36_02_01 +
					strLeftColum38_02_01 + 
					strLeftColum15_02_01 + 
					strLeftColum20_02_01 + 
			
					"FORM\r\nPRINT\r\n");
			// One page per call; the send result is not returned to the caller.
			pos.POS_SendBuffer(groupByte);
	}
	
	/**
	 * Returns null when the asset cannot be opened or read, after printing the stack trace.
	 * BitmapFactory.decodeStream also returns null for data it cannot decode.
	 */
	public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		InputStream is;
		try {
			is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}

	/**
	 * Scales each axis independently, so the aspect ratio changes unless w:h matches the source.
	 * Example: 200×100 to 384×192 gives factors 1.92 and 1.92, while 200×100 to 384×384 gives 1.92
	 * and 3.84.
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
		Bitmap BitmapOrg = bitmap;
		int width = BitmapOrg.getWidth();

		int height = BitmapOrg.getHeight();

		int newWidth = w;

		int newHeight = h;

		float scaleWidth = ((float) newWidth) / width;

		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();

		matrix.postScale(scaleWidth, scaleHeight);
		// The filter flag set to true smooths the scaled pixels, and a new bitmap is returned for
		// the caller to use.
		Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width, height, matrix, true);
		return resizedBitmap;
	}

	public static Bitmap getTestImage1(int nWidth, int nHeight) {
		// Fills the bitmap with opaque white (-1), then switches the paint to opaque black for the
		// pattern.
		Bitmap tempBmp = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
		Canvas g = new Canvas(tempBmp);
		Paint p = new Paint();
		p.setColor(-1);
		g.drawRect(0, 0, nWidth, nHeight, p);
		int step = 8;
		p.setColor(-16777216);
		// Draws a point at every (i, k) where i and k leave the same remainder mod 8, which gives
		// one diagonal dot line per 8×8 tile. Examples are (0,0), (1,1) … (7,7), then (8,0),
		// (0,8), (8,8) and so on.
		for (int j = 0; j < step; j++)
			for (int i = j; i < nWidth; i += step)
				for (int k = j; k < nHeight; k += step)
					g.drawPoint(i, k, p);

		return tempBmp;
	}

	public static Bitmap getTestImage2(int nWidth, int nHeight) {
		Bitmap tempBmp = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
		Canvas g = new Canvas(tempBmp);
		Paint p = new Paint();
		p.setColor(-1);
		g.drawRect(0, 0, nWidth, nHeight, p);
		// Each 4-pixel band of rows gets 4×4 squares every 32 pixels, starting at x = y mod 32.
		// The start moves 4 to the right per band and wraps every 8 bands, forming diagonal
		// stripes. Example: band y 0 starts at x 0, 32, 64; y 4 at 4, 36; y 32 at 0 again.
		int step = 4;
		int left = 32;
		p.setColor(-16777216);
		for (int j = 0; j < nHeight; j += step)
			for (int i = j % 32; i < nWidth; i += left)
				g.drawRect(i, j, i + step, j + step, p);

		return tempBmp;
	}

	/**
	 * -7, -4 and -8 are the codes the two print methods return from their status gate. Any code
	 * not listed, such as a positive value, maps to 未知错误.
	 */
	public static String ResultCodeToString(int resultCode) {
		String str = "未知错误";
		switch (resultCode) { 
		case -8:
			str = "查询状态失败";
			break;
		case -7:
			str = "实时状态查询失败";
			break;
		case -5:
			str = "打印机缺纸";
			break;
		case -4:
			str = "打印机脱机";
			break;
		case -3:
			str = "读取失败";
			break;
		case -2:
			str = "写入失败";
			break;
		case 0:
			str = "打印成功";
			break;
		case -1:
			str = "连接断开";
		}
		return str;
	}

	/**
	 * 判断字符串是否为null  不是:正常显示    是: 显示为空
	 */
	private static String isNull(String str){
		// Lets optional fields print as blank text after their labels, instead of the word null
		// that string concatenation would produce.
		return str == null ? "" : str;
	}
}
