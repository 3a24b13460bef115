/*
 * Sends shipping labels to an LPK130 printer on a serial port. Each of the three printing methods
 * opens the device at devicePath, builds one 580 by 700 page of text and barcode commands, prints
 * it and closes the device; when openDevice returns a negative value they do nothing. The two
 * Record2Entity methods place the same fields. LPK130Inverse passes 2 as the fifth setText
 * argument and lays the fields out in the opposite top-to-bottom order. The PrintEntity overload
 * prints only the bill code.
 */
package com.bralaren.util;

import android.content.Context;

import com.fujitsu.sdk.LPK130;
import com.bralaren.entity.PrintEntity;
import com.bralaren.entity.Record2Entity;
import com.bralaren.entity.User;

import java.io.UnsupportedEncodingException;

public class PrintUtil {

    /**
     * Fields are drawn top to bottom in this order: site name and destination at y 130, piece
     * count and fee weight at 250, and bill code at 310. Then come the address at 400 and 445,
     * phone and receiver at 530, and the zidan barcode at 595 with its text at 680.
     */
    public static void LPK130(String zidan, Record2Entity entity, String devicePath, User user) {
        LPK130 lpk130 = new LPK130();
// devicePath is SerialPort device path
        if (lpk130.openDevice(devicePath) >= 0) {
            // reset printer
            lpk130.NFCP_printerReset();
            // create page (width, height)
            lpk130.NFCP_createPage(580, 700);
            // draw parameter setup (x, y, align, angle）
            try {
                lpk130.NFCP_Page_setText(10, 130, user.getSiteName(), 4, 0, 0, false, false);
                lpk130.NFCP_Page_setText(300, 130, StringUtils.clearNull(entity.getDestination()), 4, 0, 0, false, false);
                lpk130.NFCP_Page_setText(130, 250, StringUtils.clearNull(entity.getPiece_number()), 4, 0, 0, false, false);
                lpk130.NFCP_Page_setText(420, 250, StringUtils.clearNull(entity.getFee_weight()), 4, 0, 0, false, false);
                lpk130.NFCP_Page_setText(150, 310, StringUtils.clearNull(entity.getBill_code()), 4, 0, 0, false, false);

                String accept_man_address = entity.getAccept_man_address();
                // Addresses longer than 11 characters go on two lines: a 15-character address
                // prints its first 11 characters at y 400 and its last 4 at y 445. Addresses of 11
                // characters or fewer, and null ones, stay on one line.
                if (accept_man_address != null && accept_man_address.length() > 11) {
                    String substring1 = accept_man_address.substring(0, 11);
                    String substring2 = accept_man_address.substring(11);
                    lpk130.NFCP_Page_setText(20, 400, StringUtils.clearNull(substring1), 4, 0, 0, false, false);
                    lpk130.NFCP_Page_setText(20, 445, StringUtils.clearNull(substring2), 4, 0, 0, false, false);
                } else {
                    lpk130.NFCP_Page_setText(20, 400, StringUtils.clearNull(accept_man_address), 4, 0, 0, false, false);
                }
                lpk130.NFCP_Page_setText(90, 530, StringUtils.clearNull(entity.getAccept_phone()), 3, 0, 0, false, false);
                lpk130.NFCP_Page_setText(430, 530, StringUtils.clearNull(entity.getAccept_man()), 3, 0, 0, false, false);
                // The same zidan value is drawn as a barcode and then as text beneath it at y 680.
                lpk130.NFCP_Page_drawBar(120, 595, zidan, 1, 0, 2, 85);
                lpk130.NFCP_Page_setText(130, 680, zidan, 2, 0, 0, false, false);
            } catch (UnsupportedEncodingException e) {
            }
            // print page
            lpk130.NFCP_printPage(0, 1);
            // closeDevice runs only after a successful open. An UnsupportedEncodingException from
            // setText is swallowed, so the fields after it are skipped, but the page is still
            // printed.
            lpk130.closeDevice();
        }
    }

    /**
     * Shows the same fields as the Record2Entity overload of LPK130, in reverse vertical order.
     * The zidan text at y 30 and its barcode at 115 come first, and the site name and destination
     * at y 550 come last.
     */
    public static void LPK130Inverse(String zidan, Record2Entity entity, String devicePath, User user) {
        LPK130 lpk130 = new LPK130();
// devicePath is SerialPort device path
        if (lpk130.openDevice(devicePath) >= 0) {
            // reset printer
            lpk130.NFCP_printerReset();
            // create page (width, height)
            lpk130.NFCP_createPage(580, 700);
            // draw parameter setup (x, y, align, angle）
            try {
                lpk130.NFCP_Page_setText(450, 30, zidan, 2, 2, 0, false, false);
                lpk130.NFCP_Page_drawBar(460, 115, zidan, 1, 2, 2, 85);
                lpk130.NFCP_Page_setText(480, 160, StringUtils.clearNull(entity.getAccept_phone()), 3, 2, 0, false, false);
                lpk130.NFCP_Page_setText(140, 170, StringUtils.clearNull(entity.getAccept_man()), 3, 2, 0, false, false);
                String accept_man_address = entity.getAccept_man_address();
                // Uses the same 11-character split, but the remainder at y 250 sits above the
                // first part at y 295, which fits the reversed order. Both substrings are non-null
                // here, so they skip clearNull.
                if (accept_man_address != null && accept_man_address.length() > 11) {
                    String substring1 = accept_man_address.substring(0, 11);
                    String substring2 = accept_man_address.substring(11);
                    lpk130.NFCP_Page_setText(560, 295, substring1, 4, 2, 0, false, false);
                    lpk130.NFCP_Page_setText(560, 250, substring2, 4, 2, 0, false, false);
                } else {
                    lpk130.NFCP_Page_setText(560, 295, StringUtils.clearNull(entity.getAccept_man_address()), 4, 2, 0, false, false);
                }
                lpk130.NFCP_Page_setText(430, 390, StringUtils.clearNull(entity.getBill_code()), 4, 2, 0, false, false);
                lpk130.NFCP_Page_setText(450, 450, StringUtils.clearNull(entity.getPiece_number()), 4, 2, 0, false, false);
                lpk130.NFCP_Page_setText(160, 450, StringUtils.clearNull(entity.getFee_weight()), 4, 2, 0, false, false);
                lpk130.NFCP_Page_setText(570, 550, user.getSiteName(), 4, 2, 0, false, false);
                lpk130.NFCP_Page_setText(280, 550, StringUtils.clearNull(entity.getDestination()), 4, 2, 0, false, false);
            } catch (UnsupportedEncodingException e) {
            }
            // print page
            lpk130.NFCP_printPage(0, 1);
            lpk130.closeDevice();
        }
    }

    /**
     * Prints only the PrintEntity bill code, at x 10, y 130. Unlike the other two methods it does
     * not reset the printer first, and an encoding failure is logged before the page is printed
     * anyway.
     */
    public static void LPK130(String zidan, PrintEntity entity, String devicePath) {
        LPK130 lpk130 = new LPK130();
        if (lpk130.openDevice(devicePath) >= 0) {
            lpk130.NFCP_createPage(580, 700);
            try {
                lpk130.NFCP_Page_setText(10, 130, entity.getBillCode(), 4, 0, 0, false, false);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            lpk130.NFCP_printPage(0, 1);
            lpk130.closeDevice();
        }
    }


    public static void BaishiPrint(Context context,String address,PrintEntity entity,String sendPrintOrder){
    }


}
