/*
 * Prints a return-receipt slip for one BillRecordEntity on an HPRT printer by building a CPCL
 * page. doPrint calls draw, which sets the print area and the 600-dot page width, draws the table
 * frame with vectorDrawLine, fills the cells through mReciptCode, and only then sends Form and
 * Print. Every position is a grid index times perWidth or perHeight times MULTIPLE, plus the
 * top-left offset, so the frame lines and the text share one coordinate grid. Magnification and
 * bold set by SetMag and SetBold carry over between text commands, so each text block sets them
 * before it prints. getAssetsBitmap is a separate static helper that loads an image from the app
 * assets.
 */
package com.bralaren.util;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bralaren.entity.BillRecordEntity;

import java.io.IOException;
import java.io.InputStream;

public class PrintReceiptBillNew {
    String zidan;

    /**
     * Dots per grid unit: with perWidth at 1, a grid index n becomes n * 8 dots before the offset
     * is added, so index 69 lands at 552 + 6 = 558.
     */
    private static int MULTIPLE = 8;// 单位毫米 大约
    private final static int line_width_border = 1;// 线宽
    private final static int top_left_y = 0;// 起始y坐标
    private final static int margin_vertical = 0;// 每行间隔
    /**
     * Evaluates to 800. Static fields initialise in textual order, so MULTIPLE is already 8 here
     * even though it is not final.
     */
    private static final int page_height = 100 * MULTIPLE;// 画布高度
    /**
     * Evaluates to 600, the same width that draw sends with PageWidth.
     */
    private static final int page_width = 75 * MULTIPLE;// 画布宽度
    /**
     * Integer division gives 600 / 552 = 1 here and 800 / 720 = 1 below, so every coordinate
     * reduces to index * MULTIPLE + offset.
     */
    int perWidth = page_width / 552;
    int perHeight = page_height / 720;
    /**
     * Added to every x coordinate, which shifts the whole layout 6 dots to the right.
     */
    private final int top_left_x = 6;// 起始x坐标
    private String sendAddress;
    private String sendphone;
    int number = 0;
    private String phone;
    public android.content.res.Resources resources;

    private Context mContext;

    BillRecordEntity printEntity;

    /**
     * Only stores the resources and the record; nothing is sent to the printer until doPrint is
     * called.
     */
    public PrintReceiptBillNew(android.content.res.Resources resources,
                               BillRecordEntity printEntity) {
        super();
        this.resources = resources;
        this.printEntity = printEntity;
    }

    public void doPrint(Context mContext) {
        draw(mContext);
    }

