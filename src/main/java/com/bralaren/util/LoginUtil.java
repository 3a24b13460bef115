/*
 * Talks to the backend over HTTP to log a user in, check the app version, and fill local SQLite
 * tables with reference data: cities, destinations, currencies, goods and problem types, and
 * sites. A separate check creates any missing tables. Every request goes through
 * HttpClientUtil.GetJson with the device subscriber id, and Gson parses each reply into a Message
 * wrapper. Most loaders store data only when the status equals 4; the site download only checks
 * that data is present. The city, destination and currency loaders download only when their table
 * is empty, while initSites switches to syncing changes once SITE has rows. checkDB creates any
 * missing tables that these loaders read and write.
 */
package com.bralaren.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.bralaren.annotation.Table;
import com.bralaren.application.BaseApplication;
import com.bralaren.constant.Constant;
import com.bralaren.dao.CityDao;
import com.bralaren.dao.TCurrDao;
import com.bralaren.dao.TabDestDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.dao.UserLogDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.CityEntity;
import com.bralaren.entity.DestEntity;
import com.bralaren.entity.Message;
import com.bralaren.entity.ProblemType;
import com.bralaren.entity.RecType;
import com.bralaren.entity.Site;
import com.bralaren.entity.TCurr;
import com.bralaren.entity.User;
import com.bralaren.entity.UserLogEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 登录工具类
 */
public class LoginUtil {

    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static LoginUtil loginUtil;

    private LoginUtil() {
    }

    /**
     * The first call creates the instance and later calls return that same one; the constructor is
     * private, so this is the only way to obtain it.
     */
    public static LoginUtil getInstance() {
        if (loginUtil == null) {
            loginUtil = new LoginUtil();
        }
        return loginUtil;
    }

