/*
 * Loads an existing waybill by its number into an editable form, checks the edits and sends them
 * back to the server as an update; it can also print labels and upload a rendered image of the
 * waybill. qryBillData fetches the row and getIntentDataToRecord copies it into the views. A chain
 * of text watchers then keeps derived fields in step: province, city, county and detail address
 * form the full receiver address; the destination gives the dispatch site and codes; weight and
 * volume give the settlement weight. Submitting runs upload, then save, then calcPrice (only for
 * 到付), then qyrDispatchData, then Record2Async. These steps share the fields entity,
 * destinationCode, dispatchFinanceCenterCode and isNeedPrint. Every server call puts SQL text or
 * column maps into a Gson envelope and hands it to a CommonAbsHttpAsyncTask, with the result
 * coming back through an AbsHttpCallback.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.heimao.R;
import com.bralaren.application.BaseApplication;
import com.bralaren.asynctask.BackNumTask;
import com.bralaren.asynctask.CountFeeTask;
import com.bralaren.asynctask.GetBillRuleAsyncTask;
import com.bralaren.asynctask.GetWeightInfoByVolumeTask;
import com.bralaren.asynctask.IsReturnBillAsyncTask;
import com.bralaren.asynctask.QryAccountAsyncTask;
import com.bralaren.asynctask.QryCalcPriceAsyncTask;
import com.bralaren.asynctask.QryOrderAsyncTask;
import com.bralaren.asynctask.ZhuandanTask;
import com.bralaren.asynctask.http.AbsBaseAsyncTask;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.bean.FeeBean;
import com.bralaren.control.RecordControl;
import com.bralaren.dao.RecTypeDao;
import com.bralaren.dao.TabCountyDao;
import com.bralaren.dao.TabDestDao;
import com.bralaren.entity.BackNumBean;
import com.bralaren.entity.BillRule;
import com.bralaren.entity.CalcPriceBean;
import com.bralaren.entity.CountEntity;
import com.bralaren.entity.CustomerEntity;
import com.bralaren.entity.DestEntity;
import com.bralaren.entity.ErrorBean;
import com.bralaren.entity.IsReturnBill;
import com.bralaren.entity.MapEntity;
import com.bralaren.entity.PackageTypeEntity;
import com.bralaren.entity.PerInfoBean;
import com.bralaren.entity.Record2Entity;
import com.bralaren.entity.TAB_BALANCE_ACCOUNT;
import com.bralaren.entity.TabCountyEntity;
import com.bralaren.entity.TabOrderBean;
import com.bralaren.entity.User;
import com.bralaren.util.AppUtils;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.JGDateUtils;
import com.bralaren.util.Logs;
import com.bralaren.util.NetworkUtil;
import com.bralaren.util.PictureUtil;
import com.bralaren.util.PopUpWindow;
import com.bralaren.util.PrintUtil;
import com.bralaren.util.SQLMethEnum;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.util.ZtdDBUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for changing an already recorded waybill. As a RecordControl.RecordListener it gets
 * package types, goods types, customers, sender details and electronic bill counts from
 * RecordControl, and those callbacks fill the popup lists and form fields.
 */
public class UpdateBillActivity extends ScanBaseActivity implements RecordControl.RecordListener {
    /**
     * Request codes checked in onActivityResult: 1 returns the chosen printer device address and 2
     * reports whether Bluetooth was switched on. A refusal on 2 closes the screen.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE = 1;// 请求链接蓝牙
    /**
     * Bluetooth address given to PrintUtil for every label; it stays null until a device is picked
     * through REQUEST_CONNECT_DEVICE.
     */
    public String strBtAddr = null;
    private Button printBtn1;
    private Button printBtn2;

    /**
     * Waybill built by save from the form. The calcPrice, qyrDispatchData and Record2Async
     * callbacks read this field when they run, not when save ran, and keepPrintEntity and
     * upLoadImage also use it. A later save replaces it.
     */
    Record2Entity entity = null;

    private RecordControl recordControl;
    private TextView tvBillCodeNum;
    private TextView tvBillSubNum;
    private TextView tvrBillNum;
    SharedPreferences sP;
    private EditText rec_man_company;
    String siteName;
    String userCode;
    String userName;
    String siteCode;
    String loginEmpCode;
    String superiorSiteCode;
    String mType;
    private EditText etZhiPiao;
    private CheckBox cbDuanxin;
    /**
     * 0/1 copies of the SMS and invoice checkboxes, set by their change listeners and copied into
     * entity by save.
     */
    private int blMessage = 0;
    private int blCheck = 0;
    /**
     * Copied into entity as its update flag; getIntentDataToRecord sets it back to 1 and nothing
     * in this class gives it another value.
     */
    private int blupdate = 1;
    private int flag = 0;
    private BaseApplication baseApp;
    private ImageButton title_back;

    private Button tv_qryMoney;

    private Button upload_print;

    private CheckBox btnDzBill;
    private Button upload;
    private TextView title_name;
    private EditText sendCustomerEt;
    private EditText goods_paymentEt;
    private EditText sendPhoneEt;
    private EditText sendManEt;
    private EditText etSendCompany;
    private EditText sendAddressEt;
    private EditText destEt;
    private EditText recMan;
    private EditText recPhone;
    private EditText tvAddress;
    private EditText rBillCodeEt;
    private CheckBox cbRBill;
    private EditText etCountWeight;
    private TextView tvCountMoney;
    private EditText pieceEt;
    private EditText billCodeEt;
    private TextView payTypeSp;
    private TextView paisong_mode;
    private EditText weightEt;
    private EditText volumeEt;
    private EditText etPackageType;
    private ImageButton recScan;
    private ImageButton recCapture;
    private ImageView ivPackagetType;
    private ImageView ivSendCustomer;
    private Button btnDizhi;
    private EditText sendDest2;
    private EditText etDispatchSite;
    private EditText etFreight;
    private EditText topaymentEt;
    private TextView tvShopType;

    private CheckBox cbZhipiao;
    private EditText recAddress;
    private EditText etRemark;
    private Button btn_dest;
    private TextView tvKjlx;
    private EditText et_goods_name;
    private EditText etSubBill;
    private TextView tv_curMoney;
    private TextView tv_alertMoney;
    private TextView tvJieXi;

    private Button btn_jijian_search;
    private Button btn_jijian_save;
    private Button btn_shoujian_save;
    private Button btn_shoujian_search;
    private ImageView ivQryBill;
    private TabCountyDao tabCountyDao;
    private List<TabCountyEntity> tabCountyEntities;
    /**
     * Lists behind the province, city and county popups. They are cleared and refilled in place,
     * never reassigned, so each lazily built PopUpWindow keeps the same list object.
     */
    private List<String> listProvince = new ArrayList<>();// 省
    private TextView spProvince;
    private TextView spCity;
    private TextView spCountry;
    private ArrayAdapter<String> adapterProvince;
    private PopUpWindow mPopPro;
    private PopUpWindow mPopCity;
    private PopUpWindow mPopCounty;
    private PopUpWindow mPopCustomer;
    private PopUpWindow mPopPackagetType;
    private PopUpWindow mPopPayType;
    private PopUpWindow mPopPaiSongMode;
    private PopUpWindow mPopShopType;
    private PopUpWindow mPopKJLX;
    private ArrayAdapter<String> adapterCity;
    private ArrayAdapter<String> adapterCountry;
    private List<String> listCity = new ArrayList<>();
    private List<String> citysTempEntry = new ArrayList<>();
    private List<String> listCountry = new ArrayList<>();
    private String[] dispatchModes = {"派送", "自提"};
    /**
     * Volume weight from the last F_GET_VOLWEIGHT reply, rounded up to two decimals, as a string.
     */
    private String volumeWeight;
    private String strProvince;
    private String strCity;
    private String strCountry;
    /**
     * File name of the most recent waybill image. It is set on the image thread and read later by
     * myhandler to delete the uploaded file.
     */
    String nowPicAddress;
    private File dir;
    private String dirString;
    private User user = null;
    /**
     * Site code of the dispatch site for the current destination, taken from the local destination
     * table or from initDest. It goes into the volume weight query and into entity.
     */
    private String dispatchFinanceCenterCode;
    private ProgressDialog progressDialog;
    /**
     * Empty string at start; setCountWeight turns an empty value into "0".
     */
    private String dispFee3 = "";
    private ArrayList<String> mPackagetTypeList = new ArrayList<>();
    private ArrayList<String> mCustomerList = new ArrayList<>();
    private ArrayList<String> mPayTypeList = new ArrayList<>();
    private ArrayList<String> mPaiSongModeList = new ArrayList<>();
    private ArrayList<String> mShopTypeList = new ArrayList<>();
    /**
     * Code of the chosen destination, set by the destEt watcher, by initDest and by the receiver
     * pick in onActivityResult. Changing the destination text does not clear it, so it keeps the
     * last matched code until a new match arrives. It feeds the fee SQL and the saved rows.
     */
    private String destinationCode;
    private TabDestDao destDao;
    private List<String> mkjlxList = new ArrayList<>();
    private RecTypeDao recTypeDao;

