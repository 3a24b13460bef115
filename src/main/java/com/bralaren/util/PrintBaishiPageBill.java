/*
 * Lays out one courier waybill from a BillRecordEntity and sends it to an HPRT printer as a CPCL
 * page. The constructor stores the resources and the record. doPrint hands off to draw, which sets
 * the print area, draws the frame through vectorDrawLine, places the barcode and the text fields,
 * and ends with Form and Print. Every coordinate is a grid value times perWidth or perHeight times
 * MULTIPLE. getAssetsBitmap is a separate static helper that loads an image from the app's assets;
 * draw does not call it.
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
 * Each instance holds one bill record, and every doPrint call renders that same record again, so
 * printing a different bill needs a new instance.
 */
public class PrintBaishiPageBill {
    /**
     * Dots per grid unit. The 75 by 100 page gives 600 by 800 dots. With integer division,
     * perWidth is 600 / 552 = 1 and perHeight is 800 / 720 = 1, so a grid value such as 27 maps to
     * 27 * 1 * 8 = 216 dots.
     */
    private static int MULTIPLE = 8;
    public Resources resources; // 资源

    /**************************页面定义宽和高***********************************************************/
    private static final int page_width = 75 * MULTIPLE;
    private static final int page_height = 100 * MULTIPLE;
    /**************************横坐标调整比例***********************************************************/
    int perWidth = page_width / 552;
    /**************************纵坐标调整比例***********************************************************/
    int perHeight = page_height / 720;
    private static final int line_width_border = 1;// 线的线宽
    /**
     * Origin offsets added to the x and y positions; both are zero, so the positions in draw are
     * the grid products alone.
     */
    private final int top_left_x = 0;
    private static final int top_left_y = 0;
    private static final int margin_vertical = 0;// 行间距
    BillRecordEntity printEntity;
    String zidan;
    private Context mContext;
    private String sendAddress;
    private String sendphone;
    private String phone;
    int number = 0;

    /**
     * Stores the record by reference, so changes made to it before doPrint appear on the printed
     * bill.
     */
    public PrintBaishiPageBill(Resources resources, BillRecordEntity billRecordEntity) {
        this.resources = resources;
        this.printEntity = billRecordEntity;
    }

    /**
     * Runs on the caller's thread and returns only after draw finishes; draw does not read the
     * context it is given.
     */
    public void doPrint(Context context) {

        draw(context);

    }

    private void draw(Context context) {

        try {

            // The arguments follow the CPCL label header order: offset, horizontal and vertical
            // resolution, height and quantity. A height of 835 leaves room for the bottom border
            // at 97 * 8 = 776.
            HPRTPrinterHelper.printAreaSize("0", "200", "200", "835", "1");
            HPRTPrinterHelper.PageWidth("600");

            vectorDrawLine(2 * perWidth * MULTIPLE, 10 * perHeight * MULTIPLE,
                    2 * perWidth * MULTIPLE, 97 * perHeight * MULTIPLE);// 第1条(左边缩进2位)
            vectorDrawLine(6 * perWidth * MULTIPLE, 27 * perHeight * MULTIPLE,
                    6 * perWidth * MULTIPLE, 77 * perHeight * MULTIPLE);// 第2条
            vectorDrawLine(50 * perWidth * MULTIPLE, 27 * perHeight * MULTIPLE,
                    50 * perWidth * MULTIPLE, 97 * perHeight * MULTIPLE);// 第3条
            vectorDrawLine(71 * perWidth * MULTIPLE, 10 * perHeight * MULTIPLE,
                    71 * perWidth * MULTIPLE, 97 * perHeight * MULTIPLE);// 第4条(右边)
            vectorDrawLine(2 * perWidth * MULTIPLE, 10 * perHeight * MULTIPLE,
                    71 * perWidth * MULTIPLE, 10 * perHeight * MULTIPLE);// 第5条
            vectorDrawLine(2 * perWidth * MULTIPLE, 27 * perHeight * MULTIPLE,
                    71 * perWidth * MULTIPLE, 27 * perHeight * MULTIPLE);// 第6条
            vectorDrawLine(2 * perWidth * MULTIPLE, 52 * perHeight * MULTIPLE,
                    50 * perWidth * MULTIPLE, 52 * perHeight * MULTIPLE);// 第7条
            vectorDrawLine(2 * perWidth * MULTIPLE, 77 * perHeight * MULTIPLE,
                    50 * perWidth * MULTIPLE, 77 * perHeight * MULTIPLE);// 第8条
            vectorDrawLine(2 * perWidth * MULTIPLE, 97 * perHeight * MULTIPLE,
                    71 * perWidth * MULTIPLE, 97 * perHeight * MULTIPLE);// 第9条

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
                            + (top_left_x + perWidth * 30 * MULTIPLE), ""
                            + (top_left_y + perHeight * 5 * MULTIPLE), "寄件客户联", 1,
                    false, 1);

            // Code 128 barcode at (88, 104) with a height of 80. It encodes the raw bill code; the
            // spaced, readable form is printed separately below it.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE,
                    HPRTPrinterHelper.code128, "3", "2", "80", ""
                            + (top_left_x + perWidth * 11 * MULTIPLE), ""
                            + (top_left_y + perHeight * 13 * MULTIPLE),
                    false, "7", "0", "1", printEntity.getBILL_CODE());

