/*
 * Keeps one shared string describing the active connection; syncNetworkType builds it, and
 * getNetworkType and isWeakNetwork read it. For Wi-Fi the string is the Wi-Fi prefix plus the
 * SSID, with a main-thread retry after 500 ms when the SSID is not available. For cellular it is
 * the mobile prefix plus the SIM operator code, or OPERATOR_CELLPHONE when that code is empty,
 * followed by a 2G, 3G or 4G suffix taken from the radio subtype. Any other connection type, or no
 * connection, yields NETWORK_TYPE_NO_CONNECT, and isWeakNetwork treats a 2G suffix or no
 * connection as weak.
 */
package com.netease.httpdns.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Random;

/**
 * 获取网络类型
 *
 */
public class NetworkUtil {

    /**
     * 没查到网络时，返回空串
     */
    public static final String NETWORK_TYPE_NO_CONNECT = "";
    public static final String NETWORK_TYPE_WIFI_PREFIX = "wifi_";
    public static final String NETWORK_TYPE_MOBILE_PREFIX = "mobile_";
    /**
     * 不能解析的网络
     */
    private static final String NETWORK_TYPE_OTHER = "other";
    private static final String NETWORK_SUBTYPE_2G = "_2G";
    public static final String OPERATOR_CELLPHONE = "mobile_cellphone";//移动网络
    private static final String NETWORK_SUBTYPE_3G = "_3G";
    private static final String NETWORK_SUBTYPE_4G = "_4G";
    private static final Random sRandomNetworkType = new Random();
    /**
     * Written both by syncNetworkType and by the delayed retry on the main looper, and read
     * without a lock; volatile makes each write visible to the other threads.
     */
    private static volatile String strNetworkType = "";

    public static String getNetworkType() {
        return strNetworkType;
    }

    private static String getWifiSSID(Context context) {
        if (context == null) {
            return null;
        }
        WifiInfo wifiInfo;
        // getConnectionInfo is wrapped in a try block, and any exception is treated like a missing
        // WifiInfo, yielding null.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        } catch (Exception e) {
            wifiInfo = null;
        }
        return wifiInfo != null ? wifiInfo.getSSID() : null;
    }

    public static void syncNetworkType(final Context context) {
        String tmpNetworkType = "";
        // A fresh random number is published before the lookup starts, so while the new value is
        // being worked out, readers see a string with no 2G suffix.
        int newRandomNetworkType = sRandomNetworkType.nextInt();
        strNetworkType = String.valueOf(newRandomNetworkType);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
        // An absent, unavailable or disconnected network publishes NETWORK_TYPE_NO_CONNECT at once
        // and skips the type checks.
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
            strNetworkType = NETWORK_TYPE_NO_CONNECT;
            return;
        }
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            String wifiSSID = getWifiSSID(context);
            if (!TextUtils.isEmpty(wifiSSID)) {
                tmpNetworkType = NETWORK_TYPE_WIFI_PREFIX + wifiSSID;
            } else {
                // This placeholder is stored at the end of the method. The posted task later
                // overwrites strNetworkType on its own, with "unknown" again if the SSID is still
                // null.
                tmpNetworkType = NETWORK_TYPE_WIFI_PREFIX + "unknown";
                //wifi名称获取不到时，0.5秒后重新获取wifi名称
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String ssid = getWifiSSID(context);
                        if (ssid != null) {
                            strNetworkType = NETWORK_TYPE_WIFI_PREFIX + ssid;
                        } else {
                            strNetworkType = NETWORK_TYPE_WIFI_PREFIX + "unknown";
                        }

                    }
                }, 500);
            }
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String operator = getOperator(context);
            // Example: a SIM operator code of 12345 on an EDGE link gives mobile_12345_2G, and no
            // operator code on subtype 13 gives mobile_cellphone_4G.
            tmpNetworkType = (!TextUtils.isEmpty(operator)) ? (NETWORK_TYPE_MOBILE_PREFIX + operator) :
                    OPERATOR_CELLPHONE;
            tmpNetworkType += getSubType(activeNetworkInfo);
        } else {
            tmpNetworkType = NETWORK_TYPE_NO_CONNECT;
        }
        strNetworkType = tmpNetworkType;
    }

    private static String getSubType(NetworkInfo networkInfo) {
        if (networkInfo == null) {
            return "";
        }
        String subType = "";
        // Subtypes not listed here add no suffix, so isWeakNetwork never counts such a link as
        // weak.
        switch (networkInfo.getSubtype()) {
            // highly 2G network
            case TelephonyManager.NETWORK_TYPE_EDGE:
                subType = NETWORK_SUBTYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                subType = NETWORK_SUBTYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                subType = NETWORK_SUBTYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                subType = NETWORK_SUBTYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                subType = NETWORK_SUBTYPE_2G;
                break;
            // highly 3G network
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                subType = NETWORK_SUBTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                subType = NETWORK_SUBTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                subType = NETWORK_SUBTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                subType = NETWORK_SUBTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                subType = NETWORK_SUBTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                subType = NETWORK_SUBTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                subType = NETWORK_SUBTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                subType = NETWORK_SUBTYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                subType = NETWORK_SUBTYPE_3G;
                break;
            case 17:
                //TelephonyManager.NETWORK_TYPE_TD_SCDMA
                subType = NETWORK_SUBTYPE_3G;
                break;
            // highly 4G network
            case 13:
                //TelephonyManager.NETWORK_TYPE_LTE
                subType = NETWORK_SUBTYPE_4G;
                break;
            default:
                break;
        }

        return subType;
    }

    public static String getOperator(Context context) {
        if (context == null) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null context gives null, while a missing TelephonyManager or an empty operator code
        // gives the empty result; syncNetworkType uses TextUtils.isEmpty, so it treats both as no
        // operator.
        if (null == tm) {
            return "";
        }
        String op = tm.getSimOperator();
        if (TextUtils.isEmpty(op)) {
            return "";
        } else {
            return op;
        }
    }

    public static boolean isWeakNetwork() {
        // Weak means a 2G suffix anywhere in the string or no connection at all; 3G, 4G, Wi-Fi and
        // unrecognised subtypes all count as usable.
        return strNetworkType.contains(NETWORK_SUBTYPE_2G) || TextUtils.equals(strNetworkType, NETWORK_TYPE_NO_CONNECT);
    }
}
