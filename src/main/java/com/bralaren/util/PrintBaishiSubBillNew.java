/*
 * Lays out and prints one sub-bill shipping label through the HPRT CPCL printer helper, filling it
 * from a BillRecordEntity. A caller builds the object with resources and the record, then calls
 * doPrint with a piece index, which is stored and read back while draw sends the commands. draw
 * sends the page setup first, then border lines, barcodes and text, and ends with Form and Print.
 * Magnification and bold are set before a text block and set back to 1 and 0 after it, so each
 * block starts from the same state. A separate static helper loads a bitmap from the app's assets.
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
 * Every position on the label is a grid unit times perWidth or perHeight times MULTIPLE, on a 600
 * by 784 dot page.
 */
public class PrintBaishiSubBillNew {

    /**
     * 宽度比例
     */
    private static int  MULTIPLE= 8;

    /**
     * 页边距
     */
    private static final int margin_vertical = 0;

    /**
     * 页总宽度
     */
    private static final int page_width = 75 * MULTIPLE;
    /**
     * 页总高度
     */
    private static final int page_height = 98 * MULTIPLE;
    /**
     * 框线宽度
     */
    private static final int line_width_border = 1;

    /**
     * 起始位置
     */

    private static final int top_left_y = 0;
    private final int top_left_x = 0;

    public Resources resources;
    int number=0;


    /**
     * Written by doPrint before draw runs, and read by draw only for the piece counter.
     */
    private int mNumber;
    String zidan;


    /**
     * Integer division gives 600 / 552 = 1, and perHeight is 784 / 720 = 1, so grid unit 13 maps
     * to 13 * 1 * 8 = 104 dots.
     */
    int perWidth=page_width/552;
    int perHeight=page_height/720;

    BillRecordEntity printEntity;

    private String phone, sendphone, sendAddress;

    /**
     * Keeps the record that draw reads; nothing is sent to the printer until doPrint is called.
     */
    public PrintBaishiSubBillNew(Resources resources, BillRecordEntity printEntity) {
        this.resources = resources;
        this.printEntity = printEntity;
    }

    /**
     * The index must be stored before draw, because draw prints mNumber + 2 as this piece's
     * number.
     */
    public void doPrint(Context context, int index) {
        this.mNumber = index;
        draw(context);

    }


    /**
     * 绘制
     *
     * @param mContext
     */
    private void draw(Context mContext) {
        try {
            // Opens the CPCL page; every later command belongs to this page until Form and Print
            // close it.
            HPRTPrinterHelper.printAreaSize("0", "200", "200", "835", "1");
            // Matches page_width, which is 75 * 8 = 600 dots.
            HPRTPrinterHelper.PageWidth("600");

            // The two vertical dividers run at x 104 and 440, from y 320 down to 736.
            vectorDrawLine(13* perWidth* MULTIPLE, 40* perHeight* MULTIPLE,13* perWidth* MULTIPLE , 92* perHeight* MULTIPLE);
            vectorDrawLine(55* perWidth* MULTIPLE, 40* perHeight* MULTIPLE,55* perWidth* MULTIPLE , 92* perHeight* MULTIPLE);
            // Full-width rules run from x 16 to 568 and sit at y 216 and 320, with two more at 736
            // and 776 below.
            vectorDrawLine(2* perWidth* MULTIPLE, 27* perHeight* MULTIPLE, 71* perWidth* MULTIPLE, 27* perHeight* MULTIPLE);
            vectorDrawLine(2* perWidth* MULTIPLE, 40* perHeight* MULTIPLE, 71* perWidth* MULTIPLE, 40* perHeight* MULTIPLE);
            // These two rules, at y 488 and 600, only span the middle column between the vertical
            // dividers.
            vectorDrawLine(13* perWidth* MULTIPLE, 61* perHeight* MULTIPLE, 55* perWidth* MULTIPLE, 61* perHeight* MULTIPLE);
            vectorDrawLine(13* perWidth* MULTIPLE, 75* perHeight* MULTIPLE, 55* perWidth* MULTIPLE, 75* perHeight* MULTIPLE);
            vectorDrawLine(2* perWidth* MULTIPLE, 92* perHeight* MULTIPLE, 71* perWidth* MULTIPLE, 92* perHeight* MULTIPLE);
            vectorDrawLine(2* perWidth* MULTIPLE, 97* perHeight* MULTIPLE, 71* perWidth* MULTIPLE, 97* perHeight* MULTIPLE);


            // Magnification and bold stay in force on the printer until changed, so each enlarged
            // block resets them right after.
            HPRTPrinterHelper.SetMag("2","2");

            HPRTPrinterHelper.SetBold("1");//加粗
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *40* MULTIPLE), "" + (top_left_y + perHeight *4* MULTIPLE), "子单", 1, false, 1);