    /**
     * One listener serves every clickable control and branches on the view id. The activity result
     * codes started here (3, 201, 202) must match the cases in onActivityResult.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        Intent intent = null;

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
                    break;
                case R.id.recScan:
                    scan();
                    break;
                case R.id.btn_shoujian_search:
                    intent = new Intent(UpdateBillActivity.this, PerInfoActivity.class);
                    startActivityForResult(intent, 201);
                    break;
                case R.id.btn_jijian_search:
                    intent = new Intent(UpdateBillActivity.this, SendInfoActivity.class);
                    startActivityForResult(intent, 202);
                    break;
                case R.id.iv_packaget_type:
                    // The package type and customer lists are filled only when RecordControl's
                    // callbacks arrive. An empty list means no data has come back yet or there is
                    // none, so the user is asked to type the value instead.
                    if (mPackagetTypeList == null || mPackagetTypeList.size() <= 0) {
                        Toast.makeText(UpdateBillActivity.this, "暂无包装类型数据，请手动填写", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showPopPackagetType();
                    break;
                case R.id.iv_send_customer:
                    if (mCustomerList == null || mCustomerList.size() <= 0) {
                        Toast.makeText(UpdateBillActivity.this, "暂无维护客户信息，请手动填写", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showCustomer();
                    break;
                case R.id.btn_dest:
                    Intent intent = new Intent(UpdateBillActivity.this, CommonSelectActivity.class);
                    intent.putExtra("extra_type", "dest");
                    startActivityForResult(intent, 3);
                    break;
                case R.id.upload_print:
                    // isNeedPrint must be set before upload, because keepPrintEntity reads it only
                    // after the whole asynchronous save chain has finished.
                    isNeedPrint = true;
                    upload();
                    break;
                case R.id.upload:
                    isNeedPrint = false;
                    upload();
                    break;

                case R.id.tvKjlx:
                    showKJLX();
                    break;
                case R.id.pay_type:
                    showPopPayType();
                    break;
                case R.id.paisong_mode:
                    showPaiSongMode();
                    break;
                case R.id.tvShopType:
                    showTypePop();
                    break;
                case R.id.btn_dizhi:
                    // Resolves a destination from the full receiver address through GetSiteTask.
                    // The area name that comes back is only written into destEt after
                    // checkSiteName has checked it.
                    String address = "";
                    address += recAddress.getText().toString().trim();
                    if (TextUtils.isEmpty(address)) {
                        toast("请输入地址");
                        return;
                    }
                    new GetSiteTask().execute(address);

                    break;

                case R.id.btn_jijian_save:
                    qrySendUserInformation();
                    break;

                case R.id.btn_shoujian_save:
                    qryShoujianInfo();
                    break;

                case R.id.tv_qryMoney:
                    getAccountMoney();
                    break;
                case R.id.record_btn1:

                    // Both print buttons print the last waybill kept in BaseApplication by
                    // keepPrintEntity; type 1 uses PrintUtil.LPK130 and type 2 uses LPK130Inverse.
                    printData(baseApp.getPrintEntity(), 1);
                    break;
                case R.id.record_btn2:
                    printData(baseApp.getPrintEntity(), 2);
                    break;

                default:
                    break;
            }
        }
    };

    private View.OnFocusChangeListener changeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            String address = recAddress.getText().toString();
            if (!hasFocus) {
                StringUtils.isStrEmpty(address);
            }
        }
    };


    @Override
    protected void onCreate(Bundle icicle) {
        // initViews must run first because it sets baseApp and user, which initData, RecordControl
        // and the balance check read. initListener comes after the views exist, and
        // checkAccountMoney (called from initData) may close the screen through AlertDialogShow.
        super.onCreate(icicle);
        setContentView(R.layout.activity_update_bill);
        destDao = new TabDestDao(this);
        initViews();
        initData();
        recordControl = new RecordControl(this, this);
        recordControl.initPackageType(baseApp.getUser_2().getSiteCode());
        recordControl.getElectronicCount(baseApp.getUser_2().getSiteCode(), "网点");
        initListener();
        initDir();

    }

    /**
     * Creates the folder that upLoadImage writes waybill images into and myhandler deletes them
     * from; mkdirs also creates any missing parent folders.
     */
    private void initDir() {
        dirString = "/sdcard/JGExpress/ImagePrint/";
        dir = new File(dirString);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Copies a loaded waybill into the form. The order of the setText calls matters because of the
     * watchers from initListener. flag becomes 1 to mark that a waybill is loaded.
     */
    private void getIntentDataToRecord(TabOrderBean tabOrderBean) {
        flag = 1;
        billCodeEt.setText(tabOrderBean.getBILL_CODE());
        // A loaded waybill already has its number, so applying for an electronic waybill number is
        // turned off.
        btnDzBill.setEnabled(false);
        sendCustomerEt.setText(tabOrderBean.getCUSTOMER_NAME());
        sendPhoneEt.setText(tabOrderBean.getSEND_MAN_PHONE());
        sendManEt.setText(tabOrderBean.getSEND_MAN());
        etSendCompany.setText(tabOrderBean.getSEND_MAN_COMPANY());
        sendAddressEt.setText(tabOrderBean.getSEND_MAN_ADDRESS());
        recMan.setText(tabOrderBean.getACCEPT_MAN());
        recPhone.setText(tabOrderBean.getACCEPT_MAN_PHONE());

        // Province is set before city and county because the province watcher clears both of them.
        // Each of these four fields also rewrites recAddress, and the recAddress watcher clears
        // destEt and etDispatchSite, so those two are filled only after the address is complete.
        spProvince.setText(tabOrderBean.getACCEPT_PROVINCE());
        spCity.setText(tabOrderBean.getACCEPT_CITY());
        spCountry.setText(tabOrderBean.getACCEPT_COUNTY());
        tvAddress.setText(tabOrderBean.getACCEPT_MAN_ADDRESS());
        // Setting destEt makes its watcher clear etDispatchSite and look the destination up again.
        // The stored dispatch site written on the next line therefore wins, unless initDest
        // answers later and the site field is still empty.
        destEt.setText(tabOrderBean.getDESTINATION());
        etDispatchSite.setText(tabOrderBean.getDISPATCH_SITE());
        // The pieceEt and billCodeEt watchers regenerate the sub bill codes, and the weight and
        // volume watchers send volume weight queries whose replies can later replace the
        // settlement weight written here. The stored sub codes set below overwrite the generated
        // ones.
        pieceEt.setText(tabOrderBean.getPIECE_NUMBER());
        weightEt.setText("" + tabOrderBean.getSETTLEMENT_WEIGHT());
        volumeEt.setText("" + tabOrderBean.getVOLUME());
        etFreight.setText(tabOrderBean.getFREIGHT());
        tvShopType.setText(tabOrderBean.getGOODS_TYPE());
        etCountWeight.setText("" + tabOrderBean.getSETTLEMENT_WEIGHT());
        rBillCodeEt.setText(tabOrderBean.getR_BILLCODE());
        // This value does not last: payTypeSp is set afterwards, and its watcher copies the
        // freight into topaymentEt for 到付 or blanks it for any other payment type.
        topaymentEt.setText(tabOrderBean.getTOPAYMENT());
        et_goods_name.setText(tabOrderBean.getGOODS_NAME());
        goods_paymentEt.setText("" + tabOrderBean.getGOODS_PAYMENT());
        rec_man_company.setText(tabOrderBean.getACCEPT_MAN_COMPANY());
        etPackageType.setText(tabOrderBean.getPACK_TYPE());
        payTypeSp.setText(tabOrderBean.getPAYMENT_TYPE() == null ? "" : tabOrderBean.getPAYMENT_TYPE());
        paisong_mode.setText(tabOrderBean.getDISPATCH_MODE());
        etZhiPiao.setText("");
        etSubBill.setText(tabOrderBean.getBILL_CODE_SUB());
        tvKjlx.setText(tabOrderBean.getSOON_PIECE_TYPE());
        etRemark.setText(tabOrderBean.getREMARK());

        // The return bill code is already in rBillCodeEt here. Checking the box therefore does not
        // fetch a new code, because the cbRBill listener calls getBackNum only when that field is
        // empty.
        if (!TextUtils.isEmpty(tabOrderBean.getR_BILLCODE())) {
            cbRBill.setChecked(true);
        } else {
            cbRBill.setChecked(false);
        }
        if (tabOrderBean.getBL_ELECTRONIC() == 1) {
            btnDzBill.setChecked(true);
        } else {
            btnDzBill.setChecked(false);
        }
        blupdate = 1;

    }

    /**
     * Locks the fields that decide routing and charges, for waybills that already have hub scans.
     * Among these, only rBillCodeEt is re-enabled anywhere in this class, by the cbRBill listener,
     * and cbRBill is locked here as well.
     */
    private void setEnable() {
        destEt.setEnabled(false);
        etDispatchSite.setEnabled(false);
        pieceEt.setEnabled(false);
        weightEt.setEnabled(false);
        volumeEt.setEnabled(false);
        payTypeSp.setEnabled(false);
        topaymentEt.setEnabled(false);
        etFreight.setEnabled(false);
        goods_paymentEt.setEnabled(false);
        rBillCodeEt.setEnabled(false);
        cbRBill.setEnabled(false);
        tvKjlx.setEnabled(false);
        etCountWeight.setEnabled(false);
        btn_dest.setEnabled(false);
        btnDizhi.setEnabled(false);
    }

    /**
     * 初始化默认数据
     */
    private void initData() {
        // All county rows are loaded once, but only to build the province list. City and county
        // lists are queried again for each selection.
        tabCountyDao = new TabCountyDao(this);
        tabCountyEntities = tabCountyDao
                .rawQuery("select * from TabCountyEntity", null);
        siteCode = baseApp.getUser_2().getSiteCode();
        loginEmpCode = baseApp.getUser_2().getEmpCode();
        superiorSiteCode = baseApp.getUser_2().getSuperiorSiteCode();
        mType = baseApp.getUser_2().getType();
        refreshProvince();
        // Account check done once at start; a failing result shows a dialog whose only button
        // closes the screen.
        checkAccountMoney();
    }

    /**
     * 初始化省份列表
     */
    private void refreshProvince() {
        // Adds each row's province, which repeats once per county, and then removes the repeats.
        // With no rows the province popup stays empty.
        if (tabCountyEntities != null && tabCountyEntities.size() > 0) {
            for (TabCountyEntity tabCountyEntity : tabCountyEntities) {
                listProvince.add(tabCountyEntity.getPROVINCE());
            }
            removeDuplicate(listProvince);// 结果集
        }
    }

    private void initListener() {
        // Destination watcher. The dispatch site is cleared first so an old site never stays
        // beside a new destination. The exact trimmed name is looked up in the local table: a hit
        // fills the site and both codes at once, and a miss starts initDest to refresh the table
        // from the server. An empty text only clears the site.
        destEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                etDispatchSite.setText("");
                if (!TextUtils.isEmpty(destEt.getText().toString().trim())) {
                    List<DestEntity> list1 = destDao.rawQuery("select * from tab_DestEntity where destinationName=?", new String[]{destEt.getText().toString().trim()});
                    if (list1 != null && list1.size() > 0) {
                        etDispatchSite.setText(list1.get(0).getSiteName());
                        dispatchFinanceCenterCode = list1.get(0).getSiteCode();
                        destinationCode = list1.get(0).getDestinationCode();
                    } else {
                        initDest(destEt.getText().toString().trim());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Once the destination is set, and so the dispatch site may be known, the
                // settlement weight is recomputed if both weight and volume are filled in.
                String w = weightEt.getText().toString();
                String n = volumeEt.getText().toString();
                if (!TextUtils.isEmpty(w) && !TextUtils.isEmpty(n)) {
                    setCountWeight();
                }
            }
        });

        /**
         * 体积重量
         */
        weightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setCountWeight();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        volumeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setCountWeight();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        /*********** 省市/县区 ************/
        spProvince.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showProPop();
            }
        });
        spProvince.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // A new province clears city and county, rebuilds the city list, and rewrites the full
            // receiver address. refreshCitys also preloads the counties of the province's first
            // city.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                spCity.setText("");
                spCountry.setText("");
                strProvince = charSequence.toString();
                refreshCitys(charSequence.toString());
                setAddress();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        spCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // County is cleared before the city popup opens, so a county left over from
                // another city cannot stay selected.
                spCountry.setText("");
                showCityPop();


            }
        });
        spCity.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Rebuilds the county list for this province and city pair.
                refreshCountry(spProvince.getText().toString(), charSequence.toString());
                setAddress();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        spCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setAddress();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        spCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCountyPop();
            }
        });

        // Unchecking also empties the invoice field, so an invoice number is never saved while the
        // box is off.
        cbZhipiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etZhiPiao.setEnabled(true);
                    blCheck = 1;
                } else {
                    blCheck = 0;
                    etZhiPiao.setEnabled(false);
                    etZhiPiao.setText("");
                }
            }
        });
        cbDuanxin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    blMessage = 1;
                } else {
                    blMessage = 0;
                }
            }
        });
        // This watcher and the freight watcher below keep topaymentEt equal to the freight while
        // the payment type is 到付, whichever of the two changes first. For example, freight 30 and
        // then 到付 gives 30; switching to 现金 empties it.
        payTypeSp.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.toString().equals("到付")) {
                    topaymentEt.setText(etFreight.getText().toString().trim());
                } else {
                    topaymentEt.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etFreight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (payTypeSp.getText().toString().equals("到付")) {
                    topaymentEt.setText(etFreight.getText().toString().trim());
                } else {
                    topaymentEt.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setAddress();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Checking locks the return bill field and fetches a code only if the field is blank.
        // Unchecking unlocks it and clears it, so no return code is saved for an unchecked box.
        cbRBill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rBillCodeEt.setEnabled(false);
                    rBillCodeEt.setTextColor(getResources().getColor(R.color.gray));
                    if (TextUtils.isEmpty(rBillCodeEt.getText().toString().trim())) {
                        getBackNum();
                    }
                } else {
                    rBillCodeEt.setEnabled(true);
                    rBillCodeEt.setTextColor(getResources().getColor(R.color.black));
                    rBillCodeEt.setText("");
                }
            }
        });

        // Sub codes are built only for a non-empty bill code and more than one piece. For bill
        // A123 and 3 pieces this gives ";A123002;A123003;"; with one piece the field stays empty.
        pieceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etSubBill.setText("");
                if (!billCodeEt.getText().toString().equals("") && !TextUtils.isEmpty(pieceEt.getText().toString().trim()) && Integer.parseInt(pieceEt.getText().toString().trim()) > 1) {
                    etSubBill.setText(getSubCode(billCodeEt.getText().toString().trim(), pieceEt.getText().toString().trim()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same rule as the piece watcher, run when the bill code changes, so the sub codes always
        // follow the current number.
        billCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etSubBill.setText("");
                if (!pieceEt.getText().toString().equals("") && !TextUtils.isEmpty(billCodeEt.getText().toString().trim()) && Integer.parseInt(pieceEt.getText().toString().trim()) > 1) {
                    etSubBill.setText(getSubCode(billCodeEt.getText().toString().trim(), pieceEt.getText().toString().trim()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tvJieXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShibieDialog();
            }
        });
        // Destination and dispatch site come from the receiver address, so any change to the
        // address clears them. setAddress rewrites this field whenever province, city, county or
        // detail changes, so those edits clear them too.
        recAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etDispatchSite.setText("");
                destEt.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Free text typed or pasted here is sent to analysisAddr when the user confirms; a blank text
     * sends nothing.
     */
    private void showShibieDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(UpdateBillActivity.this);
        View viewShibie = LayoutInflater.from(UpdateBillActivity.this).inflate(R.layout.dialog_zhinengjiexi, null);
        final EditText edit_text = viewShibie.findViewById(R.id.edit_text);
        TextView tvClean = viewShibie.findViewById(R.id.tvClean);
        tvClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_text.setText("");
            }
        });

        dialog.setTitle("收件信息智能识别");
        dialog.setView(viewShibie);
        dialog.setPositiveButton("智能识别", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (!edit_text.getText().toString().trim().equals("")) {
                    analysisAddr(edit_text.getText().toString().trim());
                }
            }
        });

        dialog.show();
    }

    /**
     * Full receiver address is a plain join with no separators, for example 广东省 + 深圳市 + 南山区 + a
     * street gives one unbroken string. Because setText triggers the recAddress watcher, every
     * call clears the destination and dispatch site.
     */
    private void setAddress() {
        String province = spProvince.getText().toString();
        String city = spCity.getText().toString();
        String country = spCountry.getText().toString();
        String address = tvAddress.getText().toString().trim();
        recAddress.setText(province + city + country + address);
    }

    /**
     * The server splits the text into name, phone, province, city, area and detail. They are
     * written province first so the cascading watchers do not wipe later fields. No destination is
     * filled in, and the address update has just cleared it.
     */
    private void analysisAddr(String address) {
        AbsHttpRespon callback = new AbsHttpRespon(this) {
            @Override
            public void onSucess(HttpFilter httpFilter) {
                IsReturnBill perInfoData = (IsReturnBill) httpFilter.getData();
                recMan.setText(perInfoData.getName());
                recPhone.setText(perInfoData.getPhone());
                spProvince.setText(perInfoData.getProv());
                spCity.setText(perInfoData.getCity());
                spCountry.setText(perInfoData.getArea());
                tvAddress.setText(perInfoData.getAddress());

            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void onNext() {

            }
        };
        AbsBaseAsyncTask getBill = new IsReturnBillAsyncTask<>(callback);
        getBill.setUrl("http://203.0.113.10:8621/ZtdSmartAddrInterface/tms/analysisAddr.do");
        Map<String, String> map = new HashMap<>();
        map.put("address", address);
        getBill.execute(new Map[]{map});
    }

    /**
     * 获取回单号
     */
    private void getBackNum() {
        // Requests a return bill number from a one-row database function call and puts the first
        // BACKNUM into rBillCodeEt; an empty reply leaves the field unchanged.
        CommonAbsHttpAsyncTask task = new BackNumTask(new AbsHttpCallback<List<BackNumBean>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<BackNumBean>> filter) {
                if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                    rBillCodeEt.setText("" + filter.getDATABASE().get(0).getBACKNUM());
                }
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });


        // Request envelope shared by every query in this class: a list of maps holding one SQL
        // string, stored under DATABASE_QRY, turned into JSON with Gson and sent as the
        // qryDATABASE_INTERFACE method.
        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> mapData1 = new HashMap<>();
        mapData1.put("SQL", "select f_get_ReturnBill_code('1','12') as BACKNUM from dual");

        datas.add(mapData1);

        Map<String, List<Map<String, String>>> queryAll = new HashMap<>();
        queryAll.put("DATABASE_QRY", datas);
        task.setParms(GsonTools.getGson().toJson(queryAll), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        task.execute(new HashMap<String, String>());
    }

    /***
     * 查询目的地信息
     *
     * @param dest
     */
    private void initDest(final String dest) {
        // Runs on a plain background thread because HttpClientUtil.GetJson blocks. A network
        // failure, an empty reply or bad JSON all end the thread silently, with no message to the
        // user.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                String result;
                try {
                    result = HttpClientUtil
                            .GetJson("http://203.0.113.10:8710/AndroidServiceGTKY/m8/initDest.do", params, AppUtils.getSubscriberId(UpdateBillActivity.this));
                } catch (Exception e) {
                    return;
                }
                if (StringUtils.isStrEmpty(result)) {
                    return;
                }
                com.bralaren.entity.Message<List<DestEntity>> msg;
                try {
                    msg = GsonTools.getGson().fromJson(result,
                            new TypeToken<com.bralaren.entity.Message<List<DestEntity>>>() {
                            }.getType());
                } catch (Exception e) {
                    return;
                }
                if (msg != null && msg.getData() != null) {
                    List<DestEntity> mDestList = msg.getData();
                    // 对于未启用的区域来说 不参与目的地列表的显示
                    List<DestEntity> temp = new ArrayList<DestEntity>();
                    for (DestEntity region : mDestList) {
                        if (region.getBlOpen() != 1) {
                            temp.add(region);
                        }
                    }
                    if (temp.size() > 0) {
                        mDestList.removeAll(temp);
                    }
                    TabDestDao dao = new TabDestDao(UpdateBillActivity.this);
                    // The local table is replaced only when at least one open destination came
                    // back, so a failed or empty refresh keeps the old rows.
                    if (mDestList != null && mDestList.size() > 0) {
                        dao.delete();
                        dao.insertAll(mDestList);
                    }
                    // Queried again after the refresh, still on the background thread; the results
                    // are only put into views on the UI thread.
                    final List<DestEntity> list = dao.rawQuery("select * from tab_DestEntity where destinationName=?", new String[]{dest});
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The reply is dropped if the user has typed a different destination
                            // since the request started, so an old answer cannot fill the current
                            // form.
                            if (!dest.equals(destEt.getText().toString().trim())) {
                                return;
                            }
                            // 目的地变更时已清空派件站点；此后载入运单或手动选择的站点不覆盖
                            if (list != null && list.size() > 0) {
                                if (TextUtils.isEmpty(etDispatchSite.getText().toString().trim())) {
                                    etDispatchSite.setText(list.get(0).getSiteName());
                                }
                                dispatchFinanceCenterCode = list.get(0).getSiteCode();
                                destinationCode = list.get(0).getDestinationCode();
                            } else {
                                toast("目的地表中未找到该目的地,请手动选择目的地！");
                            }
                        }
                    });
                }
            }
        }).start();
    }



    /**
     * Rebuilds the city list from rows matching the province. strCity becomes the first row's
     * city, and the county list is built for that city so it is ready before a city is chosen. An
     * unknown province gives empty lists, and a toast if the name was not blank.
     */
    private void refreshCitys(String province) {
        List<TabCountyEntity> currentCityEntries = tabCountyDao
                .rawQuery(
                        "select * from TabCountyEntity where PROVINCE =?",
                        new String[]{province});
        listCity.clear();
        citysTempEntry.clear();
        if (currentCityEntries != null && currentCityEntries.size() > 0) {
            for (TabCountyEntity tabCountyEntity : currentCityEntries) {
                listCity.add(tabCountyEntity.getCITY_NAME());
                citysTempEntry.add(tabCountyEntity.getCITY_NAME());
            }
            removeDuplicate(listCity);// 结果集
            strCity = currentCityEntries.get(0).getCITY_NAME();
        } else {
            if (!TextUtils.isEmpty(province)) {
                Toast.makeText(this, "城市列表本地数据异常", Toast.LENGTH_SHORT).show();
            }
            strCity = "";
        }
        refreshCountry(province, strCity);
    }
    /**
     * Rebuilds the county list for one province and city; strCountry holds the first county, or ""
     * when nothing matches.
     */
    private void refreshCountry(String province, String city) {
        List<TabCountyEntity> currentEntries = tabCountyDao
                .rawQuery(
                        "select * from TabCountyEntity where PROVINCE=? and CITY_NAME=?",
                        new String[]{province, city});
        listCountry.clear();
        if (currentEntries != null && currentEntries.size() > 0) {
            for (TabCountyEntity tabCountyEntity : currentEntries) {
                listCountry.add(tabCountyEntity.getCOUNTY_NAME());
            }
            strCountry = listCountry.get(0);
        } else {
            strCountry = "";
        }

    }

    /**
     * Removes repeats in place and keeps the first copy of each value in its original order. For
     * [A, B, A, C, B]: at i=0 the A at index 2 is removed, giving [A, B, C, B]; at i=1 the last B
     * is removed, giving [A, B, C]. It walks j downward so removals do not shift the indexes still
     * to be checked.
     */
    public static List removeDuplicate(List list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }


    /**
     * A dispatch site is required because its code, dispatchFinanceCenterCode, goes into the
     * volume weight query. A blank weight or volume is sent as 0.
     */
    private void setCountWeight() {
        if (TextUtils.isEmpty(etDispatchSite.getText().toString().trim())) {
            toast("派件站点不能为空");
            return;
        } else {
            String weight = weightEt.getText().toString().trim();
            String volume = volumeEt.getText().toString().trim();
            if (StringUtils.isEmpty(weight)) {
                weight = "0";
            }
            if (StringUtils.isEmpty(volume)) {
                volume = "0";
            }
            if (StringUtils.isEmpty(dispFee3)) {
                dispFee3 = "0";
            }
            getWeightInfoByVolume(volume, Double.parseDouble(weight));
        }
    }

    /**
     * 由服务端 F_GET_VOLWEIGHT 计算体积重量，结算重量取重量与体积重量中的较大值
     */
    private void getWeightInfoByVolume(String volume, double weightDouble) {
        CommonAbsHttpAsyncTask task = new GetWeightInfoByVolumeTask(new AbsHttpCallback<List<PerInfoBean>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<PerInfoBean>> filter) {
                if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                    List<PerInfoBean> perInfoBean = filter.getDATABASE();
                    if (perInfoBean != null && perInfoBean.size() > 0) {
                        String String1 = perInfoBean.get(0).getVOLWEIGHT();
                        double temVolumeWeight = Double.parseDouble(TextUtils.isEmpty(String1) ? "0" : String1);
                        BigDecimal b = BigDecimal.valueOf(temVolumeWeight).setScale(2, RoundingMode.UP);
                        volumeWeight = "" + b;
                        if (weightDouble > temVolumeWeight) {
                            etCountWeight.setText("" + weightDouble);
                        } else {
                            etCountWeight.setText("" + b);
                        }
                    }
                }
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                String errMsg = list.get(0).getErrorMsg();
                errMsg = ZtdDBUtils.psrseDataAccessException(errMsg);
                if (!TextUtils.isEmpty(errMsg)) {
                    toast(errMsg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });


        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> mapData1 = new HashMap<>();
        // Every value is passed through sqlText so a single quote inside it stays within the
        // quoted SQL literal; SYSDATE supplies the date on the server.
        mapData1.put("SQL", String.format("SELECT F_GET_VOLWEIGHT('%s', '%s', '%s',SYSDATE) AS VOLWEIGHT  FROM DUAL  ", sqlText(volume), sqlText(siteCode), sqlText(dispatchFinanceCenterCode)));

        datas.add(mapData1);

        Map<String, List<Map<String, String>>> queryAll = new HashMap<>();
        queryAll.put("DATABASE_QRY", datas);
        task.setParms(GsonTools.getGson().toJson(queryAll), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        task.execute(new HashMap<String, String>());
    }


    private void requestVol(final String destination) {
        final String siteCode = baseApp.getUser_2().getSiteCode();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("destination", destination);
                map.put("siteNameCode", siteCode);
                String json = HttpClientUtil.GetJson("http://203.0.113.10:8710/AndroidServiceGTKY//m8/qrySiteVolumn.do", map,
                        AppUtils.getSubscriberId(UpdateBillActivity.this));
                try {
                    final com.bralaren.entity.Message msg = GsonTools.getGson().fromJson(
                            json, new TypeToken<com.bralaren.entity.Message<String>>() {
                            }.getType());
                    if (msg.getData() != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dispFee3 = (String) msg.getData();
                            }
                        });
                    }
                } catch (JsonSyntaxException e) {
                }
            }
        }).start();


    }

    private void initViews() {
        // Later lookups in initData, onCreate and the save methods depend on baseApp and user
        // being set here.
        baseApp = (BaseApplication) getApplication();
        user = baseApp.getUser_2();
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("运单修改");
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(click);
        recScan = (ImageButton) findViewById(R.id.recScan);
        recCapture = (ImageButton) findViewById(R.id.recCapture);
        sendCustomerEt = (EditText) findViewById(R.id.send_customer);
        sendManEt = (EditText) findViewById(R.id.send_man);
        sendPhoneEt = (EditText) findViewById(R.id.send_phone);
        sendAddressEt = (EditText) findViewById(R.id.send_address);
        etSendCompany = (EditText) findViewById(R.id.send_company);
        destEt = (EditText) findViewById(R.id.send_dest);
        recMan = (EditText) findViewById(R.id.rec_man);
        recPhone = (EditText) findViewById(R.id.rec_phone);
        pieceEt = (EditText) findViewById(R.id.piece);
        billCodeEt = (EditText) findViewById(R.id.recBillcode);
        payTypeSp = (TextView) findViewById(R.id.pay_type);

        payTypeSp.setOnClickListener(click);
        paisong_mode = (TextView) findViewById(R.id.paisong_mode);
        paisong_mode.setOnClickListener(click);

        weightEt = (EditText) findViewById(R.id.weight);
        volumeEt = (EditText) findViewById(R.id.volume);
        etCountWeight = (EditText) findViewById(R.id.et_count_weight);
        rec_man_company = (EditText) findViewById(R.id.rec_man_company);
        rBillCodeEt = (EditText) findViewById(R.id.r_bill_code);

        upload = (Button) findViewById(R.id.upload);
        upload_print = (Button) findViewById(R.id.upload_print);

        recAddress = (EditText) findViewById(R.id.rec_address);
        // Hands the bill number field to ScanBaseActivity, so scanned codes are written into it.
        scanBillCode = billCodeEt;
        printBtn1 = (Button) findViewById(R.id.record_btn1);
        printBtn2 = (Button) findViewById(R.id.record_btn2);
        printBtn1.setOnClickListener(click);
        printBtn2.setOnClickListener(click);
        tv_qryMoney = (Button) findViewById(R.id.tv_qryMoney);
        tv_qryMoney.setOnClickListener(click);

        topaymentEt = (EditText) findViewById(R.id.topayment);
        goods_paymentEt = (EditText) findViewById(R.id.goods_payment);

        recScan.setOnClickListener(click);
        recCapture.setOnClickListener(click);

        upload.setOnClickListener(click);
        upload_print.setOnClickListener(click);
        /**
         * 获取包装类型
         */
        etPackageType = (EditText) findViewById(R.id.et_package_type);
        ivPackagetType = (ImageView) findViewById(R.id.iv_packaget_type);
        ivPackagetType.setOnClickListener(click);
        ivSendCustomer = (ImageView) findViewById(R.id.iv_send_customer);
        ivSendCustomer.setOnClickListener(click);
        btnDizhi = (Button) findViewById(R.id.btn_dizhi);
        btnDizhi.setOnClickListener(click);

        sendDest2 = (EditText) findViewById(R.id.send_dest2);
        etDispatchSite = (EditText) findViewById(R.id.etDispatchSite);

        etFreight = (EditText) findViewById(R.id.etFreight);
        tvShopType = (TextView) findViewById(R.id.tvShopType);
        tvShopType.setOnClickListener(click);
        cbDuanxin = (CheckBox) findViewById(R.id.cbDuanxin);
        cbZhipiao = (CheckBox) findViewById(R.id.cbZhipiao);
        etZhiPiao = (EditText) findViewById(R.id.etZhiPiao);

        spProvince = findViewById(R.id.spProvince);
        spCity = findViewById(R.id.spCity);
        spCountry = findViewById(R.id.spCountry);
        btn_dest = (Button) findViewById(R.id.btn_dest);
        btn_dest.setOnClickListener(click);

        tvBillCodeNum = (TextView) findViewById(R.id.tvBillCodeNum);
        tvBillSubNum = (TextView) findViewById(R.id.tvBillSubNum);
        tvrBillNum = (TextView) findViewById(R.id.tvrBillNum);

        tvAddress = (EditText) findViewById(R.id.tvAddress);
        btnDzBill = (CheckBox) findViewById(R.id.btnDzBill);
        cbRBill = (CheckBox) findViewById(R.id.cb_rBill);
        etRemark = findViewById(R.id.et_remark);
        et_goods_name = findViewById(R.id.et_goods_name);

        etSubBill = findViewById(R.id.etSubBill);
        tvKjlx = findViewById(R.id.tvKjlx);
        tvKjlx.setOnClickListener(click);
        progressDialog = new ProgressDialog(this);

        tv_curMoney = findViewById(R.id.tv_curMoney);
        tv_alertMoney = findViewById(R.id.tv_alertMoney);
        tvJieXi = findViewById(R.id.tvJieXi);

        btn_jijian_search = findViewById(R.id.btn_jijian_search);
        btn_jijian_save = findViewById(R.id.btn_jijian_save);
        btn_shoujian_save = findViewById(R.id.btn_shoujian_save);
        btn_shoujian_search = findViewById(R.id.btn_shoujian_search);
        btn_jijian_search.setOnClickListener(click);
        btn_jijian_save.setOnClickListener(click);
        btn_shoujian_save.setOnClickListener(click);
        btn_shoujian_search.setOnClickListener(click);


        // userCode from the userInfo preferences is used as LOGIN_ID when saving sender and
        // receiver records.
        sP = getSharedPreferences("userInfo", 0);
        siteName = sP.getString("SITENAME", null);
        userCode = sP.getString("U_CODE", null);
        userName = baseApp.getUser_2().getEmpName();

        tvCountMoney = findViewById(R.id.tvCountMoney);
        SharedPreferences configRule = getSharedPreferences("configRule", 0);
        String empType = configRule.getString("empType", "");
        // Staff whose stored type is 业务员 do not see the cost calculation button.
        if (empType.equals("业务员")) {
            tvCountMoney.setVisibility(View.GONE);
        }
        tvCountMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countMoney();
            }
        });
        ivQryBill = findViewById(R.id.ivQryBill);
        ivQryBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qryBillData();
            }
        });
    }

    /**
     * Loads a waybill by number together with two counts of its send and arrival scans at 分拨中心
     * sites. The row is shown only if its sending site is the user's own site.
     */
    private void qryBillData() {
        String billCode = billCodeEt.getText().toString().trim();
        if (billCode.equals("")) {
            toast("请输入运单号");
            return;
        }
        CommonAbsHttpAsyncTask task = new QryOrderAsyncTask(new AbsHttpCallback<List<TabOrderBean>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<TabOrderBean>> filter) {
                if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                    TabOrderBean bean = filter.getDATABASE().get(0);
                    if (!bean.getSEND_SITE_CODE().equals(baseApp.getUser_2().getSiteCode())) {
                        toast("单号寄件网点与所属网点不一致");
                        return;
                    }
                    getIntentDataToRecord(filter.getDATABASE().get(0));
                    // A waybill already scanned out or in at a hub can have only its non-charging
                    // fields edited; setEnable locks the rest after the form is filled.
                    if (bean.getIS_COME() > 0 || bean.getIS_SEND() > 0) {
                        setEnable();
                    }

                } else {
                    toast("未查询到该运单数据!");
                }
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                String errMsg = list.get(0).getErrorMsg();
                errMsg = ZtdDBUtils.psrseDataAccessException(errMsg);
                if (!TextUtils.isEmpty(errMsg)) {
                    toast(errMsg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }
        });
        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> mapData1 = new HashMap<>();
        String siteCode = baseApp.getUser_2().getSiteCode();
        String empCode1 = baseApp.getUser_2().getEmpCode();
        // The same trimmed bill code, escaped once per use, fills all three %s slots.
        mapData1.put("SQL", String.format(
                "select (select count(1)\n" +
                        "          from tab_scan_send t\n" +
                        "          left join tab_site s\n" +
                        "            on t.scan_site_code = s.site_code\n" +
                        "         where t.bill_code = '%s'\n" +
                        "           and s.type = '分拨中心') as IS_SEND,\n" +
                        "       (select count(1)\n" +
                        "          from tab_scan_come t\n" +
                        "          left join tab_site s\n" +
                        "            on t.scan_site_code = s.site_code\n" +
                        "         where t.bill_code = '%s'\n" +
                        "           and s.type = '分拨中心') as IS_COME,\n" +
                        "       t.* from tab_bill t\n" +
                        " where t.bill_code = '%s'"
                , sqlText(billCode), sqlText(billCode), sqlText(billCode)));

        datas.add(mapData1);

        Map<String, List<Map<String, String>>> queryAll = new HashMap<>();
        queryAll.put("DATABASE_QRY", datas);
        task.setParms(GsonTools.getGson().toJson(queryAll), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        task.execute(new HashMap<String, String>());
    }

    /**
     * 成本计算
     */
    private void countMoney() {
        String destEt1 = destEt.getText().toString().trim();
        String etDispatchSite1 = etDispatchSite.getText().toString().trim();
        String pieceEt1 = pieceEt.getText().toString().trim();
        String weightEt1 = weightEt.getText().toString().trim();
        String paisong_mode1 = paisong_mode.getText().toString().trim();
        String tvKjlx1 = tvKjlx.getText().toString().trim();
        String tvShopType1 = tvShopType.getText().toString().trim();
        String etCountWeight1 = etCountWeight.getText().toString().trim();
        String etPieceType = etPackageType.getText().toString();
        if (destEt1.equals("")) {
            toast("目的地不能为空");
            return;
        }
        if (etDispatchSite1.equals("")) {
            toast("派件站点不能为空");
            return;
        }
        if (pieceEt1.equals("")) {
            toast("件数不能为空");
            return;
        }
        if (weightEt1.equals("")) {
            toast("重量不能为空");
            return;
        }
        if (paisong_mode1.equals("")) {
            toast("派送方式不能为空");
            return;
        }
        if (tvKjlx1.equals("")) {
            toast("快件类型不能为空");
            return;
        }
        if (tvShopType1.equals("")) {
            toast("物品类型不能为空");
            return;
        }
        // Pallet fee is charged per piece only when the package type is exactly 托盘; any other type
        // sends 0.
        String pieceType = "0";
        if (etPieceType.equals("托盘")) {
            pieceType = pieceEt1;
        }
        etCountWeight1 = sqlText(etCountWeight1);
        tvKjlx1 = sqlText(tvKjlx1);
        tvShopType1 = sqlText(tvShopType1);
        paisong_mode1 = sqlText(paisong_mode1);
        pieceEt1 = sqlText(pieceEt1);
        pieceType = sqlText(pieceType);
        // Current time as a string, passed to every Calc_Price call, presumably so the price rules
        // in force now are applied.
        String monyString = JGDateUtils.convertString(System.currentTimeMillis());
        CommonAbsHttpAsyncTask task = new CountFeeTask(new AbsHttpCallback<List<FeeBean>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<FeeBean>> filter) {
                if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                    FeeBean feeBean = filter.getDATABASE().get(0);
                    showDialogToCountResult(feeBean);
                }
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }
        });
        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> mapData1 = new HashMap<>();
        String empLocal = getSharedPreferences("configRule", 0).getString("empType", "");
        String cbbFee = "";
        // Staff whose stored type contains 承包区 get four more Calc_Price columns with the user's
        // employee code in the fourth slot. The block starts with a comma because it is appended
        // straight after the SCAN_FEE column.
        if (empLocal.contains("承包区")) {
            cbbFee = "       ,Calc_Price('中转费(承包区)',\n" +
                    "                  '" + etCountWeight1 + "',\n" +
                    "                  '0',\n" +
                    "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                    "                  '" + baseApp.getUser_2().getEmpCode() + "',\n" +
                    "                  '" + destinationCode + "',\n" +
                    "                  '" + tvKjlx1 + "',\n" +
                    "                  '全部',\n" +
                    "                  '" + tvShopType1 + "',\n" +
                    "                  '" + paisong_mode1 + "',\n" +
                    "                  '" + monyString + "') AS TRANSFER_FEE2,\n" +
                    "       Calc_Price('扫描费(承包区)',\n" +
                    "                  '" + etCountWeight1 + "',\n" +
                    "                  '0',\n" +
                    "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                    "                  '" + baseApp.getUser_2().getEmpCode() + "',\n" +
                    "                  '" + destinationCode + "',\n" +
                    "                  '" + tvKjlx1 + "',\n" +
                    "                  '全部',\n" +
                    "                  '" + tvShopType1 + "',\n" +
                    "                  '" + paisong_mode1 + "',\n" +
                    "                  '" + monyString + "') AS SCAN_FEE2,\n" +
                    "       Calc_Price('收派费(承包区)',\n" +
                    "                  '" + etCountWeight1 + "',\n" +
                    "                  '0',\n" +
                    "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                    "                  '" + baseApp.getUser_2().getEmpCode() + "',\n" +
                    "                  '" + destinationCode + "',\n" +
                    "                  '" + tvKjlx1 + "',\n" +
                    "                  '全部',\n" +
                    "                  '" + tvShopType1 + "',\n" +
                    "                  '" + paisong_mode1 + "',\n" +
                    "                  '" + monyString + "') AS DISPATCH_FEE2,\n" +
                    "       Calc_Price('操作费(承包区)',\n" +
                    "                  '" + etCountWeight1 + "',\n" +
                    "                  '0',\n" +
                    "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                    "                  '" + baseApp.getUser_2().getEmpCode() + "',\n" +
                    "                  '" + destinationCode + "',\n" +
                    "                  '" + tvKjlx1 + "',\n" +
                    "                  '全部',\n" +
                    "                  '" + tvShopType1 + "',\n" +
                    "                  '" + paisong_mode1 + "',\n" +
                    "                  '" + monyString + "') AS OPERATE_FEE2\n";
        }
        // One row with twelve fee columns whose aliases match the FeeBean getters. The pallet fee
        // uses the pallet count where the others use settlement weight. Operate, return bill,
        // electronic bill, transport and scan fees pass the piece count in the third argument
        // where the others pass 0. 加收派费 uses the site code in both the fourth and fifth argument.
        String sql = "select Calc_Price('中转费',\n" +
                "                  '" + etCountWeight1 + "',\n" +
                "                  '0',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + tvKjlx1 + "',\n" +
                "                  '全部',\n" +
                "                  '" + tvShopType1 + "',\n" +
                "                  '" + paisong_mode1 + "',\n" +
                "                  '" + monyString + "') AS TRANSFER_FEE,\n" +
                "       Calc_Price('发展基金',\n" +
                "                  '" + etCountWeight1 + "',\n" +
                "                  '0',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + tvKjlx1 + "',\n" +
                "                  '全部',\n" +
                "                  '" + tvShopType1 + "',\n" +
                "                  '" + paisong_mode1 + "',\n" +
                "                  '" + monyString + "') AS SECURITY_MANAGE_FEE,\n" +
                "       Calc_Price('跨仓中转费',\n" +
                "                  '" + etCountWeight1 + "',\n" +
                "                  '0',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + tvKjlx1 + "',\n" +
                "                  '全部',\n" +
                "                  '" + tvShopType1 + "',\n" +
                "                  '" + paisong_mode1 + "',\n" +
                "                  '" + monyString + "') AS WAREHOUSE_TRANSFER_FEE,\n" +
                "       Calc_Price('收派费',\n" +
                "                  '" + etCountWeight1 + "',\n" +
                "                  '0',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + tvKjlx1 + "',\n" +
                "                  '全部',\n" +
                "                  '" + tvShopType1 + "',\n" +
                "                  '" + paisong_mode1 + "',\n" +
                "                  '" + monyString + "') AS DISPATCH_FEE,\n" +
                "       Calc_Price('片区中转费',\n" +
                "                  '" + etCountWeight1 + "',\n" +
                "                  '0',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + tvKjlx1 + "',\n" +
                "                  '全部',\n" +
                "                  '" + tvShopType1 + "',\n" +
                "                  '" + paisong_mode1 + "',\n" +
                "                  '" + monyString + "') AS TWO_TRANSFER_FEE_ADD,\n" +
                "       Calc_Price('托盘费',\n" +
                "                  '" + pieceType + "',\n" +
                "                  '0',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + tvKjlx1 + "',\n" +
                "                  '全部',\n" +
                "                  '" + tvShopType1 + "',\n" +
                "                  '" + paisong_mode1 + "',\n" +
                "                  '" + monyString + "') AS PALLET_FEE,\n" +
                "       Calc_Price('加收派费',\n" +
                "                  '" + etCountWeight1 + "',\n" +
                "                  '0',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + tvKjlx1 + "',\n" +
                "                  '全部',\n" +
                "                  '" + tvShopType1 + "',\n" +
                "                  '" + paisong_mode1 + "',\n" +
                "                  '" + monyString + "') AS TWO_DISPATCH_FEE_ADD,\n" +
                "       Calc_Price('操作费',\n" +
                "                  '" + etCountWeight1 + "',\n" +
                "                  '" + pieceEt1 + "',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + tvKjlx1 + "',\n" +
                "                  '全部',\n" +
                "                  '" + tvShopType1 + "',\n" +
                "                  '" + paisong_mode1 + "',\n" +
                "                  '" + monyString + "') AS OPERATE_FEE,\n" +
                "       Calc_Price('收回单费',\n" +
                "                  '" + etCountWeight1 + "',\n" +
                "                  '" + pieceEt1 + "',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + tvKjlx1 + "',\n" +
                "                  '全部',\n" +
                "                  '" + tvShopType1 + "',\n" +
                "                  '" + paisong_mode1 + "',\n" +
                "                  '" + monyString + "') AS RBILL_FEE,\n" +
                "       Calc_Price('电子单使用费',\n" +
                "                  '" + etCountWeight1 + "',\n" +
                "                  '" + pieceEt1 + "',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + tvKjlx1 + "',\n" +
                "                  '全部',\n" +
                "                  '" + tvShopType1 + "',\n" +
                "                  '" + paisong_mode1 + "',\n" +
                "                  '" + monyString + "') AS ELE_BILL_FEE,\n" +
                "       Calc_Price('干线费',\n" +
                "                  '" + etCountWeight1 + "',\n" +
                "                  '" + pieceEt1 + "',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + tvKjlx1 + "',\n" +
                "                  '全部',\n" +
                "                  '" + tvShopType1 + "',\n" +
                "                  '" + paisong_mode1 + "',\n" +
                "                  '" + monyString + "') AS TRANSPORT_FEE,\n" +
                "       Calc_Price('扫描费',\n" +
                "                  '" + etCountWeight1 + "',\n" +
                "                  '" + pieceEt1 + "',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + tvKjlx1 + "',\n" +
                "                  '全部',\n" +
                "                  '" + tvShopType1 + "',\n" +
                "                  '" + paisong_mode1 + "',\n" +
                "                  '" + monyString + "') AS SCAN_FEE\n" + cbbFee + "  from dual";

        mapData1.put("SQL", sql);

        datas.add(mapData1);

        Map<String, List<Map<String, String>>> queryAll = new HashMap<>();
        queryAll.put("DATABASE_QRY", datas);
        task.setParms(GsonTools.getGson().toJson(queryAll), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        task.execute(new HashMap<String, String>());
    }

    /**
     * Adds each contract area column to its base fee and sums twelve parts into the total. The
     * electronic bill fee counts only with the box checked and a bill number present, and the
     * return bill fee only with the box checked and a return code present. For example, with the
     * box unchecked a priced electronic bill fee of 1.5 is shown as 0.0 and left out of the total.
     */
    private void showDialogToCountResult(FeeBean bean) {
        Double transferFee = bean.getTRANSFER_FEE() + bean.getTRANSFER_FEE2();//中转费
        Double dispatchFee = bean.getDISPATCH_FEE() + bean.getDISPATCH_FEE2();//收派费
        Double securityFee = bean.getSECURITY_MANAGE_FEE();//发展基金
        Double warehouseFee = bean.getWAREHOUSE_TRANSFER_FEE();//跨仓中转费
        Double twoTransferFee = bean.getTWO_TRANSFER_FEE_ADD();//片区中转费
        Double twoDispatchFee = bean.getTWO_DISPATCH_FEE_ADD();//加收派费
        Double operateFee = bean.getOPERATE_FEE() + bean.getOPERATE_FEE2();//操作费
        Double rBillFee = bean.getRBILL_FEE();//收回单费
        Double billFee = bean.getELE_BILL_FEE();//电子单使用费
        Double transportFee = bean.getTRANSPORT_FEE();//干线费
        Double scanFee = bean.getSCAN_FEE() + bean.getSCAN_FEE2();//扫描费
        Double pallet_FEE = bean.getPALLET_FEE();//托盘费

        if (!btnDzBill.isChecked()) {
            billFee = 0.00;
        }
        if (billCodeEt.getText().toString().trim().equals("")) {
            billFee = 0.00;
        }
        if (!cbRBill.isChecked()) {
            rBillFee = 0.00;
        }
        if (rBillCodeEt.getText().toString().trim().equals("")) {
            rBillFee = 0.00;
        }
        //合计费用
        Double totalMoney = dispatchFee + operateFee + securityFee + transferFee + transportFee + twoDispatchFee + twoTransferFee + warehouseFee
                + billFee + rBillFee + scanFee + pallet_FEE;

        AlertDialog.Builder dialog = new AlertDialog.Builder(UpdateBillActivity.this);
        View countView = LayoutInflater.from(UpdateBillActivity.this).inflate(R.layout.dialog_count_result, null);

        TextView tvTransferFee = countView.findViewById(R.id.tvTRANSFER_FEE);
        TextView tvDispatchFee = countView.findViewById(R.id.tvDISPATCH_FEE);
        TextView tvSecurityFee = countView.findViewById(R.id.tvSECURITY_MANAGE_FEE);
        TextView tvWarehouseFee = countView.findViewById(R.id.tvWAREHOUSE_TRANSFER_FEE);
        TextView tvTwoTransferFee = countView.findViewById(R.id.tvTWO_TRANSFER_FEE_ADD);
        TextView tvTwoDispatchFee = countView.findViewById(R.id.tvTWO_DISPATCH_FEE_ADD);
        TextView tvOperateFee = countView.findViewById(R.id.tvOPERATE_FEE);
        TextView tvTransportFee = countView.findViewById(R.id.tvTRANSPORT_FEE);
        TextView tvBillFee = countView.findViewById(R.id.tvBill_FEE);
        TextView tvRBillFee = countView.findViewById(R.id.tvRBill_FEE);
        TextView tvScanFee = countView.findViewById(R.id.tvSCAN_FEE);
        TextView tvPalletFee = countView.findViewById(R.id.tvTP_FEE);
        TextView tvTotalFee = countView.findViewById(R.id.tvToalMoney);


        tvTransferFee.setText("中转费:" + transferFee);
        tvDispatchFee.setText("收派费:" + dispatchFee);
        tvSecurityFee.setText("发展基金:" + securityFee);
        tvWarehouseFee.setText("跨仓中转费:" + warehouseFee);
        tvTwoTransferFee.setText("片区中转费:" + twoTransferFee);
        tvTwoDispatchFee.setText("加收派费:" + twoDispatchFee);
        tvOperateFee.setText("操作费:" + operateFee);
        tvTransportFee.setText("干线费:" + transportFee);
        tvBillFee.setText("电子单使用费:" + billFee);
        tvRBillFee.setText("回单费:" + rBillFee);
        tvScanFee.setText("扫描费:" + scanFee);
        tvPalletFee.setText("托盘费:" + pallet_FEE);
        tvTotalFee.setText("合计费用:" + totalMoney);

        dialog.setTitle("成本计算");
        dialog.setView(countView);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();
    }

    /**
     * Set by the two submit buttons before upload. Read by keepPrintEntity to decide whether to
     * open the print screen afterwards.
     */
    private boolean isNeedPrint = false;

    private void upload() {

        save();

    }

    /**
     * Checks the form in a fixed order and stops at the first problem with a toast. It then copies
     * the form into a new entity and starts the server chain: calcPrice first for 到付,
     * qyrDispatchData directly for any other payment type.
     */
    private void save() {
        Log.i("zs", "trim=" + etDispatchSite.getText().toString().trim());

        String BillCodetrim = billCodeEt.getText().toString().trim();
        if (StringUtils.isEmpty(BillCodetrim)) {
            ToastUtils.show(this, "请填写单号");
            return;
        }

        if (!StringUtils.isEmpty(billCodeEt.getText().toString().trim())) {
            if (!checkMatchMainBill(billCodeEt.getText().toString().trim())) {
                ToastUtils.show(UpdateBillActivity.this, "运单号不符合规则");
                return;
            }
        }


        if (StringUtils.isEmpty(sendCustomerEt.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "寄件客户需要填写");
            return;
        }
        if (StringUtils.isEmpty(sendPhoneEt.getText().toString())) {
            ToastUtils.show(UpdateBillActivity.this, "寄件电话需要填写");
            return;
        }
        if (StringUtils.isEmpty(sendManEt.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "寄件人需要填写");
            return;
        }
        if (StringUtils.isEmpty(sendAddressEt.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "寄件地址需要填写");
            return;
        }

        if (StringUtils.isEmpty(recMan.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "收件人需要填写");
            return;
        }
        if (StringUtils.isEmpty(recPhone.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "收件电话需要填写");
            return;
        }
        if (StringUtils.isEmpty(recAddress.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "收件地址需要填写");
            return;
        }

        if (StringUtils.isEmpty(destEt.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "目的地需要填写");
            return;
        }
        if (StringUtils.isEmpty(etDispatchSite.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "派件站点需要填写");
            return;
        }
        if (StringUtils.isEmpty(pieceEt.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "件数需要填写");
            return;
        } else {
            try {
                // More than one piece needs sub codes, which the piece and bill watchers normally
                // generate. A piece count that cannot be parsed is only logged, and the check is
                // skipped.
                if (Long.valueOf(pieceEt.getText().toString().trim()) > 1) {
                    if (StringUtils.isEmpty(etSubBill.getText().toString().trim())) {
                        ToastUtils.show(UpdateBillActivity.this, "件数大于1，须填写子单号");
                        return;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (StringUtils.isEmpty(etFreight.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "运费需要填写");
            return;
        }
        if (StringUtils.isEmpty(weightEt.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "重量需要填写");
            return;
        } else {
            // Weight and volume must both be above zero, so the volume weight query and fee rules
            // get real values.
            if (Double.parseDouble(weightEt.getText().toString().trim()) <= 0) {
                ToastUtils.show(UpdateBillActivity.this, "重量需要大于0");
                return;
            }
        }
        if (StringUtils.isEmpty(volumeEt.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "体积需要填写");
            return;
        } else {
            if (Double.parseDouble(volumeEt.getText().toString().trim()) <= 0) {
                ToastUtils.show(UpdateBillActivity.this, "体积需要大于0");
                return;
            }
        }
        if (StringUtils.isEmpty(payTypeSp.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "支付方式不能为空");
            return;
        }

        if (StringUtils.isEmpty(tvShopType.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "物品类别不能为空");
            return;
        }
        if (StringUtils.isEmpty(etCountWeight.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "结算重量不能为空");
            return;
        }
        if (StringUtils.isEmpty(etPackageType.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "包装类型不能为空");
            return;
        }
        if (StringUtils.isEmpty(paisong_mode.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "派送方式不能为空");
            return;
        }
        if (StringUtils.isEmpty(etFreight.getText().toString().trim())) {
            ToastUtils.show(UpdateBillActivity.this, "运费不能为空");
            return;
        }
        // A filled return code must match the return bill rule even when the box is unchecked. A
        // checked box also requires a code to be present.
        if (!StringUtils.isEmpty(rBillCodeEt.getText().toString().trim())) {
            if (!checkReturnBill(rBillCodeEt.getText().toString().trim())) {
                ToastUtils.show(UpdateBillActivity.this, "回单号不符合规则");
                return;
            }
        }
        if (cbRBill.isChecked()) {
            if (StringUtils.isEmpty(rBillCodeEt.getText().toString().trim())) {
                ToastUtils.show(UpdateBillActivity.this, "客户要求签回单，请录入回单号");
                return;
            } else if (!checkReturnBill(rBillCodeEt.getText().toString().trim())) {
                ToastUtils.show(UpdateBillActivity.this, "回单号不符合规则");
                return;
            }
        }

        if (et_goods_name.getText().toString().trim().equals("")) {
            ToastUtils.show(UpdateBillActivity.this, "物品名称不能为空");
            return;
        }

        entity = new Record2Entity();
        entity.setBill_code(BillCodetrim);
        entity.setGoodName(et_goods_name.getText().toString().trim());

        entity.setCustomer_name(sendCustomerEt.getText().toString().trim());
        entity.setSend_man(sendManEt.getText().toString().trim());
        entity.setSend_phone(sendPhoneEt.getText().toString().trim());
        entity.setSend_man_address(sendAddressEt.getText().toString().trim());
        entity.setDestination(destEt.getText().toString().trim());
        entity.setDispatchSite(etDispatchSite.getText().toString().trim());
        entity.setDispatchFinanceCenterCode(dispatchFinanceCenterCode);
        entity.setAccept_man(recMan.getText().toString().trim());
        entity.setAccept_man_address(recAddress.getText().toString().trim());
        entity.setAccept_phone(recPhone.getText().toString().trim());
        entity.setAcceptManCompany(rec_man_company.getText().toString().trim());

        entity.setPiece_number(pieceEt.getText().toString().trim());
        entity.setFreight(etFreight.getText().toString().trim());
        String payment_type = payTypeSp.getText().toString().trim();
        entity.setPayment_type(payment_type);
        entity.setGoodsType(tvShopType.getText().toString());

        entity.setVolume(volumeEt.getText().toString().trim());
        entity.setFee_weight(weightEt.getText().toString().trim());
        entity.setR_billcode(rBillCodeEt.getText().toString().trim());
        entity.setBillcode_sub(etSubBill.getText().toString().trim());
        entity.setPaiMode(paisong_mode.getText().toString().trim());
        entity.setSettlementWeight(etCountWeight.getText().toString());
        entity.setPackageType(etPackageType.getText().toString().trim());
        entity.setInvoiceNumber(etZhiPiao.getText().toString().trim());
        entity.setBlMessage(blMessage);
        entity.setBlCheck(blCheck);
        entity.setRemark(etRemark.getText().toString().trim());
        entity.setDestinationCode(destinationCode);
        entity.setAcceptProvince(spProvince.getText().toString());
        entity.setAcceptCity(spCity.getText().toString());
        entity.setAcceptCounty(spCountry.getText().toString());

        entity.setBlupdate(blupdate);

        // To-pay amount equals the freight only for 到付 and is 0 otherwise. A blank goods payment
        // is 0. Any text that cannot be parsed stops the save with a toast.
        try {
            if ("到付".equals(payment_type)) {
                entity.setTopayment(Double.parseDouble(etFreight.getText()
                        .toString().trim()));
            } else {
                entity.setTopayment(0d);
            }

            String goodsPayment = goods_paymentEt.getText().toString().trim();
            if (!StringUtils.isStrEmpty(goodsPayment)) {
                entity.setGoodsPayment(Double.parseDouble(goodsPayment));
            } else {
                entity.setGoodsPayment(0d);
            }

        } catch (Exception e) {
            ToastUtils.show(this, "数据填写有误");
            return;
        }
        entity.setSoonPieceType(tvKjlx.getText().toString());

        if ("到付".equals(payment_type)) {
            calcPrice();
        } else {
            qyrDispatchData();
        }

    }

    /**
     * Builds the codes for pieces 2 to n as the main code plus a zero-padded piece number, each
     * followed by ';', with a leading ';'. Under 1000 pieces the number is three digits: A123 with
     * 12 pieces gives ;A123002;…;A123009;A123010;…;A123012;. At 1000 or more it is four digits,
     * starting with A1230002.
     */
    private String getSubCode(String maincode, String pieseStr) {
        String lastCode = ";";
        int num = Integer.valueOf(pieseStr);
        if (num < 1000) {
            for (int i = 0; i < num - 1; i++) {
                if (i >= 0 && i < 8) {
                    lastCode += maincode + "00" + (i + 2) + ";";
                } else if (i >= 8 && i < 98) {
                    lastCode += maincode + "0" + (i + 2) + ";";
                } else {
                    lastCode += maincode + (i + 2) + ";";
                }
            }
        } else {
            for (int i = 0; i < num - 1; i++) {
                if (i >= 0 && i < 8) {
                    lastCode += maincode + "000" + (i + 2) + ";";
                } else if (i >= 8 && i < 98) {
                    lastCode += maincode + "00" + (i + 2) + ";";
                } else if (i >= 98 && i < 998) {
                    lastCode += maincode + "0" + (i + 2) + ";";
                } else {
                    lastCode += maincode + (i + 2) + ";";
                }
            }
        }
        Log.e("zs", lastCode);
        return lastCode;
    }

    /**
     * 查询目的地对应的派件网点
     */
    private void qyrDispatchData() {
        CommonAbsHttpAsyncTask task = new GetBillRuleAsyncTask<>(new AbsHttpCallback<List<BillRule>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<BillRule>> filter) {
                List<BillRule> list = filter.getDATABASE();
                if (list != null && list.size() > 0) {
                    Record2Async(list.get(0));
                } else {
                    toast("目的地错误，请重新选择");

                }
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }
        });

        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> mapData1 = new HashMap<>();
        mapData1.put("SQL", String.format("select t.site_code,\n" +
                "       t.site_name,\n" +
                "       s.superior_site_code,\n" +
                "       s.superior_site,\n" +
                "       s.type\n" +
                "  from tab_destination t\n" +
                "  left join tab_site s\n" +
                "    on s.site_code = t.site_code\n" +
                " where t.destination_name = '%s'", sqlText(entity.getDestination())));

        datas.add(mapData1);

        Map<String, List<Map<String, String>>> queryAll = new HashMap<>();
        queryAll.put("DATABASE_QRY", datas);
        task.setParms(GsonTools.getGson().toJson(queryAll), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        task.execute(new HashMap<String, String>());
    }

    /**
     * Sends the edited columns as a TAB_BILL_UPT row through saveTAB_TABLESData, keyed by
     * BILL_CODE. On success it keeps the print copy before clearAllData empties the form, because
     * keepPrintEntity reads the bill number from billCodeEt.
     */
    private void Record2Async(final BillRule rule) {
        CommonAbsHttpAsyncTask task = new QryOrderAsyncTask<>(new AbsHttpCallback<List<TabOrderBean>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<TabOrderBean>> filter) {
                toast("上传成功");
                keepPrintEntity();
                upLoadImage(entity);
                clearAllData();

            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                String errorCode = list.get(0).getErrorMsg();
                errorCode = ZtdDBUtils.psrseDataAccessException(errorCode);
                if (!TextUtils.isEmpty(errorCode)) {
                    toast(errorCode);
                }

            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }
        });
        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> mapData1 = new HashMap<>();

        mapData1.put("MODIFIER_CODE", baseApp.getUser_2().getEmpCode());
        mapData1.put("MODIFY_DATE", AppUtils.convertString(System.currentTimeMillis()));
        mapData1.put("MODIFY_SITE", baseApp.getUser_2().getSiteName());
        mapData1.put("MODIFY_SITE_CODE", baseApp.getUser_2().getSiteCode());
        mapData1.put("CUSTOMER_NAME", entity.getCustomer_name());
        mapData1.put("SEND_MAN_PHONE", entity.getSend_phone());
        mapData1.put("SEND_MAN", entity.getSend_man());
        mapData1.put("SEND_MAN_COMPANY", etSendCompany.getText().toString().trim());
        mapData1.put("SEND_MAN_ADDRESS", entity.getSend_man_address());
        mapData1.put("ACCEPT_MAN", entity.getAccept_man());
        mapData1.put("ACCEPT_MAN_COMPANY", entity.getAcceptManCompany());
        mapData1.put("ACCEPT_MAN_PHONE", entity.getAccept_phone());
        mapData1.put("ACCEPT_MAN_ADDRESS", entity.getAccept_man_address());
        mapData1.put("ACCEPT_PROVINCE", entity.getAcceptProvince());
        mapData1.put("ACCEPT_CITY", entity.getAcceptCity());
        mapData1.put("ACCEPT_COUNTY", entity.getAcceptCounty());
        mapData1.put("DESTINATION", entity.getDestination());
        mapData1.put("DESTINATION_CODE", entity.getDestinationCode());

        // For a site of type 二级网点 the parcel is dispatched by its superior site. The underling
        // columns always hold the destination's own site.
        if (rule.getTYPE().equals("二级网点")) {
            mapData1.put("DISPATCH_SITE", rule.getSUPERIOR_SITE());
            mapData1.put("DISPATCH_SITE_CODE", rule.getSUPERIOR_SITE_CODE());
        } else {
            mapData1.put("DISPATCH_SITE", rule.getSITE_NAME());
            mapData1.put("DISPATCH_SITE_CODE", rule.getSITE_CODE());
        }
        mapData1.put("DISPATCH_UNDERLING_SITE", rule.getSITE_NAME());
        mapData1.put("DISPATCH_UNDERLING_SITE_CODE", rule.getSITE_CODE());
        mapData1.put("PIECE_NUMBER", entity.getPiece_number());
        mapData1.put("BILL_WEIGHT", entity.getSettlementWeight());
        mapData1.put("SETTLEMENT_WEIGHT", entity.getSettlementWeight());
        // Freight is stored under TOPAYMENT for 到付 and under FREIGHT for any other payment type,
        // so only one of the two columns changes.
        if (entity.getPayment_type().equals("到付")) {
            mapData1.put("TOPAYMENT", entity.getFreight() + "");
        } else {
            mapData1.put("FREIGHT", entity.getFreight());
        }
        mapData1.put("BILL_CODE_SUB", entity.getBillcode_sub());
        mapData1.put("BILL_CODE_SUB1", entity.getBillcode_sub());
        mapData1.put("VOLUME", entity.getVolume());
        mapData1.put("PAYMENT_TYPE", entity.getPayment_type());
        mapData1.put("GOODS_TYPE", entity.getGoodsType());
        mapData1.put("PACK_TYPE", entity.getPackageType());
        mapData1.put("DISPATCH_MODE", entity.getPaiMode());
        mapData1.put("SOON_PIECE_TYPE", entity.getSoonPieceType());
        mapData1.put("R_BILLCODE", entity.getR_billcode());
        mapData1.put("GOODS_PAYMENT", entity.getGoodsPayment() + "");
        mapData1.put("GOODS_NAME", entity.getGoodName());
        mapData1.put("REMARK", entity.getRemark());
        mapData1.put("BILL_CODE", entity.getBill_code());


        datas.add(mapData1);
        Map<String, List<Map<String, String>>> queryAll = new HashMap<>();
        queryAll.put("TAB_BILL_UPT", datas);
        task.setParms(GsonTools.getGson().toJson(queryAll), String.valueOf(SQLMethEnum.saveTAB_TABLESData), this);
        task.execute(new HashMap<String, String>());
    }


    /**
     * Only for 到付: asks the server for the to-pay limit and stops with a toast when entity's
     * to-pay amount is above it. Example: 500 against a limit of 300 is rejected, while 300
     * against 300 goes on. An empty reply also goes on to qyrDispatchData.
     */
    private void calcPrice() {
        CommonAbsHttpAsyncTask task = new QryCalcPriceAsyncTask(new AbsHttpCallback<List<CalcPriceBean>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<CalcPriceBean>> filter) {
                if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                    double topayment = entity.getTopayment();
                    double result = filter.getDATABASE().get(0).getRESULT();
                    if (topayment > result) {
                        toast("到付款超过上限金额：" + filter.getDATABASE().get(0).getRESULT());
                    } else {
                        qyrDispatchData();
                    }
                }else{
                    qyrDispatchData();
                }
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }
        });
        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> mapData1 = new HashMap<>();
        // Settlement weight fills both the second and third arguments. Site code, destination code
        // and the current time complete the call.
        mapData1.put("SQL", String.format("select Calc_Price('到付款上限','%s','%s','88888','%s','%s','','','','','%s') as result from dual",
                sqlText(etCountWeight.getText().toString()),
                sqlText(etCountWeight.getText().toString()),
                sqlText(siteCode),
                sqlText(destinationCode),
                sqlText(JGDateUtils.convertString(System.currentTimeMillis()))));
        datas.add(mapData1);
        Map<String, List<Map<String, String>>> queryAll = new HashMap<>();
        queryAll.put("DATABASE_QRY", datas);
        task.setParms(GsonTools.getGson().toJson(queryAll), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        task.execute(new HashMap<String, String>());
    }

    /**
     * 保存收件信息
     */
    private void saveShoujianInfo() {
        if (TextUtils.isEmpty(recPhone.getText().toString())) {
            toast("收件电话不能为空");
            return;
        }
        if (TextUtils.isEmpty(destEt.getText().toString())) {
            toast("该目的地不存在或大字为空，请输入或选择正确目的地或大字!");
            return;
        }
        if (TextUtils.isEmpty(tvAddress.getText().toString())) {
            toast("收件详细地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(recMan.getText().toString())) {
            toast("收件人不能为空");
            return;
        }
        CommonAbsHttpAsyncTask task = new ZhuandanTask(new AbsHttpCallback<Object>(this) {
            @Override
            public void onSuccess(HttpFilter<Object> filter) {

                toast("保存成功");
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                String errorCode = list.get(0).getErrorMsg();
                errorCode = ZtdDBUtils.psrseDataAccessException(errorCode);
                if (!TextUtils.isEmpty(errorCode)) {
                    toast(errorCode);
                } else {
                    toast("保存失败");
                }

            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }
        });
        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> mapData1 = new HashMap<>();
        mapData1.put("LOGIN_ID", userCode);
        mapData1.put("NET_ID", siteCode);
        mapData1.put("MOBILE", isNull(recPhone));
        mapData1.put("PROVINCE", isNull(spProvince));
        mapData1.put("CITY", isNull(spCity));
        mapData1.put("AREA", isNull(spCountry));
        mapData1.put("TOWN", "");
        mapData1.put("FULL_ADDRESS", isNull(tvAddress));
        mapData1.put("UPLOAD_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
        mapData1.put("COMPANY_ID", isNull(rec_man_company));
        // The destination name is sent as DESTINATION, DESTINATION_NET_ID and DZ, and
        // destinationCode as DZ_ID, which onActivityResult reads back when this receiver is picked
        // later.
        mapData1.put("DESTINATION", isNull(destEt));
        mapData1.put("DESTINATION_NET_ID", isNull(destEt));
        mapData1.put("RECEIPT_NAME", isNull(recMan));
        mapData1.put("DZ", isNull(destEt));
        mapData1.put("DZ_ID", destinationCode);
        mapData1.put("CREATE_NAME", userName);
        mapData1.put("CREATE_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
        mapData1.put("UPDATE_NAME", userName);
        mapData1.put("UDPATE_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
        datas.add(mapData1);

        Map<String, List<Map<String, String>>> queryAll = new HashMap<>();
        queryAll.put("TAB_FIN_RECEIPT_ADD", datas);
        task.setParms(GsonTools.getGson().toJson(queryAll), String.valueOf(SQLMethEnum.saveTAB_TABLES), this);
        task.execute(new HashMap<String, String>());
    }

    /**
     * 查指定的收件信息是否存在
     */
    private void qryShoujianInfo() {
        if (TextUtils.isEmpty(recPhone.getText().toString())) {
            toast("收件电话不能为空");
            return;
        }
        if (TextUtils.isEmpty(destEt.getText().toString())) {
            toast("该目的地不存在或大字为空，请输入或选择正确目的地或大字!");
            return;
        }
        if (TextUtils.isEmpty(tvAddress.getText().toString())) {
            toast("收件详细地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(recMan.getText().toString())) {
            toast("收件人不能为空");
            return;
        }

        CommonAbsHttpAsyncTask task = new ZhuandanTask(new AbsHttpCallback<List<Object>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<Object>> filter) {
                if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                    toast("保存收件信息失败：收件信息重复，请检查！");
                } else {
                    //调新增接口
                    saveShoujianInfo();
                }
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }
        });
        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> mapData1 = new HashMap<>();
        mapData1.put("SQL", String.format(
                "select * from TAB_FIN_RECEIPT where LOGIN_ID='%s' and NET_ID='%s' and  MOBILE='%s' and  RECEIPT_NAME='%s' and  full_address='%s'",
                sqlText(userCode), sqlText(siteCode), sqlText(isNull(recPhone)), sqlText(isNull(recMan)), sqlText(isNull(tvAddress))));

        datas.add(mapData1);

        Map<String, List<Map<String, String>>> queryAll = new HashMap<>();
        queryAll.put("DATABASE_QRY", datas);
        task.setParms(GsonTools.getGson().toJson(queryAll), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        task.execute(new HashMap<String, String>());
    }

    /**
     * 保存寄件客户信息
     */
    private void qrySendUserInformation() {
        if (TextUtils.isEmpty(sendPhoneEt.getText().toString())) {
            toast("寄件电话不能为空");
            return;
        }
        CommonAbsHttpAsyncTask task = new ZhuandanTask(new AbsHttpCallback<List<Object>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<Object>> filter) {
                if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                    toast("已存在该客户信息");
                } else {
                    //调新增接口
                    saveSendUserInformation();
                }
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }
        });
        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> mapData1 = new HashMap<>();
        mapData1.put("SQL", String.format(
                "select t.* from TAB_FIN_SEND t where t.LOGIN_ID='%s' and t.NET_ID='%s' and  t.MOBILE='%s' and t.SEND_NAME='%s' and t.full_address='%s'",
                sqlText(userCode), sqlText(siteCode), sqlText(isNull(sendPhoneEt)), sqlText(isNull(sendManEt)), sqlText(isNull(sendAddressEt))));

        datas.add(mapData1);

        Map<String, List<Map<String, String>>> queryAll = new HashMap<>();
        queryAll.put("DATABASE_QRY", datas);
        task.setParms(GsonTools.getGson().toJson(queryAll), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        task.execute(new HashMap<String, String>());
    }

    private void saveSendUserInformation() {
        if (TextUtils.isEmpty(sendPhoneEt.getText().toString())) {
            toast("寄件电话不能为空");
            return;
        }
        CommonAbsHttpAsyncTask task = new ZhuandanTask(new AbsHttpCallback<Object>(this) {
            @Override
            public void onSuccess(HttpFilter<Object> filter) {

                toast("保存成功");
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);

                String errorCode = list.get(0).getErrorMsg();
                errorCode = ZtdDBUtils.psrseDataAccessException(errorCode);

                if (!TextUtils.isEmpty(errorCode)) {
                    toast(errorCode);
                } else {
                    toast("保存失败");
                }

            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }
        });
        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> mapData1 = new HashMap<>();
        mapData1.put("LOGIN_ID", userCode);
        mapData1.put("NET_ID", siteCode);
        mapData1.put("MOBILE", isNull(sendPhoneEt));
        mapData1.put("FULL_ADDRESS", isNull(sendAddressEt));
        mapData1.put("UPLOAD_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
        mapData1.put("COMPANY_ID", isNull(etSendCompany));
        mapData1.put("CUSTOMER_NAME", isNull(sendCustomerEt));
        mapData1.put("SEND_NAME", isNull(sendManEt));
        mapData1.put("CREATE_NAME", userName);
        mapData1.put("CREATE_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
        mapData1.put("UPDATE_NAME", userName);
        mapData1.put("UDPATE_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
        datas.add(mapData1);

        Map<String, List<Map<String, String>>> queryAll = new HashMap<>();
        queryAll.put("TAB_FIN_SEND_ADD", datas);
        task.setParms(GsonTools.getGson().toJson(queryAll), String.valueOf(SQLMethEnum.saveTAB_TABLES), this);
        task.execute(new HashMap<String, String>());
    }

    /**
     * Returns the trimmed text, or "" for empty text, so the saved maps never hold null for these
     * fields.
     */
    public static String isNull(TextView textView) {
        if (TextUtils.isEmpty(textView.getText())) {
            return "";
        } else {
            return textView.getText().toString().trim();
        }
    }

    /**
     * 保存打印数据，上传并打印时打开打印页面
     */
    private void keepPrintEntity() {
        baseApp.setPrintEntity(entity);
        if (isNeedPrint) {
            Intent print = new Intent(UpdateBillActivity.this, PrintActivityNew.class);
            print.putExtra("billcode", billCodeEt.getText().toString());
            startActivity(print);
            finish();
        }
    }

    @Override
    public void onPostExecuteCallBack(
            com.bralaren.entity.Message<?> msg) {
        // opType is set in ScanBaseActivity. Only type 2 is handled, and a status of 4 counts as
        // saved.
        switch (opType) {
            case 1:
                break;
            case 2:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtils.show(this, "网络异常");
                    return;
                }
                ToastUtils.show(this, msg != null && msg.getMsg() != null ? msg.getMsg() : "数据异常,请联系后台开发人员");
                if (msg != null && msg.getStauts() == 4) {// 保存成功
                    keepPrintEntity();
                    if (!isNeedPrint) {
                        btnDzBill.setEnabled(true);
                        recScan.setEnabled(true);
                        billCodeEt.setEnabled(true);
                        billCodeEt.setText("");
                    }

                    upLoadImage(entity);
                    clearAllData();
                } else {
                    if (msg != null) {
                        ToastUtils.show(this, msg.getMsg());

                    } else {
                        ToastUtils.show(this, "保存失败,请重试");

                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 生成运单图片并上传
     * @param printEntity
     */
    private void upLoadImage(final Record2Entity printEntity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String imagePath = dirString + printEntity.getBill_code()
                        + "_" + baseApp.getUser_2().getEmpCode() + ".jpg";
                nowPicAddress = printEntity.getBill_code() + "_"
                        + baseApp.getUser_2().getEmpCode() + ".jpg";
                PictureUtil pu = new PictureUtil();
                pu.writeImage3("", printEntity.getBill_code(), printEntity.getAccept_man(), printEntity.getAccept_phone(), printEntity.getAccept_man_address(),
                        printEntity.getSend_man(), printEntity.getSend_phone(), printEntity.getSend_man_address(), printEntity.getFee_weight() + "", printEntity.getPiece_number() + "",
                        printEntity.getFreight() + "", printEntity.getGoodsPayment() + "", "", "", "", printEntity.getPayment_type(), imagePath, printEntity.getSendManCompany(), printEntity.getAcceptCounty(), printEntity.getVolume(), printEntity.getPaiMode(), printEntity.getR_billcode());
                uploadImage(imagePath, printEntity.getBill_code());
            }
        }).start();
    }

    /**
     * Called on the image thread, so it reports through myhandler: 291 with the bill code on
     * success and 292 on failure.
     */
    private void uploadImage(String imagePath, String billcode) {
        boolean success = false;
        boolean result1 = HttpClientUtil.uploadFile(baseApp.getUser_2().getSiteName(), imagePath, "http://203.0.113.10:8710/AndroidServiceGTKY/pic/uploadRecPic.do", AppUtils.getSubscriberId(this));
        Log.i("zs", "url=" + "http://203.0.113.10:8710/AndroidServiceGTKY/pic/uploadRecPic.do");

        Log.i("zs", "imagePath=" + imagePath);
        Log.i("zs", "result1=" + result1);
        String result = result1 ? "1" : "0";

        if ("1".equals(result)) {
            success = true;
        } else if ("0".equals(result)) {
        } else {
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.getInt("stauts") == 500) {
                    Message msg = new Message();
                    msg.what = 564;
                    msg.obj = obj.getString("msg");
                    myhandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (success) {
            Message msg = new Message();
            msg.what = 291;
            msg.obj = billcode;
            myhandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 292;
            myhandler.sendMessage(msg);
        }
    }

    /**
     * Created on the main thread while the activity is built, so handleMessage runs there and may
     * show toasts. On 291 it deletes the uploaded image named in nowPicAddress.
     */
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {// 图片上传成功
                String pId = msg.obj.toString();
                toast("图片上传成功");
                File file = new File(dirString);
                String path = dirString + nowPicAddress;
                PictureUtil.deleteDirFile(file, path);
            } else if (msg.what == 292) {
                toast("图片上传失败");
            } else if (msg.what == 564) {
                toast(msg.obj.toString());
            }
        }
    };

    /**
     * Prints one label per piece on a background thread. The busy dialog is shown in onPreExecute,
     * and the print buttons, locked by printData, are unlocked again in onPostExecute.
     */
    private class PrintTask extends AsyncTask<Integer, String, String> {
        private Record2Entity recEntity;

        public PrintTask(Record2Entity recEntity) {
            this.recEntity = recEntity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog("正在打印...");
        }

        @Override
        protected String doInBackground(Integer... integers) {
            int printType = integers[0];
            String billcodeSubStr = recEntity.getBillcode_sub();
            // 一件的运单没有子单号：打印运单号
            billcodeSubStr = billcodeSubStr.length() > 1 ? billcodeSubStr.substring(1) : recEntity.getBill_code();
            String[] billcodeSubs = billcodeSubStr.split(";");
            if (billcodeSubs.length > 0) {
                for (int i = 0; i < billcodeSubs.length; i++) {
                    if (printType == 1) {
                        PrintUtil.LPK130(billcodeSubs[i], recEntity, strBtAddr, user);
                    } else if (printType == 2) {
                        PrintUtil.LPK130Inverse(billcodeSubs[i], recEntity, strBtAddr, user);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideDialog();
            printBtn1.setClickable(true);
            printBtn2.setClickable(true);
        }
    }

    /**
     * Locks both print buttons before starting so a second tap cannot start another print run;
     * they are unlocked when PrintTask finishes.
     */
    private void printData(Record2Entity entity, int type) {
        if (entity == null) {
            ToastUtils.show(this, "没有可打印数据");
            return;
        }
        printBtn1.setClickable(false);
        printBtn2.setClickable(false);
        new PrintTask(entity).execute(type);
    }


    @Override
    protected boolean isBillcodeExists(String billcode) {
        return false;
    }

    /***
     * 将界面数据清空
     */
    private void clearAllData() {
        sendCustomerEt.setText("");
        sendManEt.setText("");
        sendPhoneEt.setText("");
        sendAddressEt.setText("");
        destEt.setText("");
        recMan.setText("");
        recPhone.setText("");
        pieceEt.setText("");
        billCodeEt.setText("");
        weightEt.setText("");
        volumeEt.setText("");
        rBillCodeEt.setText("");
        topaymentEt.setText("");
        goods_paymentEt.setText("");
        etPackageType.setText("");
        etSubBill.setText("");
        etSendCompany.setText("");
        rec_man_company.setText("");
        etFreight.setText("");
        et_goods_name.setText("");
        recAddress.setText("");
        tvAddress.setText("");
        spProvince.setText("");
        spCity.setText("");
        spCountry.setText("");
    }

    /**
     * Each popup is built once, on first use, around its list and the field it fills; later opens
     * reuse it.
     */
    private void showPopPackagetType() {
        if (mPopPackagetType == null) {
            mPopPackagetType = new PopUpWindow(this, etPackageType, mPackagetTypeList);
        }
        mPopPackagetType.showPopUpWindow(etPackageType, etPackageType);
    }

    /**
     * RecordControl callback. It refills the package type list in place, and with no rows the list
     * ends up empty.
     */
    @Override
    public void initPackageTypeSuccess(List<PackageTypeEntity> list) {
        mPackagetTypeList.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PackageTypeEntity packageTypeEntity = list.get(i);
                mPackagetTypeList.add(packageTypeEntity.getTypeName());
            }
        }
    }

    @Override
    public void initPackageTypeFail(String msg) {

    }

    @Override
    public void getGoodTypeSuccess(List<PackageTypeEntity> list) {
        mShopTypeList.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PackageTypeEntity packageTypeEntity = list.get(i);
                mShopTypeList.add(packageTypeEntity.getGoodsName());
            }
        }
    }

    @Override
    public void initCustomerEntitySuccess(List<CustomerEntity> list) {
        mCustomerList.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CustomerEntity entity = list.get(i);
                mCustomerList.add(entity.getCUSTOMER_NAME());
            }
        }
    }

    /**
     * The sender autofill watcher is added only on the first open, so later opens do not stack
     * extra watchers. Each non-empty change asks RecordControl for that customer's sender details.
     */
    private void showCustomer() {
        boolean firstShow = mPopCustomer == null;
        if (mPopCustomer == null) {
            mPopCustomer = new PopUpWindow(this, sendCustomerEt, mCustomerList);
        }
        mPopCustomer.showPopUpWindow(sendCustomerEt, sendCustomerEt);
        if (firstShow) sendCustomerEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!StringUtils.isEmpty(charSequence.toString())) {
                    recordControl.selectSendInfo(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Fills the sender fields from the first matching customer, and clears them when no customer
     * matches.
     */
    @Override
    public void selectSendInfoSuccess(List<CustomerEntity> list) {
        if (list != null && list.size() > 0) {
            CustomerEntity entity = list.get(0);
            sendPhoneEt.setText(entity.getSEND_MAN_PHONE());
            sendManEt.setText(entity.getSEND_MAN());
            sendAddressEt.setText(entity.getSEND_MAN_ADDRESS());
            etSendCompany.setText(entity.getSEND_MAN_COMPANY());
        } else {
            sendPhoneEt.setText("");
            sendManEt.setText("");
            sendAddressEt.setText("");
            etSendCompany.setText("");
        }
    }

    /**
     * Shows the site's current balance and alert amount, searched by site name; the loading dialog
     * is closed in onEndDoNext.
     */
    public void getAccountMoney() {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        CommonAbsHttpAsyncTask task = new QryAccountAsyncTask<>(new AbsHttpCallback<List<TAB_BALANCE_ACCOUNT>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<TAB_BALANCE_ACCOUNT>> filter) {
                if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                    tv_curMoney.setText("当前余额:" + filter.getDATABASE().get(0).getCUR_MONEY());
                    tv_alertMoney.setText("警戒金额:" + filter.getDATABASE().get(0).getWATCH_MONEY());
                }
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                String errorCode = list.get(0).getErrorMsg();
                errorCode = ZtdDBUtils.psrseDataAccessException(errorCode);

                if (!TextUtils.isEmpty(errorCode)) {
                    toast(errorCode);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });


        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> mapData1 = new HashMap<>();
        String siteName = baseApp.getUser_2().getSiteName();
        String empCode = baseApp.getUser_2().getEmpCode();
        mapData1.put("SQL", String.format("select t.watch_money,t.cur_money from tab_balance_account t where t.site_name ='%s'", sqlText(siteName)));

        datas.add(mapData1);

        Map<String, List<Map<String, String>>> queryAll = new HashMap<>();
        queryAll.put("DATABASE_QRY", datas);
        task.setParms(GsonTools.getGson().toJson(queryAll), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        task.execute(new HashMap<String, String>());
    }


    @Override
    public void getBalanceAccountSuccess(String amount) {

    }

    @Override
    public void getBalanceAccountFail(String msg) {
        // Balance below the alert amount is reported only as a toast here.
        toast("余额小于警戒金额");
    }

    @Override
    public void getSiteByAddressSuccess(List<MapEntity> list) {
        // Uses the first returned area as the destination.
        destEt.setText(list.get(0).getAreaName());
    }

    @Override
    public void getElectronicCountSuccess(CountEntity countEntity) {
        tvBillCodeNum.setText("运单：" + countEntity.getPiece());
        tvBillSubNum.setText("子单：" + countEntity.getPieceSub());
        tvrBillNum.setText("回单：" + countEntity.getPieceReturn());
    }

    /**
     * A reply with ';' keeps its second part, so "x;B1" gives B1. The bill number field and the
     * electronic bill button are then locked.
     */
    @Override
    public void getDzBillCodeSuccess(String result) {
        if (result != null && result.length() > 0) {
            if (result.contains(";")) {
                String[] str = result.split(";");
                billCodeEt.setText(str[1]);
            } else {
                billCodeEt.setText(result);
            }
            btnDzBill.setEnabled(false);
            billCodeEt.setEnabled(false);
        } else {
            toast("申请电子面单失败！");
        }
    }

    @Override
    public void getDzRBillCodeSuccess(String result) {
        if (result != null && result.length() > 0) {
            if (result.contains(";")) {
                String[] str = result.split(";");
                rBillCodeEt.setText(str[1]);
            } else {
                rBillCodeEt.setText(result);
            }
        } else {
            toast("申请电子回单失败！");
        }
    }

    @Override
    public void getDzSubBillCodeSuccess(String result) {
        if (result != null && result.length() > 0) {
            etSubBill.setText(result);
        } else {
            toast("未申请到子单");
        }
    }

    /**
     * Checks that the resolved site is accepting parcels. BL_NOT_INPUT of 1 shows a suspension
     * toast and leaves the destination unchanged; otherwise, including when no row comes back, the
     * name is written into destEt.
     */
    private void checkSiteName(final String destination) {
        CommonAbsHttpAsyncTask task = new GetBillRuleAsyncTask<>(new AbsHttpCallback<List<BillRule>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<BillRule>> filter) {
                List<BillRule> list = filter.getDATABASE();
                if (list != null && list.size() > 0) {
                    if (list.get(0).getBL_NOT_INPUT() == 1) {
                        toast("目的地'" + destination + "'暂停服务！");
                        return;
                    }
                }
                destEt.setText(destination);
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }
        });
        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> mapData1 = new HashMap<>();
        mapData1.put("SQL", String.format("select BL_NOT_INPUT from TAB_SITE WHERE SITE_NAME='%s'", sqlText(destination)));


        datas.add(mapData1);

        Map<String, List<Map<String, String>>> queryAll = new HashMap<>();
        queryAll.put("DATABASE_QRY", datas);
        task.setParms(GsonTools.getGson().toJson(queryAll), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        task.execute(new HashMap<String, String>());

    }

    private void showPaiSongMode() {
        // The fixed options are cleared and added again on each open, so the list never holds
        // duplicates.
        mPaiSongModeList.clear();
        mPaiSongModeList.add("派送");
        mPaiSongModeList.add("自提");
        if (mPopPaiSongMode == null) {
            mPopPaiSongMode = new PopUpWindow(this, paisong_mode,
                    mPaiSongModeList);
        }
        mPopPaiSongMode.showPopUpWindow(paisong_mode, paisong_mode);
    }

    private void showKJLX() {
        mkjlxList.clear();
        mkjlxList.add("广东件");
        mkjlxList.add("外省件");
        mkjlxList.add("香港件");
        mkjlxList.add("香港特殊件");
        mkjlxList.add("香港自提");
        mkjlxList.add("台湾海运");
        mkjlxList.add("台湾件");
        mkjlxList.add("台湾特货");
        if (mPopKJLX == null) {
            mPopKJLX = new PopUpWindow(this, tvKjlx, mkjlxList);
        }
        mPopKJLX.showPopUpWindow(tvKjlx, tvKjlx);
    }

    /**
     * Turns null into "" for values coming from picked records.
     */
    private String isNull(String string) {
        return string == null ? "" : string;
    }

    /**
     * Doubles each single quote so the value cannot close the quoted SQL literal early, for
     * example a'b becomes a''b; null stays null.
     */
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private void showTypePop() {
        if (mPopShopType == null) {
            mPopShopType = new PopUpWindow(this, tvShopType,
                    mShopTypeList);
        }
        mPopShopType.showPopUpWindow(tvShopType, tvShopType);
    }

    private void showProPop() {
        if (mPopPro == null) {
            mPopPro = new PopUpWindow(this, spProvince,
                    listProvince);
        }
        mPopPro.showPopUpWindow(spProvince, spProvince);
    }

    private void showCityPop() {
        if (mPopCity == null) {
            mPopCity = new PopUpWindow(this, spCity, listCity);
        }
        mPopCity.showPopUpWindow(spCity, spCity);

    }

    private void showCountyPop() {
        if (mPopCounty == null) {
            mPopCounty = new PopUpWindow(this, spCountry,
                    listCountry);
        }
        mPopCounty.showPopUpWindow(spCountry, spCountry);
    }

    /**
     * Fixed payment options, rebuilt on each open just like the dispatch modes.
     */
    private void showPopPayType() {
        mPayTypeList.clear();
        mPayTypeList.add("到付");
        mPayTypeList.add("现金");
        mPayTypeList.add("月结");
        mPayTypeList.add("到付转月结");

        if (mPopPayType == null) {
            mPopPayType = new PopUpWindow(this, payTypeSp, mPayTypeList);
        }
        mPopPayType.showPopUpWindow(payTypeSp, payTypeSp);
    }

    /**
     * Blocks the first Back press on the blocking dialogs (repeat count 0), so the user has to
     * press the button, which closes the screen.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {

                return true;
            } else {
                return false;
            }
        }

    };

    /**
     * 查询账户使用状态(F_CHECK_BALANCE_ACCOUNT)
     */
    public void checkAccountMoney() {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        CommonAbsHttpAsyncTask task = new QryAccountAsyncTask<>(new AbsHttpCallback<List<TAB_BALANCE_ACCOUNT>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<TAB_BALANCE_ACCOUNT>> filter) {
                if (filter != null && filter.getDATABASE().size() > 0) {
                    for (int i = 0; i < filter.getDATABASE().size(); i++) {
                        String result = filter.getDATABASE().get(i).getRESULT();
                        if (!"1".equals("" + result)) {
                            AlertDialogShow(result);
                        }
                    }
                } else {
                    AlertDialogShow("该网点或承包区的所属网点预付款账户未开户，无法进行操作");
                }
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                String errorCode = list.get(0).getErrorMsg();
                errorCode = ZtdDBUtils.psrseDataAccessException(errorCode);

                if (!TextUtils.isEmpty(errorCode)) {
                    toast(errorCode);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });

        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> mapData1 = new HashMap<>();
        mapData1.put("SQL", String.format("select F_CHECK_BALANCE_ACCOUNT('%s','%s') as result from dual", sqlText(user.getSiteCode()),
                sqlText(user.getEmpCode())));

        datas.add(mapData1);

        Map<String, List<Map<String, String>>> queryAll = new HashMap<>();
        queryAll.put("DATABASE_QRY", datas);
        task.setParms(GsonTools.getGson().toJson(queryAll), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        task.execute(new HashMap<String, String>());
    }

    public void electronicBill() {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        CommonAbsHttpAsyncTask task = new QryAccountAsyncTask<>(new AbsHttpCallback<List<TAB_BALANCE_ACCOUNT>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<TAB_BALANCE_ACCOUNT>> filter) {
                if (filter != null) {
                    int count = filter.getDATABASE().size();

                }
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                String errorCode = list.get(0).getErrorMsg();
                errorCode = ZtdDBUtils.psrseDataAccessException(errorCode);

                if (!TextUtils.isEmpty(errorCode)) {
                    toast(errorCode);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });


        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> mapData1 = new HashMap<>();
        mapData1.put("SQL", String.format("select F_GET_ELECTRONIC_BILL('%s','%s','%s','%s') as result from dual", sqlText(user.getSiteCode()), sqlText(user.getSiteName()), "电子面单", 1));

        datas.add(mapData1);

        Map<String, List<Map<String, String>>> queryAll = new HashMap<>();
        queryAll.put("DATABASE_QRY", datas);
        task.setParms(GsonTools.getGson().toJson(queryAll), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        task.execute(new HashMap<String, String>());
    }

    /**
     * 检查承包区预付款账户余额是否低于警戒金额
     */
    public void checkEmpWATCH_MONEY() {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        CommonAbsHttpAsyncTask task = new QryAccountAsyncTask<>(new AbsHttpCallback<List<TAB_BALANCE_ACCOUNT>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<TAB_BALANCE_ACCOUNT>> filter) {
                if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                    tv_curMoney.setText("当前余额:" + filter.getDATABASE().get(0).getCUR_MONEY());
                    tv_alertMoney.setText("警戒金额:" + filter.getDATABASE().get(0).getWATCH_MONEY());
                    if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                        for (int i = 0; i < filter.getDATABASE().size(); i++) {
                            TAB_BALANCE_ACCOUNT tab_balance_account = filter.getDATABASE().get(i);
                            Double cur_money = tab_balance_account.getCUR_MONEY();//当前金额
                            Double watch_MONEY = tab_balance_account.getWATCH_MONEY();//警戒金额
                            double result = cur_money - watch_MONEY;
                            if (result < 0) {
                                AlertDialogShow("该承包区的预付款账户余额不足，无法进行操作");
                            }
                        }
                    } else {
                        AlertDialogShow("该承包区预付款账户未启用，无法进行操作");
                    }
                }
            }

            @Override
            public void onFail(List<ErrorBean> list) {
                super.onFail(list);
                String errorCode = list.get(0).getErrorMsg();
                errorCode = ZtdDBUtils.psrseDataAccessException(errorCode);
                if (!TextUtils.isEmpty(errorCode)) {
                    toast(errorCode);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });

        List<Map<String, String>> datas = new ArrayList<>();
        Map<String, String> mapData1 = new HashMap<>();
        mapData1.put("SQL", "select t.*,rowid from TAB_BALANCE_ACCOUNT_EMP t where t.site_name_code='" + sqlText(loginEmpCode) + "' and t.BL_OPEN='1'");

        datas.add(mapData1);

        Map<String, List<Map<String, String>>> queryAll = new HashMap<>();
        queryAll.put("DATABASE_QRY", datas);
        task.setParms(GsonTools.getGson().toJson(queryAll), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
        task.execute(new HashMap<String, String>());
    }

    /**
     * 对话框
     *
     * @param msg
     * @return
     */
    private AlertDialog AlertDialogShow(String msg) {

        // Not cancelable by Back, by outside touch or by setCancelable. Its single button closes
        // the whole screen, so any message shown here ends the session.
        AlertDialog alertDialog = new AlertDialog.Builder(UpdateBillActivity.this, android.R.style.Theme_Holo_Light_Dialog)
                .setTitle("提示")
                .setMessage(msg)
                .setOnKeyListener(keylistener)
                .setCancelable(false)
                .setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();
                            }
                        }).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();

        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setFocusable(false);
        negativeButton.setFocusable(false);
        return alertDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are 1 and 2 for Bluetooth, 3 for the destination picker, 201 and 202 for
        // the receiver and sender pickers, and 291 for scanning.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:// 返回的查找到的需要连接的蓝牙标识
                if (resultCode == RESULT_OK) {
                    strBtAddr = data.getExtras().getString(
                            DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    Toast.makeText(this, "address--->" + strBtAddr,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_ENABLE_BT:
                if (resultCode != RESULT_OK) {
                    // User did not enable Bluetooth or an error occurred
                    Logs.i(getClass(), "BT not enabled");
                    Toast.makeText(this, R.string.bt_not_enabled_leaving,
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {// 选择目的地完成回调
                    String communityName = data.getStringExtra("data_codename");
                    destEt.setText(communityName);
                }
                break;
            case 201:// 选择收件信息回调
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    PerInfoBean entity = (PerInfoBean) bundle.getSerializable("enity");
                    // Province comes first and destination last because of the cascading watchers.
                    // destinationCode is assigned after destEt so the picked record's code
                    // replaces the one set by the destEt watcher's local lookup.
                    recPhone.setText(isNull(entity.getMOBILE()));
                    spProvince.setText(isNull(entity.getPROVINCE()));
                    spCity.setText(isNull(entity.getCITY()));
                    spCountry.setText(isNull(entity.getAREA()));
                    tvAddress.setText(isNull(entity.getFULL_ADDRESS()));
                    rec_man_company.setText(isNull(entity.getCOMPANY_ID()));
                    destEt.setText(isNull(entity.getDESTINATION()));
                    recMan.setText(isNull(entity.getRECEIPT_NAME()));
                    destinationCode = isNull(entity.getDZ_ID());
                }
                break;
            case 202:
                if (resultCode == RESULT_OK) {// 选择寄件信息回调
                    Bundle bundle = data.getExtras();
                    PerInfoBean entity = (PerInfoBean) bundle.getSerializable("enity");
                    sendPhoneEt.setText(isNull(entity.getMOBILE()));
                    sendAddressEt.setText(isNull(entity.getFULL_ADDRESS()));
                    etSendCompany.setText(isNull(entity.getCOMPANY_ID()));
                    sendManEt.setText(isNull(entity.getSEND_NAME()));
                    sendCustomerEt.setText(isNull(entity.getCUSTOMER_NAME()));
                }
                break;
            case 291:// 扫描二维码回调
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String code = data.getStringExtra("Code");
                        billCodeEt.setText(code);
                        // The scanned code is written into the bill number field and then handed
                        // to ScanBaseActivity's scanComplete.
                        scanComplete(code);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resolves a destination from a full address on a background thread. The text is sent to one
     * of three HttpClientUtil lookups, chosen by which province names it contains.
     */
    class GetSiteTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            String addr = strings[0];
            String d = "";
            if (addr.contains("上海") || addr.contains("上海市") || addr.contains("江苏省") || addr.contains("浙江省") || addr.contains("安徽省")) {
                d = HttpClientUtil.getHuiFengHuiTu(strings[0]);
            } else if (addr.contains("福建省")) {
                d = HttpClientUtil.getHangJiaHuiTu(strings[0]);
            } else {
                d = HttpClientUtil.getDiTuHui(strings[0]);
            }
            return d;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The destination is kept only when success is "true" and areaInfo has a non-empty
                // name, which checkSiteName then checks. Otherwise, and on bad JSON, it clears
                // destEt and shows the server message or a fixed one.
                JSONObject jsonObject = new JSONObject(s);
                String success = jsonObject.getString("success");
                String msg = jsonObject.getString("msg");
                if (success.equals("true")) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("areaInfo");
                    String name = "";
                    try {
                        name = jsonObject2.getString("name");
                    } catch (Exception e) {

                    }
                    if (!name.equals("")) {
                        checkSiteName(name);
                    } else {
                        toast(msg);
                        destEt.setText("");
                    }
                } else {
                    toast(msg);
                    destEt.setText("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                toast("未匹配到目的地");
                destEt.setText("");
            }

        }
    }

}
