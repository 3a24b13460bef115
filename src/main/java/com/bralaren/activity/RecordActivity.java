/*
 * Runs a waybill-entry screen where the user fills in sender, recipient, destination, weight and
 * payment fields. The activity checks those fields and asks the server for volume weight, fee
 * items and a pay-on-delivery limit, then submits a Record2Entity and can print labels. Most
 * server calls go through CommonAbsHttpAsyncTask subclasses whose JSON body carries raw SQL text
 * under DATABASE_QRY, and the rows come back in AbsHttpCallback methods. A few plain threads and
 * AsyncTasks call HttpClientUtil directly and post back through runOnUiThread or myhandler. Text
 * watchers chain the fields: the province resets city and county, any address change rebuilds
 * recAddress and clears the destination, and a new destination refills the dispatch site from the
 * local cache or the server. Saving runs upload, checkDispSite, save, calcPrice for
 * pay-on-delivery, then Record2Async, and onPostExecuteCallBack handles the outcome.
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
import com.bralaren.asynctask.Record2AsyncTask;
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
 * @Description: 录单
 */
public class RecordActivity extends ScanBaseActivity implements RecordControl.RecordListener {
    /**
     * Application object cast to BaseApplication; it supplies the logged-in user through
     * getUser_2, which almost every request reads, and it holds the last saved record for the two
     * print buttons.
     */
    private BaseApplication baseApp;
    private ImageButton title_back;
    private ImageButton recScan;
    private EditText billCodeEt;
    private EditText pieceEt;
    private TextView payTypeSp;
    private TextView paisong_mode;
    private EditText weightEt;
    private EditText volumeEt;
    private EditText sendPhoneEt;
    private EditText sendManEt;
    private EditText sendCustomerEt;
    private EditText sendAddressEt;
    private EditText etSendCompany;
    private EditText recPhone;
    private EditText recMan;
    private EditText topaymentEt;
    private EditText goods_paymentEt;
    private EditText rec_man_company;
    private EditText rBillCodeEt;
    private Button upload;
    private Button upload_print;
    private Button printBtn1;
    private Button printBtn2;
    private Button btn_dest;
    private ImageButton recCapture;
    private EditText recAddress;
    private EditText destEt;
    /**
     * Record built by the most recent save() that passed validation; calcPrice compares its
     * topayment with the server limit, Record2Async serializes it, and onPostExecuteCallBack
     * passes it on to printing and to the image upload. It stays null until a save reaches the
     * build step.
     */
    Record2Entity entity = null;
    String mType;
    private TextView title_name;
    String siteName;
    /**
     * Folder for rendered receipt images, set by initDir; upLoadImage writes the same path out
     * literally, so both places must change together.
     */
    private String dirString;
    /**
     * File name of the latest rendered image, such as 123_456.jpg for bill 123 and employee 456;
     * it is written on the upload thread and read by myhandler to pick the file to delete after a
     * successful upload.
     */
    String nowPicAddress;
    private String[] dispatchModes = {"派送", "自提",};
    private File dir;
    private User user = null;

    private EditText sendDest2;

    private EditText etDispatchSite; // 派件站点
    private EditText etFreight;// 运费
    private TextView tvShopType; // 物品类型
    private CheckBox cbDuanxin; // 短信
    private CheckBox cbZhipiao; // 支票
    private EditText etZhiPiao; // 支票单号
    private TextView spProvince; // 省
    private TextView spCity; // 市
    private TextView spCountry; // 县
    private Button btnDizhi;
    private TextView tvBillCodeNum; // 电子面单检测情况
    private TextView tvBillSubNum;
    private TextView tvrBillNum;
    /**
     * Destination code, set together with dispatchFinanceCenterCode when a destination name
     * resolves in the local cache or in initDest, or taken from the DZ_ID of a picked recipient.
     * It feeds the fee SQL, the pay-on-delivery limit query and the saved record, and keeps its
     * previous value when a lookup finds nothing.
     */
    private String destinationCode; // 目的地编码
    private CheckBox btnDzBill; // 电子面单
    private CheckBox cbRBill; // 回单
    private EditText et_goods_name; // 物品名称
    private EditText etRemark; // 备注
    /**
     * Site code of the matched destination entry; it is the third argument of F_GET_VOLWEIGHT and
     * is copied into the saved record. checkDispSite changes only the site name field, not this
     * code.
     */
    private String dispatchFinanceCenterCode; // 派件财务中心编码
    private EditText etSubBill; // 子单号
    SharedPreferences sP;
    String userCode;
    String userName;
    private TextView tvKjlx;// 快件类型
    private ProgressDialog progressDialog;

    private EditText tvAddress;// 详细地址
    private TextView tv_curMoney;// 当前余额
    private TextView tv_alertMoney;// 警戒金额
    private Button tv_qryMoney; // 检测余额
    private TextView tvJieXi; // 智能识别解析
    private Button btn_jijian_save;
    private Button btn_jijian_search;
    private Button btn_shoujian_save;
    private Button btn_shoujian_search;
    private TextView tvCountMoney; // 成本计算
    /* 打印机蓝牙设备地址 */
    public String strBtAddr = null;

    private EditText etCountWeight;

    private EditText etPackageType;// 包装类型
    private ImageView ivPackagetType;
    private ArrayList<String> mPackagetTypeList = new ArrayList<String>();
    private ArrayList<String> mCustomerList = new ArrayList<String>();
    private ArrayList<String> mPayTypeList = new ArrayList<String>();
    private ArrayList<String> mPaiSongModeList = new ArrayList<String>();
    private ArrayList<String> mShopTypeList = new ArrayList<String>();
    private PopUpWindow mPopPackagetType;
    private PopUpWindow mPopCustomer;
    private PopUpWindow mPopPayType;
    private PopUpWindow mPopPaiSongMode;
    private PopUpWindow mPopKJLX;
    private PopUpWindow mPopShopType;

    private List<String> listProvince = new ArrayList<String>();
    private List<String> listCity = new ArrayList<String>();
    private List<String> citysTempEntry = new ArrayList<String>();
    private List<String> listCountry = new ArrayList<String>();
    /**
     * 0/1 mirror of the SMS checkbox, copied into the record unchanged.
     */
    private int blMessage = 0;//手机短信
    /**
     * 0/1 mirror of the cheque checkbox; it is set together with enabling or clearing the cheque
     * number field.
     */
    private int blCheck = 0;  //支票
    /**
     * Starts at 1 and is set to 1 again when the form is prefilled from an order; save() copies it
     * into the record.
     */
    private int blupdate = 1;//更新

    private PopUpWindow mPopPro;
    private PopUpWindow mPopCity;
    private PopUpWindow mPopCounty;
    private ArrayAdapter<String> adapterProvince;
    private ArrayAdapter<String> adapterCity;
    private ArrayAdapter<String> adapterCountry;
    private String strProvince;
    private String strCity;
    private String strCountry;
    private ImageView ivSendCustomer;

    private TabCountyDao tabCountyDao;
    private List<TabCountyEntity> tabCountyEntities;
    String siteCode;
    String loginEmpCode;
    String superiorSiteCode;