            HPRTPrinterHelper.SetMag("1","1");
            HPRTPrinterHelper.SetBold("0");//取消加粗

            // A null logistic id throws here, and the catch in draw then skips the rest of the
            // label.
            if(!printEntity.getTX_LOGISTIC_ID().equals("")){
                HPRTPrinterHelper.SetMag("2","2");

                HPRTPrinterHelper.SetBold("1");//加粗
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *57* MULTIPLE), "" + (top_left_y + perHeight *2* MULTIPLE), "电商", 1, false, 1);

                HPRTPrinterHelper.SetBold("0");//取消加粗

                HPRTPrinterHelper.SetMag("1","1");
            }
            // The reversed strip at x 456 to 552, y 16 is drawn whether or not the text above it
            // was printed.
            HPRTPrinterHelper.InverseLine("" + (top_left_x + perWidth *57* MULTIPLE), "" + (top_left_y + perHeight *2* MULTIPLE), "" + (top_left_x + perWidth *69* MULTIPLE), "" + (top_left_y + perHeight *2* MULTIPLE), "50");

            //分单码
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "2", "2",  "80", "" + (top_left_x + perWidth *2* MULTIPLE),
                    "" + (top_left_y + perHeight *12* MULTIPLE), false, "7",
                    "0", "1",printEntity.getBILL_CODE_SUB1());


            // Spaces the sub-bill code into groups of four for reading, e.g. "ABCDEFGHIJ" becomes
            // "ABCD EFGH IJ"; the barcode above still encodes the ungrouped code.
            char[] chars = printEntity.getBILL_CODE_SUB1().toCharArray();
            String resultStr = "";
            for (int k = 0; k < chars.length; k++) {
                if (k % 4 == 0 && k > 0) {
                    resultStr += " ";
                }
                resultStr += chars[k];
            }

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *12* MULTIPLE), "" + (top_left_y + perHeight *23* MULTIPLE), resultStr, 1, false, 1);

            //第几件 / 总件数
            HPRTPrinterHelper.SetBold("1");//加粗
            HPRTPrinterHelper.SetMag("2","2");
            // Index 0 prints 2 and index 1 prints 3, above a separator and the total from
            // PIECE_NUMBER.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *55* MULTIPLE), "" + (top_left_y + perHeight *10* MULTIPLE), "" + (mNumber + 2), 1, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, "" + (top_left_x + perWidth *55* MULTIPLE), "" + (top_left_y + perHeight *13* MULTIPLE), "一", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *55* MULTIPLE), "" + (top_left_y + perHeight *17* MULTIPLE), "" + printEntity.getPIECE_NUMBER(), 1, false, 1);

            HPRTPrinterHelper.SetBold("0");//取消加粗
            HPRTPrinterHelper.SetMag("1","1");


            //目的地
            HPRTPrinterHelper.SetMag("4","4");
            // Centring applies only to the destination line; left alignment is restored right
            // after.
            HPRTPrinterHelper.Align(HPRTPrinterHelper.CENTER);
            // The destination wraps within 560 dots, the full width between the outer rules.
            HPRTPrinterHelper.AutLine("" + (top_left_x + perWidth *2* MULTIPLE), "" + (top_left_y + perHeight *28* MULTIPLE), perWidth *70* MULTIPLE, 8, true, false, printEntity.getDESTINATION());

            HPRTPrinterHelper.SetMag("1","1");
            HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
            HPRTPrinterHelper.AutLine("" + (top_left_x + perWidth *14* MULTIPLE), "" + (top_left_y + perHeight *41* MULTIPLE), perWidth *40* MULTIPLE, 8, true, false, "收件公司:" + printEntity.getACCEPT_MAN_COMPANY());
            HPRTPrinterHelper.AutLine("" + (top_left_x + perWidth *14* MULTIPLE), "" + (top_left_y + perHeight *45* MULTIPLE), perWidth *40* MULTIPLE, 8, true, false, "收件人 " + printEntity.getACCEPT_MAN());

            String phone = printEntity.getACCEPT_MAN_PHONE();
            HPRTPrinterHelper.AutLine("" + (top_left_x + perWidth *14* MULTIPLE), "" + (top_left_y + perHeight *49* MULTIPLE), perWidth *40* MULTIPLE, 8, true, false,  phone);

            String address = printEntity.getACCEPT_MAN_ADDRESS();
            // Addresses longer than 39 characters are cut to their first 39, so "substring(0, 39)"
            // keeps characters 0 to 38.
            if(address.length()>39){
                address = address.substring(0,39);
            }
            HPRTPrinterHelper.AutLine("" + (top_left_x + perWidth *14* MULTIPLE), "" + (top_left_y + perHeight *53* MULTIPLE), perWidth *40* MULTIPLE, 8, true, false, address);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *14* MULTIPLE), "" + (top_left_y + perHeight *62* MULTIPLE), "件数：" + printEntity.getPIECE_NUMBER(), 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *14* MULTIPLE), "" + (top_left_y + perHeight *66* MULTIPLE), "重量：" + printEntity.getSETTLEMENT_WEIGHT(), 0, false, 1);

            // The remark starts 5 dots below grid row 69, at y 552 + 5 = 557, and wraps within the
            // 320-dot middle column.
            HPRTPrinterHelper.AutLine("" + (top_left_x + perWidth *14* MULTIPLE), "" + (top_left_y + perHeight *69* MULTIPLE + line_width_border*5), perWidth *40* MULTIPLE, 8, false, false, "备注:"+printEntity.getREMARK());

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *35* MULTIPLE), "" + (top_left_y + perHeight *62* MULTIPLE), "体积 "+ printEntity.getVOLUME(), 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *35* MULTIPLE), "" + (top_left_y + perHeight *66* MULTIPLE), "物品 "+ printEntity.getGOODS_NAME(), 0, false, 1);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *14* MULTIPLE), "" + (top_left_y + perHeight *77* MULTIPLE), "寄件网点：" + printEntity.getREGISTER_SITE(), 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *14* MULTIPLE), "" + (top_left_y + perHeight *82* MULTIPLE), "主单号：" + printEntity.getBILL_CODE(), 0, false, 1);

            // A second, vertical barcode of the same sub-bill code is placed at x 16, y 728.
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.VBARCODE, HPRTPrinterHelper.code128, "2", "2",  "75", "" + (top_left_x + perWidth *2* MULTIPLE), "" + (top_left_y + perHeight *91* MULTIPLE), false, "7",
                    "0", "1",printEntity.getBILL_CODE_SUB1());

            //四位定位
            HPRTPrinterHelper.SetMag("3","3");
            HPRTPrinterHelper.SetBold("1");//加粗
            // Printed at triple size in the right column, at x 448, y 352.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *56* MULTIPLE), "" + (top_left_y + perHeight *44* MULTIPLE), printEntity.getCARD_POSITION(), 1, false, 1);

            HPRTPrinterHelper.SetBold("0");//取消加粗
            HPRTPrinterHelper.SetMag("1","1");

            //一票多件
            if (!printEntity.getPIECE_NUMBER().equals("") && Integer.parseInt(printEntity.getPIECE_NUMBER()) > 1) {
                // Reached only when PIECE_NUMBER parses to more than 1; a non-numeric, non-empty
                // value throws and ends the label like the checks below.
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, "" + (top_left_x + perWidth *56* MULTIPLE), "" + (top_left_y + perHeight *61* MULTIPLE), "一票多件", 0, false, 1);
            }

            // An empty TOPAYMENT is skipped; a non-numeric one makes parseDouble throw, and the
            // catch below then skips Form and Print, so nothing is printed for this label.
            if (!printEntity.getTOPAYMENT().equals("") && Double.parseDouble(printEntity.getTOPAYMENT()) > 0) {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *56* MULTIPLE), "" + (top_left_y + perHeight *67* MULTIPLE), "到付:" + printEntity.getTOPAYMENT(), 1, false, 1);
            }

            // A non-empty GOODS_PAYMENT must also parse as a number, or the whole label is dropped
            // the same way.
            if (!printEntity.getGOODS_PAYMENT().equals("") && Double.parseDouble(printEntity.getGOODS_PAYMENT()) > 0) {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *56* MULTIPLE), "" + (top_left_y + perHeight *72* MULTIPLE), "代收:" + printEntity.getGOODS_PAYMENT(), 1, false, 1);
            }

            // Any non-empty return bill code adds the return-receipt marker; its value is not
            // printed.
            if (!printEntity.getR_BILLCODE().equals("")) {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, "" + (top_left_x +perWidth *56* MULTIPLE), "" + (top_left_y + perHeight *76* MULTIPLE), "签回单", 0, false, 1);
            }

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, "" + (top_left_x + perWidth *56* MULTIPLE), "" + (top_left_y + perHeight *80* MULTIPLE), printEntity.getDISPATCH_MODE(), 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *56* MULTIPLE), "" + (top_left_y + perHeight *86* MULTIPLE), printEntity.getGOODS_TYPE(), 0, false, 1);

 // The reversed strip spans x 440 to 600 at y 480; since perWidth and perHeight are both 1, its y
 // works out the same.
 HPRTPrinterHelper.InverseLine("" + (top_left_x + perWidth *55* MULTIPLE), "" + (top_left_y + perWidth *60* MULTIPLE), "" + (top_left_x + perWidth *75* MULTIPLE), "" + (top_left_y + perWidth *60* MULTIPLE), "250");
            // The time is taken when the label is drawn, formatted by JGDateUtils.convertString.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *3* MULTIPLE), "" + (top_left_y + perHeight *93* MULTIPLE), "打印时间： " + JGDateUtils.convertString(System.currentTimeMillis()), 0, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, "" + (top_left_x + perWidth *51* MULTIPLE), "" + (top_left_y + perHeight *93* MULTIPLE), "已验视", 0, false, 1);

            // Form must come before Print so the page is closed before it is printed.
            HPRTPrinterHelper.Form();
            HPRTPrinterHelper.Print();
        } catch (Exception e) {
            // Any exception in draw, including a null field or a failed parse, is only logged, so
            // doPrint returns normally and the caller is not told.
            e.printStackTrace();
        }

    }


    /**
     * 打印线
     *
     * @param x0
     * @param y0
     * @param x1
     * @param y1
     */
    private void vectorDrawLine(int x0, int y0, int x1, int y1) {
        // Each line catches its own exception, so one failed line does not stop the others or the
        // rest of draw.
        try {
            // Coordinates go to the helper as strings, with y shifted by top_left_y and thickness
            // 1.
            HPRTPrinterHelper.Line(x0 + "", y0 + top_left_y + "", x1 + "", y1 + top_left_y + "", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Opens the named asset and decodes it; if open fails, the stream stays null and that null is
     * what gets decoded.
     */
    public static Bitmap getAssetsBitmap(Resources res, String fileName) {
        AssetManager asset = res.getAssets();
        InputStream is = null;
        try {
            is = asset.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bm = BitmapFactory.decodeStream(is);
        // The stream is closed only after decoding, since decodeStream reads from it.
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bm;
    }
}
