/*
 * Abstract screen base that gathers barcode results from several scanner sources and passes each
 * one through the same steps. The sources are five broadcast receivers, a decode-service callback
 * on the SD55 model, and messages on mHandler from the scanner manager and Bluetooth reads. Each
 * result is dropped if it repeats the last accepted code within 2 seconds. Otherwise it is
 * written, with line breaks removed, into scanBillCode when it matches the waybill pattern, and
 * then handed to the scanComplete hook. Receivers are registered in onCreate and unregistered in
 * onDestroy. Patterns come from the "configRule" preferences, with built-in regexes used when a
 * stored pattern is empty.
 */
package com.bralaren.activity;

import XiaoBangPDA.ScanOperate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

import com.android.barcodescandemo.ScannerInerface;
import com.scandecode.ScanDecode;
import com.scandecode.inf.ScanInterface;
import com.bralaren.activity.heimao.R;
import com.bralaren.dao.SiteDao;
import com.bralaren.entity.Site;
import com.bralaren.lianxuscan.NewMipcaActivityCapture;
import com.bralaren.scan.Scanner;
import com.bralaren.util.StringUtils;
import com.ixnevik.industry.ScannerManager;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 描述：字符扫描抽象类<p>
 */
public abstract class ScanBaseActivity extends ItemBaseActivity {
    // 单号输入框
    protected EditText scanBillCode;
    // 单号不能为空
    protected final int BILLCODE_NULL = 598;
    // 单号已扫描
    protected final int BILLCODE_EXISTS = 599;
    // 单号格式不正确
    protected final int BILLCODE_NOMATCH = 600;
    // 单号正确
    protected final int BILLCODE_OK = 601;

    /**
     * When this stays null, zxScan opens the camera scan screen instead of restarting a scanner
     * object.
     */
    protected Scanner zxScanner = null;
    ScannerInerface scanner;
    IntentFilter intentFilter;
    BroadcastReceiver scanReceiver;
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";
    KailiScanReceiver receiver;
    protected static List<String> subCodeList;


    private DongJiScanReceiver dongJiReceiver;
    private DongJiScanReceiverAA dongJiReceiverAA;
    private DongJiScanReceiverMY dongJiReceiverMY;

    /**
     * Static, so the last accepted code and its time are shared by every screen built on this
     * class: a code accepted on one screen is ignored on another if it arrives within 2 seconds.
     */
    private static long scantime;
    private static String billcode;

