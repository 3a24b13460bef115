/*
 * Starts HTTP requests through task classes and hands each result to the RecordListener given at
 * construction. Each method builds a task with an AbsHttpRespon callback, sets a URL, fills a
 * parameter map and executes it. On success the callback casts httpFilter.getData() to the type
 * that task yields and calls one listener method. initPackageType chains through onNext: its
 * onNext runs initCustomer with the same siteCode, whose onNext runs getGoodsType, so one call
 * fetches three data sets in that order. Error callbacks mostly defer to the base class, and only
 * getBalanceAccount reports failure to the listener.
 */
package com.bralaren.control;

import android.content.Context;
import android.net.Uri;

import com.bralaren.asynctask.GetCountAsyncTask;
import com.bralaren.asynctask.GetMapAsyncTask;
import com.bralaren.asynctask.InitCustomerAsyncTask;
import com.bralaren.asynctask.InitPackageAsyncTask;
import com.bralaren.asynctask.StringAsyncTask;
import com.bralaren.asynctask.http.AbsHttpRespon;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.CountEntity;
import com.bralaren.entity.CustomerEntity;
import com.bralaren.entity.MapEntity;
import com.bralaren.entity.PackageTypeEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordControl {
    private Context mContext;
    /**
     * Every success path calls this without a null check, so a null listener would throw once a
     * result arrives.
     */
    private final RecordControl.RecordListener mRecordListener;
    public RecordControl(Context context, RecordControl.RecordListener recordListener) {
        this.mContext = context;
        this.mRecordListener = recordListener;
    }
    /**
     * 包裹类型
     *
     * @param siteCode
     */
    public void initPackageType(String siteCode) {
        // The anonymous callback holds all follow-up logic; its onNext override is what continues
        // to initCustomer.
        InitPackageAsyncTask baseAsyncTaskList = new InitPackageAsyncTask(new AbsHttpRespon(mContext) {
            @Override
            public void onSucess(HttpFilter httpFilter) {
                // Unchecked cast: the list is taken to hold PackageTypeEntity items, and a
                // different payload would only fail when an element is used.
                List<PackageTypeEntity> packageTypeList = (List<PackageTypeEntity>) httpFilter.getData();
                mRecordListener.initPackageTypeSuccess(packageTypeList);
            }

            // An empty result is ignored, so the listener gets no call at all in that case.
            @Override
            public void onSuccessDataNull(String msg) {

            }

            // Delegates to the base handling only; no listener method is called on failure.
            @Override
            public void otherError(String errorMsg) {
                super.otherError(errorMsg);
            }

            @Override
            public void serviceError(String errorMsg) {
                super.serviceError(errorMsg);
            }

            @Override
            public void JsonError(String msg) {
                super.JsonError(msg);
            }

            @Override
            public void onNext() {
                // siteCode is captured from the enclosing call, so the customer request uses the
                // same site.
                initCustomer(siteCode);
            }
        });

        baseAsyncTaskList.setUrl("http://203.0.113.10:8710/AndroidService//m8/initPackageType.do");

        // The map stays empty, so this endpoint receives no parameters.
        Map<String, String> map = new HashMap<>();

        // Results come back only through the callback above, never as a return value.
        baseAsyncTaskList.execute(map);
    }

    /**
     * 客户数据初始化
     *
     * @param siteCode
     */
    private void initCustomer(String siteCode) {
        // Private, so it is reached only from initPackageType's onNext; its own onNext continues
        // with getGoodsType.
        InitCustomerAsyncTask baseAsyncTaskList = new InitCustomerAsyncTask(new AbsHttpRespon(mContext) {
            @Override
            public void onSucess(HttpFilter httpFilter) {
                // Same unchecked cast pattern, here to a list of CustomerEntity.
                List<CustomerEntity> customerList = (List<CustomerEntity>) httpFilter.getData();
                mRecordListener.initCustomerEntitySuccess(customerList);
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void otherError(String errorMsg) {
                super.otherError(errorMsg);
            }

            @Override
            public void serviceError(String errorMsg) {
                super.serviceError(errorMsg);
            }

            @Override
            public void JsonError(String msg) {
                super.JsonError(msg);
            }

            @Override
            public void onNext() {
                // Last link of the chain: getGoodsType's own onNext is empty, so nothing runs
                // after it.
                getGoodsType();
            }
        });

        baseAsyncTaskList.setUrl("http://203.0.113.10:8710/AndroidService//m8/initCustomer.do");

        Map<String, String> map = new HashMap<>();
        // siteCode is the only parameter, passed on from initPackageType.
        map.put("siteCode", siteCode);

        baseAsyncTaskList.execute(map);
    }


    /**
     * 包裹类型
     *
     *
     */
    public void getGoodsType() {
        // Same task type as initPackageType but a different endpoint, and it reports through
        // getGoodTypeSuccess, so the listener can tell the two lists apart.
        InitPackageAsyncTask baseAsyncTaskList = new InitPackageAsyncTask(new AbsHttpRespon(mContext) {
            @Override
            public void onSucess(HttpFilter httpFilter) {
                List<PackageTypeEntity> packageTypeList = (List<PackageTypeEntity>) httpFilter.getData();
                mRecordListener.getGoodTypeSuccess(packageTypeList);
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void otherError(String errorMsg) {
                super.otherError(errorMsg);
            }

            @Override
            public void serviceError(String errorMsg) {
                super.serviceError(errorMsg);
            }

            @Override
            public void JsonError(String msg) {
                super.JsonError(msg);
            }

            // Nothing follows here; this ends the chain from initPackageType, and a direct call
            // runs alone.
            @Override
            public void onNext() {

            }
        });

        baseAsyncTaskList.setUrl("http://203.0.113.10:8710/AndroidService/m8/getGoodsType.do");

        Map<String, String> map = new HashMap<>();

        baseAsyncTaskList.execute(map);
    }

    /**
     * Uses the customer task with a name filter and reports through selectSendInfoSuccess instead
     * of initCustomerEntitySuccess.
     */
    public void selectSendInfo(String cusName) {
        InitCustomerAsyncTask baseAsyncTaskList = new InitCustomerAsyncTask(new AbsHttpRespon(mContext) {
            @Override
            public void onSucess(HttpFilter httpFilter) {
                List<CustomerEntity> customerList = (List<CustomerEntity>) httpFilter.getData();
                mRecordListener.selectSendInfoSuccess(customerList);
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void otherError(String errorMsg) {
                super.otherError(errorMsg);
            }

            @Override
            public void serviceError(String errorMsg) {
                super.serviceError(errorMsg);
            }

            @Override
            public void JsonError(String msg) {
                super.JsonError(msg);
            }

            @Override
            public void onNext() {

            }
        });

        baseAsyncTaskList.setUrl("http://203.0.113.10:8710/AndroidService//m8/selectSendInfo.do");

        Map<String, String> map = new HashMap<>();
        // cusName is the only parameter; a null name goes into the HashMap as a null value.
        map.put("cusName", cusName);

        baseAsyncTaskList.execute(map);
    }

    /**
     * 获取网点现金余额
     *
     * @param accountType
     * @param centerCode
     * @param siteCode
     */
    public void getBalanceAccount(String siteCode, String centerCode, String accountType) {
        // This task's data is a String, handed to the listener without any parsing here.
        StringAsyncTask baseAsyncStringTask = new StringAsyncTask(new AbsHttpRespon(mContext) {
            @Override
            public void onSucess(HttpFilter httpFilter) {
                String r = (String) httpFilter.getData();
                mRecordListener.getBalanceAccountSuccess(r);
            }

            @Override
            public void onNext() {
            }

            // Failures here run the base handling and then notify the listener, unlike the other
            // requests in this class.
            @Override
            public void otherError(String errorMsg) {
                super.otherError(errorMsg);
                mRecordListener.getBalanceAccountFail(errorMsg);
            }

            // For an error response that carries a filter, the listener receives the message from
            // httpFilter.getMsg().
            @Override
            public void otherErrorData(HttpFilter httpFilter) {
                super.otherErrorData(httpFilter);
                mRecordListener.getBalanceAccountFail(httpFilter.getMsg());

            }

            @Override
            public void serviceError(String errorMsg) {
                super.serviceError(errorMsg);
            }

            @Override
            public void JsonError(String msg) {
                super.JsonError(msg);
            }

            // An empty result reaches neither getBalanceAccountSuccess nor getBalanceAccountFail,
            // so a caller waiting on either gets no answer.
            @Override
            public void onSuccessDataNull(String errorMsg) {

            }

        });
        baseAsyncStringTask.setUrl("http://203.0.113.10:8710/AndroidService/m8/getBalanceAccount.do");
        Map<String, String> map = new HashMap<>();
        map.put("siteCode", siteCode);
        map.put("centerCode", centerCode);
        // This key is spelled AccountType with a capital A, while the other keys start in
        // lowercase.
        map.put("AccountType", accountType);
        baseAsyncStringTask.execute(map);
    }

    /**
     * 获取网点基础信息
     *
     * @param address
     */
    public void getSiteByAddress(String address) {

        // This request goes to an external mapping service rather than the AndroidService host
        // used elsewhere.
        GetMapAsyncTask baseAsyncStringTask = new GetMapAsyncTask(new AbsHttpRespon(mContext) {


            @Override
            public void onSucess(HttpFilter httpFilter) {
                List<MapEntity> mMapEntityList = (List<MapEntity>) httpFilter.getData();
                // A null or empty list is dropped; the listener hears only when at least one
                // MapEntity came back.
                if (mMapEntityList != null && mMapEntityList.size() > 0) {
                    mRecordListener.getSiteByAddressSuccess(mMapEntityList);
                }

            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void otherError(String errorMsg) {
                super.otherError(errorMsg);
            }

            @Override
            public void serviceError(String errorMsg) {
                super.serviceError(errorMsg);
            }

            @Override
            public void JsonError(String msg) {
                super.JsonError(msg);
            }

            @Override
            public void onNext() {

            }
        });

        // The address is placed in a one-element array with id 1 and the whole string is
        // URL-encoded; for address X this encodes [{'address':'X','id':'1'}]. Then
        // &need_layer=true is appended unencoded, so it stays a separate query parameter.
        String addr = Uri.encode("[{'address':'" + address + "','id':'1'}]") + "&need_layer=true";
        // All parameters travel in the URL itself, so the map passed to execute is empty.
        baseAsyncStringTask.setUrl("http://saasapi.dituhui.com/v2/fendan?ak=YOUR_DITUHUI_AK&addresses=" + addr);
        Map<String, String> map = new HashMap<>();

        baseAsyncStringTask.execute(map);
    }

    /**
     * Fetches a count for the given site and site type, parsed into a CountEntity.
     */
    public void getElectronicCount(String siteCode,String siteType) {
        GetCountAsyncTask baseAsyncStringTask = new GetCountAsyncTask(new AbsHttpRespon(mContext) {

            @Override
            public void onSucess(HttpFilter httpFilter) {
                CountEntity count = (CountEntity) httpFilter.getData();
                // A null count produces no listener call.
                if (count!=null){
                    mRecordListener.getElectronicCountSuccess(count);
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void otherError(String errorMsg) {
                super.otherError(errorMsg);
            }

            // Overridden only to run the base handler; no failure reaches the listener for this
            // request.
            @Override
            public void otherErrorData(HttpFilter httpFilter) {
                super.otherErrorData(httpFilter);
            }

            @Override
            public void serviceError(String errorMsg) {
                super.serviceError(errorMsg);
            }

            @Override
            public void JsonError(String msg) {
                super.JsonError(msg);
            }

            @Override
            public void onNext() {

            }
        });

        baseAsyncStringTask.setUrl("http://203.0.113.10:8710/AndroidService/m8/getElectronicCount.do");
        Map<String, String> map = new HashMap<>();
        map.put("siteCode", siteCode);
        map.put("siteType", siteType);
        baseAsyncStringTask.execute(map);
    }

    /**
     * The billType argument is sent to the server and also chooses which listener method receives
     * the returned bill code.
     */
    public void getDzBillCode(String siteCode,String billType,String number) {
        GetCountAsyncTask baseAsyncStringTask = new GetCountAsyncTask(new AbsHttpRespon(mContext) {

            @Override
            public void onSucess(HttpFilter httpFilter) {
                CountEntity count = (CountEntity) httpFilter.getData();
                String billCode = count.getBillCode();
                // Routing is by exact string: "电子面单" goes to getDzBillCodeSuccess, "回单" to
                // getDzRBillCodeSuccess, and any other value to getDzSubBillCodeSuccess. A null
                // billType would throw at this equals call.
                if (billType.equals("电子面单")){
                    mRecordListener.getDzBillCodeSuccess(billCode);
                }else if (billType.equals("回单")){
                    mRecordListener.getDzRBillCodeSuccess(billCode);
                }else {
                    mRecordListener.getDzSubBillCodeSuccess(billCode);
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void otherError(String errorMsg) {
                super.otherError(errorMsg);
            }

            @Override
            public void otherErrorData(HttpFilter httpFilter) {
                super.otherErrorData(httpFilter);
            }

            @Override
            public void serviceError(String errorMsg) {
                super.serviceError(errorMsg);
            }

            @Override
            public void JsonError(String msg) {
                super.JsonError(msg);
            }

            @Override
            public void onNext() {

            }
        });
        baseAsyncStringTask.setUrl("http://203.0.113.10:8710/AndroidService/m8/qryDZBillCode.do");
        Map<String, String> map = new HashMap<>();
        // The site code is sent under the key useSiteCode, not siteCode as in the other requests.
        map.put("useSiteCode", siteCode);
        // useType is always sent as the fixed value "网点", whatever the caller passes.
        map.put("useType", "网点");
        map.put("billType", billType);
        // number is forwarded as the string given, with no parsing or range check here.
        map.put("number", number);
        baseAsyncStringTask.execute(map);
    }
    /**
     * Callers implement this to receive results; each Success method gets data already cast from
     * httpFilter.getData() by the matching callback above.
     */
    public interface RecordListener {
        /**
         * 包裹种类
         *
         * @param packageTypeList
         */
        void initPackageTypeSuccess(List<PackageTypeEntity> packageTypeList);

        /**
         * 包裹种类
         *
         * @param s
         */
        void initPackageTypeFail(String s);

        /**
         * 客户信息
         *
         * @param customerList
         */
        void initCustomerEntitySuccess(List<CustomerEntity> customerList);

        /**
         * 包裹类型
         *
         * @param packageTypeList
         */
        void getGoodTypeSuccess(List<PackageTypeEntity> packageTypeList);

        /**
         * 客户信息
         * @param customerList
         */
        void selectSendInfoSuccess(List<CustomerEntity> customerList);

        /**
         * 网点信息
         * @param mMapEntityList
         */
        void getSiteByAddressSuccess(List<MapEntity> mMapEntityList);

        /**
         * 网点金额
         * @param s
         */
        void getBalanceAccountSuccess(String s);

        /**
         * 网点金额失败
         * @param errorMsg
         */
        void getBalanceAccountFail(String errorMsg);

        /**
         * 电子面单数量
         * @param count
         */
        void getElectronicCountSuccess(CountEntity count);

        /**
         * 电子面单单号
         * @param billCode
         */
        void getDzBillCodeSuccess(String billCode);

        /**
         * 回单单号
         * @param billCode
         */
        void getDzRBillCodeSuccess(String billCode);

        /**
         * 子单单号
         * @param billCode
         */
        void getDzSubBillCodeSuccess(String billCode);

    }
}
