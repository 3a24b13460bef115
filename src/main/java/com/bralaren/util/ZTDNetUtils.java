/*
 * Reports whether the device has a network connection by trying three ConnectivityManager checks
 * in turn and logging which one succeeded. checkNetConn returns true at the first passing check.
 * The first check scans every network's info for one that is connected. The other two test only
 * whether the active network is mobile or Wi-Fi.
 */
package com.bralaren.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ZTDNetUtils {
	public static boolean checkNetConn(Context context){
		boolean bool=false;
		// Later branches run only when no network reports isConnected, and they then test the
		// active network's type alone, not its connection state.
		if(isNetConnected(context)){
			bool=true;
			Log.e("ZS", "net连接");
		}else if (is3gConnected(context)) {
			bool=true;
			Log.e("ZS", "3G连接");
		}else if(isWifiConnected(context)){
			bool=true;
			Log.e("ZS", "wifi连接");
		}
		return bool;
	}
    /**
     * 获取当前状态
     */
    private static boolean isNetConnected(Context ctx) {
        ConnectivityManager conn = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            // A null manager or array gives false; otherwise the first connected entry gives true.
            NetworkInfo[] info = conn.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].isConnected()) {
                        return true;
                    }
                }
            }

        }
        return false;
    }
 
    /**
     * 判断是不是移动网络
     */
    private static boolean is3gConnected(Context ctx) {
        ConnectivityManager conn = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            NetworkInfo net = conn.getActiveNetworkInfo();
            // A non-null active network of TYPE_MOBILE counts even if it is not connected.
            if (net != null && net.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }
 
    /**
     * 判断wifi 是不是可用
     */
    private static boolean isWifiConnected(Context ctx) {
        ConnectivityManager conn = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            NetworkInfo wifiNet = conn.getActiveNetworkInfo();
            // Same as the mobile check, but for TYPE_WIFI.
            if (wifiNet != null && wifiNet.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }
}
