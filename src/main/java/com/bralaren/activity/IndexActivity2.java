/*
 * Builds a home grid of function tiles and opens the matching screen when a tile is tapped. The
 * tiles come from the user's saved permission list plus four fixed tiles, sorted by a per-tile
 * rank. The shared datas list feeds both the adapter and the click listener, so a grid position is
 * always an index into it. The scan-to-collect tile returns a code through onActivityResult, which
 * is looked up with a remote SQL query and opens the order detail. Today's count of orders
 * assigned to the employee is queried on create, on each resume and on each "order" event, and
 * shown as a badge.
 */
package com.bralaren.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.application.BaseApplication;
import com.bralaren.asynctask.QryOrderAsyncTask;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.ErrorBean;
import com.bralaren.entity.Homefun;
import com.bralaren.entity.TabOrderBean;
import com.bralaren.entity.User;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;
import com.bralaren.util.JGDateUtils;
import com.bralaren.util.SQLMethEnum;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.util.ZtdDBUtils;
import com.bralaren.widget.DividingGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class IndexActivity2 extends TabBaseActivity implements View.OnClickListener {

    private ImageButton title_back;
    private TextView title_name;
    private DividingGridView mGridView;

    private Context mContext;
    private String[] item_name;
    private int[] item_icon;
    /**
     * Passed unchanged as the "flag" extra to OrderDetailActivity; nothing in this class assigns
     * it after its initial 0.
     */
    int flag = 0;
    /**
     * Badge the adapter binds to the order-receive tile's icon; null until that tile has been
     * drawn, and replaced each time getView draws it again.
     */
    private Badge badge;
    /**
     * Latest order count, kept so that a tile drawn after the count arrives still shows it.
     */
    private int orderNum;
    private MyGridAdapter myGridAdapter;
    /**
     * Tiles in display order. It is only ever appended to, so setView must run once per instance
     * or tiles would repeat.
     */
    List<Homefun> datas = new ArrayList<>();
    private String siteName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(0);

        EventBus.getDefault().register(this);
        countOrder();
    }

    /**
     * Splits the ';'-separated string stored under "user_permission" in the "userInfo" preferences
     * and turns each kept entry into a tile, then adds the fixed tiles and sorts. For example
     * "录单;签收;;发件" yields 录单 (rank 1) and 签收 (rank 3), while the empty entry and "发件" are dropped.
     * After the fixed tiles are added, the order is 录单 1, 扫描 2, 扫码揽件 2, 签收 3, 查询 6, 运单修改 10.
     */
    private void setView(int flag) {
        setContentView(R.layout.activity_index_2);
        // mContext must be set before initViews, because the adapter inflates with it and the
        // click listener builds intents with it.
        mContext = this;
        siteName = baseApp.getUser_2() != null ? baseApp.getUser_2().getSiteName() : null;
        SharedPreferences userSharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        // A missing key gives "", which splits into one empty entry that the isEmpty check drops,
        // so only the fixed tiles appear.
        String user_permission = userSharedPreferences.getString("user_permission", "");
        String[] split = user_permission.split(";");
        for (int i = 0; i < split.length; i++) {
            // Empty entries and the ten labels listed here never become tiles.
            if (!TextUtils.isEmpty(split[i]) && (!split[i].equals("发件") && (!split[i].equals("到件")
                    && (!split[i].equals("派件") && (!split[i].equals("收件") && (!split[i].equals("留仓件")
                    && (!split[i].equals("运单查询") && (!split[i].equals("问题件查询") && (!split[i].equals("区域查询")
                    && (!split[i].equals("扫描查询") && (!split[i].equals("称重发件")))))))))))) {
                Homefun homefun = new Homefun();
                homefun.setName(split[i]);

                // The rank sets grid position; labels not listed keep whatever rank a new Homefun
                // starts with.
                if ("录单".equals(split[i])) {
                    homefun.setSort(1);
                } else if ("签收".equals(split[i])) {
                    homefun.setSort(3);
                } else if ("问题件".equals(split[i])) {
                    homefun.setSort(4);
                } else if ("派件任务".equals(split[i])) {
                    homefun.setSort(5);
                } else if ("订单接收".equals(split[i])) {
                    homefun.setSort(7);
                } else if ("打印".equals(split[i])) {
                    homefun.setSort(8);
                } else if ("二维码".equals(split[i])) {
                    homefun.setSort(9);
                }
                homefun.setIcon(getDrawable(split[i]));
                datas.add(homefun);
            }
        }
        //写死
        Homefun homefun = new Homefun();
        homefun.setName("查询");
        homefun.setSort(6);
        homefun.setIcon(getDrawable("查询"));
        datas.add(homefun);

        Homefun homefun1 = new Homefun();
        homefun1.setName("扫描");
        homefun1.setSort(2);
        homefun1.setIcon(getDrawable("扫描"));
        datas.add(homefun1);

        Homefun homefun2 = new Homefun();
        homefun2.setName("扫码揽件");
        homefun2.setSort(2);
        homefun2.setIcon(getDrawable("扫码揽件"));
        datas.add(homefun2);

        Homefun homefun3 = new Homefun();
        homefun3.setName("运单修改");
        homefun3.setSort(10);
        homefun3.setIcon(getDrawable("运单修改"));
        datas.add(homefun3);

        ScanFunComparator comparator = new ScanFunComparator();
        // Collections.sort is stable, so equal ranks keep insertion order and 扫描 stays ahead of
        // 扫码揽件.
        Collections.sort(datas, comparator);
        item_name = new String[]{"录单", "扫描", "签收", "查询", "问题件",
                "打印", "订单接收", "派件任务", "二维码", "运单修改"};
        item_icon = new int[]{R.drawable.index2_grid_item_8, R.drawable.index2_grid_item_5, R.drawable.icon_sign3, R.drawable.index2_grid_item_9, R.drawable.index2_grid_item_10,
                R.drawable.index2_grid_item_12, R.drawable.index2_grid_item_1, R.drawable.index2_grid_item_3, R.drawable.sao_yi_sao_icon, R.drawable.index2_grid_item_8};
        initViews();
    }

    /**
     * Maps a tile label to its icon resource. 扫码揽件 and 二维码 share one icon, as do 录单 and 运单修改, and
     * any label not listed returns 0.
     */
    private int getDrawable(String fun) {
        if (fun.equals("录单")) {
            return R.drawable.index2_grid_item_8;
        } else if (fun.equals("签收")) {
            return R.drawable.icon_sign3;
        } else if (fun.equals("扫描")) {
            return R.drawable.index2_grid_item_5;
        }else if (fun.equals("查询")) {
            return R.drawable.index2_grid_item_9;
        }else if (fun.equals("问题件")) {
            return R.drawable.index2_grid_item_10;
        }else if (fun.equals("打印")) {
            return R.drawable.index2_grid_item_12;
        }else if (fun.equals("订单接收")) {
            return R.drawable.index2_grid_item_1;
        }else if (fun.equals("派件任务")) {
            return R.drawable.index2_grid_item_3;
        }else if (fun.equals("二维码")) {
            return R.drawable.sao_yi_sao_icon;
        }else if (fun.equals("扫码揽件")) {
            return R.drawable.sao_yi_sao_icon;
        }else if (fun.equals("运单修改")) {
            return R.drawable.index2_grid_item_8;
        }else{
            return 0;
        }
    }


    /**
     * The title is "employee-site" when a user is logged in, otherwise the default string
     * resource. The back button is hidden on this screen.
     */
    private void initViews() {
        title_name = (TextView) findViewById(R.id.title_name);
        String defaultTitie = getResources().getString(R.string.radioIndex);
        User user = baseApp.getUser_2();
        String title;
        if (user != null)
            title = user.getEmpName() + "-" + user.getSiteName();
        else
            title = defaultTitie;
        title_name.setText(title);
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.GONE);
        title_back.setOnClickListener(this);
        title_state = (TextView) findViewById(R.id.title_state);
        mGridView = (DividingGridView) findViewById(R.id.index_2_grid_list);
        myGridAdapter = new MyGridAdapter();
        mGridView.setAdapter(myGridAdapter);
        mGridView.setOnItemClickListener(itemClickListener);
    }


    /**
     * Picks the target screen by the tapped tile's label rather than its position, so the mapping
     * holds whatever order the ranks produce.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            String fun = datas.get(position).getName();
            if (fun.equals("录单")) {
                intent.setClass(mContext, RecordActivity.class);
            } else if (fun.equals("签收")) {
                intent.setClass(mContext, SignRecActivity.class);
            } else if (fun.equals("扫描")) {
                intent.setClass(mContext, IndexScanActivity.class);
            } else if (fun.equals("查询")) {
                intent.setClass(mContext, IndextQueryActivity.class);
            } else if (fun.equals("问题件")) {
                intent.setClass(mContext, ProblemActivity.class);
            } else if (fun.equals("打印")) {
                intent.setClass(mContext, PrintActivityNew.class);
            } else if (fun.equals("订单接收")) {
                intent.setClass(mContext, OrderRecviceActivity.class);
            } else if (fun.equals("派件任务")) {
                intent.setClass(mContext, DispRecviceActivity.class);
            }else if (fun.equals("二维码")) {
                intent.setClass(mContext, ErWeiMaActivity.class);
            }else if (fun.equals("运单修改")) {
                intent.setClass(mContext, UpdateBillActivity.class);
            }

            // Only the scan tile waits for a result, under request code 0x123, which
            // onActivityResult matches.
            if(fun.equals("扫码揽件")){
                intent.setClass(mContext, ZXingActivity.class);
                startActivityForResult(intent, 0x123);
            }else {
                startActivity(intent);
            }

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with a non-empty "Code" extra triggers a lookup; cancelled or empty
        // scans are ignored.
        if (requestCode == 0x123) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String qrCode = data.getStringExtra("Code");
                    if (!TextUtils.isEmpty(qrCode)) {
                        // a URL code carries the bill number as its last path segment
                        if(qrCode.contains("http")){
                            // String.split drops trailing empty strings, so a code ending in
                            // "/123/" still yields "123". If extraction throws, the code falls
                            // back to "" and is still passed to the query.
                            String[] split = qrCode.split("/");
                            try{
                                qrCode = split[split.length - 1];
                            }catch (Exception e){
                                e.printStackTrace();
                                qrCode = "";
                            }
                        }
                        queryOrderInfos(qrCode);
                    }
                }
            }
        }
    }


    /**
     * Looks up the scanned bill at the user's site. An order already in status 已接单 only shows a
     * toast, any other first row opens OrderDetailActivity, and no rows shows a not-found toast.
     * Needs a logged-in user, since getUser_2() is dereferenced with no null check.
     */
    private void queryOrderInfos(String barcode) {
        CommonAbsHttpAsyncTask asyncTask = new QryOrderAsyncTask<>(new AbsHttpCallback<List<TabOrderBean>>(IndexActivity2.this) {
            @Override
            public void onSuccess(HttpFilter<List<TabOrderBean>> httpFilter) {
                // Only the first returned row is examined.
                if (httpFilter.getDATABASE() != null && httpFilter.getDATABASE().size() > 0) {
                    List<TabOrderBean> data = httpFilter.getDATABASE();
                    if ("已接单".equals(data.get(0).getORDER_STATUS())) {
                        toast("该订单已被接单!");
                    } else {
                        Intent intent = new Intent(IndexActivity2.this, OrderDetailActivity.class);
                        intent.putExtra("OrderData", httpFilter.getDATABASE().get(0));
                        intent.putExtra("flag", flag);
                        startActivity(intent);
                    }

                } else {
                    toast("未查询到该订单数据!");
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorBeans) {
                super.onFail(errorBeans);
                // Shows only the first error, converted by ZtdDBUtils, and stays silent if the
                // conversion yields empty text.
                String errorMsg = ZtdDBUtils.psrseDataAccessException(errorBeans.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg))
                    toast(errorMsg);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }
        });
        // The body sent is {"DATABASE_QRY":[{"SQL":...}]}, serialized with Gson, under the
        // qryDATABASE_INTERFACE method name; the map passed to execute is empty.
        List<Map> sqlMaps = new ArrayList<Map>();
        Map sqlData = new HashMap();
        String siteCode = baseApp.getUser_2().getSiteCode();
        String userCode = baseApp.getUser_2().getEmpCode();
        // the scanned code goes into a SQL literal, so quotes are doubled
        String safeBarcode = barcode.replace("'", "''");
        String querySQL = String.format("select t.* from tab_order t where t.bill_code='%s' and t.BUSINESS_SITE_CODE='%s' ", safeBarcode, siteCode);
        sqlData.put("SQL", querySQL);
        sqlMaps.add(sqlData);
        Map param = new HashMap();
        param.put("DATABASE_QRY", sqlMaps);
        asyncTask.setParms(GsonTools.getGson().toJson(param), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), IndexActivity2.this);
        asyncTask.execute(new Map[]{new HashMap()});
    }

    /**
     * Draws each tile from datas, reusing a recycled view when the grid supplies one.
     */
    private class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_index2_grid, null);
            }
            ImageView imageView = (ImageView) SimpleViewHolder.get(convertView, R.id.index2_grid_imageBtn);
            // setBackground exists only from API 16; older devices fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                imageView.setBackground(getResources().getDrawable(datas.get(position).getIcon()));
            } else {
                imageView.setBackgroundDrawable(getResources().getDrawable(datas.get(position).getIcon()));
            }

            TextView textView = (TextView) SimpleViewHolder.get(convertView, R.id.index2_grid_tv);
            textView.setText(datas.get(position).getName());
            // Each time the order-receive tile is drawn, a badge is bound to its icon and set from
            // orderNum, so a count that arrived before the draw still appears.
            if ("订单接收".equals(datas.get(position).getName())) {
                badge = new QBadgeView(IndexActivity2.this).bindTarget(imageView);
                badge.setBadgeGravity(Gravity.END | Gravity.TOP);
                badge.setBadgeNumber(orderNum);
            }
            return convertView;
        }

        /**
         * Called from the count query's callback; stores the count for later redraws and updates
         * the badge at once if one is already bound.
         */
        public void setNum(int num) {
            orderNum = num;
            if (badge != null)
                badge.setBadgeNumber(num);
        }
    }

    /**
     * Counts today's orders in status 已分业务员 assigned to the current employee, from 00:00:00 to
     * 23:59:59 on the device's date, and sets the badge to the number of rows returned. Nothing is
     * sent when no user is logged in. Runs from onCreate, each onResume and each "order" event, so
     * opening the screen sends the query twice.
     */
    private void countOrder() {
        Calendar calendar = Calendar.getInstance();
        String beginDate = JGDateUtils.convertStringNotGetHour(calendar) + " 00:00:00";
        String endDate = JGDateUtils.convertStringNotGetHour(calendar) + " 23:59:59";

        CommonAbsHttpAsyncTask asyncTask = new QryOrderAsyncTask<>(new AbsHttpCallback<List<TabOrderBean>>(IndexActivity2.this) {
            @Override
            public void onSuccess(HttpFilter<List<TabOrderBean>> httpFilter) {
                // An empty result leaves the badge at its previous value instead of setting it to
                // zero.
                if (httpFilter.getDATABASE() != null && httpFilter.getDATABASE().size() > 0) {
                    if (myGridAdapter != null)
                        myGridAdapter.setNum(httpFilter.getDATABASE().size());
                }
            }

            @Override
            public void onFail(List<ErrorBean> errors) {
                super.onFail(errors);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });
        List<Map> list = new ArrayList<>();
        Map map = new HashMap();
        if (BaseApplication.getInstance().getUser_2() != null) {
            String sql = String.format("select d.ORDER_BILL from TAB_ORDER d where " +
                    "d.REGISTER_DATE BETWEEN  to_date('%s','yyyy-mm-dd hh24:mi:ss') and to_date('%s','yyyy-mm-dd hh24:mi:ss') " +
                    "and d.business_employee_code='%s' and d.ORDER_STATUS ='已分业务员'", beginDate, endDate, BaseApplication.getInstance().getUser_2().getEmpCode());
            map.put("SQL", sql);
            list.add(map);
            Map param = new HashMap();
            param.put("DATABASE_QRY", list);
            asyncTask.setParms(GsonTools.getGson().toJson(param), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), IndexActivity2.this);
            asyncTask.execute(new Map[]{new HashMap()});
        }
    }

    /**
     * Orders tiles by ascending rank; Integer.compareTo avoids the overflow that subtracting ranks
     * could cause.
     */
    class ScanFunComparator implements Comparator<Homefun> {
        @Override
        public int compare(Homefun o1, Homefun o2) {
            return Integer.valueOf(o1.getSort()).compareTo(Integer.valueOf(o2.getSort()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus no longer delivers events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        countOrder();
    }

    /**
     * Delivered on the main thread; any posted String other than "order" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveOrderEvent(String msg) {
        if (msg.equals("order")) {
            countOrder();
        }
    }

    private NotificationManager mManager;

    /**
     * Posts a high-importance new-order notification that opens OrderRecviceActivity when tapped.
     * From Android O a notification needs an existing channel, so channel "1" is created first;
     * recreating it each call does no harm. The fixed id 2 makes each post replace the previous
     * one.
     */
    private void createNotificationForHigh() {
        //获取通知管理器
        mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        //点击后要跳转的页面
        Intent home = new Intent(this, OrderRecviceActivity.class);
        // FLAG_IMMUTABLE is required for PendingIntents in apps targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, home, PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("1", "ss", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setShowBadge(true);
            mManager.createNotificationChannel(notificationChannel);

        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "1");
        builder.setContentTitle("重要通知")//设置通知标题
                .setContentText("您有新的订单，请及时处理！")
                .setSmallIcon(R.drawable.logo)
                .setAutoCancel(true)//设置可以清除
                .setContentIntent(pendingIntent)//点击跳转的intent
                .setCategory(Notification.CATEGORY_MESSAGE)//设置分类为通知栏信息
                .setVisibility(Notification.VISIBILITY_PRIVATE);
        mManager.notify(2, builder.build());
    }
}