    private TabDestDao destDao;
    /**
     * Volume weight text from the last server reply, rounded up to two decimals.
     */
    private String volumeWeight;
    /**
     * Created during activity construction on the main thread, so its messages are handled there;
     * it receives the result of the background image upload. uploadImage sends 291 on success and
     * 292 on failure, and 564 carries a text to show.
     */
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After a successful upload the local image is deleted; when the screen was opened
            // from an order it then closes instead of staying open for another entry.
            if (msg.what == 291) {
                String result = msg.obj.toString();
                toast("图片上传成功");
                PictureUtil.deleteDirFile(new File(dirString), dirString + nowPicAddress);
                if (billEntity != null) {
                    finish();
                }
            } else if (msg.what == 292) {
                toast("图片上传失败");
            } else if (msg.what == 564) {
                toast(msg.obj.toString());
            }
        }
    };
    /**
     * Text written by requestVol on the UI thread; setCountWeight replaces an empty value with 0.
     */
    private String dispFee3 = "";
    private RecordControl recordControl;
    /**
     * Set to 1 when the form is prefilled from an order.
     */
    private int flag = 0;
    /**
     * Order passed in under the extra tabOrderBean, or null for a blank entry. Whether it is
     * present decides whether the bill code is locked, whether a return bill number is mandatory,
     * whether the order row is updated after saving, and whether the screen closes after the image
     * upload.
     */
    private TabOrderBean billEntity;
    /**
     * Set by the upload and upload_print buttons just before upload(); onPostExecuteCallBack reads
     * it to choose between opening the print screen and resetting the form for the next entry.
     */
    private boolean isNeedPrint = false;
    private List<String> mkjlxList = new ArrayList<String>();
    private RecTypeDao recTypeDao;

    /**
     * Always answers false, so no bill code is reported as already present.
     */
    @Override
    protected boolean isBillcodeExists(String billcode) {
        return false;
    }


    /**
     * Order matters here: initViews sets baseApp, user and progressDialog, which initData and its
     * balance check read. recordControl must exist before getIntentDataToRecord, because checking
     * the electronic-bill box there calls it. initListener runs before the prefill so the watchers
     * derive the city lists, sub bill codes and pay-on-delivery amount from the prefilled values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        destDao = new TabDestDao(this);
        initViews();
        initData();
        recordControl = new RecordControl(this, this);
        recordControl.initPackageType(baseApp.getUser_2().getSiteCode());
        recordControl.getElectronicCount(baseApp.getUser_2().getSiteCode(), "网点");
        // Null means a fresh, empty form; otherwise the order's fields are copied in below, after
        // the listeners are installed.
        billEntity = (TabOrderBean) getIntent().getSerializableExtra("tabOrderBean");
        initListener();
        initDir();
        if (billEntity != null) {
            getIntentDataToRecord(billEntity);
        }
    }

    /**
     * Creates the image folder if it does not exist yet; the result of mkdirs is not checked, so a
     * failure shows up only later when the image is written.
     */
    private void initDir() {
        dirString = "/sdcard/JGExpress/ImagePrint/";
        dir = new File(dirString);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 单号查询，点击自动赋值到录单界面
     *
     * @param orderBean
     */
    private void getIntentDataToRecord(TabOrderBean orderBean) {
        // Fills every field from the order and resets the fields the order does not carry to
        // empty, so each watcher runs once with the order's values.
        flag = 1;
        String backBill = "" + orderBean.getIS_RECEIPT();
        // IS_RECEIPT is compared as text. The value 1 shows and checks the return-bill box, and
        // the check listener then fetches a return bill number through getBackNum. The value 0
        // only shows the box, and any other value leaves the box as the layout sets it.
        if ("1".equals(backBill)) {
            cbRBill.setVisibility(View.VISIBLE);
            cbRBill.setChecked(true);

        } else if("0".equals("" + orderBean.getIS_RECEIPT())){
            cbRBill.setVisibility(View.VISIBLE);
        }
        // An order without a bill code gets an electronic waybill: checking btnDzBill triggers
        // recordControl.getDzBillCode. With a code, the code, the scan button and the
        // electronic-bill box are locked, so the saved record keeps the order's number.
        if (orderBean.getBILL_CODE().equals("")) { // 无单号，生成电子面单
            billCodeEt.setText("");
            btnDzBill.setChecked(true);
        } else {
            billCodeEt.setText(orderBean.getBILL_CODE());
            billCodeEt.setEnabled(false);
            btnDzBill.setEnabled(false);
            recScan.setEnabled(false);
        }

        sendCustomerEt.setText(orderBean.getCUSTOMER_NAME());
        sendPhoneEt.setText(orderBean.getSEND_MAN_PHONE());
        sendManEt.setText(orderBean.getSEND_MAN());

        etSendCompany.setText("");
        sendAddressEt.setText(orderBean.getSEND_MAN_ADDRESS());
        recMan.setText(orderBean.getACCEPT_MAN());
        recPhone.setText(orderBean.getACCEPT_MAN_PHONE());
        // Province must be set before city and county, because the province watcher clears both;
        // reversing the order would wipe them. The address setters also clear the destination
        // through the recAddress watcher.
        spProvince.setText(orderBean.getACCEPT_PROVINCE());
        spCity.setText(orderBean.getACCEPT_CITY());
        spCountry.setText(orderBean.getACCEPT_COUNTY());
        tvAddress.setText(orderBean.getACCEPT_MAN_ADDRESS());
        destEt.setText("");
        etDispatchSite.setText("");
        // A piece count of 0 is shown as 1, and any other count is copied. For example, 3 pieces
        // make the piece watcher build two sub bill codes from the bill code set above.
        pieceEt.setText(!("" + orderBean.getPACKING_PIECE()).equals("0") ? "" + orderBean.getPACKING_PIECE() : "1");
        // Setting weight and volume runs setCountWeight; the dispatch site is still empty at this
        // point, so it stops with its toast and no request goes out.
        weightEt.setText(orderBean.getGOODS_WEIGHT() + "");
        volumeEt.setText(orderBean.getGOODS_VOLUME() + "");
        etFreight.setText("");
        tvShopType.setText("");
        etCountWeight.setText(orderBean.getGOODS_WEIGHT() + "");
        rBillCodeEt.setText("");
        topaymentEt.setText("");
        et_goods_name.setText(orderBean.getGOODS_NAME());
        goods_paymentEt.setText(orderBean.getGOODS_PAYMENT() + "");
        rec_man_company.setText(orderBean.getACCEPT_MAN_COMPANY());
        etPackageType.setText("");
        // A null payment mode becomes empty text. Setting it runs the payment watcher, which
        // copies the still empty freight into the pay-on-delivery field when the mode is 到付.
        payTypeSp.setText(orderBean.getPAYMENT_MODE() == null ? "" : orderBean.getPAYMENT_MODE());
        etZhiPiao.setText("");
        tvKjlx.setText("");
        blupdate = 1;
        setEnable();

    }

    /**
     * Only blocks typing into destination and dispatch site; setText from the pickers, lookups and
     * onActivityResult still changes them.
     */
    private void setEnable() {
        destEt.setEnabled(false);
        etDispatchSite.setEnabled(false);
    }

    /**
     * Loads the whole TabCountyEntity table into memory once to build the province list, while
     * city and county lists are queried per selection. It also starts the balance check, which can
     * close the screen through a blocking dialog.
     */
    private void initData() {
        tabCountyDao = new TabCountyDao(this);
        tabCountyEntities = tabCountyDao.rawQuery("select * from TabCountyEntity", null);
        siteCode = baseApp.getUser_2().getSiteCode();
        loginEmpCode = baseApp.getUser_2().getEmpCode();
        superiorSiteCode = baseApp.getUser_2().getSuperiorSiteCode();
        mType = baseApp.getUser_2().getType();
        refreshProvince();
        // 检测当前账户余额是否足够
        checkAccountMoney();
    }

    /**
     * @Description: 刷新省份
     */
    private void refreshProvince() {
        // Every county row repeats its province, so the list is deduplicated in place; two rows
        // with the same province give one entry. A null or empty table leaves the province list
        // empty.
        if (null != tabCountyEntities && tabCountyEntities.size() > 0) {
            for (TabCountyEntity tabCountyEntity : tabCountyEntities) {
                listProvince.add(tabCountyEntity.getPROVINCE());
            }
            removeDuplicate(listProvince);
        }

    }

    /**
     * Most watchers act in onTextChanged, which runs on every programmatic setText as well as on
     * typing, so filling one field can cascade into several others.
     */
    private void initListener() {
        destEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The dispatch site is cleared first so an old site never stays next to a new
                // destination. A name found in the local tab_DestEntity cache fills site name,
                // dispatch code and destination code together; otherwise initDest refreshes the
                // cache from the server in the background and completes the match there.
                etDispatchSite.setText("");
                if (!TextUtils.isEmpty(destEt.getText().toString().trim())) {
                    List<DestEntity> tabDestEntityList = destDao.rawQuery("select * from tab_DestEntity where destinationName=?", new String[]{destEt.getText().toString().trim()});
                    if (null != tabDestEntityList && tabDestEntityList.size() > 0) {
                        etDispatchSite.setText(tabDestEntityList.get(0).getSiteName());
                        dispatchFinanceCenterCode = tabDestEntityList.get(0).getSiteCode();
                        destinationCode = tabDestEntityList.get(0).getDestinationCode();
                    } else {
                        initDest(destEt.getText().toString().trim());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged. With a cached destination the dispatch site is already
                // filled and the volume-weight request goes out; on the background path the site
                // is still empty and setCountWeight stops at its guard.
                if (!TextUtils.isEmpty(weightEt.getText().toString()) && !TextUtils.isEmpty(volumeEt.getText().toString())) {
                    setCountWeight();
                }
            }
        });

        weightEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke in weight or volume starts a separate volume-weight request, and
                // the reply that arrives last sets etCountWeight.
                setCountWeight();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        volumeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setCountWeight();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        spProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProPop();
            }
        });
        spProvince.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing city and county before refreshing keeps an old city from pairing with a
                // new province. refreshCitys refills listCity in place and preloads the counties
                // of the first city, and setAddress then rebuilds the combined address.
                spCity.setText("");
                spCountry.setText("");
                strProvince = s.toString();
                refreshCitys(s.toString());
                setAddress();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //市的进入
        spCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The county is cleared before the city popup opens, so a county from the previous
                // city is not kept.
                spCountry.setText("");
                showCityPop();
            }
        });
        spCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counties are reloaded for the current province and the new city text; an empty
                // city gives an empty county list.
                refreshCountry(spProvince.getText().toString(), s.toString());
                setAddress();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        spCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setAddress();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        spCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountyPop();

            }
        });


        cbZhipiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Unchecking also empties the cheque number, so a number is not saved together
                // with blCheck 0.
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
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    blMessage = 1;
                } else {
                    blMessage = 0;
                }
            }
        });
        payTypeSp.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the exact text 到付 (pay on delivery) makes the collected amount follow the
                // freight; any other payment choice empties it. etFreight has the matching
                // watcher, so a change on either side keeps the two fields in step.
                if (s.toString().equals("到付")) {
                    topaymentEt.setText(etFreight.getText().toString().trim());
                } else {
                    topaymentEt.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etFreight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (payTypeSp.getText().toString().equals("到付")) {
                    topaymentEt.setText(etFreight.getText().toString().trim());
                } else {
                    topaymentEt.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tvAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Changing the detail address rebuilds recAddress, which through its own watcher
                // clears destination and dispatch site.
                setAddress();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cbRBill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked: the field is locked, grayed and filled from the server. Unchecked: it
                // becomes editable again and is emptied, so a fetched number is not kept.
                if (isChecked) {
                    rBillCodeEt.setEnabled(false);
                    rBillCodeEt.setTextColor(getResources().getColor(R.color.gray));
                    getBackNum();
                } else {
                    rBillCodeEt.setEnabled(true);
                    rBillCodeEt.setTextColor(getResources().getColor(R.color.black));
                    rBillCodeEt.setText("");
                }
            }

        });

        pieceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sub bill codes are rebuilt from scratch on each change and only when both bill
                // code and piece count are present and the count is above 1. For example, bill
                // code 123 with 3 pieces gives ;123002;123003;.
                etSubBill.setText("");
                // 电子子单号
                if (!billCodeEt.getText().toString().equals("") && !TextUtils.isEmpty(pieceEt.getText().toString().trim())) {
                    if (Integer.parseInt(pieceEt.getText().toString().trim()) > 1) {
                        etSubBill.setText(getSubCode(billCodeEt.getText().toString().trim(), pieceEt.getText().toString().trim()));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        billCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the piece watcher, run from the bill-code side, so a scanned code
                // or an electronic waybill number also rebuilds the sub codes.
                etSubBill.setText("");
                // 电子子单号
                if (!pieceEt.getText().toString().equals("") && !TextUtils.isEmpty(billCodeEt.getText().toString().trim())) {
                    if (Integer.parseInt(pieceEt.getText().toString().trim()) > 1) {
                        etSubBill.setText(getSubCode(billCodeEt.getText().toString().trim(), pieceEt.getText().toString().trim()));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //智能解析
        tvJieXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShibieDialog();
            }
        });
        recAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change of the combined receiver address clears destination and dispatch
                // site. Because setAddress runs on every province, city, county and detail change,
                // callers that set an address and a destination together must set the destination
                // last, as the recipient pick in onActivityResult does.
                etDispatchSite.setText("");
                destEt.setText("");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 智能识别
     */
    private void showShibieDialog() {
        // The dialog is rebuilt on every call. The clean link only empties the text box, and the
        // text goes to analysisAddr only when it is not blank after trimming.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_zhinengjiexi, null);
        EditText edit_text = (EditText) dialogView.findViewById(R.id.edit_text);
        TextView tvClean = (TextView) dialogView.findViewById(R.id.tvClean);
        tvClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_text.setText("");
            }
        });
        builder.setTitle("收件信息智能识别");
        builder.setView(dialogView);
        builder.setPositiveButton("智能识别", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!edit_text.getText().toString().trim().equals("")) {
                    analysisAddr(edit_text.getText().toString().trim());
                }
            }
        });
        builder.show();
    }

    /**
     * Joins province, city, county and trimmed detail without separators into recAddress; for
     * example the parts A, B, C and D give ABCD.
     */
    private void setAddress() {
        String address = spProvince.getText().toString() + spCity.getText().toString() + spCountry.getText().toString();
        String fullAdd = tvAddress.getText().toString().trim();
        recAddress.setText(address + fullAdd);
    }

    /**
     * 智能解析地址
     */

    private void analysisAddr(String address) {
        // Posts the text under the parameter address to the address-analysis endpoint. On success
        // the parsed name, phone, province, city, area and detail fill the recipient block in that
        // order, with province first so its watcher does not wipe the city and county set after
        // it. An empty reply changes nothing.
        AbsBaseAsyncTask mQry = new IsReturnBillAsyncTask(new AbsHttpRespon(this) {
            @Override
            public void onSucess(HttpFilter filter) {
                IsReturnBill returnBill = (IsReturnBill) filter.getData();
                recMan.setText(returnBill.getName());
                recPhone.setText(returnBill.getPhone());
                spProvince.setText(returnBill.getProv());
                spCity.setText(returnBill.getCity());
                spCountry.setText(returnBill.getArea());
                tvAddress.setText(returnBill.getAddress());
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void onNext() {

            }
        });
        mQry.setUrl("http://203.0.113.10:8621/ZtdSmartAddrInterface/tms/analysisAddr.do");
        Map<String, String> parms = new HashMap();
        parms.put("address", address);
        mQry.execute(new Map[]{parms});
    }

    /**
     * 获取回单号
     */
    private void getBackNum() {
        // Gets one return bill code from a database function and puts the first row's BACKNUM into
        // the return-bill field; an empty result leaves the field unchanged.
        CommonAbsHttpAsyncTask task = new BackNumTask(new AbsHttpCallback<List<BackNumBean>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<BackNumBean>> filter) {
                if (null != filter.getDATABASE() && filter.getDATABASE().size() > 0) {
                    rBillCodeEt.setText(filter.getDATABASE().get(0).getBACKNUM() + "");
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });
        // Request layout shared by all queries here: a JSON object whose DATABASE_QRY list holds
        // maps with the key SQL, sent with the method name qryDATABASE_INTERFACE. The rows come
        // back in filter.getDATABASE(), and the execute argument is only an empty map.
        List<Map<String, String>> sqlList = new ArrayList<>();
        Map<String, String> sqlMap = new HashMap<>();
        sqlMap.put("SQL", "select f_get_ReturnBill_code('1','12') as BACKNUM from dual");
        sqlList.add(sqlMap);
        Map<String, Object> data = new HashMap<>();
        data.put("DATABASE_QRY", sqlList);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), RecordActivity.this);
        task.execute(new Map[]{new HashMap()});
    }

    /**
     * 获取目的地表
     */
    private void initDest(final String destination) {
        // Runs on a plain thread because HttpClientUtil.GetJson is called directly. A network or
        // parse failure, or an empty reply, ends silently and leaves the dispatch site empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
        String url = "http://203.0.113.10:8710/AndroidServiceGTKY/m8/initDest.do";
        Map<String, String> params = new HashMap<String, String>();
        String callResult;
        try {
            callResult = HttpClientUtil.GetJson(url, params, AppUtils.getSubscriberId(RecordActivity.this));
        } catch (Exception e) {

            return;
        }

        if (StringUtils.isStrEmpty(callResult)) {
            return;
        } else {
            com.bralaren.entity.Message<List<DestEntity>> message;
            try {
                message = GsonTools.getGson().fromJson(callResult, new TypeToken<com.bralaren.entity.Message<List<DestEntity>>>() {
                }.getType());
            } catch (Exception e) {

                return;
            }
            if (message != null && message.getData() != null) {
                List<DestEntity> dest = message.getData();
                // 判断站点是否开启,过滤关闭站点
                List<DestEntity> closeDest = new ArrayList<>();
                // Keeps only the entries whose blOpen equals 1; closed ones are collected first
                // and removed after the loop, so the list is not changed while it is iterated.
                for (DestEntity tabDestEntity : dest) {
                    if (tabDestEntity.getBlOpen() != 1) {
                        closeDest.add(tabDestEntity);
                    }
                }
                if (closeDest.size() > 0) {
                    dest.removeAll(closeDest);

                }
                TabDestDao dao = new TabDestDao(RecordActivity.this);
                // The cache is replaced only when at least one open entry came back, so an empty
                // or all-closed reply keeps the previous cache, and the lookup below still runs
                // against it.
                if (dest != null && dest.size() > 0) {
                    dao.delete(); // 删除本地的缓存
                    dao.insertAll(dest);
                }

                // The cache query runs on the background thread; only the field updates are posted
                // to the UI thread.
                final List<DestEntity> tabDestInfo = dao.rawQuery("select * from tab_DestEntity where destinationName=?", new String[]{destination});
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                // If the user has typed a different destination while the request ran, the result
                // belongs to the old name and is dropped.
                if (!destination.equals(destEt.getText().toString().trim())) {
                    return;
                }
                if (null != tabDestInfo && tabDestInfo.size() > 0) {
                    etDispatchSite.setText(tabDestInfo.get(0).getSiteName());
                    dispatchFinanceCenterCode = tabDestInfo.get(0).getSiteCode();
                    destinationCode = tabDestInfo.get(0).getDestinationCode();
                } else {
                    toast("目的地表中未找到该目的地,请手动选择目的地！");
                    etDispatchSite.setText("");
                }
                    }
                });
            }
        }
            }
        }).start();
    }

    /**
     * Rebuilds listCity in place, the same object mPopCity was built with, from the county rows of
     * the province, deduplicated because each county row repeats its city. strCity becomes the
     * first row's city and its counties are preloaded. An unknown province empties the list, sets
     * strCity to empty and shows a toast.
     */
    private void refreshCitys(String spType) {
        List<TabCountyEntity> list = tabCountyDao.rawQuery("select * from TabCountyEntity where PROVINCE =?", new String[]{spType});
        listCity.clear();
        citysTempEntry.clear();
        if (null != list && 0 != list.size()) {
            for (TabCountyEntity entity : list) {
                listCity.add(entity.getCITY_NAME());
                citysTempEntry.add(entity.getCITY_NAME());
            }
            removeDuplicate(listCity);
            strCity = list.get(0).getCITY_NAME();
        } else {
            strCity = "";
            Toast.makeText(RecordActivity.this, "城市列表本地数据异常", Toast.LENGTH_SHORT).show();
        }

        int count = 10;
        if (null != list && !(0 == list.size())) {
            count = list.size();
        }
        refreshCountry(spType, strCity);
    }

    /**
     * @param spType
     * @param spCity
     * @Description: 刷新区县
     */
    private void refreshCountry(String spType, String spCity) {
        // Counties are listed as stored, without deduplication; strCountry is the first county, or
        // empty when none match.
        List<TabCountyEntity> list = tabCountyDao.rawQuery("select * from TabCountyEntity where PROVINCE=? and CITY_NAME=?", new String[]{spType, spCity});
        listCountry.clear();
        if (null != list && 0 != list.size()) {
            for (TabCountyEntity entity : list) {
                listCountry.add(entity.getCOUNTY_NAME());
            }
            strCountry = listCountry.get(0);
        } else {
            strCountry = "";
        }
    }

    /**
     * @param list
     * @return 去除重复元素后的原List
     * @Description: 移除List中的重复元素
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

    // 单引号转义，避免拼接SQL时被注入
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private void setCountWeight() {
        // Without a dispatch site the volume-weight function gets no dispatch code, so the method
        // returns with a toast. An empty weight or volume counts as 0; the weight is parsed here,
        // while the volume is sent to the server as text.
        if (TextUtils.isEmpty(etDispatchSite.getText().toString().trim())) {
            toast("派件站点不能为空");
            return;
        }
        String weightString = weightEt.getText().toString().trim();
        String volumeString = volumeEt.getText().toString().trim();
        if (StringUtils.isEmpty(weightString)) {
            weightString = "0";
        }
        if (StringUtils.isEmpty(volumeString)) {
            volumeString = "0";
        }
        if (StringUtils.isEmpty(dispFee3)) {
            dispFee3 = "0";
        }
        double weight = Double.parseDouble(weightString);
        //运算规则,体积重量与实际重量比较,取其较大值
        getWeightInfoByVolume(volumeString, weight);
    }

    /**
     * The server function F_GET_VOLWEIGHT turns volume, login site code and dispatch code into a
     * volume weight. The billable weight shown in etCountWeight is the larger of the actual weight
     * and that volume weight.
     */
    private void getWeightInfoByVolume(String volumeString, double weight) {
        CommonAbsHttpAsyncTask task = new GetWeightInfoByVolumeTask(new AbsHttpCallback<List<PerInfoBean>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<PerInfoBean>> filter) {
                if (null != filter.getDATABASE() && filter.getDATABASE().size() > 0) {
                    List<PerInfoBean> perInfoBeanList = filter.getDATABASE();
                    if (null != perInfoBeanList && perInfoBeanList.size() > 0) {
                        String temp = TextUtils.isEmpty(perInfoBeanList.get(0).getVOLWEIGHT()) ? "0" : perInfoBeanList.get(0).getVOLWEIGHT();
                        double volWeight = Double.parseDouble(temp);
                        // The volume weight is rounded up to two decimals, for example 1.231
                        // becomes 1.24. With weight 2.0 the field shows 2.0, and with 1.0 it shows
                        // 1.24. The comparison uses the unrounded value, so weight 1.235 against
                        // 1.231 shows 1.235.
                        BigDecimal bigDecimal = BigDecimal.valueOf(volWeight).setScale(2, RoundingMode.UP);
                        volumeWeight = bigDecimal + "";
                        if (weight > volWeight) {
                            etCountWeight.setText(weight + "");

                        } else {
                            etCountWeight.setText(bigDecimal + "");
                        }
                    }
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                // The first error's text goes through ZtdDBUtils.psrseDataAccessException, and the
                // result is shown only when it is not empty.
                String msg = ZtdDBUtils.psrseDataAccessException(errorList.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });
        List<Map<String, String>> sqlList = new ArrayList();
        Map<String, String> sqlMap = new HashMap<>();
        String sql = String.format("SELECT F_GET_VOLWEIGHT('%s', '%s', '%s',SYSDATE) AS VOLWEIGHT  FROM DUAL  ", escapeSql(volumeString), siteCode, dispatchFinanceCenterCode);
        sqlMap.put("SQL", sql);
        sqlList.add(sqlMap);
        Map<String, Object> data = new HashMap<>();
        data.put("DATABASE_QRY", sqlList);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), RecordActivity.this);
        task.execute(new Map[]{new HashMap()});
    }

    /**
     * Fetches a per-site volume value for a destination on a plain thread and stores the returned
     * text in dispFee3 on the UI thread; malformed JSON is ignored and dispFee3 keeps its value.
     */
    private void requestVol(final String destination) {
        final String siteCode = baseApp.getUser_2().getSiteCode();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("destination", destination);
                params.put("siteNameCode", siteCode);
                String callResult = HttpClientUtil.GetJson("http://203.0.113.10:8710/AndroidServiceGTKY//m8/qrySiteVolumn.do", params, AppUtils.getSubscriberId(RecordActivity.this));

                try {
                    final com.bralaren.entity.Message<String> finalUser_message = GsonTools.getGson().fromJson(callResult, new TypeToken<com.bralaren.entity.Message<String>>() {
                    }.getType());
                    if (null != finalUser_message.getData()) {
                        RecordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dispFee3 = finalUser_message.getData();
                            }
                        });

                    }
                } catch (JsonSyntaxException e) {

                }

            }
        }).start();
    }

    // 初始化控件
    private void initViews() {
        // baseApp and user are read first because later steps in onCreate, such as initData and
        // the balance check, depend on them.
        baseApp = (BaseApplication) getApplication();
        user = baseApp.getUser_2();
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("录单");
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
        // Assigns the inherited scanBillCode field to the bill-code box.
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

        spProvince = (TextView) findViewById(R.id.spProvince);
        spCity = (TextView) findViewById(R.id.spCity);
        spCountry = (TextView) findViewById(R.id.spCountry);
        btn_dest = (Button) findViewById(R.id.btn_dest);
        btn_dest.setOnClickListener(click);
        tvBillCodeNum = (TextView) findViewById(R.id.tvBillCodeNum);
        tvBillSubNum = (TextView) findViewById(R.id.tvBillSubNum);
        tvrBillNum = (TextView) findViewById(R.id.tvrBillNum);
        tvAddress = (EditText) findViewById(R.id.tvAddress);
        btnDzBill = (CheckBox) findViewById(R.id.btnDzBill);
        // Checking requests an electronic waybill number for the login site through recordControl,
        // which must already exist when this fires. Unchecking empties the bill code, and the
        // bill-code watcher then also clears the sub codes.
        btnDzBill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    recordControl.getDzBillCode(baseApp.getUser_2().getSiteCode(), "电子面单", "1");
                } else {
                    billCodeEt.setText("");
                }
            }

        });
        cbRBill = (CheckBox) findViewById(R.id.cb_rBill);
        etRemark = (EditText) findViewById(R.id.et_remark);
        et_goods_name = (EditText) findViewById(R.id.et_goods_name);
        etSubBill = (EditText) findViewById(R.id.etSubBill); // 电子子单号
        tvKjlx = (TextView) findViewById(R.id.tvKjlx);
        tvKjlx.setOnClickListener(click);
        progressDialog = new ProgressDialog(this);


        tv_curMoney = (TextView) findViewById(R.id.tv_curMoney);
        tv_alertMoney = (TextView) findViewById(R.id.tv_alertMoney);
        tvJieXi = (TextView) findViewById(R.id.tvJieXi);

        btn_jijian_search = (Button) findViewById(R.id.btn_jijian_search);
        btn_jijian_save = (Button) findViewById(R.id.btn_jijian_save);
        btn_shoujian_save = (Button) findViewById(R.id.btn_shoujian_save);
        btn_shoujian_search = (Button) findViewById(R.id.btn_shoujian_search);

        btn_jijian_search.setOnClickListener(click);
        btn_jijian_save.setOnClickListener(click);
        btn_shoujian_save.setOnClickListener(click);
        btn_shoujian_search.setOnClickListener(click);

        // 用户名称
        sP = getSharedPreferences("userInfo", MODE_PRIVATE);
        // SITENAME and U_CODE come from the userInfo preferences; userCode later becomes LOGIN_ID
        // in the saved sender and recipient records and in their duplicate checks.
        siteName = sP.getString("SITENAME", null);
        userCode = sP.getString("U_CODE", null);


        userName = baseApp.getUser_2().getEmpName();
        tvCountMoney = (TextView) findViewById(R.id.tvCountMoney);

        // 判断当前角色是否是业务员,业务员不显示成本计算按钮
        SharedPreferences preferences = getSharedPreferences("configRule", MODE_PRIVATE);
        // The cost button is hidden when configRule's empType is exactly 业务员 (salesperson); a
        // missing key reads as empty text and keeps the button visible.
        String empType = preferences.getString("empType", "");
        if(empType.equals("业务员")){
            tvCountMoney.setVisibility(View.GONE);
        }
        tvCountMoney.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                countMoney();
            }
        });


    }

    /**
     * 成本计算
     */
    private void countMoney() {
        // Checks the inputs the fee function needs, then asks for all fee items in one SQL row and
        // shows them through showDialogToCountResult. Only the weight field's presence is checked;
        // the fee items themselves use the settlement weight from etCountWeight.
        String destination = destEt.getText().toString().trim();
        String dispatchSite = etDispatchSite.getText().toString().trim();
        String piece = escapeSql(pieceEt.getText().toString().trim());
        String fee_weight = weightEt.getText().toString().trim();
        String paiMode = escapeSql(paisong_mode.getText().toString().trim());
        String kjlx = escapeSql(tvKjlx.getText().toString().trim());
        String goodsType = escapeSql(tvShopType.getText().toString().trim());
        String settlementWeight = escapeSql(etCountWeight.getText().toString().trim());
        String packageType = etPackageType.getText().toString();
        if (destination.equals("")) {
            toast("目的地不能为空");
            return;
        }
        if (dispatchSite.equals("")) {
            toast("派件站点不能为空");
            return;
        }
        if (piece.equals("")) {
            toast("件数不能为空");
            return;
        }
        if (fee_weight.equals("")) {
            toast("重量不能为空");
            return;
        }

        if (paiMode.equals("")) {
            toast("派送方式不能为空");
            return;
        }
        if (kjlx.equals("")) {
            toast("快件类型不能为空");
            return;
        }
        if (goodsType.equals("")) {
            toast("物品类型不能为空");
            return;
        }
        String pallet_pieces = "0";
        // The pallet fee uses the piece count only when the package type is exactly 托盘 (pallet);
        // otherwise its quantity is 0. For example, 5 pieces packed as 托盘 send 5, and any other
        // packaging sends 0.
        if (packageType.equals("托盘")) {
            pallet_pieces = piece;
        }
        // Current time as text, passed as the last Calc_Price argument of every fee item.
        String currentDate = JGDateUtils.convertString(System.currentTimeMillis());
        CommonAbsHttpAsyncTask task = new CountFeeTask(new AbsHttpCallback<List<FeeBean>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<FeeBean>> filter) {
                if (filter.getDATABASE() != null && filter.getDATABASE().size() > 0) {
                    FeeBean feeBean = filter.getDATABASE().get(0);
                    showDialogToCountResult(feeBean);
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
            }


            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });
        List<Map<String, String>> sqlList = new ArrayList();
        Map<String, String> sqlMap = new HashMap();
        // 承包区角色追加承包区的各项费用
        String contractAreaStr = "";
        SharedPreferences preferences = getSharedPreferences("configRule", MODE_PRIVATE);
        String empType = preferences.getString("empType", "");
        // An empType containing 承包区 (contract area) adds four more fee columns whose aliases end
        // in 2. The block starts with a comma because it is appended right after SCAN_FEE in the
        // select list.
        if (empType.contains("承包区")) {
            contractAreaStr = "       ,Calc_Price('中转费(承包区)',\n" +
                    "                  '" + settlementWeight + "',\n" +
                    "                  '0',\n" +
                    "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                    "                  '" + baseApp.getUser_2().getEmpCode() + "',\n" +
                    "                  '" + destinationCode + "',\n" +
                    "                  '" + kjlx + "',\n" +
                    "                  '全部',\n" +
                    "                  '" + goodsType + "',\n" +
                    "                  '" + paiMode + "',\n" +
                    "                  '" + currentDate + "') AS TRANSFER_FEE2,\n" +
                    "       Calc_Price('扫描费(承包区)',\n" +
                    "                  '" + settlementWeight + "',\n" +
                    "                  '0',\n" +
                    "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                    "                  '" + baseApp.getUser_2().getEmpCode() + "',\n" +
                    "                  '" + destinationCode + "',\n" +
                    "                  '" + kjlx + "',\n" +
                    "                  '全部',\n" +
                    "                  '" + goodsType + "',\n" +
                    "                  '" + paiMode + "',\n" +
                    "                  '" + currentDate + "') AS SCAN_FEE2,\n" +
                    "       Calc_Price('收派费(承包区)',\n" +
                    "                  '" + settlementWeight + "',\n" +
                    "                  '0',\n" +
                    "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                    "                  '" + baseApp.getUser_2().getEmpCode() + "',\n" +
                    "                  '" + destinationCode + "',\n" +
                    "                  '" + kjlx + "',\n" +
                    "                  '全部',\n" +
                    "                  '" + goodsType + "',\n" +
                    "                  '" + paiMode + "',\n" +
                    "                  '" + currentDate + "') AS DISPATCH_FEE2,\n" +
                    "       Calc_Price('操作费(承包区)',\n" +
                    "                  '" + settlementWeight + "',\n" +
                    "                  '0',\n" +
                    "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                    "                  '" + baseApp.getUser_2().getEmpCode() + "',\n" +
                    "                  '" + destinationCode + "',\n" +
                    "                  '" + kjlx + "',\n" +
                    "                  '全部',\n" +
                    "                  '" + goodsType + "',\n" +
                    "                  '" + paiMode + "',\n" +
                    "                  '" + currentDate + "') AS OPERATE_FEE2\n";
        }
        // Twelve Calc_Price columns whose aliases line up with the FeeBean getters read in
        // showDialogToCountResult. The first seven items pass 0 as the third argument and the last
        // five pass the piece count. The pallet item passes pallet_pieces instead of the weight,
        // and the extra-dispatch item passes the site code where the others pass 88888.
        String sql = "select Calc_Price('中转费',\n" +
                "                  '" + settlementWeight + "',\n" +
                "                  '0',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + kjlx + "',\n" +
                "                  '全部',\n" +
                "                  '" + goodsType + "',\n" +
                "                  '" + paiMode + "',\n" +
                "                  '" + currentDate + "') AS TRANSFER_FEE,\n" +
                "       Calc_Price('发展基金',\n" +
                "                  '" + settlementWeight + "',\n" +
                "                  '0',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + kjlx + "',\n" +
                "                  '全部',\n" +
                "                  '" + goodsType + "',\n" +
                "                  '" + paiMode + "',\n" +
                "                  '" + currentDate + "') AS SECURITY_MANAGE_FEE,\n" +
                "       Calc_Price('跨仓中转费',\n" +
                "                  '" + settlementWeight + "',\n" +
                "                  '0',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + kjlx + "',\n" +
                "                  '全部',\n" +
                "                  '" + goodsType + "',\n" +
                "                  '" + paiMode + "',\n" +
                "                  '" + currentDate + "') AS WAREHOUSE_TRANSFER_FEE,\n" +
                "       Calc_Price('收派费',\n" +
                "                  '" + settlementWeight + "',\n" +
                "                  '0',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + kjlx + "',\n" +
                "                  '全部',\n" +
                "                  '" + goodsType + "',\n" +
                "                  '" + paiMode + "',\n" +
                "                  '" + currentDate + "') AS DISPATCH_FEE,\n" +
                "       Calc_Price('片区中转费',\n" +
                "                  '" + settlementWeight + "',\n" +
                "                  '0',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + kjlx + "',\n" +
                "                  '全部',\n" +
                "                  '" + goodsType + "',\n" +
                "                  '" + paiMode + "',\n" +
                "                  '" + currentDate + "') AS TWO_TRANSFER_FEE_ADD,\n" +
                "       Calc_Price('托盘费',\n" +
                "                  '" + pallet_pieces + "',\n" +
                "                  '0',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + kjlx + "',\n" +
                "                  '全部',\n" +
                "                  '" + goodsType + "',\n" +
                "                  '" + paiMode + "',\n" +
                "                  '" + currentDate + "') AS PALLET_FEE,\n" +
                "       Calc_Price('加收派费',\n" +
                "                  '" + settlementWeight + "',\n" +
                "                  '0',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + kjlx + "',\n" +
                "                  '全部',\n" +
                "                  '" + goodsType + "',\n" +
                "                  '" + paiMode + "',\n" +
                "                  '" + currentDate + "') AS TWO_DISPATCH_FEE_ADD,\n" +
                "       Calc_Price('操作费',\n" +
                "                  '" + settlementWeight + "',\n" +
                "                  '" + piece + "',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + kjlx + "',\n" +
                "                  '全部',\n" +
                "                  '" + goodsType + "',\n" +
                "                  '" + paiMode + "',\n" +
                "                  '" + currentDate + "') AS OPERATE_FEE,\n" +
                "       Calc_Price('收回单费',\n" +
                "                  '" + settlementWeight + "',\n" +
                "                  '" + piece + "',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + kjlx + "',\n" +
                "                  '全部',\n" +
                "                  '" + goodsType + "',\n" +
                "                  '" + paiMode + "',\n" +
                "                  '" + currentDate + "') AS RBILL_FEE,\n" +
                "       Calc_Price('电子单使用费',\n" +
                "                  '" + settlementWeight + "',\n" +
                "                  '" + piece + "',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + kjlx + "',\n" +
                "                  '全部',\n" +
                "                  '" + goodsType + "',\n" +
                "                  '" + paiMode + "',\n" +
                "                  '" + currentDate + "') AS ELE_BILL_FEE,\n" +
                "       Calc_Price('干线费',\n" +
                "                  '" + settlementWeight + "',\n" +
                "                  '" + piece + "',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + kjlx + "',\n" +
                "                  '全部',\n" +
                "                  '" + goodsType + "',\n" +
                "                  '" + paiMode + "',\n" +
                "                  '" + currentDate + "') AS TRANSPORT_FEE,\n" +
                "       Calc_Price('扫描费',\n" +
                "                  '" + settlementWeight + "',\n" +
                "                  '" + piece + "',\n" +
                "                  '88888',\n" +
                "                  '" + baseApp.getUser_2().getSiteCode() + "',\n" +
                "                  '" + destinationCode + "',\n" +
                "                  '" + kjlx + "',\n" +
                "                  '全部',\n" +
                "                  '" + goodsType + "',\n" +
                "                  '" + paiMode + "',\n" +
                "                  '" + currentDate + "') AS SCAN_FEE\n" +
                contractAreaStr +
                "  from dual";
        sqlMap.put("SQL", sql);
        sqlList.add(sqlMap);
        Map<String, Object> data = new HashMap<>();
        data.put("DATABASE_QRY", sqlList);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), RecordActivity.this);
        task.execute(new Map[]{new HashMap()});
    }

    private void showDialogToCountResult(FeeBean feeBean) {
        // Transfer, dispatch, operation and scan fees add the contract-area part to the base part;
        // for example, dispatch 3.0 plus 1.5 shows 收派费:4.5.
        Double zhongzhuanFee = feeBean.getTRANSFER_FEE() + feeBean.getTRANSFER_FEE2(); // 中转
        Double shoupaiFee = feeBean.getDISPATCH_FEE() + feeBean.getDISPATCH_FEE2();// 收派
        Double caozuo = feeBean.getOPERATE_FEE() + feeBean.getOPERATE_FEE2();// 操作
        Double chuangdiFee = feeBean.getSECURITY_MANAGE_FEE();// 发展基金
        Double ganxianFee = feeBean.getTRANSPORT_FEE();// 干线费
        Double jiashouFee = feeBean.getTWO_DISPATCH_FEE_ADD(); // 加收派费
        Double piqFee = feeBean.getTWO_TRANSFER_FEE_ADD();// 片区中转费
        Double kcFee = feeBean.getWAREHOUSE_TRANSFER_FEE(); // 跨仓中转费
        Double huikdFee = feeBean.getRBILL_FEE();// 回单费
        Double dzdFee = feeBean.getELE_BILL_FEE();// 电子单费
        Double sm = feeBean.getSCAN_FEE() + feeBean.getSCAN_FEE2();// 扫描费
        Double tuoaPanFee = feeBean.getPALLET_FEE();// 托盘费

        // 电子单,回单
        Double huiDanFee2 = 0.00;// 回单费
        // 未生成电子单时不计电子单费
        if (!btnDzBill.isChecked() || billCodeEt.getText().toString().trim().equals("")) {
            dzdFee = 0.00;
        }
        // 回单是否生成
        if (cbRBill.isChecked()) {
            if (!rBillCodeEt.getText().toString().trim().equals("")) {

                huiDanFee2 = huikdFee;
            }
        }

        // The total is the sum of the twelve displayed lines, so a zeroed electronic or return
        // bill fee is left out; all values are printed with Double's default text, without
        // rounding.
        Double countAll = shoupaiFee + caozuo + chuangdiFee + zhongzhuanFee + ganxianFee + jiashouFee + piqFee + kcFee + dzdFee
                + huiDanFee2 + sm + tuoaPanFee;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_count_result, null);
        TextView tvTRANSFERFEE = (TextView) dialogView.findViewById(R.id.tvTRANSFER_FEE);
        TextView tvDISPATCHFEE = (TextView) dialogView.findViewById(R.id.tvDISPATCH_FEE);
        TextView tvSECURITYMANAGEFEE = (TextView) dialogView.findViewById(R.id.tvSECURITY_MANAGE_FEE);
        TextView tvWAREHOUSETRANSFERFEE = (TextView) dialogView.findViewById(R.id.tvWAREHOUSE_TRANSFER_FEE);
        TextView tvTWOTRANSFERFEEADD = (TextView) dialogView.findViewById(R.id.tvTWO_TRANSFER_FEE_ADD);
        TextView tvTWODISPATCHFEEADD = (TextView) dialogView.findViewById(R.id.tvTWO_DISPATCH_FEE_ADD);
        TextView tvOPERATE_FEE = (TextView) dialogView.findViewById(R.id.tvOPERATE_FEE);
        TextView tvTRANSPORT_FEE = (TextView) dialogView.findViewById(R.id.tvTRANSPORT_FEE);
        TextView tvBILL_FEE = (TextView) dialogView.findViewById(R.id.tvBill_FEE);
        TextView tvRBILL_FEE = (TextView) dialogView.findViewById(R.id.tvRBill_FEE);
        TextView tvSCANFEE = (TextView) dialogView.findViewById(R.id.tvSCAN_FEE);
        TextView tvPallet_FEE = (TextView) dialogView.findViewById(R.id.tvTP_FEE);

        TextView tvToalMoney = (TextView) dialogView.findViewById(R.id.tvToalMoney);

        tvTRANSFERFEE.setText("中转费:" + zhongzhuanFee);
        tvDISPATCHFEE.setText("收派费:" + shoupaiFee);
        tvSECURITYMANAGEFEE.setText("发展基金:" + chuangdiFee);
        tvWAREHOUSETRANSFERFEE.setText("跨仓中转费:" + kcFee);
        tvTWOTRANSFERFEEADD.setText("片区中转费:" + piqFee);
        tvTWODISPATCHFEEADD.setText("加收派费:" + jiashouFee);
        tvOPERATE_FEE.setText("操作费:" + caozuo);
        tvTRANSPORT_FEE.setText("干线费:" + ganxianFee);
        tvBILL_FEE.setText("电子单使用费:" + dzdFee);
        tvRBILL_FEE.setText("回单费:" + huiDanFee2);
        tvSCANFEE.setText("扫描费:" + sm);
        tvPallet_FEE.setText("托盘费:" + tuoaPanFee);


        tvToalMoney.setText("合计费用:" + countAll);

        builder.setTitle("成本计算");
        builder.setView(dialogView);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    }

    /**
     * First step of saving: the destination must not be empty, then checkDispSite confirms it on
     * the server, and only its success calls save().
     */
    private void upload() {
        String destinationName = destEt.getText().toString().trim();
        if(destinationName.equals("")){
            toast("目的地不能为空");
            return;
        }
        checkDispSite(destinationName);
    }

    /**
     * Checks the fields in the order the user sees the messages and returns at the first failure;
     * a bill code must also pass checkMatchMainBill.
     */
    private void save() {
        String billcode = billCodeEt.getText().toString().trim();
        if (StringUtils.isEmpty(billcode)) {
            ToastUtils.show(this, "请填写单号");
            return;
        }
        if (!StringUtils.isEmpty(billCodeEt.getText().toString().trim())) {
            if (!checkMatchMainBill(billCodeEt.getText().toString().trim())) {
                ToastUtils.show(this, "运单号不符合规则");
                return;
            }
        }
        if (StringUtils.isEmpty(sendCustomerEt.getText().toString().trim())) {
            ToastUtils.show(this, "寄件客户需要填写");
            return;
        }
        if (StringUtils.isEmpty(sendPhoneEt.getText().toString())) {
            ToastUtils.show(this, "寄件电话需要填写");
            return;
        }
        if (StringUtils.isEmpty(sendManEt.getText().toString().trim())) {
            ToastUtils.show(this, "寄件人需要填写");
            return;
        }
        if (StringUtils.isEmpty(sendAddressEt.getText().toString().trim())) {
            ToastUtils.show(this, "寄件地址需要填写");
            return;
        }
        if (StringUtils.isEmpty(recMan.getText().toString().trim())) {
            ToastUtils.show(this, "收件人需要填写");
            return;
        }
        if (StringUtils.isEmpty(recPhone.getText().toString().trim())) {
            ToastUtils.show(this, "收件电话需要填写");
            return;
        }
        if (StringUtils.isEmpty(recAddress.getText().toString().trim())) {
            ToastUtils.show(this, "收件地址需要填写");
            return;
        }
        if (StringUtils.isEmpty(destEt.getText().toString().trim())) {
            ToastUtils.show(this, "目的地需要填写");
            return;
        }
        if (StringUtils.isEmpty(etDispatchSite.getText().toString().trim())) {
            ToastUtils.show(this, "派件站点需要填写");
            return;
        }
        if (StringUtils.isEmpty(pieceEt.getText().toString().trim())) {
            ToastUtils.show(this, "件数需要填写");
            return;
        }
        // More than one piece needs sub bill codes. A piece count that does not parse is caught
        // here, so this check is skipped and the remaining checks continue.
        try {
            long pieceNum = Long.valueOf(pieceEt.getText().toString().trim());
            if (pieceNum > 1) {
                if (StringUtils.isEmpty(etSubBill.getText().toString().trim())) {
                    ToastUtils.show(this, "件数大于1，须填写子单号");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(etFreight.getText().toString().trim())) {
            ToastUtils.show(this, "运费需要填写");
            return;
        }
        if (StringUtils.isEmpty(weightEt.getText().toString().trim())) {
            ToastUtils.show(this, "重量需要填写");
            return;
        }
        // Weight and volume must both parse and be greater than 0.
        if (Double.parseDouble(weightEt.getText().toString().trim()) <= 0) {
            ToastUtils.show(this, "重量需要大于0");
            return;
        }
        if (StringUtils.isEmpty(volumeEt.getText().toString().trim())) {
            ToastUtils.show(this, "体积需要填写");
            return;
        }

        if (Double.parseDouble(volumeEt.getText().toString().trim()) <= 0) {
            ToastUtils.show(this, "体积需要大于0");
            return;
        }

        if (StringUtils.isEmpty(payTypeSp.getText().toString().trim())) {
            ToastUtils.show(this, "支付方式不能为空");
            return;
        }
        if (StringUtils.isEmpty(tvShopType.getText().toString().trim())) {
            ToastUtils.show(this, "物品类别不能为空");
            return;
        }
        if (StringUtils.isEmpty(etCountWeight.getText().toString().trim())) {
            ToastUtils.show(this, "结算重量不能为空");
            return;
        }
        if (StringUtils.isEmpty(etPackageType.getText().toString().trim())) {
            ToastUtils.show(this, "包装类型不能为空");
            return;
        }
        if (StringUtils.isEmpty(paisong_mode.getText().toString().trim())) {
            ToastUtils.show(this, "派送方式不能为空");
            return;
        }
        if (StringUtils.isEmpty(etFreight.getText().toString().trim())) {
            ToastUtils.show(this, "运费不能为空");
            return;
        }
        // A typed return bill number must pass checkReturnBill. When the order asks for a signed
        // receipt (IS_RECEIPT 1) and the return box is checked, the number is also mandatory.
        if (!StringUtils.isEmpty(rBillCodeEt.getText().toString().trim())) {
            if (!checkReturnBill("" + rBillCodeEt.getText().toString().trim())) {
                ToastUtils.show(this, "回单号不符合规则");
                return;
            }
        }
        // 客户要求签回单时校验回单号
        if (cbRBill.isChecked()) {
            if (null != billEntity) {
                if ("1".equals("" + billEntity.getIS_RECEIPT())) {
                    if (StringUtils.isEmpty(rBillCodeEt.getText().toString().trim())) {
                        ToastUtils.show(this, "客户要求签回单，请录入回单号");
                        return;
                    }
                    if (!checkReturnBill("" + rBillCodeEt.getText().toString().trim())) {
                        ToastUtils.show(this, "回单号不符合规则");
                        return;
                    }
                }
            }
        }
        if (et_goods_name.getText().toString().trim().equals("")) {
            ToastUtils.show(this, "物品名称不能为空");
            return;
        }
        // A new Record2Entity is built on every save; the settlement weight is taken untrimmed,
        // and province, city and county as displayed.
        entity = new Record2Entity();
        entity.setBill_code(billcode);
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
        String payType = payTypeSp.getText().toString().trim();
        entity.setPayment_type(payType);
        entity.setGoodsType(tvShopType.getText().toString());
        entity.setVolume(volumeEt.getText().toString().trim());
        entity.setFee_weight(weightEt.getText().toString().trim());
        entity.setR_billcode(rBillCodeEt.getText().toString().trim());
        entity.setBillcode_sub(etSubBill.getText().toString().trim()); // 子单号
        entity.setPaiMode(paisong_mode.getText().toString().trim());
        entity.setSettlementWeight(etCountWeight.getText().toString()); // 结算重量
        entity.setPackageType(etPackageType.getText().toString().trim());
        entity.setInvoiceNumber(etZhiPiao.getText().toString().trim()); // 支票单号
        entity.setBlMessage(blMessage);
        entity.setBlCheck(blCheck);
        entity.setRemark(etRemark.getText().toString().trim());
        entity.setDestinationCode(destinationCode);
        // 省市区县
        entity.setAcceptProvince(spProvince.getText().toString());
        entity.setAcceptCity(spCity.getText().toString());
        entity.setAcceptCounty(spCountry.getText().toString());
        entity.setBlupdate(blupdate);
        // 获取订单编号
        if (null != billEntity) {
            if (!billEntity.getORDER_BILL().equals("")) {
                entity.setOrderBillCode(billEntity.getORDER_BILL());
            } else {
                entity.setOrderBillCode("");
            }
        } else {
            entity.setOrderBillCode("");
        }
        // 到付时到付款取运费
        try {
            // For 到付 the collected amount is the freight itself, not the text of the topayment
            // field, and an empty goods payment becomes 0.0. A freight or goods payment that does
            // not parse stops the save with 数据填写有误.
            if ("到付".equals(payType)) {
                entity.setTopayment(Double.parseDouble(etFreight.getText().toString().trim()));
            } else {
                entity.setTopayment(0.0);
            }
            String goodPay = goods_paymentEt.getText().toString().trim();
            if (!StringUtils.isStrEmpty(goodPay)) {
                entity.setGoodsPayment(Double.parseDouble(goods_paymentEt.getText().toString().trim()));
            } else {
                entity.setGoodsPayment(0.0);
            }
        } catch (Exception e) {
            ToastUtils.show(this, "数据填写有误");
            return;
        }
        entity.setSoonPieceType(tvKjlx.getText().toString());
        // Pay-on-delivery goes through the limit check in calcPrice first; any other payment type
        // is submitted directly.
        if ("到付".equals(payType)) {
            calcPrice();
        } else {
            Record2Async();
        }
    }

    /**
     * Builds sub codes for pieces 2 to n, each being the bill code plus a zero-padded piece
     * number. Every code is followed by a semicolon and the whole string starts with one. Under
     * 1000 pieces the number is padded to three digits, and from 1000 pieces to four. For example,
     * 123 with 3 pieces gives ;123002;123003;, with 1000 pieces it runs from 1230002 to 1231000,
     * and 1 piece gives just ;.
     */
    private String getSubCode(String billCode, String piece) {
        String temp = ";";
        int pcs = Integer.valueOf(piece);
        if (pcs < 1000) {
            for (int i = 0; i < pcs - 1; i++) {
                if (i >= 0 && i < 8) {
                    temp = temp + billCode + "00" + (i + 2) + ";";
                } else if (i >= 8 && i < 98) {
                    temp = temp + billCode + "0" + (i + 2) + ";";
                } else {
                    temp = temp + billCode + (i + 2) + ";";
                }

            }
        } else {
            for (int i = 0; i < pcs - 1; i++) {
                if (i >= 0 && i < 8) {
                    temp = temp + billCode + "000" + (i + 2) + ";";
                } else if (i >= 8 && i < 98) {
                    temp = temp + billCode + "00" + (i + 2) + ";";
                } else if (i >= 98 && i < 998) {
                    temp = temp + billCode + "0" + (i + 2) + ";";
                } else {
                    temp = temp + billCode + (i + 2) + ";";
                }

            }
        }
        Log.e("zs", temp);
        return temp;
    }

    /**
     * opType 2 selects the save branch in onPostExecuteCallBack. The whole entity travels as JSON
     * together with SITENAME from the userInfo preferences.
     */
    private void Record2Async() {
        opType = 2;

        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        Record2AsyncTask mTask = new Record2AsyncTask(this, opType, sharedPreferences.getString("SITENAME", null));
        String str = GsonTools.getGson().toJson(entity);
        mTask.execute(new String[]{str});

    }

    /**
     * Asks Calc_Price for the pay-on-delivery limit, with the settlement weight in the second and
     * third arguments. No row means no limit, and a failed query saves nothing.
     */
    private void calcPrice() {
        CommonAbsHttpAsyncTask task = new QryCalcPriceAsyncTask(new AbsHttpCallback<List<CalcPriceBean>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<CalcPriceBean>> filter) {
                if (null != filter.getDATABASE() && filter.getDATABASE().size() > 0) {
                    CalcPriceBean calcPriceBean = filter.getDATABASE().get(0);
                    // Only an amount strictly above the limit is blocked: amount 50 against limit
                    // 30 shows 到付款超过上限金额：30.0 and nothing is saved, while 30 against 30 is saved.
                    if (entity.getTopayment() > calcPriceBean.getRESULT()) {
                        toast("到付款超过上限金额：" + calcPriceBean.getRESULT());
                    } else {
                        Record2Async();
                    }
                } else {
                    //未查到上限时不限制到付款
                    Record2Async();
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
            }


            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });
        List<Map<String, String>> sqlList = new ArrayList();
        Map<String, String> sqlMap = new HashMap<>();
        String sql = "select Calc_Price('到付款上限','%s','%s','88888','%s','%s','','','','','%s') as result from dual";
        sql = String.format(sql, escapeSql(etCountWeight.getText().toString()), escapeSql(etCountWeight.getText().toString()), siteCode, destinationCode,
                JGDateUtils.convertString(System.currentTimeMillis()));
        sqlMap.put("SQL", sql);
        sqlList.add(sqlMap);
        Map<String, Object> data = new HashMap<>();
        data.put("DATABASE_QRY", sqlList);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), RecordActivity.this);
        task.execute(new Map[]{new HashMap()});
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
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                String msg = ZtdDBUtils.psrseDataAccessException(errorList.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                } else {
                    toast("保存失败");
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });
        List<Map<String, String>> sqlList = new ArrayList();
        Map<String, String> sqlMap = new HashMap<>();
        // Each value goes through isNull, so empty fields are sent as empty strings rather than
        // null.
        sqlMap.put("LOGIN_ID", userCode);
        sqlMap.put("NET_ID", siteCode);
        sqlMap.put("MOBILE", isNull(recPhone)); // 收件电话
        sqlMap.put("PROVINCE", isNull(spProvince));
        sqlMap.put("CITY", isNull(spCity));
        sqlMap.put("AREA", isNull(spCountry)); // 区县
        sqlMap.put("TOWN", "");
        sqlMap.put("FULL_ADDRESS", isNull(tvAddress)); // 详细地址
        sqlMap.put("UPLOAD_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
        sqlMap.put("COMPANY_ID", isNull(rec_man_company));
        sqlMap.put("DESTINATION", isNull(destEt)); // 目的地名称
        sqlMap.put("DESTINATION_NET_ID", isNull(destEt)); // 目的地名称
        sqlMap.put("RECEIPT_NAME", isNull(recMan)); // 收件人
        sqlMap.put("DZ", isNull(destEt)); // 目的地
        sqlMap.put("DZ_ID", destinationCode); // 目的地编码
        sqlMap.put("CREATE_NAME", userName); // 创建人
        sqlMap.put("CREATE_DATE", JGDateUtils.convertString(System.currentTimeMillis())); // 创建时间
        sqlMap.put("UPDATE_NAME", userName); // 更新人
        sqlMap.put("UDPATE_DATE", JGDateUtils.convertString(System.currentTimeMillis())); // 更新时间

        sqlList.add(sqlMap);
        Map<String, Object> data = new HashMap<>();
        data.put("TAB_FIN_RECEIPT_ADD", sqlList);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.saveTAB_TABLES), RecordActivity.this);
        task.execute(new Map[]{new HashMap()});
    }

    /**
     * 查询收件人信息是否存在，已存在不做保存动作
     */
    private void qryShoujianInfo() {
        // Runs before saving to avoid duplicates: a record with the same login, site, phone, name
        // and detail address shows an error, otherwise saveShoujianInfo runs. The checks repeat
        // those of saveShoujianInfo, so errors appear before any request.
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
                if (null != filter.getDATABASE() && filter.getDATABASE().size() > 0) {
                    toast("保存收件信息失败：收件信息重复，请检查！");
                } else {
                    saveShoujianInfo();
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
            }


            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });
        List<Map<String, String>> sqlList = new ArrayList();
        Map<String, String> sqlMap = new HashMap<>();
        // 判断是否存在
        String sql = "select * from TAB_FIN_RECEIPT where LOGIN_ID='%s' and NET_ID='%s' and  MOBILE='%s' and  RECEIPT_NAME='%s' and  full_address='%s'";
        sql = String.format(sql, userCode, siteCode, escapeSql(isNull(recPhone)), escapeSql(isNull(recMan)), escapeSql(isNull(tvAddress)));
        sqlMap.put("SQL", sql);
        sqlList.add(sqlMap);
        Map<String, Object> data = new HashMap<>();
        data.put("DATABASE_QRY", sqlList);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), RecordActivity.this);
        task.execute(new Map[]{new HashMap()});
    }

    /**
     * 查询寄件人信息是否存在，已存在不做保存动作
     */
    private void qrySendUserInformation() {
        // Looks for a sender record with the same login, site, phone, sender name and address; if
        // one exists a toast says so, otherwise saveSendUserInformation inserts one.
        if (TextUtils.isEmpty(sendPhoneEt.getText().toString())) {
            toast("寄件电话不能为空");
            return;
        }
        CommonAbsHttpAsyncTask task = new ZhuandanTask(new AbsHttpCallback<List<Object>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<Object>> filter) {
                if (null != filter.getDATABASE() && filter.getDATABASE().size() > 0) {
                    toast("已存在该客户信息");
                } else {
                    saveSendUserInformation();
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
            }


            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });
        List<Map<String, String>> sqlList = new ArrayList();
        Map<String, String> sqlMap = new HashMap<>();
        String sql = "select t.* from TAB_FIN_SEND t where t.LOGIN_ID='%s' and t.NET_ID='%s' and  t.MOBILE='%s' and t.SEND_NAME='%s' and t.full_address='%s'";
        sql = String.format(sql, userCode, siteCode, escapeSql(isNull(sendPhoneEt)), escapeSql(isNull(sendManEt)), escapeSql(isNull(sendAddressEt)));
        sqlMap.put("SQL", sql);
        sqlList.add(sqlMap);
        Map<String, Object> data = new HashMap<>();
        data.put("DATABASE_QRY", sqlList);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), RecordActivity.this);
        task.execute(new Map[]{new HashMap()});
    }

    /**
     * 保存寄件人信息
     */
    private void saveSendUserInformation() {
        // Inserts the sender record under TAB_FIN_SEND_ADD with saveTAB_TABLES; only the phone is
        // required here, and the other fields may be empty strings.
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
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                String msg = ZtdDBUtils.psrseDataAccessException(errorList.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                } else {
                    toast("保存失败");
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });
        List<Map<String, String>> sqlList = new ArrayList();
        Map<String, String> sqlMap = new HashMap<>();
        sqlMap.put("LOGIN_ID", userCode); // 登陆ID
        sqlMap.put("NET_ID", siteCode); // 网点ID
        sqlMap.put("MOBILE", isNull(sendPhoneEt)); // 寄件电话
        sqlMap.put("FULL_ADDRESS", isNull(sendAddressEt)); // 详细地址
        sqlMap.put("UPLOAD_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
        sqlMap.put("COMPANY_ID", isNull(etSendCompany));
        sqlMap.put("CUSTOMER_NAME", isNull(sendCustomerEt));
        sqlMap.put("SEND_NAME", isNull(sendManEt)); // 寄件人
        sqlMap.put("CREATE_NAME", userName); // 创建人
        sqlMap.put("CREATE_DATE", JGDateUtils.convertString(System.currentTimeMillis())); // 创建时间
        sqlMap.put("UPDATE_NAME", userName); // 更新人
        sqlMap.put("UDPATE_DATE", JGDateUtils.convertString(System.currentTimeMillis())); // 更新时间
        sqlList.add(sqlMap);
        Map<String, Object> data = new HashMap<>();
        data.put("TAB_FIN_SEND_ADD", sqlList);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.saveTAB_TABLES), RecordActivity.this);
        task.execute(new Map[]{new HashMap()});
    }

    /**
     * Null or empty text gives an empty string, otherwise the trimmed text; the request maps
     * therefore never receive null from a field.
     */
    public static String isNull(TextView view) {
        if (TextUtils.isEmpty(view.getText())) {
            return "";
        }
        return view.getText().toString().trim();
    }

    /**
     * opType 1 does nothing here; opType 2 is the result of Record2Async.
     */
    @Override
    public void onPostExecuteCallBack(com.bralaren.entity.Message<?> result) {
        switch (opType) {
            case 1:

                break;
            case 2:
                // Without a network the method only shows 网络异常 and returns, whatever result
                // arrived.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtils.show(this, "网络异常");
                    return;
                }

                ToastUtils.show(this, (null != result && null != result.getMsg()) ? result.getMsg() : "数据异常,请联系后台开发人员");
                // Status 4 is the success branch: the record becomes the print data used by the
                // two print buttons, and the form is prepared for what comes next.
                if (null != result && result.getStauts() == 4) {
                    // 保存打印数据
                    baseApp.setPrintEntity(entity);
                    // billCodeEt is read for the intent before clearAllData empties it. finish()
                    // does not stop this method, so the order update or image upload below still
                    // starts.
                    if (isNeedPrint) {
                        // 需要打印时跳转打印页面
                        Intent intent = new Intent(RecordActivity.this, PrintActivityNew.class);
                        intent.putExtra("billcode", billCodeEt.getText().toString());
                        startActivity(intent);
                        finish();
                    } else {
                        btnDzBill.setEnabled(true);
                        recScan.setEnabled(true);
                        billCodeEt.setEnabled(true);
                        billCodeEt.setText("");
                    }
                    // An order with an ORDER_BILL is first marked 已揽收 (collected), and updateOrder
                    // starts the image upload only when that succeeds; every other case uploads
                    // the image directly.
                    if (null != billEntity){
                        if (!billEntity.getORDER_BILL().equals("")) {
                            // 更新订单表
                            updateOrder("已揽收");
                        }else {
                            // 上传影像
                            upLoadImage(entity);
                        }
                    }else {
                        // 上传影像
                        upLoadImage(entity);
                    }

                    // 清空所有
                    clearAllData();
                } else if(null != result){
                    ToastUtils.show(this, result.getMsg());
                }else {
                    ToastUtils.show(this, "保存失败,请重试");
                }
                break;

        }
    }

    /**
     * 更新订单表
     */
    private void updateOrder(String status) {
        CommonAbsHttpAsyncTask task = new QryOrderAsyncTask(new AbsHttpCallback<List<TabOrderBean>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<TabOrderBean>> filter) {
                toast("上传成功");
                upLoadImage(entity);
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                String msg = ZtdDBUtils.psrseDataAccessException(errorList.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });
        List<Map<String, String>> sqlList = new ArrayList();
        Map<String, String> sqlValueMap = new HashMap<>();
        sqlValueMap.put("ORDER_STATUS", status);
        sqlValueMap.put("MODIFIER", baseApp.getUser_2().getEmpName());// 修改人
        sqlValueMap.put("MODIFIER_CODE", baseApp.getUser_2().getEmpCode());// 修改人号码、员工号
        sqlValueMap.put("MODIFY_DATE", AppUtils.convertString(System.currentTimeMillis()));// 修改时间
        sqlValueMap.put("MODIFY_SITE", baseApp.getUser_2().getSiteName());// 修改站名
        sqlValueMap.put("MODIFY_SITE_CODE", baseApp.getUser_2().getSiteCode());// 修改站点编码
        sqlValueMap.put("ORDER_BILL", billEntity.getORDER_BILL());
        sqlList.add(sqlValueMap);
        Map<String, Object> data = new HashMap<>();
        data.put("TAB_ORDER_UPT", sqlList);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.saveTAB_TABLESData), RecordActivity.this);
        task.execute(new Map[]{new HashMap()});
    }

    /**
     * Renders the saved record into a JPEG named billcode_empcode.jpg and uploads it, both on a
     * new thread because file and network work happen there. nowPicAddress is set so myhandler
     * knows which file to delete after success.
     */
    private void upLoadImage(final Record2Entity entity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String imagePath = "/sdcard/JGExpress/ImagePrint/" + entity.getBill_code() + "_" + baseApp.getUser_2().getEmpCode() + ".jpg";
                nowPicAddress = entity.getBill_code() + "_" + baseApp.getUser_2().getEmpCode() + ".jpg";
                PictureUtil pu = new PictureUtil();
                pu.writeImage3("", entity.getBill_code(), entity.getAccept_man(), entity.getAccept_phone(),
                        entity.getAccept_man_address(), entity.getSend_man(), entity.getSend_phone(), entity.getSend_man_address(),
                        entity.getFee_weight() + "", entity.getPiece_number() + "",
                        entity.getFreight() + "", entity.getGoodsPayment() + "", "", "", "",
                        entity.getPayment_type(), imagePath, entity.getSendManCompany(), entity.getAcceptCounty(), entity.getVolume(),
                        entity.getPaiMode(), entity.getR_billcode());
                uploadImage(imagePath, entity.getBill_code());
            }
        }).start();
    }

    /**
     * Runs on the upload thread and reports to the main thread through myhandler: 291 with the
     * bill code on success, 292 otherwise.
     */
    private void uploadImage(String imagePath, String billcode) {
        boolean result;
        result = HttpClientUtil.uploadFile(baseApp.getUser_2().getSiteName(), imagePath, "http://203.0.113.10:8710/AndroidServiceGTKY/pic/uploadRecPic.do", AppUtils.getSubscriberId(this));
        Log.i("zs", "url=http://203.0.113.10:8710/AndroidServiceGTKY/pic/uploadRecPic.do");
        Log.i("zs", "imagePath=" + imagePath);
        Log.i("zs", "result1=" + result);
        String result1;
        boolean b;
        result1 = result ? "1" : "0";
        b = "1".equals(result1);
        if (!"1".equals(result1) && !"0".equals(result1)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result1);
                if (jsonObject.getInt("stauts") == 500) {
                    Message message = new Message();
                    message.what = 564;
                    message.obj = jsonObject.getString("msg");
                    myhandler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (b) {
            Message message = new Message();
            message.what = 291;
            message.obj = billcode;
            myhandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 292;
            myhandler.sendMessage(message);
        }
    }

    /**
     * Both print buttons stay disabled until PrintTask finishes; a null entity means nothing has
     * been saved yet in this session.
     */
    private void printData(Record2Entity entity, int type) {
        if (null != entity) {
            printBtn1.setClickable(false);
            printBtn2.setClickable(false);
            new PrintTask(entity).execute(type);
        } else {
            ToastUtils.show(RecordActivity.this, "没有可打印数据");
        }

    }

    /**
     * Empties the per-shipment fields and keeps recipient province, city, county, detail address,
     * company, freight, payment, dispatch mode and type choices for the next entry. Clearing
     * destEt first also clears the dispatch site, so the weight and volume watchers fired by the
     * later clears stop at the dispatch-site guard.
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
    }

    // 弹出一个PopUpWindow 以供选择包装类型
    private void showPopPackagetType() {
        // The popup is built once with mPackagetTypeList, which initPackageTypeSuccess refills in
        // place.
        if (null == mPopPackagetType) {
            mPopPackagetType = new PopUpWindow(RecordActivity.this, etPackageType, mPackagetTypeList);
        }
        mPopPackagetType.showPopUpWindow(etPackageType, etPackageType);
    }

    // 弹出一个PopUpWindow 以供选择维护客户
    private void showCustomer() {
        // firstShow makes sure the watcher is attached only once. After that, every non-empty
        // change of the customer name calls recordControl.selectSendInfo, and
        // selectSendInfoSuccess fills or clears the sender fields from a customer list.
        boolean firstShow = null == mPopCustomer;
        if (null == mPopCustomer) {
            mPopCustomer = new PopUpWindow(RecordActivity.this, sendCustomerEt, mCustomerList);
        }
        mPopCustomer.showPopUpWindow(sendCustomerEt, sendCustomerEt);
        if (firstShow) sendCustomerEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(s.toString())) {
                    recordControl.selectSendInfo(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // 余额检测
    public void getAccountMoney() {
        // Shows the progress dialog, which onEndDoNext dismisses, and reads the current balance
        // and alert amount of the login site by site name; only the first row is displayed.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        CommonAbsHttpAsyncTask task = new QryAccountAsyncTask(new AbsHttpCallback<List<TAB_BALANCE_ACCOUNT>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<TAB_BALANCE_ACCOUNT>> filter) {
                if (null != filter.getDATABASE() && filter.getDATABASE().size() > 0) {
                    tv_curMoney.setText("当前余额:" + filter.getDATABASE().get(0).getCUR_MONEY());
                    tv_alertMoney.setText("警戒金额:" + filter.getDATABASE().get(0).getWATCH_MONEY());
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                String msg = ZtdDBUtils.psrseDataAccessException(errorList.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });
        List<Map<String, String>> sqlList = new ArrayList();
        Map<String, String> sqlMap = new HashMap<>();
        String siteName = baseApp.getUser_2().getSiteName();
        String empCode = baseApp.getUser_2().getEmpCode();
        String sql = "select t.watch_money,t.cur_money from tab_balance_account t where t.site_name ='%s'";
        sql = String.format(sql, siteName);
        sqlMap.put("SQL", sql);
        sqlList.add(sqlMap);
        Map<String, Object> data = new HashMap<>();
        data.put("DATABASE_QRY", sqlList);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), RecordActivity.this);
        task.execute(new Map[]{new HashMap()});
    }

    /**
     * Runs at startup from initData. Each row whose RESULT is not the text 1 opens the blocking
     * dialog, which closes the screen on confirm, and no rows open it with the not-opened message.
     * A null RESULT becomes the text null and also opens it.
     */
    public void checkAccountMoney() {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        CommonAbsHttpAsyncTask task = new QryAccountAsyncTask(new AbsHttpCallback<List<TAB_BALANCE_ACCOUNT>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<TAB_BALANCE_ACCOUNT>> filter) {
                if (null != filter && filter.getDATABASE().size() > 0) {
                    for (int i = 0; i < filter.getDATABASE().size(); i++) {
                        String msg = filter.getDATABASE().get(i).getRESULT();
                        if ("1".equals("" + msg)) {

                        } else {
                            AlertDialogShow(msg);
                        }
                    }

                }else{
                    AlertDialogShow("该网点或承包区的所属网点预付款账户未开户，无法进行操作");
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                String msg = ZtdDBUtils.psrseDataAccessException(errorList.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });
        List<Map<String, String>> sqlList = new ArrayList();
        Map<String, String> sqlMap = new HashMap<>();
        String sql = "select F_CHECK_BALANCE_ACCOUNT('%s','%s') as result from dual";
        sql = String.format(sql, user.getSiteCode(), user.getEmpCode());
        sqlMap.put("SQL", sql);
        sqlList.add(sqlMap);
        Map<String, Object> data = new HashMap<>();
        data.put("DATABASE_QRY", sqlList);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), RecordActivity.this);
        task.execute(new Map[]{new HashMap()});
    }

    // 检测网点电子单数量
    public void electronicBill() {
        // Queries F_GET_ELECTRONIC_BILL with site code, site name, 电子面单 and 1, keeping the
        // progress dialog up until the request ends.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        CommonAbsHttpAsyncTask task = new QryAccountAsyncTask(new AbsHttpCallback<List<TAB_BALANCE_ACCOUNT>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<TAB_BALANCE_ACCOUNT>> filter) {
                if (null != filter) {
                    int size = filter.getDATABASE().size();


                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                String msg = ZtdDBUtils.psrseDataAccessException(errorList.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });
        List<Map<String, String>> sqlList = new ArrayList();
        Map<String, String> sqlMap = new HashMap<>();
        String sql = "select F_GET_ELECTRONIC_BILL('%s','%s','%s','%s') as result from dual";
        sql = String.format(sql, user.getSiteCode(), user.getSiteName(), "电子面单", 1);
        sqlMap.put("SQL", sql);
        sqlList.add(sqlMap);
        Map<String, Object> data = new HashMap<>();
        data.put("DATABASE_QRY", sqlList);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), RecordActivity.this);
        task.execute(new Map[]{new HashMap()});
    }

    // 录单检测剩余金额是否>承包区的警戒金额
    public void checkEmpWATCH_MONEY() {
        // Looks up the open (BL_OPEN 1) employee accounts by the login employee code and shows the
        // first row's balances. The screen is blocked when any row's balance minus alert amount is
        // below 0: 80 against 100 gives -20 and the dialog, while 100 against 100 passes.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        CommonAbsHttpAsyncTask task = new QryAccountAsyncTask(new AbsHttpCallback<List<TAB_BALANCE_ACCOUNT>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<TAB_BALANCE_ACCOUNT>> filter) {
                if (null != filter.getDATABASE() && filter.getDATABASE().size() > 0) {
                    tv_curMoney.setText("当前余额:" + filter.getDATABASE().get(0).getCUR_MONEY());
                    tv_alertMoney.setText("警戒金额:" + filter.getDATABASE().get(0).getWATCH_MONEY());
                    // 剩余预付款不能小于警戒金额，否则不能操作
                    if (null != filter.getDATABASE() && filter.getDATABASE().size() > 0) {

                        for (int i = 0; i < filter.getDATABASE().size(); i++) {
                            TAB_BALANCE_ACCOUNT balanceAccount = filter.getDATABASE().get(i);
                            Double CUR_MONEY = balanceAccount.getCUR_MONEY();// 剩余金额
                            Double WATCH_MONEY = balanceAccount.getWATCH_MONEY();
                            if (CUR_MONEY - WATCH_MONEY < 0) {
                                AlertDialogShow("该承包区的预付款账户余额不足，无法进行操作");
                            }
                        }
                    }else{
                        AlertDialogShow("该承包区预付款账户未启用，无法进行操作");
                    }
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
                String msg = ZtdDBUtils.psrseDataAccessException(errorList.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });
        List<Map<String, String>> sqlList = new ArrayList();
        Map<String, String> sqlMap = new HashMap<>();
        String sql = "select t.*,rowid from TAB_BALANCE_ACCOUNT_EMP t where t.site_name_code='" + loginEmpCode + "' and t.BL_OPEN='1'";
        sqlMap.put("SQL", sql);
        sqlList.add(sqlMap);
        Map<String, Object> data = new HashMap<>();
        data.put("DATABASE_QRY", sqlList);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), RecordActivity.this);
        task.execute(new Map[]{new HashMap()});
    }


    /**
     * Modal warning that back, outside touches and cancel cannot dismiss; its only button, 确定,
     * finishes the activity.
     */
    private AlertDialog AlertDialogShow(String warning) {
        AlertDialog dialog = null;

        AlertDialog.Builder ab = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
        ab.setTitle("提示").setMessage(warning).setOnKeyListener(keylistener).setCancelable(false)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                });
        dialog = ab.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setFocusable(false);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setFocusable(false);
        return dialog;
    }

    /**
     * Consumes the first BACK event, where the repeat count is 0, so back does not reach the
     * dialog; other keys pass through.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }

            return false;
        }

    };

    private void showProPop() {
        // Popups are created on first use with list objects kept in fields; refreshCitys and
        // refreshCountry refill those same objects, so later changes go into the list each popup
        // was built with.
        if (null == mPopPro) {
            mPopPro = new PopUpWindow(RecordActivity.this, spProvince,
                    listProvince);
        }
        mPopPro.showPopUpWindow(spProvince, spProvince);
    }

    private void showCityPop() {
        if (null == mPopCity) {
            mPopCity = new PopUpWindow(RecordActivity.this, spCity,
                    listCity);
        }
        mPopCity.showPopUpWindow(spCity, spCity);
    }

    private void showCountyPop() {
        if (null == mPopCounty) {
            mPopCounty = new PopUpWindow(RecordActivity.this, spCountry,
                    listCountry);
        }
        mPopCounty.showPopUpWindow(spCountry, spCountry);
    }


    // 弹出一个PopUpWindow 以供选择支付方式
    private void showPopPayType() {
        // The options are rebuilt on every call into the same list object the popup was created
        // with; 到付 is the value the watchers, save() and the fee logic react to.
        mPayTypeList.clear();
        mPayTypeList.add("到付");
        mPayTypeList.add("现金");
        mPayTypeList.add("月结");
        mPayTypeList.add("到付转月结");
        if (null == mPopPayType) {
            mPopPayType = new PopUpWindow(RecordActivity.this, payTypeSp,
                    mPayTypeList);
        }
        mPopPayType.showPopUpWindow(payTypeSp, payTypeSp);

    }

    // 弹出一个PopUpWindow 以供选择派送方式
    private void showPaiSongMode() {
        // Two dispatch modes, rebuilt into the same list on every call.
        mPaiSongModeList.clear();
        mPaiSongModeList.add("派送");
        mPaiSongModeList.add("自提");
        if (null == mPopPaiSongMode) {
            mPopPaiSongMode = new PopUpWindow(RecordActivity.this, paisong_mode,
                    mPaiSongModeList);
        }
        mPopPaiSongMode.showPopUpWindow(paisong_mode, paisong_mode);

    }

    // 弹出一个PopUpWindow 以供选择快件类型
    private void showKJLX() {
        // Eight fixed express types; the chosen text goes into the fee SQL and into the record's
        // SoonPieceType.
        mkjlxList.clear();
        mkjlxList.add("广东件");
        mkjlxList.add("外省件");
        mkjlxList.add("香港件");
        mkjlxList.add("香港特殊件");
        mkjlxList.add("香港自提");
        mkjlxList.add("台湾海运");
        mkjlxList.add("台湾件");
        mkjlxList.add("台湾特货");
        if (null == mPopKJLX) {
            mPopKJLX = new PopUpWindow(RecordActivity.this, tvKjlx,
                    mkjlxList);
        }
        mPopKJLX.showPopUpWindow(tvKjlx, tvKjlx);

    }

    // 弹出一个PopUpWindow 以供选择物品类型
    private void showTypePop() {
        // The list is filled by getGoodTypeSuccess; the chosen text is required by save() and
        // countMoney.
        if (null == mPopShopType) {
            mPopShopType = new PopUpWindow(RecordActivity.this, tvShopType, mShopTypeList);
        }
        mPopShopType.showPopUpWindow(tvShopType, tvShopType);
    }

    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Routes every view click registered in initViews by view id.
            switch (v.getId()) {
                case R.id.title_back:
                    finish();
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
                case R.id.record_btn1:
                    printData(baseApp.getPrintEntity(), 1);
                    break;
                case R.id.record_btn2:
                    printData(baseApp.getPrintEntity(), 2);
                    break;
                case R.id.upload:
                    // Both buttons run the same save chain; only isNeedPrint differs, and
                    // onPostExecuteCallBack reads it after the server answers.
                    isNeedPrint = false;
                    upload();
                    break;
                case R.id.upload_print:
                    isNeedPrint = true;
                    upload();
                    break;
                case R.id.iv_send_customer:
                    if (null != mCustomerList && mCustomerList.size() > 0) {
                        showCustomer();
                    } else {
                        Toast.makeText(RecordActivity.this, "暂无维护客户信息，请手动填写", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.iv_packaget_type:
                    if (null != mPackagetTypeList && mPackagetTypeList.size() > 0) {
                        showPopPackagetType();
                    } else {
                        Toast.makeText(RecordActivity.this, "暂无包装类型数据，请手动填写", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.recScan:
                    scan();
                    break;
                case R.id.tvShopType:
                    showTypePop();
                    break;
                case R.id.btn_dizhi:
                    // Resolves the full receiver address to a destination in the background; an
                    // empty address only shows a toast.
                    String address = "" + recAddress.getText().toString().trim();
                    if (TextUtils.isEmpty(address)) {
                        toast("请输入地址");
                    } else {
                        new GetSiteTask().execute(address);
                    }

                    break;
                case R.id.btn_dest:
                    Intent intent = new Intent(RecordActivity.this, CommonSelectActivity.class);
                    intent.putExtra("extra_type", "dest");
                    // Request code 3 comes back in onActivityResult with the chosen destination
                    // name.
                    startActivityForResult(intent, 3);
                    break;
                case R.id.tv_qryMoney:
                    getAccountMoney();
                    break;
                case R.id.btn_jijian_search:
                    Intent intent2 = new Intent(RecordActivity.this, SendInfoActivity.class);
                    // 202 returns a sender record and 201, below, a recipient record.
                    startActivityForResult(intent2, 202);
                    break;
                case R.id.btn_jijian_save:
                    qrySendUserInformation();
                    break;
                case R.id.btn_shoujian_save:
                    qryShoujianInfo();
                    break;
                case R.id.btn_shoujian_search:
                    Intent intentPerInfo = new Intent(RecordActivity.this, PerInfoActivity.class);
                    startActivityForResult(intentPerInfo, 201);
                    break;
                default:
                    break;
            }
        }
    };


    private View.OnFocusChangeListener changeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String address = recAddress.getText().toString();
            if (!hasFocus) {
                if (StringUtils.isStrEmpty(address)) {

                }
            } else {

            }

        }
    };


    /* 请求码 */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;

    /**
     * Request codes: 291 scan result, 1 printer device, 2 Bluetooth enable, 3 destination picker,
     * 201 recipient pick, 202 sender pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 291:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String code = data.getStringExtra("Code");
                        // The scanned code goes into the bill-code box, which rebuilds sub codes,
                        // and then to scanComplete.
                        billCodeEt.setText(code);
                        scanComplete(code);
                    }
                }
                break;
            case REQUEST_CONNECT_DEVICE:// 连接结果，由DeviceListActivity设置返回
                if (resultCode == RESULT_OK) {
                    // MAC地址，由DeviceListActivity设置返回
                    strBtAddr = data.getExtras().getString(
                            DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    // The address is kept in strBtAddr and passed to every PrintUtil call in
                    // PrintTask.
                    Toast.makeText(this, "address--->" + strBtAddr, Toast.LENGTH_SHORT).show();

                }
                break;
            case REQUEST_ENABLE_BT:// 请求蓝牙可用的返回结果
                // Declining Bluetooth closes the screen after a toast.
                if (resultCode != RESULT_OK) {// 蓝牙不可用
                    Logs.i(getClass(), "BT not enabled");
                    Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case 3: // 目的地页面
                if (resultCode == RESULT_OK) {
                    String codename = data.getStringExtra("data_codename");
                    // Setting the name runs the destination watcher, which fills the dispatch site
                    // from the cache or the server.
                    destEt.setText(codename);
                }
                break;
            case 201:
                if (resultCode == RESULT_OK) {
                    PerInfoBean perInfoBean = (PerInfoBean) data.getExtras().getSerializable("enity");
                    // Province is set before city and county, and the destination after the
                    // address fields, because the address watchers clear the destination.
                    recPhone.setText(isNull(perInfoBean.getMOBILE()));
                    spProvince.setText(isNull(perInfoBean.getPROVINCE()));
                    spCity.setText(isNull(perInfoBean.getCITY()));
                    spCountry.setText(isNull(perInfoBean.getAREA()));
                    tvAddress.setText(isNull(perInfoBean.getFULL_ADDRESS()));
                    rec_man_company.setText(isNull(perInfoBean.getCOMPANY_ID()));
                    destEt.setText(isNull(perInfoBean.getDESTINATION()));
                    recMan.setText(isNull(perInfoBean.getRECEIPT_NAME()));
                    // Set after destEt so the DZ_ID value replaces whatever the synchronous cache
                    // lookup wrote; the background lookup in initDest may still replace it when it
                    // finishes.
                    destinationCode = isNull(perInfoBean.getDZ_ID());
                }
                break;
            case 202:
                if (resultCode == RESULT_OK) {
                    // If the customer popup has already been shown, setting the customer name last
                    // also calls selectSendInfo, and selectSendInfoSuccess then refills or clears
                    // the sender fields set just before.
                    PerInfoBean perInfoBean = (PerInfoBean) data.getExtras().getSerializable("enity");
                    sendPhoneEt.setText(isNull(perInfoBean.getMOBILE()));
                    sendAddressEt.setText(isNull(perInfoBean.getFULL_ADDRESS()));
                    etSendCompany.setText(isNull(perInfoBean.getCOMPANY_ID()));
                    sendManEt.setText(isNull(perInfoBean.getSEND_NAME()));
                    sendCustomerEt.setText(isNull(perInfoBean.getCUSTOMER_NAME()));

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turns a free-text address into an area name off the UI thread and hands it to checkSiteName.
     */
    class GetSiteTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            String address = params[0];
            // Picks one of three HttpClientUtil lookups by province text: one for 上海, 江苏省, 浙江省 and
            // 安徽省, one for 福建省, and one for all others. The text 上海 already covers 上海市.
            if (address.contains("上海") || address.contains("上海市") || address.contains("江苏省") || address.contains("浙江省") || address.contains("安徽省")) {
                result = HttpClientUtil.getHuiFengHuiTu(params[0]);
            } else if (address.contains("福建省")) {
                result = HttpClientUtil.getHangJiaHuiTu(params[0]);
            } else {
                result = HttpClientUtil.getDiTuHui(params[0]);
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String successt = jsonObject.getString("success");
                String msg = jsonObject.getString("msg");
                if (successt.equals("true")) {
                    JSONObject areaInfo = jsonObject.getJSONObject("areaInfo");
                    String areaName = "";
                    try {
                        areaName = areaInfo.getString("name");
                    } catch (Exception e) {
                    }
                    if (!areaName.equals("")) {
                        checkSiteName(areaName);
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

    /**
     * Reads BL_NOT_INPUT from TAB_SITE for the area name. The value 1 shows a suspended-service
     * toast and leaves the destination unchanged; any other value, or no row, sets destEt and so
     * starts the destination watcher.
     */
    private void checkSiteName(final String areaName) {
        // 查询目的地的状态

        CommonAbsHttpAsyncTask task = new GetBillRuleAsyncTask(new AbsHttpCallback<List<BillRule>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<BillRule>> filter) {
                List<BillRule> billRuleList = filter.getDATABASE();
                if (null != billRuleList && billRuleList.size() > 0) {
                    int isStop = billRuleList.get(0).getBL_NOT_INPUT();
                    if (isStop == 1) {
                        toast("目的地'" + areaName + "'暂停服务！");
                        return;
                    } else {
                        destEt.setText(areaName);
                    }
                } else {
                    destEt.setText(areaName);
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
            }


            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });

        List<Map<String, String>> sqlList = new ArrayList();
        Map<String, String> sqlMap = new HashMap<>();
        sqlMap.put("SQL", String.format("select BL_NOT_INPUT from TAB_SITE WHERE SITE_NAME='" + escapeSql(areaName) + "'"));
        sqlList.add(sqlMap);
        Map<String, Object> data = new HashMap<>();
        data.put("DATABASE_QRY", sqlList);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), RecordActivity.this);
        task.execute(new Map[]{new HashMap()});


    }

    /**
     * Resolves the destination name to a dispatch site name from tab_destination. The first row
     * overwrites etDispatchSite and starts save(), and no row stops with a toast.
     * dispatchFinanceCenterCode and destinationCode are not changed here.
     */
    private void checkDispSite(final String destName) {
        // 查询派件站点是否存在
        CommonAbsHttpAsyncTask task = new GetBillRuleAsyncTask(new AbsHttpCallback<List<BillRule>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<BillRule>> filter) {
                List<BillRule> billRuleList = filter.getDATABASE();
                if (null != billRuleList && billRuleList.size() > 0) {
                    String siteName = billRuleList.get(0).getSITE_NAME();
                    etDispatchSite.setText(siteName);
                    save();
                } else {
                    toast("请检查目的地选择是否正确");
                    return;
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorList) {
                super.onFail(errorList);
            }


            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });

        List<Map<String, String>> sqlList = new ArrayList();
        Map<String, String> sqlMap = new HashMap<>();
        sqlMap.put("SQL", String.format("select t.site_name from tab_destination t where t.destination_name='" + escapeSql(destName) + "'"));
        sqlList.add(sqlMap);
        Map<String, Object> data = new HashMap<>();
        data.put("DATABASE_QRY", sqlList);
        task.setParms(GsonTools.getGson().toJson(data), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), RecordActivity.this);
        task.execute(new Map[]{new HashMap()});
    }

    /**
     * Maps null to an empty string; used for the fields of picked sender and recipient records.
     */
    private String isNull(String str) {
        return null == str ? "" : str;
    }

    @Override
    public void initPackageTypeSuccess(List<PackageTypeEntity> packageTypeList) {
        mPackagetTypeList.clear();
        if (null != packageTypeList && packageTypeList.size() > 0) {
            for (int i = 0; i < packageTypeList.size(); i++) {
                PackageTypeEntity packageTypeEntity = packageTypeList.get(i);
                mPackagetTypeList.add(packageTypeEntity.getTypeName());
            }
        }
    }

    @Override
    public void initPackageTypeFail(String msg) {

    }

    @Override
    public void getGoodTypeSuccess(List<PackageTypeEntity> typeList) {
        mShopTypeList.clear();
        if (null != typeList && typeList.size() > 0) {
            for (int i = 0; i < typeList.size(); i++) {
                PackageTypeEntity packageTypeEntity = typeList.get(i);
                mShopTypeList.add(packageTypeEntity.getGoodsName());
            }
        }
    }

    @Override
    public void initCustomerEntitySuccess(List<CustomerEntity> customerEntityList) {
        mCustomerList.clear();
        if (null != customerEntityList && customerEntityList.size() > 0) {
            for (int i = 0; i < customerEntityList.size(); i++) {
                CustomerEntity customerEntity = customerEntityList.get(i);
                mCustomerList.add(customerEntity.getCUSTOMER_NAME());
            }
        }
    }

    @Override
    public void selectSendInfoSuccess(List<CustomerEntity> list) {
        if (null != list && list.size() > 0) {
            CustomerEntity customerEntity = list.get(0);
            sendPhoneEt.setText(customerEntity.getSEND_MAN_PHONE());
            sendManEt.setText(customerEntity.getSEND_MAN());
            sendAddressEt.setText(customerEntity.getSEND_MAN_ADDRESS());
            etSendCompany.setText(customerEntity.getSEND_MAN_COMPANY());
        } else {
            sendPhoneEt.setText("");
            sendManEt.setText("");
            sendAddressEt.setText("");
            etSendCompany.setText("");
        }
    }

    @Override
    public void getBalanceAccountSuccess(String msg) {
    }

    @Override
    public void getBalanceAccountFail(String msg) {
        toast("余额小于警戒金额");
    }

    @Override
    public void getSiteByAddressSuccess(List<MapEntity> mapEntityList) {
        MapEntity mapEntity = mapEntityList.get(0);
        destEt.setText(mapEntity.getAreaName());
    }

    @Override
    public void getElectronicCountSuccess(CountEntity countEntity) {
        tvBillCodeNum.setText("运单：" + countEntity.getPiece());
        tvBillSubNum.setText("子单：" + countEntity.getPieceSub());
        tvrBillNum.setText("回单：" + countEntity.getPieceReturn());
    }

    @Override
    public void getDzBillCodeSuccess(String dzBillCode) {
        if (null != dzBillCode && dzBillCode.length() > 0) {
            if (dzBillCode.contains(";")) {
                String[] split = dzBillCode.split(";");
                billCodeEt.setText(split[1]);
            } else {
                billCodeEt.setText(dzBillCode);
            }
            // 不允许修改运单号
            btnDzBill.setEnabled(false);
            billCodeEt.setEnabled(false);
        } else {
            toast("申请电子面单失败！");
        }
    }

    @Override
    public void getDzRBillCodeSuccess(String dzBillCode) {
        if (null != dzBillCode && dzBillCode.length() > 0) {
            if (dzBillCode.contains(";")) {
                String[] split = dzBillCode.split(";");
                rBillCodeEt.setText(split[1]);
            } else {
                rBillCodeEt.setText(dzBillCode);
            }
        } else {
            toast("申请电子回单失败！");
        }
    }

    @Override
    public void getDzSubBillCodeSuccess(String dzBillCode) {
        if (null != dzBillCode && dzBillCode.length() > 0) {
            etSubBill.setText(dzBillCode);
        } else {
            toast("未申请到子单");
        }
    }


    /**
     * Prints one label per code on a background thread, showing the base class progress dialog
     * from before the first label until after the last.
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
        protected String doInBackground(Integer... params) {
            // Type 1 uses LPK130 and type 2 LPK130Inverse. With sub codes the leading semicolon is
            // dropped and each sub code is printed, for example ;123002;123003; prints 123002 and
            // 123003; otherwise the bill code is printed once.
            int type = params[0];
            // 一件的运单没有子单号：打印运单号
            String sub_code = recEntity.getBillcode_sub().length() > 1 ? recEntity.getBillcode_sub().substring(1) : recEntity.getBill_code();
            String[] sub_codes = sub_code.split(";");
            if (sub_codes.length > 0) {
                for (int i = 0; i < sub_codes.length; i++) {
                    if (type == 1) {
                        PrintUtil.LPK130(sub_codes[i], recEntity, strBtAddr, user);
                    } else if (type == 2) {
                        PrintUtil.LPK130Inverse(sub_codes[i], recEntity, strBtAddr, user);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideDialog();
            printBtn1.setClickable(true);
            printBtn2.setClickable(true);
        }

    }


}