    /**
     * If any frame or text command throws, Form and Print are not sent for the partly built page,
     * and the exception is only logged.
     */
    private void draw(Context mContext) {
        try {
            HPRTPrinterHelper.printAreaSize("0", "200", "200", "835", "1");
            HPRTPrinterHelper.PageWidth("600");//页面宽度设置,单位点,600点宽

            //左竖线
            vectorDrawLine(2 * perWidth * MULTIPLE + top_left_x, 1 * perHeight * MULTIPLE + top_left_y, 2 * perWidth * MULTIPLE + top_left_x, 93 * perHeight * MULTIPLE + top_left_y);
            //内竖线
            vectorDrawLine(14 * perWidth * MULTIPLE + top_left_x, 22 * perHeight * MULTIPLE + top_left_y, 14 * perWidth * MULTIPLE + top_left_x, 93 * perHeight * MULTIPLE + top_left_y);
            //签收栏竖线
            vectorDrawLine(53 * perWidth * MULTIPLE + top_left_x, 67 * perHeight * MULTIPLE + top_left_y, 53 * perWidth * MULTIPLE + top_left_x, 93 * perHeight * MULTIPLE + top_left_y);
            //右竖线
            vectorDrawLine(69 * perWidth * MULTIPLE + top_left_x, 1 * perHeight * MULTIPLE + top_left_y, 69 * perWidth * MULTIPLE + top_left_x, 93 * perHeight * MULTIPLE + top_left_y);

            //横线
            vectorDrawLine(2 * perWidth * MULTIPLE + top_left_x, 1 * perHeight * MULTIPLE + top_left_y, 69 * perWidth * MULTIPLE + top_left_x, 1 * perHeight * MULTIPLE + top_left_y);
            // The row lines at grid 1, 9, 22, 52, 67, 87 and 93 fall at y 8, 72, 176, 416, 536,
            // 696 and 744, and the text y values in mReciptCode are placed between them.
            vectorDrawLine(2 * perWidth * MULTIPLE + top_left_x, 9 * perHeight * MULTIPLE + top_left_y, 69 * perWidth * MULTIPLE + top_left_x, 9 * perHeight * MULTIPLE + top_left_y);
            vectorDrawLine(2 * perWidth * MULTIPLE + top_left_x, 22 * perHeight * MULTIPLE + top_left_y, 69 * perWidth * MULTIPLE + top_left_x, 22 * perHeight * MULTIPLE + top_left_y);

            // This row starts at the inner vertical line (x 118) rather than at the left border,
            // so the left column from y 176 to 536 stays one merged cell, which holds the vertical
            // barcode.
            vectorDrawLine(14 * perWidth * MULTIPLE + top_left_x, 52 * perHeight * MULTIPLE + top_left_y, 69 * perWidth * MULTIPLE + top_left_x, 52 * perHeight * MULTIPLE + top_left_y);
            vectorDrawLine(2 * perWidth * MULTIPLE + top_left_x, 67 * perHeight * MULTIPLE + top_left_y, 69 * perWidth * MULTIPLE + top_left_x, 67 * perHeight * MULTIPLE + top_left_y);

            vectorDrawLine(2 * perWidth * MULTIPLE + top_left_x, 87 * perHeight * MULTIPLE + top_left_y, 69 * perWidth * MULTIPLE + top_left_x, 87 * perHeight * MULTIPLE + top_left_y);
            vectorDrawLine(2 * perWidth * MULTIPLE + top_left_x, 93 * perHeight * MULTIPLE + top_left_y, 69 * perWidth * MULTIPLE + top_left_x, 93 * perHeight * MULTIPLE + top_left_y);

            //横线结束

            mReciptCode();

            // Form and Print are sent only after every line and text command has been queued.
            HPRTPrinterHelper.Form();
            HPRTPrinterHelper.Print();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 回单联
    private void mReciptCode() throws Exception {
        //===回单联===
        HPRTPrinterHelper.SetMag("2", "2");
        HPRTPrinterHelper.SetBold("1");
        // Grid 45 and 2 give x 366 and y 16, which puts the title in the top band between the
        // lines at y 8 and 72.
        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 45 * MULTIPLE + top_left_x + "", perHeight * 2 * MULTIPLE + top_left_y + "", "回单联", 1, false, 1);


        //===返===
        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 2 * MULTIPLE + top_left_x + "", perHeight * 10 * MULTIPLE + top_left_y + "", "返", 1, false, 1);
        //===回===
        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 2 * MULTIPLE + top_left_x + "", perHeight * 16 * MULTIPLE + top_left_y + "", "回", 1, false, 1);