    /**
     * 处理登录，与后台交互获取用户信息
     */
    @SuppressWarnings({ "unused", "unchecked" })
    public Message<User> login(Activity mActivity, String... loginParams)
            throws Exception {
        // Builds the login form from either three explicit arguments or the first user saved in
        // tab_user, then sends it. On status 4 it caches the returned user in the application
        // object and the database, and records the login time. Returns null when the reply is
        // empty or not valid JSON. Otherwise it returns the parsed message whatever its status, so
        // callers must check the status themselves. Exceptions from the request propagate.
        Logs.i(getClass(), "welcome login");
        Map<String, String> map = new HashMap<String, String>();
        // Holds the password that was sent, used below to fill in the returned user's password
        // when the server leaves it empty.
        String pwd = "";
        // With fewer than three arguments the saved user is reused; if tab_user has no rows the
        // form stays empty but the request is still sent.
        if (loginParams.length<3) {
            TabUserDao tabUserDao = new TabUserDao(mActivity);
            List<User> users = tabUserDao.find();
            Logs.i(getClass(), "users.size = " + users.size());
            if (users != null && users.size() > 0) {
                User saveUser = users.get(0);
                // The stored site name is sent in the siteCode field.
                map.put("siteCode", saveUser.getSiteName());
                map.put("empCode", saveUser.getEmpCode());
                pwd = saveUser.getBarPassword();
                map.put("barPassword",pwd);
            }
        } else {
            // Explicit arguments are read by position (site code, employee code, password), and
            // any beyond the third are ignored.
            map.put("siteCode", loginParams[0]);
            map.put("empCode", loginParams[1]);
            pwd = loginParams[2];
            map.put("barPassword", loginParams[2]);
        }
        String result_LoginUser = HttpClientUtil.GetJson("http://203.0.113.1:8710/AndroidServiceGTKY//m8/login.do",
                map,AppUtils.getSubscriberId(mActivity));
        Logs.i(getClass(), "URL = " + result_LoginUser);
        Logs.i(getClass(), "StringUtils = " + StringUtils.isEmpty(result_LoginUser));
        if (StringUtils.isStrEmpty(result_LoginUser)) {
            return null;
        }
        Message<User>  message_user = null;
        try {
            Type userType = new TypeToken<Message<User>>() {
            }.getType();
            // The anonymous TypeToken subclass captures the full generic type Message<User>, so
            // Gson can build the nested User data object.
            message_user = GsonTools.getGson().fromJson(result_LoginUser,userType);
        } catch (JsonSyntaxException e) {
            return null;
        }
        if(message_user == null) {
            return null;
        }
        // Only status 4 triggers saving; a message with any other status is returned untouched.
        if (message_user.getStauts() == 4) {
            User saveuser = message_user.getData();
            // Example: a login sent with password "abc" whose reply has an empty barPassword
            // stores the user with "abc", so a later call with no arguments can resend it.
            if(StringUtils.isStrEmpty(saveuser.getBarPassword())) {
                saveuser.setBarPassword(pwd);
            }
            BaseApplication ba = (BaseApplication) mActivity.getApplication();
            ba.setUser(saveuser);
            TabUserDao tabUserDao = new TabUserDao(mActivity);
            // The delete runs before the insert so the just-returned user replaces any earlier
            // saved row.
            tabUserDao.rawQuery("delete from tab_user", null);
            tabUserDao.insert(saveuser);
            UserLogDao userLogDao = new UserLogDao(mActivity);
            // The log is keyed by the site and employee codes that were sent, not by fields of the
            // returned user.
            List<UserLogEntity> list_user =  userLogDao.rawQuery("select * from tab_user_log where site_name = ? and emp_code=? order by login_time desc",new String[] {map.get("siteCode"), map.get("empCode")});
            // A first login for this site and employee pair inserts a row with password and time;
            // later logins only refresh login_time.
            if(list_user.size() <= 0) {
                UserLogEntity userLogEntity = new UserLogEntity();
                userLogEntity.setSiteName(map.get("siteCode"));
                userLogEntity.setEmpCode(map.get("empCode"));
                userLogEntity.setPassword(map.get("barPassword") );
                userLogEntity.setLoginTime(JGDateUtils.convertString(System.currentTimeMillis()));
                userLogDao.insert(userLogEntity);
            } else {
                userLogDao.rawQuery("update tab_user_log set login_time=? where site_name=? and emp_code=?",new String[] {JGDateUtils.convertString(System.currentTimeMillis()),map.get("siteCode"), map.get("empCode")});
            }
            if (ba != null) {
                ba.setUser(saveuser);
            }
            //注册信鸽
            XG_Registe(mActivity);
        }
        // Non-null here; the status may be any value.
        return message_user;
    }