            // 单号每4位加一个空格
            char[] chars = printEntity.getBILL_CODE().toCharArray();
            // A space goes before each character whose index is a nonzero multiple of 4, so
            // 123456789012 becomes 1234 5678 9012, and an empty code gives an empty string. A null
            // code makes toCharArray throw at the latest, and the catch in draw means Form and
            // Print are never reached.
            String billCode = "";
            for (int i = 0; i < chars.length; i++) {
                if (i % 4 == 0 && i > 0) {
                    billCode += " ";
                }
                billCode += chars[i];
            }
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
                            + (top_left_x + perWidth * 22 * MULTIPLE), ""
                            + (top_left_y + perHeight * 24 * MULTIPLE), billCode,
                    1, false, 1);

            // 寄
            HPRTPrinterHelper.SetMag("1", "1");
            // Magnification and bold are set once here and are not changed again in draw.
            HPRTPrinterHelper.SetBold("0");
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
                            + (top_left_x + perWidth * 3 * MULTIPLE), ""
                            + (top_left_y + perHeight * 33 * MULTIPLE), "寄", 1, false,
                    1);
            // 件
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
                            + (top_left_x + perWidth * 3 * MULTIPLE), ""
                            + (top_left_y + perHeight * 38 * MULTIPLE), "件", 1, false,
                    1);
            // 方
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
                            + (top_left_x + perWidth * 3 * MULTIPLE), ""
                            + (top_left_y + perHeight * 43 * MULTIPLE), "方", 1, false,
                    1);

            // 寄件人信息
            HPRTPrinterHelper.AutLine(""
                    + (top_left_x + perWidth * 7 * MULTIPLE), ""
                    + (top_left_y + perHeight * 35 * MULTIPLE), perWidth * 43
                    * MULTIPLE, 8, true, false, printEntity.getSEND_MAN() + " "
                    + printEntity.getSEND_MAN_PHONE());
            // Wraps within 344 dots (43 * 8), which spans from x 56 to the middle vertical at 400.
            HPRTPrinterHelper.AutLine(""
                    + (top_left_x + perWidth * 7 * MULTIPLE), ""
                    + (top_left_y + perHeight * 40 * MULTIPLE), perWidth * 43
                    * MULTIPLE, 8, true, false, printEntity.getSEND_MAN_ADDRESS());

            // 收
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
                            + (top_left_x + perWidth * 3 * MULTIPLE), ""
                            + (top_left_y + perHeight * 55 * MULTIPLE), "收", 1, false,
                    1);
            // 件
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
                            + (top_left_x + perWidth * 3 * MULTIPLE), ""
                            + (top_left_y + perHeight * 60 * MULTIPLE), "件", 1, false,
                    1);
            // 方
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
                            + (top_left_x + perWidth * 3 * MULTIPLE), ""
                            + (top_left_y + perHeight * 65 * MULTIPLE), "方", 1, false,
                    1);

            // 收件人信息
            HPRTPrinterHelper.AutLine(""
                    + (top_left_x + perWidth * 7 * MULTIPLE), ""
                    + (top_left_y + perHeight * 58 * MULTIPLE), perWidth * 43
                    * MULTIPLE, 8, true, false, printEntity.getACCEPT_MAN() + " "
                    + printEntity.getACCEPT_MAN_PHONE());
            // The company line is placed at y 432, above the name at 464 and the address at 504,
            // so the order of these calls is not their vertical order on the label.
            HPRTPrinterHelper.AutLine(""
                    + (top_left_x + perWidth * 7 * MULTIPLE), ""
                    + (top_left_y + perHeight * 54 * MULTIPLE), perWidth * 43
                    * MULTIPLE, 8, true, false, printEntity.getACCEPT_MAN_COMPANY());
            HPRTPrinterHelper.AutLine(""
                    + (top_left_x + perWidth * 7 * MULTIPLE), ""
                    + (top_left_y + perHeight * 63 * MULTIPLE), perWidth * 43
                    * MULTIPLE, 8, true, false, printEntity.getACCEPT_MAN_ADDRESS());

            // split keeps the text before the first space, so a value stored as a day and a time
            // prints only the day part, and a value with no space prints whole. A null date throws
            // here, and the catch then skips Form and Print.
            String date = printEntity.getSEND_DATE();
            String[] dateSubString = date.split(" ");

            // 回单号
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
                            + (top_left_x + perWidth * 3 * MULTIPLE), ""
                            + (top_left_y + perHeight * 78 * MULTIPLE),
                    "回单号:" + (printEntity.getR_BILLCODE() == null ? "" : printEntity.getR_BILLCODE()), 1, false,
                    1);
            // Payment type and freight are joined without null checks, so a null value prints as
            // the text null. The 回单号 and 代收货款 lines instead substitute an empty string.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
                            + (top_left_x + perWidth * 3 * MULTIPLE), ""
                            + (top_left_y + perHeight * 86 * MULTIPLE),
                    printEntity.getPAYMENT_TYPE() + ":" + printEntity.getFREIGHT(), 1, false,
                    1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
                            + (top_left_x + perWidth * 3 * MULTIPLE), ""
                            + (top_left_y + perHeight * 82 * MULTIPLE),
                    "代收货款:" + (printEntity.getGOODS_PAYMENT() == null ? "" : printEntity.getGOODS_PAYMENT()), 1, false,
                    1);
            // The bottom-left rows sit at y 624, 656, 688, 720 and 752 (78, 82, 86, 90 and 94
            // times 8). The calls above place them out of that order, so the code order is not the
            // print order.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
                    + (top_left_x + perWidth * 3 * MULTIPLE), ""
                    + (top_left_y + perHeight * 90 * MULTIPLE),
                    "寄件日期:" + dateSubString[0], 1, false, 1);
            // 业务人员
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
                    + (top_left_x + perWidth * 3 * MULTIPLE), ""
                    + (top_left_y + perHeight * 94 * MULTIPLE),
                    "业务员：" + printEntity.getTAKE_PIECE_EMPLOYEE(), 1, false, 1);
            // 件数
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24,
                    "" + (top_left_x + perWidth * 51 * MULTIPLE),
                    "" + (top_left_y + perHeight * 38 * MULTIPLE), "件数："
                            + printEntity.getPIECE_NUMBER(), 1, false, 1);
            // 重量
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
                    + (top_left_x + perWidth * 51 * MULTIPLE), ""
                    + (top_left_y + perHeight * 43 * MULTIPLE), "重量："
                    + printEntity.getSETTLEMENT_WEIGHT(), 1, false, 1);
            // The right column starts at x 408, just inside the middle vertical at 400. The goods
            // name and remark wrap within 152 dots (19 * 8), which ends at 560, before the right
            // border at 568.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, ""
                    + (top_left_x + perWidth * 51 * MULTIPLE), ""
                    + (top_left_y + perHeight * 55 * MULTIPLE), "物品名称：", 1, false, 1);
            // 托运货物
            HPRTPrinterHelper.AutLine("" + (top_left_x + perWidth * 51 * MULTIPLE), ""
                    + (top_left_y + perHeight * 60 * MULTIPLE), perWidth * 19 * MULTIPLE, 24, true, false
                    , printEntity.getGOODS_NAME());

            // 备注
            HPRTPrinterHelper.AutLine("" + (top_left_x + perWidth * 51 * MULTIPLE), ""
                    + (top_left_y + perHeight * 68 * MULTIPLE), perWidth * 19 * MULTIPLE, 24, true, false
                    , "备注：" + printEntity.getREMARK());
            // 打印时间
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, ""
                    + (top_left_x + perWidth * 51 * MULTIPLE), ""
                    + (top_left_y + perHeight * 90 * MULTIPLE), "打印时间：", 1, false, 1);
            // The time comes from the clock when draw runs, not from the record, so reprinting the
            // same bill shows a new time. Its format comes from AppUtils.convertString.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 16, ""
                    + (top_left_x + perWidth * 51 * MULTIPLE), ""
                    + (top_left_y + perHeight * 94 * MULTIPLE),
                    AppUtils.convertString(System.currentTimeMillis()), 1, false, 1);

            // 已验视
            HPRTPrinterHelper.PrintBackground(top_left_x + perWidth * 40 * MULTIPLE,
                    top_left_y + perHeight * 90 * MULTIPLE, 16, 230, "已验视");

            // Form and Print must come last. The commands above only build the page, and these two
            // close it and print it.
            HPRTPrinterHelper.Form();
            HPRTPrinterHelper.Print();
        } catch (Exception e) {
            // Any failure, from a null field to a printer error, is only logged. doPrint returns
            // normally, and the caller gets no signal that the print failed.
            e.printStackTrace();
        }

    }

    /**
     * Errors are caught per line, so one failed line does not stop the rest of draw. Because the
     * offsets are zero, the coordinates reach Line unchanged. The last argument is a literal 1,
     * not line_width_border.
     */
    private void vectorDrawLine(int start_x, int start_y, int end_x, int end_y) {
        try {
            HPRTPrinterHelper.Line("" + start_x, "" + (start_y + top_left_y),
                    "" + (end_x + top_left_x), "" + (end_y + top_left_y), "1");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the named file from the app's assets and decodes it. If opening fails, the exception
     * is only printed and decodeStream receives a null stream. The stream is closed when it was
     * opened, and the bitmap returned may be null if decoding fails.
     */
    public static Bitmap getAssetsBitmap(Resources resources, String filename) {
        AssetManager am = resources.getAssets();
        InputStream is = null;
        try {
            is = am.open(filename);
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