        //====运单内容里面上部分的文字===
        HPRTPrinterHelper.SetMag("3", "3");
        HPRTPrinterHelper.SetBold("1");
        // Magnification 3 text at x 78 and y 80. Appending "" turns a null site into the text
        // "null" instead of passing null.
        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 9 * MULTIPLE + top_left_x + "", perHeight * 10 * MULTIPLE + top_left_y + "", printEntity.getREGISTER_SITE() + "", 0, false, 1);
        // Resets to normal size and weight so that later text is not drawn at magnification 3.
        HPRTPrinterHelper.SetMag("1", "1");
        HPRTPrinterHelper.SetBold("0");

        //====条形码===
        HPRTPrinterHelper.Barcode(HPRTPrinterHelper.VBARCODE, HPRTPrinterHelper.code128, "2", "1", "60", perWidth * 3 * MULTIPLE + top_left_x + "", perHeight * 61 * MULTIPLE + top_left_y + "", false, "5", "0", "1", printEntity.getR_BILLCODE());


        // The sender block prints at x 126 and y 184, 232, 280 and 328, inside the cell between
        // the rows at y 176 and 416.
        HPRTPrinterHelper.SetMag("1", "1");
        HPRTPrinterHelper.SetBold("1");
        //寄件公司
        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 15 * MULTIPLE + top_left_x + "", perHeight * 23 * MULTIPLE + top_left_y + "", printEntity.getSEND_MAN_COMPANY(), 1, false, 1);
        //寄件人
        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 15 * MULTIPLE + top_left_x + "", perHeight * 29 * MULTIPLE + top_left_y + "", printEntity.getSEND_MAN(), 1, false, 1);
        //寄件电话
        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 15 * MULTIPLE + top_left_x + "", perHeight * 35 * MULTIPLE + top_left_y + "", printEntity.getSEND_MAN_PHONE(), 1, false, 1);
        //寄件地址
        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 15 * MULTIPLE + top_left_x + "", perHeight * 41 * MULTIPLE + top_left_y + "", printEntity.getSEND_MAN_ADDRESS(), 1, false, 1);
        HPRTPrinterHelper.SetMag("1", "1");
        HPRTPrinterHelper.SetBold("0");

        // These labelled rows at y 424, 464 and 504 sit in the cell between y 416 and 536. A null
        // getter value is appended as the text "null".
        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 15 * MULTIPLE + top_left_x + "", perHeight * 53 * MULTIPLE + top_left_y + "", "派件网点：" + printEntity.getDISPATCH_SITE(), 0, false, 1);
        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 15 * MULTIPLE + top_left_x + "", perHeight * 58 * MULTIPLE + top_left_y + "", "主单号：" + printEntity.getBILL_CODE(), 0, false, 1);
        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 15 * MULTIPLE + top_left_x + "", perHeight * 63 * MULTIPLE + top_left_y + "", "取件员：" + printEntity.getTAKE_PIECE_EMPLOYEE(), 0, false, 1);

        //===运单号条形码===
        HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "2", "1", "60", perWidth * 16 * MULTIPLE + top_left_x + "", perHeight * 72 * MULTIPLE + top_left_y + "", false, "5", "0", "1", printEntity.getR_BILLCODE());
        //===运单号条形码运单号===
        String r_BILLCODE = printEntity.getR_BILLCODE();
        // Prints the bill code as readable text at x 206, y 640, under the horizontal barcode at y
        // 576. That barcode and the vertical one at x 30, y 488 both encode this same value.
        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 25 * MULTIPLE + top_left_x + "", perHeight * 80 * MULTIPLE + top_left_y + "", r_BILLCODE, 1, false, 1);

        //以下是签收字样
        HPRTPrinterHelper.SetMag("1", "1");
        HPRTPrinterHelper.SetBold("1");
        // x 438 puts the label just right of the signature-column line at x 430.
        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 54 * MULTIPLE + top_left_x + "", perHeight * 68 * MULTIPLE + top_left_y + "", "寄方签收：", 0, false, 1);

        HPRTPrinterHelper.SetMag("1", "1");
        HPRTPrinterHelper.SetBold("0");
        //===打印日期===
        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 14 * MULTIPLE + top_left_x + "", perHeight * 89 * MULTIPLE + top_left_y + "", "打印日期：" + JGDateUtils.convertString2(System.currentTimeMillis()), 0, false, 1);

        //===已验视===
        HPRTPrinterHelper.SetMag("1", "1");
        HPRTPrinterHelper.SetBold("1");
        // x 454 and y 712 place this in the bottom band between y 696 and 744, beside the print
        // date at x 118.
        HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 56 * MULTIPLE + top_left_x + "", perHeight * 89 * MULTIPLE + top_left_y + "", "已验视", 0, false, 1);

    }


    /**
     * Each line is sent with width 1 inside its own try, so a failed line is logged and the
     * remaining lines are still drawn. y + 0 is integer addition done before the string
     * conversion.
     */
    private void vectorDrawLine(int x, int y, int x2, int y1) {
        try {
            HPRTPrinterHelper.Line(x + "", y + 0 + "", x2 + "", y1 + 0 + "", 1 + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * If opening fails, the IOException is logged and decoding is attempted on a null stream. The
     * stream is closed after decoding only when it was opened. BitmapFactory returns null when the
     * data cannot be decoded, so the result can be null.
     */
    public static Bitmap getAssetsBitmap(android.content.res.Resources resources, String fileName) {
        AssetManager asm = resources.getAssets();
        InputStream is = null;
        try {
            is = asm.open(fileName);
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
