/*
 * Shows a QR code for the logged-in user. After the layout is bound, initData reads the user held
 * by the inherited baseApp and writes the site and staff names into a label. It then encodes a
 * fixed address followed by the site code and employee code, joined by a comma, into a 500 by 500
 * image. createQRcodeImage does the encoding with the ZXing QR writer, and a null result leaves
 * the image view unchanged.
 */
package com.bralaren.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.bralaren.activity.heimao.R;

import java.util.Hashtable;

/**
 * 生成快递员二维码
 */
public class ErWeiMaActivity extends ScanBaseActivity {

    ImageButton titleBack;
    TextView titleName;
    Button titleState;
    RelativeLayout btdeviceLayout;
    TextView tvName;
    ImageView ivErweima;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erweima);
        // Binding must come before initData, which writes to tvName and ivErweima.
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        tvName.setText("网点名称：" + baseApp.getUser_2().getSiteName() + "   业务员：" + baseApp.getUser_2().getEmpName());
        Bitmap erweima = createQRcodeImage("http://app.example/GTWXServer/scanOauth/order/" + baseApp.getUser_2().getSiteCode() + "," + baseApp.getUser_2().getEmpCode(), 500, 500);
        // createQRcodeImage gives null for empty content or when encoding fails; in that case the
        // image view keeps whatever it showed before.
        if (erweima != null) {
            ivErweima.setImageBitmap(erweima);
        }
    }

    public Bitmap createQRcodeImage(String content, int QR_WIDTH, int QR_HEIGHT) {
        // 判断URL合法性
        try {
            // Null or empty content returns null before any encoding is attempted.
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }

            Hashtable hints = new Hashtable();
            // The character-set hint makes the writer encode any non-ASCII characters in the
            // content as UTF-8 bytes.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int width = QR_WIDTH;
            int height = QR_HEIGHT;

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];

            // Each matrix cell becomes one pixel in row-major order at index y*width+x: black when
            // the module is set, opaque white otherwise. For 500 by 500 that is 250000 ints, and
            // cell x=3, y=2 lands at index 1003.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }

                }
            }

            // ARGB_8888 matches the 0xAARRGGBB ints written above, so setPixels can copy them with
            // a stride of one full row.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Answers false for every bill code the base class passes in.
     */
    @Override
    protected boolean isBillcodeExists(String billcode) {
        return false;
    }

    public void onViewClicked() {
        finish();
    }

}