    /**
     * Registers the device for push messages by tagging it with the cached user's site code and
     * binding it to the employee code as account. Any exception, including one from an absent
     * cached user, is caught and printed, so login still returns normally.
     */
    private void XG_Registe(Activity context) {
        try {
            Context ap = context.getApplicationContext();
            BaseApplication ba = ((BaseApplication) context.getApplication());
            User user = null;
            if (ba != null) {
                user = ba.getUser_2();
            }
            XGPushManager.setTag(ap,user.getSiteCode());
            // Both callbacks only log the data passed back; neither changes app state.
            XGPushManager.registerPush(ap, user.getEmpCode(),new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    Logs.i("TPush", "注册成功，设备token为 + "  + data);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Logs.i("TPush", "注册成功，设备token为 + "  + data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查更新版本
     *
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public Message<CheckVersion> checkVersion(Context mContext)
            throws Exception {

        // Sends the installed versionName and returns the parsed reply. If package info cannot be
        // found, it returns a locally built message with status 101 and the exception text. An
        // empty or malformed reply yields null; otherwise the server's message is returned as is,
        // and deciding whether to update is left to the caller.
        PackageInfo info;
        try {
            info = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Message<CheckVersion> message = new Message<CheckVersion>();
            message.setStauts(101);
            message.setMsg("获取版本信息发生异常:" + e.getMessage());
            return message;
        }
        // versionName is the user-facing version string from the manifest, not the integer
        // versionCode.
        String version = info.versionName;
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", version);
        String result_CheckVersion = HttpClientUtil.GetJson("http://203.0.113.1:8710/AndroidServiceGTKY//m8/checkVersion.do",
                map,AppUtils.getSubscriberId(mContext));
        if (StringUtils.isStrEmpty(result_CheckVersion)) {
            return null;
        }
        try {
            Type checkVerType = new TypeToken<Message<CheckVersion>>() {
            }.getType();
            Message<CheckVersion> message_checkversion = GsonTools.getGson()
                    .fromJson(result_CheckVersion, checkVerType);
            return message_checkversion;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * 加载城市数据
     *
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public void initCity(Context context) throws Exception {
        // 初始化城市数据
        CityDao cityDao = new CityDao(context);
        // Seeds the CITY table once, downloading only when the table has no rows and then
        // inserting every returned city one by one. An empty reply, parse error, null message or
        // status other than 4 leaves the table empty, so the next call tries again.
        List<CityEntity> city_list_sqlite = cityDao.rawQuery("select * from CITY", null);
        // A null query result is treated the same as an empty table.
        boolean needLoadCitys = city_list_sqlite == null
                || city_list_sqlite.size() <= 0;
        if (!needLoadCitys) {
            return;
        }
        // 从后台下载
        String city_result = HttpClientUtil.GetJson("http://203.0.113.1:8710/AndroidServiceGTKY//m8/initCity.do",
                null,AppUtils.getSubscriberId(context));
        Log.i("HttpClientUtil", "url=http://203.0.113.1:8710/AndroidServiceGTKY//m8/initCity.do");
        Log.i("HttpClientUtil", "city_result=" + city_result);
        if (StringUtils.isStrEmpty(city_result)) {
            return;
        }
        Message<List<CityEntity>> message_city = null;
        try {
            Type cityListType = new TypeToken<Message<List<CityEntity>>>() {
            }.getType();
            message_city = GsonTools.getGson().fromJson(city_result,
                    cityListType);
            if(message_city == null) {
                return;
            }
            if (message_city.getStauts() != 4) {
                return;
            }
        } catch (JsonSyntaxException e) {
            return;
        }

        List<CityEntity> city_list = message_city.getData();
        if (city_list != null && city_list.size() > 0) {
            for (CityEntity city : city_list) {
                cityDao.insert(city);
            }
        }
    }

    /**
     * 加载目的地
     * */
    @SuppressWarnings("unchecked")
    public void initDest(Context context) {
        // Seeds tab_DestEntity once, in the same way as initCity. Unlike the city and currency
        // loaders, it catches request exceptions and ends quietly, so it declares no checked
        // exceptions.
        TabDestDao tabCountyDao = new TabDestDao(context);
        List<DestEntity> tabCounties = tabCountyDao.rawQuery("select * from tab_DestEntity", null);
        if (tabCounties != null && tabCounties.size() > 0) {
            return;
        }
        String result_TabCounty = "";
        try {
            Map<String, String> map = new HashMap<String, String>();
            result_TabCounty = HttpClientUtil.GetJson("http://203.0.113.1:8710/AndroidServiceGTKY/m8/initDest.do",
                    map,AppUtils.getSubscriberId(context));
            Log.i("HttpClientUtil", "url=http://203.0.113.1:8710/AndroidServiceGTKY/m8/initDest.do");
            Log.i("HttpClientUtil", "TabCounty_result=" + result_TabCounty);

        } catch (Exception e) {
            return;
        }

        if (StringUtils.isStrEmpty(result_TabCounty)) {
            return;
        }

        Message<List<DestEntity>> message_county = null;
        try {
            Type countyListType = new TypeToken<Message<List<DestEntity>>>() {
            }.getType();

            message_county = GsonTools.getGson().fromJson(result_TabCounty,
                    countyListType);
            if(message_county == null) {
                return;
            }
            if (message_county.getStauts() != 4) {
                return;
            }
        } catch (JsonSyntaxException e) {
            return;
        }
        List<DestEntity> county_list = message_county.getData();
        // A status-4 reply with no data list ends here without inserting anything.
        if (county_list == null) {
            return;
        }
        for (DestEntity TabCounty : county_list) {
            tabCountyDao.insert(TabCounty);
        }
    }

    /***
     * 下载币种，下载完成后，保存到T_CURRENCY
     *
     * @param context
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public void initCurrency(Context context) throws Exception {
        // Seeds t_currency once, like initCity: it skips when rows exist, otherwise downloads,
        // requires status 4, and inserts each currency.
        TCurrDao curr_dao = new TCurrDao(context);
        List<TCurr> curr_list = curr_dao
                .rawQuery("select * from t_currency", null);
        boolean needDownCurrency = curr_list == null || curr_list.size() <= 0;

        if (!needDownCurrency) {
            return;
        }
        // 下载币种信息
        String result_currency = HttpClientUtil.GetJson("http://203.0.113.1:8710/AndroidServiceGTKY//m8/curr.do",
                null,AppUtils.getSubscriberId(context));

        if (StringUtils.isStrEmpty(result_currency)) {
            return;
        }
        Message<List<TCurr>> message_currency = null;
        try {
            Type currencyListType = new TypeToken<Message<List<TCurr>>>() {
            }.getType();
            message_currency  = GsonTools.getGson().fromJson(
                    result_currency, currencyListType);
            if(message_currency == null) {
                return;
            }
            if (message_currency.getStauts() != 4) {
                return;
            }
        } catch (JsonSyntaxException e) {
            return;
        }
        List<TCurr> data_list = message_currency.getData();
        if (data_list != null && data_list.size() > 0) {
            for (TCurr curr : data_list) {
                curr_dao.insert(curr);
            }
        }
    }

    public void checkDB(Context context) throws Exception {
        Class<?>[] mClasses = DBHelper.modelClasses;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db_1 = dbHelper.getWritableDatabase();
        List<Class<?>> toUpdateClasses = new ArrayList<Class<?>>();
        //判断表是否存在
        for (Class<?> mClass : mClasses) {
            // Classes without @Table have no table name to look up and are skipped.
            if (!mClass.isAnnotationPresent(Table.class))
                continue;
            Cursor cur_tab_ex = db_1
                    .rawQuery(
                            "select count(*) from sqlite_master where type='table' and name='"
                                    + mClass.getAnnotation(Table.class).name()
                                    + "'", null);
            // count(*) always yields one row, and a count of 0 marks the class for creation.
            // Example: with three annotated classes and one existing table, two classes are passed
            // on.
            if (cur_tab_ex.moveToFirst()) {
                if (cur_tab_ex.getInt(0) <= 0) {
                    toUpdateClasses.add(mClass);
                }
            }
            cur_tab_ex.close();
        }
        // Called even when the list is empty; the database is closed afterwards.
        TableHelper.createTablesByClasses(db_1, toUpdateClasses);
        db_1.close();
    }

    /**
     * Loads goods types before problem types; an exception thrown while loading goods types
     * propagates and skips the problem types.
     */
    public void initTypes(Context context) throws Exception {
        initGoodsType(context);
        initProType(context);
    }

    /**
     * Refreshes rec_type and Constant.REC_TYPE from the server. A failed request, a parse error or
     * a status other than 4 returns early and leaves both untouched.
     */
    private void initGoodsType(Context context) throws Exception {
        String result_Json = HttpClientUtil.GetJson("http://203.0.113.1:8710/AndroidServiceGTKY//m8/getGoodsType.do",
                new HashMap<String, String>(),AppUtils.getSubscriberId(context));
        if (StringUtils.isStrEmpty(result_Json)) {
            return;
        }
        Message<List<RecType>> message = null;
        try {
            Type typeListType = new TypeToken<Message<List<RecType>>>() {
            }.getType();
            message = GsonTools.getGson().fromJson(result_Json, typeListType);
            if (message == null) {
                return;
            }
            if (message.getStauts() != 4) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The delete and inserts run in one transaction; if any step throws before
        // setTransactionSuccessful, endTransaction in the finally block rolls them all back.
        db.beginTransaction();
        List<RecType> types = message.getData();
        String[] result = null;
        try {
            // A non-empty list replaces every cached row and fills result in list order. Example:
            // types A, B and C give result {A, B, C}, with count ending at 3.
            if(types != null && types.size() > 0) {
                int count = 0;
                result =new String[types.size()];
                db.execSQL("delete from rec_type");
                for(RecType type : types) {
                    ContentValues cv = new ContentValues();
                    String type_item =type.getType();
                    cv.put("type", type_item);
                    db.insert("rec_type", null, cv);
                    result[count] = type_item;
                    count =count + 1;
                }
            } else {
                // An empty or null list keeps the cached rows and loads them into result instead,
                // so the constant reflects what rec_type already holds.
                int count = 0;
                Cursor cursor = db.rawQuery("select * from rec_type", null);
                if(cursor != null && cursor.getCount() > 0) {
                    result = new String[cursor.getCount()];
                    while(cursor.moveToNext()) {
                        result[count] = cursor.getString(cursor.getColumnIndex("type"));
                        count = count + 1;
                    }
                }
                if(cursor != null) {
                    cursor.close();
                }
            }
            // The constant is only overwritten with a non-empty array; with no data and no cached
            // rows it keeps its previous value.
            if(result != null && result.length > 0) {
                Constant.REC_TYPE = result;
            }
            db.setTransactionSuccessful();
        } finally {
            // Runs even after an exception, so the transaction is always ended and the database
            // closed.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Mirrors initGoodsType for problem types, using the pro_type table and Constant.PROBLEM_TYPE;
     * the value comes from getProblemType and is stored in the type column.
     */
    private void initProType(Context context) throws Exception {
        String result_Json = HttpClientUtil.GetJson("http://203.0.113.1:8710/AndroidServiceGTKY/m8/getProType.do",
                new HashMap<String, String>(),AppUtils.getSubscriberId(context));
        if (StringUtils.isStrEmpty(result_Json)) {
            return;
        }
        Message<List<ProblemType>> message = null;
        try {
            Type typeListType = new TypeToken<Message<List<ProblemType>>>() {
            }.getType();
            message = GsonTools.getGson().fromJson(result_Json, typeListType);
            if (message == null) {
                return;
            }
            if (message.getStauts() != 4) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        List<ProblemType> types = message.getData();
        String[] result = null;
        try {
            if(types != null && types.size() > 0) {
                int count = 0;
                result =new String[types.size()];
                db.execSQL("delete from pro_type");
                for(ProblemType type : types) {
                    ContentValues cv = new ContentValues();
                    String type_item =type.getProblemType();
                    cv.put("type", type_item);
                    db.insert("pro_type", null, cv);
                    result[count] = type_item;
                    count =count + 1;
                }
            } else {
                int count = 0;
                Cursor cursor = db.rawQuery("select * from pro_type", null);
                if(cursor != null && cursor.getCount() > 0) {
                    result = new String[cursor.getCount()];
                    while(cursor.moveToNext()) {
                        result[count] = cursor.getString(cursor.getColumnIndex("type"));
                        count = count + 1;
                    }
                }
                if(cursor != null) {
                    cursor.close();
                }
            }
            if(result != null && result.length > 0) {
                Constant.PROBLEM_TYPE = result;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /***
     * 初始化网点信息
     *
     * @param context
     */
    @SuppressWarnings("unchecked")
    public void initSites(Context context) throws Exception {
        // Fills or syncs the SITE table. With no rows it downloads every site and inserts them
        // all. With rows it sends the newest ModifyDate as time, then inserts or updates each
        // returned site by siteCode. Unlike the other loaders, it does not check the reply status,
        // only that data is present.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db_1 = dbHelper.getReadableDatabase();

        // Stays 0 if the count row cannot be read, which selects the full download.
        int len = 0;
        Cursor cursor = db_1.rawQuery("select count(*) from SITE", null);
        if (cursor.moveToFirst()) {
            len = cursor.getInt(0);
            Logs.i(this.getClass(), "数据库中site的长度为  :" + len);
        }
        cursor.close();
        // The read handle is closed before any writable handle is opened below.
        db_1.close();
        if (len <= 0) {
            String site_result = HttpClientUtil.GetJson("http://203.0.113.1:8710/AndroidServiceGTKY//m8/initSite.do",
                    new HashMap<String, String>(),AppUtils.getSubscriberId(context));

            Logs.i(this.getClass(), "site_result = " + site_result);
            if (StringUtils.isStrEmpty(site_result)) {
                return;
            }

            Message<List<Site>> msg = null;
            try {
                Type siteListType = new TypeToken<Message<List<Site>>>() {
                }.getType();

                msg = GsonTools.getGson().fromJson(site_result, siteListType);
            } catch (Exception e) {
                return;
            }
            if (msg == null || msg.getData() == null) {
                return;
            }
            List<Site> sites = msg.getData();
            SQLiteDatabase wdb = dbHelper.getWritableDatabase();
            // The inserts of the full download share one transaction, committed by
            // setTransactionSuccessful followed by endTransaction.
            wdb.beginTransaction();
            for (Site temp : sites) {
                wdb.execSQL("insert into SITE(siteCode, siteName, superiorSite, ModifyDate,province) values(?,?,?,?,?)",
                        new Object[] { temp.getSiteCode(), temp.getSiteName(),
                                temp.getSuperiorSite(), temp.getModifyDate(),
                                temp.getProvince() });
            }
            wdb.setTransactionSuccessful();
            wdb.endTransaction();
            wdb.close();
            return;
        }
        SQLiteDatabase wdb = dbHelper.getWritableDatabase();

        String date = null;
        // max(ModifyDate) picks the latest stored modification date, which becomes the time
        // parameter of the incremental request.
        Cursor cr_date = wdb.rawQuery("select max(ModifyDate) from SITE", null);
        if (cr_date.moveToFirst()) {
            date = cr_date.getString(0);
        }
        cr_date.close();
        // A null date, which happens when no row has a ModifyDate, ends the sync without sending a
        // request.
        if (date == null) {
            wdb.close();
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("time", date);
        String site_result = HttpClientUtil.GetJson("http://203.0.113.1:8710/AndroidServiceGTKY//m8/initSite.do",
                map,AppUtils.getSubscriberId(context));
        if (StringUtils.isStrEmpty(site_result)) {
            wdb.close();
            return;
        }
        Message<List<Site>> msg = null;
        try {
            Type siteListType = new TypeToken<Message<List<Site>>>() {
            }.getType();
            msg = GsonTools.getGson().fromJson(site_result, siteListType);
        } catch (Exception e) {
            wdb.close();
            return;
        }
        if (msg == null || msg.getData() == null) {
            wdb.close();
            return;
        }
        List<Site> sites = msg.getData();
        wdb.beginTransaction();
        // Each returned site is looked up by code: a count of 0 means insert, and anything else
        // updates all five columns of the matching rows. Example: a returned site whose code is
        // already stored gets its name, superior site, date and province replaced in place.
        for (Site temp : sites) {
            int exist_num = 0;
            Cursor exist_cursor = wdb
                    .rawQuery(
                            "select count(*) from SITE where siteCode=?",
                            new String[] { String.valueOf(temp.getSiteCode()) });
            if (exist_cursor.moveToFirst()) {
                exist_num = exist_cursor.getInt(0);
            }
            exist_cursor.close();
            if (exist_num <= 0) {
                wdb.execSQL("insert into SITE(siteCode, siteName, superiorSite, ModifyDate,province) values(?,?,?,?,?)",
                        new Object[] { temp.getSiteCode(), temp.getSiteName(),
                                temp.getSuperiorSite(), temp.getModifyDate(),
                                temp.getProvince() });
            } else {
                ContentValues values = new ContentValues();
                values.put("siteCode", temp.getSiteCode());
                values.put("siteName", temp.getSiteName());
                values.put("superiorSite", temp.getSuperiorSite());
                values.put("ModifyDate", temp.getModifyDate());
                values.put("province", temp.getProvince());
                wdb.update("SITE", values, "siteCode=?",
                        new String[] { temp.getSiteCode() });
            }
        }
        wdb.setTransactionSuccessful();
        wdb.endTransaction();
        wdb.close();
    }

}
