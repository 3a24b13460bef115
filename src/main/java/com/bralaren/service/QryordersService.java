/*
 * Polls the backend every 20 seconds for today's orders that are assigned to the logged-in
 * employee and not yet pushed. A non-empty answer plays the order sound, sends a second request
 * marking those orders as pushed, and posts the string "order" on the default EventBus. The timer
 * is created once and shared across start commands, and onDestroy cancels it. Requests are skipped
 * while no user is logged in.
 */
package com.bralaren.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.bralaren.application.BaseApplication;
import com.bralaren.asynctask.EmptyAsyncTask;
import com.bralaren.asynctask.QryOrderAsyncTask;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.entity.EmptyBean;
import com.bralaren.entity.ErrorBean;
import com.bralaren.entity.TabOrderBean;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;
import com.bralaren.util.JGDateUtils;
import com.bralaren.util.SQLMethEnum;
import com.bralaren.util.SoundManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 定时查询当天分配给当前业务员且未推送的订单
 * 
 * 查到后响铃，并将订单更新为已推送
 *
 */

public class QryordersService extends Service {

    public static final String AutoUpLoadSucess = "AutoUpdataService.UpLoadDataSucess";

    private TimerTask task;

    private SoundManager soundManager;

    private static String TAG = QryordersService.class.getSimpleName();

    private Timer timer;

    private NotificationManager notificationManager;

    private static NotificationManager manager;
    private static NotificationCompat.Builder builder;


    private Map<Integer, Integer> tagNumber;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Recreated on every start command, while the timer below is only created when none is
        // running.
        soundManager = new SoundManager(this);
        if (timer == null) {
            updataByTime();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void updataByTime() {
        // The TimerTask runs on the timer's own background thread, so qryBillNotice is not called
        // on the main thread.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                qryBillNotice();
            }
        };
        timer.schedule(task, 0L, 1000 * 20); // 启动时立即查询，之后每20s查询一次
    }

    /**
     * 查询分配给自己的订单
     */
    private void qryBillNotice() {
        QryOrderAsyncTask<List<TabOrderBean>> qryOrderAsyncTask = new QryOrderAsyncTask<>(new AbsHttpCallback<List<TabOrderBean>>(QryordersService.this) {


            @Override
            public void onSuccess(HttpFilter<List<TabOrderBean>> httpFilter) {
                List<TabOrderBean> ordrs = httpFilter.getDATABASE();
                // Null or empty results do nothing, so orders are only flagged and announced when
                // something was found.
                if (ordrs != null && ordrs.size() > 0) {
                    tip();
                    //将查到的订单号更新状态
                    updateOrders(ordrs);
                    // Subscribers receive the plain String "order" as the event.
                    EventBus.getDefault().post("order");
                }
            }

            @Override
            public void onFail(List<ErrorBean> errorBeans) {
                super.onFail(errorBeans);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });

        List<Map<String, String>> mDatapuss = new ArrayList<>();
        Map<String, String> map = new HashMap<>();

        Calendar instance = Calendar.getInstance();
        // Both bounds use the same calendar instance, covering midnight to 23:59:59 of today; the
        // date text must match the yyyy-mm-dd part of the to_date mask below.
        String startTime = JGDateUtils.convertStringNotGetHour(instance) + " 00:00:00";
        String endTime = JGDateUtils.convertStringNotGetHour(instance) + " 23:59:59";
        // With no logged-in user the task is built but never executed, so that tick does nothing.
        if (BaseApplication.getInstance().getUser_2() != null) {
            // The three %s slots are filled in order: start time, end time, employee code. Only
            // ORDER_BILL is selected, which is all updateOrders reads.
            map.put("SQL", String.format(
                    "select d.ORDER_BILL from " +
                            "TAB_ORDER d " +
                            "where d.REGISTER_DATE " +
                            "BETWEEN  to_date('%s','yyyy-mm-dd hh24:mi:ss') and to_date('%s','yyyy-mm-dd hh24:mi:ss') " +
                            "and d.business_employee_code='%s' " +
                            "and d.ORDER_STATUS ='已分业务员' " +
                            "and d.HAVE_PUSH=0",
                    startTime,endTime,BaseApplication.getInstance().getUser_2().getEmpCode()));

            mDatapuss.add(map);

            Map<String, List<Map<String, String>>> listMap = new HashMap<>();
            // Request body shape: {"DATABASE_QRY":[{"SQL":"select ..."}]}, sent under the
            // qryDATABASE_INTERFACE method name.
            listMap.put("DATABASE_QRY", mDatapuss);

            String jsonString = GsonTools.getGson().toJson(listMap);
            qryOrderAsyncTask.setParms(jsonString, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE),QryordersService.this);
            // The JSON set through setParms carries the request; an empty map is passed as the
            // execute argument.
            qryOrderAsyncTask.execute(new Map[]{new HashMap()});
        }
    }

    /**
     * 查到后更新
     */
    private void updateOrders(List<TabOrderBean> ordrs) {
        // Success is not acted on; failures go to the base callback's handling.
        CommonAbsHttpAsyncTask<List<EmptyBean>> emptyAsyncTask_uptTimes = new EmptyAsyncTask<>(new AbsHttpCallback<List<EmptyBean>>(this) {
            @Override
            public void onSuccess(HttpFilter<List<EmptyBean>> response) {

            }

            @Override
            public void onFail(List<ErrorBean> errorBeans) {
                super.onFail(errorBeans);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });

        List<Map<String, String>> mDatapuss = new ArrayList<>();
        // One row per order: two orders A1 and A2 produce
        // [{HAVE_PUSH:1,ORDER_BILL:A1},{HAVE_PUSH:1,ORDER_BILL:A2}] under TAB_ORDER_UPT.
        for (TabOrderBean tabOrderBean : ordrs) {
            Map<String, String> map = new HashMap<>();
            map.put("HAVE_PUSH","1");
            map.put("ORDER_BILL",tabOrderBean.getORDER_BILL());
            mDatapuss.add(map);
        }
        Map<String, List<Map<String, String>>> listMap = new HashMap<>();
        listMap.put("TAB_ORDER_UPT", mDatapuss);

        String jsonString = GsonTools.getGson().toJson(listMap);
        // Sent with the saveTAB_TABLES method; once stored, the query's HAVE_PUSH=0 filter leaves
        // these orders out on later ticks.
        emptyAsyncTask_uptTimes.setParms(jsonString, String.valueOf(SQLMethEnum.saveTAB_TABLES),this);
        emptyAsyncTask_uptTimes.execute(new Map[]{new HashMap()});
    }

    private void tip() {
        soundManager.playOrderSound();
    }

    @Override
    public void onDestroy() {
        // Cancelling and clearing the timer lets a later start command create a fresh one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    public QryordersService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound.
        return null;
    }
}
