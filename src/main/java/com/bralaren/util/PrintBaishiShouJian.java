/*
 * Lays out and prints one receiver-copy waybill in CPCL through HPRTPrinterHelper, using the data
 * in a BillRecordEntity. The constructor only stores the resources and the entity, and doPrint
 * hands off to draw. draw sets the print area and width, draws the frame grid through
 * vectorDrawLine, then issues the title, barcode and wrapped text fields read from the entity, and
 * ends with Form and Print. Every position is a layout unit multiplied by perWidth or perHeight
 * and by MULTIPLE, so one unit works out to eight dots. getAssetsBitmap is a separate static
 * helper that decodes an asset file into a Bitmap.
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

public class PrintBaishiShouJian {
    private static final int line_width_border = 1;
    /**
     * Dots per layout unit. page_width and page_height read it once at class load, so they stay
     * 600 and 784 even if it is reassigned later, while draw reads it again on every call.
     */
    private static int MULTIPLE = 8;
    /*页面的宽高*/
    private static final int page_width = MULTIPLE * 75;
    private static final int page_height = MULTIPLE * 98;
    /*距离左上角的x,y值*/
    private static final int top_left_y = 0;
    private static final int margin_vertical = 0;
    private final int top_left_x = 0;
    /**
     * Integer division: 600 / 552 gives 1, so every x in draw reduces to units × 8, e.g. 71 × 8 =
     * 568.
     */
    int perWidth = page_width
            / 552;
    /**
     * Likewise 784 / 720 gives 1, so every y reduces to units × 8, e.g. 97 × 8 = 776.
     */
    int perHeight = page_height
            / 720;
    private Context mContext;
    public Resources resources;
    BillRecordEntity printEntity;
    String zidan;
    int number = 0;
    private String sendphone;
    private String phone;
    private String sendAddress;

    /**
     * Only stores its arguments. The entity is read getter by getter inside draw, so it must be
     * fully filled before doPrint is called.
     */
    public PrintBaishiShouJian(Resources resources, BillRecordEntity printEntity) {
        this.resources = resources;
        this.printEntity = printEntity;
    }

    /***
     * 执行打印;
     ***/
    public void doPrint(Context context) {
        draw(context);
    }

    /**
     * 开始绘制各个模块
     */
    private void draw(final Context context) {
        try {
            HPRTPrinterHelper.printAreaSize("0", "200", "200", "835", "1");
            //设置纸宽
            HPRTPrinterHelper.PageWidth("600");
            // Vertical lines: the outer edges run at x 16 and 568 from y 80 to 776. The short
            // dividers at x 48 bound the narrow label column, and the one at x 400 bounds the
            // count/weight cell.
            vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 10 * MULTIPLE, perWidth * 2 * MULTIPLE, perHeight * 97 * MULTIPLE);
            vectorDrawLine(perWidth * 6 * MULTIPLE, perHeight * 27 * MULTIPLE, perWidth * 6 * MULTIPLE, perHeight * 52 * MULTIPLE);
            vectorDrawLine(perWidth * 6 * MULTIPLE, perHeight * 62 * MULTIPLE, perWidth * 6 * MULTIPLE, perHeight * 85 * MULTIPLE);
            vectorDrawLine(perWidth * 50 * MULTIPLE, perHeight * 62 * MULTIPLE, perWidth * 50 * MULTIPLE, perHeight * 85 * MULTIPLE);
            vectorDrawLine(perWidth * 71 * MULTIPLE, perHeight * 10 * MULTIPLE, perWidth * 71 * MULTIPLE, perHeight * 97 * MULTIPLE);

            // Horizontal rules at y 80, 216, 416, 496, 680 and 776 split the frame into barcode,
            // destination, sender, receiver, payment and date bands. The text y values below fall
            // between these rules.
            vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 10 * MULTIPLE, perWidth * 71 * MULTIPLE, perHeight * 10 * MULTIPLE);
            vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 27 * MULTIPLE, perWidth * 71 * MULTIPLE, perHeight * 27 * MULTIPLE);
            vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 52 * MULTIPLE, perWidth * 71 * MULTIPLE, perHeight * 52 * MULTIPLE);
            vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 62 * MULTIPLE, perWidth * 71 * MULTIPLE, perHeight * 62 * MULTIPLE);
            vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 85 * MULTIPLE, perWidth * 71 * MULTIPLE, perHeight * 85 * MULTIPLE);
            vectorDrawLine(perWidth * 2 * MULTIPLE, perHeight * 97 * MULTIPLE, perWidth * 71 * MULTIPLE, perHeight * 97 * MULTIPLE);

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 30 * MULTIPLE + top_left_x + "", perHeight * 5 * MULTIPLE + top_left_y + "", "收件客户联", 1, false, 1);
            /*条形码*/
            HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "3", "2", "80", perWidth * 11 * MULTIPLE + top_left_x + "", perHeight * 12 * MULTIPLE + top_left_y + "", false, "7", "0", "1", printEntity.getBILL_CODE());
            // 单号每4位插入一个空格
            char[] chars = printEntity.getBILL_CODE().toCharArray();
            String spaced = "";
            for (int i = 0; i < chars.length; i++) {
                // A space goes before every fourth character except the first, so 123456789
                // becomes 1234 5678 9, and an empty code gives an empty string. A null code
                // already throws at the Barcode call above.
                if (i % 4 == 0 && i > 0) {
                    spaced += " ";
                }
                spaced += chars[i];
            }

            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 22 * MULTIPLE + top_left_x + "", perHeight * 23 * MULTIPLE + top_left_y + "", spaced, 1, false, 1);

            HPRTPrinterHelper.SetMag("1", "1");
            HPRTPrinterHelper.SetBold("0");
            // Labels are printed one character per line, 5 units (40 dots) apart, so they stack
            // inside the column between x 16 and 48. The receiver label uses the same pattern.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 3 * MULTIPLE + top_left_x + "", perHeight * 33 * MULTIPLE + top_left_y + "", "目", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 3 * MULTIPLE + top_left_x + "", perHeight * 38 * MULTIPLE + top_left_y + "", "的", 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 3 * MULTIPLE + top_left_x + "", perHeight * 43 * MULTIPLE + top_left_y + "", "地", 1, false, 1);
            // Magnification is raised to 3,3 only for the destination, which wraps from x 56
            // within 560 dots. It is set back to 1,1 straight after, so the sender and return-bill
            // lines are issued at 1,1.
            HPRTPrinterHelper.SetMag("3", "3");
            HPRTPrinterHelper.SetBold("0");
            HPRTPrinterHelper.AutLine(top_left_x + perWidth * 7 * MULTIPLE + "", top_left_y + perHeight * 35 * MULTIPLE + "", perWidth * 70 * MULTIPLE, 8, true, false, printEntity.getDESTINATION());
            HPRTPrinterHelper.SetMag("1", "1");
            HPRTPrinterHelper.AutLine(top_left_x + perWidth * 7 * MULTIPLE + "", top_left_y + perHeight * 54 * MULTIPLE + "", perWidth * 71 * MULTIPLE, 8, true, false, "寄件方：" + printEntity.getSEND_MAN() + " " + printEntity.getSEND_MAN_PHONE());
            HPRTPrinterHelper.AutLine(top_left_x + perWidth * 7 * MULTIPLE + "", top_left_y + perHeight * 58 * MULTIPLE + "", perWidth * 71 * MULTIPLE, 8, true, false, "回单号：" + printEntity.getR_BILLCODE());
               HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 3 * MULTIPLE + top_left_x + "", perHeight * 65 * MULTIPLE + top_left_y + "", "收", 1, false, 1);
               HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 3 * MULTIPLE + top_left_x + "", perHeight * 70 * MULTIPLE + top_left_y + "", "件", 1, false, 1);
               HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 3 * MULTIPLE + top_left_x + "", perHeight * 75 * MULTIPLE + top_left_y + "", "方", 1, false, 1);
               HPRTPrinterHelper.AutLine(top_left_x + perWidth * 7 * MULTIPLE + "", top_left_y + perHeight * 64 * MULTIPLE + "", perWidth * 43 * MULTIPLE, 8, true, false, printEntity.getACCEPT_MAN_COMPANY());
               HPRTPrinterHelper.AutLine(top_left_x + perWidth * 7 * MULTIPLE + "", top_left_y + perHeight * 68 * MULTIPLE + "", perWidth * 43 * MULTIPLE, 8, true, false, printEntity.getACCEPT_MAN()+" "+printEntity.getACCEPT_MAN_PHONE());
               HPRTPrinterHelper.AutLine(top_left_x + perWidth * 7 * MULTIPLE + "", top_left_y + perHeight * 72 * MULTIPLE + "", perWidth * 43 * MULTIPLE, 8, true, false, printEntity.getACCEPT_MAN_ADDRESS());
            // Keeps only the text before the first space, so "A B" prints as "A". A value with no
            // space is kept whole.
            String[] ss=printEntity.getSEND_DATE().split(" ");
            // The cash-on-delivery type prints its collect amount, and any other type prints the
            // type name itself. A null type makes equals throw, and the outer catch then skips
            // Form and Print.
            if (printEntity.getPAYMENT_TYPE().equals("到付") ){
                    HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, perWidth * 3 * MULTIPLE + top_left_x + "", perHeight * 86 * MULTIPLE + top_left_y + "", "到付款:" +printEntity.getTOPAYMENT(), 3, false, 1);
            }else {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, perWidth * 3 * MULTIPLE + top_left_x + "", perHeight * 86 * MULTIPLE + top_left_y + "", printEntity.getPAYMENT_TYPE(),1, false, 1);
            }
            // The inner try keeps a bad goods-payment value from aborting the page. A value that
            // Double.valueOf cannot parse, or a null, falls to the catch, which prints the same
            // label at x 224 instead of 192 and lets the rest of the page continue.
            try {

            // The two branches differ only in the sixth argument: 3 when the amount is above zero,
            // and 1 for zero or a negative amount.
            if (Double.valueOf(printEntity.getGOODS_PAYMENT()) > 0) {
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, perWidth * 24 * MULTIPLE + top_left_x + "", perHeight * 86 * MULTIPLE + top_left_y + "", "代收货款:" +printEntity.getGOODS_PAYMENT(), 3, false, 1);
           }else{
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 32, perWidth * 24 * MULTIPLE + top_left_x + "", perHeight * 86 * MULTIPLE + top_left_y + "", "代收货款:" + printEntity.getGOODS_PAYMENT(),1, false, 1);
           }
            }catch (Exception e){
                e.printStackTrace();
                HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT,32, perWidth * 28 * MULTIPLE + top_left_x + "", perHeight * 86 * MULTIPLE + top_left_y + "", "代收货款:" +printEntity.getGOODS_PAYMENT(),1, false, 1);
            }
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 3 * MULTIPLE + top_left_x + "", perHeight * 92 * MULTIPLE + top_left_y + "", "寄件日期:"+ss[0], 1, false, 1);
            // Count, weight and remark sit in the right-hand cell from x 408, between the divider
            // at 400 and the edge at 568. The remark wraps within 152 dots.
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 51 * MULTIPLE + top_left_x + "", perHeight * 65 * MULTIPLE + top_left_y + "", "件数："+ printEntity.getPIECE_NUMBER(), 1, false, 1);
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 51 * MULTIPLE + top_left_x + "", perHeight * 69 * MULTIPLE + top_left_y + "", "重量："+ printEntity.getSETTLEMENT_WEIGHT(), 1, false, 1);
            HPRTPrinterHelper.AutLine(perWidth * 51 * MULTIPLE + top_left_x + "", perHeight * 73 * MULTIPLE + top_left_y + "", perWidth * 19 * MULTIPLE, 24, true, false,"备注："+printEntity.getREMARK());
            HPRTPrinterHelper.PrintTextCPCL(HPRTPrinterHelper.TEXT, 24, perWidth * 51 * MULTIPLE + top_left_x + "", perHeight * 91 * MULTIPLE + top_left_y + "","", 1, false, 1);
            HPRTPrinterHelper.PrintBackground(perWidth * 40 * MULTIPLE + top_left_x, perHeight * 92 * MULTIPLE + top_left_y, 16, 230,"已验视");
            // Form and Print come last, after every line and text element above has been issued
            // for this page.
            HPRTPrinterHelper.Form();
            HPRTPrinterHelper.Print();

        } catch (Exception e) {
            // Any failure in the body lands here and is only logged. The remaining steps,
            // including Form and Print, are not reached, and doPrint returns normally.
            e.printStackTrace();
        }
    }

    //画线
    private void vectorDrawLine(int sx, int sy, int ex, int ey) {
        // Only y gets top_left_y added; x is used as given. Each segment catches its own error, so
        // one failed line is logged and draw keeps drawing the rest.
        try {
            HPRTPrinterHelper.Line(sx + "", sy + top_left_y + "", ex + "", ey + top_left_y + "", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Opens fileName from the app assets through res, decodes it and closes the stream. If open
     * throws, the error is only logged, is stays null and is still passed to decodeStream, and
     * close is skipped.
     */
    public static Bitmap getAssetsBitmap(Resources res, String fileName) {
        AssetManager am = res.getAssets();
        InputStream is = null;
        try {
            is = am.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap map = BitmapFactory.decodeStream(is);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

}