    private ScanDecode scanDecode;
    private ScannerManager mScannerManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the receivers are registered only once the activity is set
        // up; onDestroy undoes them through finishScanner.
        initScanner();
    }

    private void initScanner() {
        //开利
        scanner = new ScannerInerface(this);
        scanner.open();//打开扫描接口
        scanner.enablePlayBeep(true);
        scanner.enablePlayVibrate(false);
        scanner.lockScanKey();
        // Output mode 1 is marked as broadcast mode, which is how results reach
        // ScannerResultReceiver through RES_ACTION.
        scanner.setOutputMode(1); // 广播模式
        intentFilter = new IntentFilter(RES_ACTION);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter);
        // This local filter shadows the field, so the intentFilter field keeps the RES_ACTION
        // filter.
        IntentFilter intentFilter = new IntentFilter("com.android.receive_scan_action");
        receiver = new KailiScanReceiver();
        registerReceiver(receiver, intentFilter);

        //东集
        IntentFilter iFilter = new IntentFilter(
                DongJiScanReceiver.ACTION_SCAN_RECEIVER);
        dongJiReceiver = new DongJiScanReceiver();
        registerReceiver(dongJiReceiver, iFilter);

        iFilter = new IntentFilter(
                DongJiScanReceiverAA.ACTION_SCAN_RECEIVER_AA);
        dongJiReceiverAA = new DongJiScanReceiverAA();
        registerReceiver(dongJiReceiverAA, iFilter);

        iFilter = new IntentFilter(
                DongJiScanReceiverMY.ACTION_SCAN_RECEIVER_MY);
        dongJiReceiverMY = new DongJiScanReceiverMY();
        registerReceiver(dongJiReceiverMY, iFilter);

        //use scancode
        ScanOperate operate = new ScanOperate();
        operate.onCreate(this, R.raw.scan_ok); // PDA铁夹扫描需要的参数
        // mHandler acts only on messages with what == 1 whose obj is the scanned String.
        operate.mHandler = mHandler;

        Log.i("http", "型号：" + android.os.Build.BRAND + "品牌：" + android.os.Build.MODEL);
        // The decode service is set up only when the device model is exactly "SD55"; on other
        // models scanDecode stays null.
        if (android.os.Build.MODEL.equals("SD55")) {
            scanDecode = new ScanDecode(this);
            scanDecode.initService("true");
            // 状态：开始识读 成功
            scanDecode.getBarCode(new ScanInterface.OnScanListener() {
                @Override
                public void getBarcode(String result) {
                    if (isFastScan(result)) return;
                    if (judgeBillcode(result) && scanBillCode != null) {
                        // The pattern removes every CR and LF, so "12345678\r\n" becomes
                        // "12345678" before it is shown.
                        String itemNo = result.replaceAll("\r|\n", "");
                        scanBillCode.setText(itemNo);
                    }
                    // scanComplete runs even when the code failed the pattern or there is no input
                    // field; only the repeat check stops it.
                    scanComplete(result);
                }

                @Override
                public void getBarcodeByte(byte[] barcode) {

                }
            });
        }

        // 众邦的打印机
        try {
            // Any exception while setting up the manager is printed and ignored, so screen
            // creation still finishes.
            mScannerManager = ScannerManager.getInstance();
            mScannerManager.scannerEnable(true);
            mScannerManager.setScanMode(1);
            mScannerManager.setDataTransferType(3);
            mScannerManager.setScannerExtra("0");
            mScannerManager.addScannerStatusListener(mScannerStatusListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops scanning and unregisters the same five receivers that initScanner registered.
     */
    private void finishScanner() {
        scanner.scan_stop();
        scanner.lockScanKey();
        unregisterReceiver(scanReceiver);
        unregisterReceiver(receiver);
        unregisterReceiver(dongJiReceiver);
        unregisterReceiver(dongJiReceiverAA);
        unregisterReceiver(dongJiReceiverMY);
    }

    /**
     * 描述：判断是否是运单号<p>
     * @param itemNo 扫描结果
     * @return
     */
    protected boolean judgeBillcode(String itemNo){
        if(itemNo == null) return false;
        SharedPreferences sp = getSharedPreferences("configRule", MODE_PRIVATE);
        String regStr = sp.getString("allBill","");
        // An empty stored "allBill" pattern falls back to reg. String.matches needs the whole
        // string to match, so "123456" passes and "12345" does not.
        return itemNo.matches(StringUtils.isStrEmpty(regStr) ? reg : regStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishScanner();
        scanBillCode = null;

        if (scanDecode != null)
            scanDecode.onDestroy();

        if (mScannerManager != null) {
            mScannerManager.removeScannerStatusListener(mScannerStatusListener);
        }

    }

    /**
     * 描述：扫描后校验运单号<p>
     * @param itemNo 扫描结果
     * @param ckDupl 是否校验重复性
     * @return
     */
    protected boolean scanCheck(String itemNo, boolean ckDupl) {
        // The base version accepts every code; subclasses override it to add real checks.
        return true;
    }

    /**
     * 描述：扫描完后回调，重写该方法即可<p>
     * @param itemNo 返回值
     */
    protected void scanComplete(String itemNo){
    }

    private class ScannerResultReceiver extends BroadcastReceiver{
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(RES_ACTION)){
                // This source delivers the code in the "value" extra.
                String itemNo = intent.getStringExtra("value");
                if (isFastScan(itemNo)) {
                    return;
                }
                if(judgeBillcode(itemNo) && scanBillCode != null){
                    String code = itemNo.replaceAll("\r|\n", "");
                    scanBillCode.setText(code);
                }
                scanComplete(itemNo);
            }
        }
    }

    //众邦堂扫
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                String itemNo =  (String) msg.obj;
                if (isFastScan(itemNo)) {
                    return;
                }
                if(judgeBillcode(itemNo) && scanBillCode != null){
                    String code = itemNo.replaceAll("\r|\n", "");
                    scanBillCode.setText(code);
                }
                scanComplete(itemNo);
            }
        };
    };

    // 蓝牙扫描枪读到的单号，与扫描广播同样处理
    @Override
    protected void btReadMessage(String msgString) {
        // Bluetooth reads are wrapped as what == 1 messages, so they get the same repeat check,
        // pattern check and callback as broadcast scans.
        mHandler.obtainMessage(1, msgString).sendToTarget();
    }

    private ScannerManager.IScannerStatusListener mScannerStatusListener = new ScannerManager.IScannerStatusListener() {
        @Override
        public void onScannerResultChanage(byte[] result) {
            try {
                // UTF-8 is a charset every Java platform must support, so the catch below is not
                // expected to run.
                String itemNo = new String(result, "UTF-8");
                android.os.Message msg = new android.os.Message();
                msg.obj = itemNo;
                // what must be 1, or mHandler ignores the message.
                msg.what = 1;
                mHandler.sendMessage(msg);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScannerStatusChanage(int status) {

        }
    };

    Handler handler = new Handler();

    /**
     * Once posted, it calls starScan and then reposts itself with a 1000 ms delay, so it keeps
     * repeating until removed from handler.
     */
    private Runnable startTask = new Runnable() {
        @Override
        public void run() {
            scanDecode.starScan();
            handler.postDelayed(startTask, 1 * 1000);
        }
    };


    protected void zxScanMult(){
        Intent bcRunNumberIntent = new Intent(this,
                NewMipcaActivityCapture.class);
        // Results come back through onActivityResult under request code 291.
        startActivityForResult(bcRunNumberIntent,
                291);
    }

    protected void scan(){
        // Subclasses call scan; it currently goes straight to zxScan.
        zxScan();
    }

    protected void zxScan(){
        Scanner scanner = zxScanner;
        if(scanner == null){
            Intent bcRunNumberIntent = new Intent(this,
                    ZXingActivity.class);
            startActivityForResult(bcRunNumberIntent,
                    291);
        }else{
            // Stopping before starting restarts the scanner, so an ongoing scan does not block the
            // new one.
            scanner.stop();
            scanner.start();
        }
    }

    @Override
    public void onPostExecuteCallBack(com.bralaren.entity.Message<?> message) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Scanning starts when key 139 is pressed, and onKeyUp stops it. super is still called, so
        // the key keeps its normal handling.
        if(keyCode == 139) {
            scanner.scan_start();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == 139) {
            // Releasing key 139 or key 140 stops scanning; the two branches do the same thing.
            scanner.scan_stop();
        } else if (keyCode == 140) {
            scanner.scan_stop();
        }
        return super.onKeyUp(keyCode, event);
    }

    public class KailiScanReceiver extends BroadcastReceiver {
        /**
         * 广播接收动作
         */
        public static final String ACTION_SCAN_RECEIVER = "com.android.receive_scan_action";
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SCAN_RECEIVER.equals(intent.getAction())) {
                // This source delivers the code in the "data" extra under the
                // "com.android.receive_scan_action" action.
                String val = intent.getStringExtra("data");
                if (isFastScan(val)) {
                    return;
                }
                if (judgeBillcode(val) && scanBillCode != null) {
                    String code = val.replaceAll("\r|\n", "");
                    scanBillCode.setText(code);
                }
                scanComplete(val);
            }
        }
    }

    //东集com.android.server.scannerservice.broadcast
    public class DongJiScanReceiver extends BroadcastReceiver {
        /**
         * 广播接收动作
         */
        public static final String ACTION_SCAN_RECEIVER = "com.android.server.scannerservice.broadcast";
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SCAN_RECEIVER.equals(intent.getAction())) {
                // These receivers and the AA and MY variants below read the code from the
                // "scannerdata" extra. They differ only in the action they accept.
                String val = intent.getStringExtra("scannerdata");
                if (isFastScan(val)) {
                    return;
                }
                if (judgeBillcode(val) && scanBillCode != null) {
                    String code = val.replaceAll("\r|\n", "");
                    scanBillCode.setText(code);
                }
                scanComplete(val);
            }
        }
    }

    //东集com.android.server.aa
    public class DongJiScanReceiverAA extends BroadcastReceiver {
        /**
         * 广播接收动作
         */
        public static final String ACTION_SCAN_RECEIVER_AA = "com.android.server.aa";
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SCAN_RECEIVER_AA.equals(intent.getAction())) {
                // Same handling as DongJiScanReceiver, for the "com.android.server.aa" action.
                String val = intent.getStringExtra("scannerdata");
                if (isFastScan(val)) {
                    return;
                }
                if (judgeBillcode(val) && scanBillCode != null) {
                    String code = val.replaceAll("\r|\n", "");
                    scanBillCode.setText(code);
                }
                scanComplete(val);
            }
        }
    }

    //东集com.android.server.scannerservice.mybroadcast
    public class DongJiScanReceiverMY extends BroadcastReceiver {
        /**
         * 广播接收动作
         */
        public static final String ACTION_SCAN_RECEIVER_MY = "com.android.server.scannerservice.mybroadcast";
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SCAN_RECEIVER_MY.equals(intent.getAction())) {
                // Same handling again, for the "mybroadcast" action.
                String val = intent.getStringExtra("scannerdata");
                if (isFastScan(val)) {
                    return;
                }
                if (judgeBillcode(val) && scanBillCode != null) {
                    String code = val.replaceAll("\r|\n", "");
                    scanBillCode.setText(code);
                }
                scanComplete(val);
            }
        }
    }


    // 2秒内重复扫描同一单号视为重复，忽略
    private boolean isFastScan(String billcode) {
        // A null result shows a toast and is treated as a repeat, so no later step sees it.
        if (billcode == null) {
            this.toast("请输入单号！");
            return true;
        } else if ((System.currentTimeMillis() - scantime) < 2000 && billcode.equals(ScanBaseActivity.billcode)) {
            return true;
        } else {
            // Any different code is accepted at once, even within 2 seconds, and becomes the new
            // code to compare against.
            scantime = System.currentTimeMillis();
            ScanBaseActivity.billcode = billcode;
            return false;
        }
    }

    /**
     * Default waybill pattern used when "allBill" is empty; it accepts, for example, "12345678"
     * and "F123456".
     */
    String reg = "^\\d{6,17}|[F]\\d{6,17}$";
    /**
     * Default main-bill pattern: exactly six digits, such as "123456".
     */
    private String rule = "^[0-9]{6}$";
    private String returnrRule ="^99[0-9]{8}$";// 以99开头，10位数

    /**
     * 描述：判断是否是总单号<p>
     * @return  boolean<p>
     */
    public boolean checkMatchMainBill(String item) {
        if(item == null) return false;
        SharedPreferences sp = getSharedPreferences("configRule", MODE_PRIVATE);
        String regStr = sp.getString("MainBill","");
        // Same fallback scheme as judgeBillcode, using the "MainBill" key and rule.
        return item.matches(StringUtils.isStrEmpty(regStr) ? rule : regStr);
    }

    /**
     * 描述：判断是否是退回单号<p>
     * @return  boolean<p>
     */
    public boolean checkReturnBill(String billCode) {
        if(billCode == null) return false;
        SharedPreferences sp = getSharedPreferences("configRule", MODE_PRIVATE);
        String regStr = sp.getString("returnBill","");
        // Falls back to returnrRule when "returnBill" is empty, so "9912345678" passes and
        // "9812345678" does not.
        return billCode.matches(StringUtils.isStrEmpty(regStr) ? returnrRule : regStr);
    }

    /**
     * 描述：校验扫描运单号<p>
     * @param code 运单号
     * @param isExists 是否校验单号已存在
     * @return 整型状态码
     */
    private int checkScanResult(String code, boolean isExists) {
        // Returns one of the BILLCODE_ status codes. Null or empty input returns BILLCODE_NULL
        // before any split.
        if (StringUtils.isStrEmpty(code)) {
            return BILLCODE_NULL;
        }

        String realCode = "";
        String _codes[] = code.split("-");
        // Only the part before the first "-" is checked for format, so "123456789-2" is checked as
        // "123456789". The existence check below still uses the full code.
        realCode = _codes[0];

        if (!isBillcodeMatchs(realCode)) {
            return BILLCODE_NOMATCH;
        }

        if (isExists) {
            if (isBillcodeExists(code)) {
                return BILLCODE_EXISTS;
            }
        }

        return BILLCODE_OK;
    }
    public boolean checkDestination(String siteName){
        SiteDao siteDao = new SiteDao(this);
        String sql = "select * from SITE where siteName = ?";
        // Looks up the site by its trimmed name in the SITE table through a parameter, so the name
        // is not pasted into the SQL.
        List<Site> list = siteDao.rawQuery(sql, new String[]{siteName.trim()});

        // True only when at least one row exists and the first row's province is "广东省"; any later
        // rows are ignored.
        return list.size() > 0 && list.get(0).getProvince().equals("广东省");
    }

    /**
     * 描述：子类继承，是否判断运单号存在<p>
     * @param code 运单号
     */
    protected abstract boolean isBillcodeExists(String code);
}
