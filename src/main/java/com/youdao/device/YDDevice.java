/*
 * Device identity and environment helpers. The IMEI path runs from getIMEI(Context) to the File
 * overload, which caches in mIMEI, and then to the InputStream overload. That overload reads the
 * "yddevice" preferences, falls back to the telephony device id or a random UUID, and on the first
 * run hashes and persists the value. dealOAID starts the MSA SDK, which delivers the OAID
 * asynchronously into mOAID and the listener. The rest are stateless wrappers for network, display
 * and unit-conversion queries.
 */
package com.youdao.device;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.youdao.tools.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

public class YDDevice {

    public static final String TAG = "YDDevice";

    /**
     * 从本地存储中读取IMEI
     *
     * @param context Context
     * @return IMEI, never null
     */
    public static String getIMEI(Context context) {
        // Passing a null file means no stream is opened.
        return getIMEI(context, (File) null);
    }

    /**
     * Process-wide cache: once set, the File overload returns it without touching preferences,
     * while the InputStream overload always recomputes and overwrites it.
     */
    private static String mIMEI;

    public static String getIMEI(Context context, File imeiFile) {
        if (mIMEI == null) {
            InputStream input = null;
            try {
                // A null or unreadable file leaves input null, and errors while opening it are
                // swallowed.
                if (imeiFile != null && imeiFile.canRead()) {
                    input = new FileInputStream(imeiFile);
                }
            } catch (Exception e) {
            }
            mIMEI = getIMEI(context, input);
        }
        return mIMEI;
    }

    public static String getIMEI(Context context, InputStream inputStream) {
        // A stored value wins; null or empty counts as missing and triggers regeneration.
        String imei = PrefsUtil.getIMEI(context, null);
        if (TextUtils.isEmpty(imei)) {
            try {
                // Both permission checks must report granted; otherwise a random UUID is used.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // If the device id is null or empty, a UUID is used instead; any exception,
                    // such as a security error, also ends in a UUID.
                    imei = telephonyManager.getDeviceId();
                    if (TextUtils.isEmpty(imei)) {
                        imei = UUID.randomUUID().toString();
                    }
                } else {
                    imei = UUID.randomUUID().toString();
                }
            } catch (Exception e) {
                imei = UUID.randomUUID().toString();
                e.printStackTrace();
            }
        }
        // One-time step guarded by the "imei_Encrypted" flag. Only the first call hashes and
        // writes the value; later calls neither hash nor persist.
        if (!PrefsUtil.isChecked(context)) {
            // a raw 15-digit IMEI is stored hashed
            if (imei != null && imei.length() == 15) {
                imei = StringUtils.convertToMD5Format(imei);
            }
            PrefsUtil.setChecked(context);
            PrefsUtil.setIMEI(context, imei);
        }
        // Whatever was resolved, hashed or not, replaces the cache.
        mIMEI = imei;
        return imei;
    }

    public static void dealOAID(final Context context, final OAIDLoadListener listener) {
        // Used only to log how long the SDK took to deliver the OAID.
        final long startTime = System.currentTimeMillis();
        // InitSdk returns a status code at once; the OAID itself arrives later through OnSupport.
        int code = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                // A null supplier returns without notifying the listener.
                if (idSupplier == null) {
                    return;
                }
                String oaid = idSupplier.getOAID();
                // An empty OAID is normalized to null, so getOAID and the listener see null rather
                // than "".
                if (TextUtils.isEmpty(oaid)) {
                    oaid = null;
                }
                // Stored before the listener runs, so getOAID called inside onLoaded already
                // returns the new value.
                mOAID = oaid;
                Log.i(TAG, "the oaid is -> " + oaid);
                if (listener != null) {
                    listener.onLoaded(true, oaid);
                }
                Log.i(TAG, "cast time -> " + (System.currentTimeMillis() - startTime));
            }
        });
        // Codes not matched below keep this default text with the code appended.
        String errLog = "call msa success" + code;
        if (code == 1008612) {
            errLog = "不支持的设备";
        } else if (code == 1008613) {
            errLog = "加载配置文件出错";
        } else if (code == 1008611) {
            errLog = "不支持的设备厂商";
        } else if (code == 1008614) {
            errLog = "获取接口异步延迟";
        } else if (code == 1008615) {
            errLog = "反射调用出错";
        }
        // 0 and the async-delay code both count as a successful init
        if (code == 0 || code == 1008614) {
            Log.i(TAG, "MSA init success -> " + errLog);
        } else {
            // Every code other than 0 and the async-delay code reports failure with the literal
            // "ERROR" in place of an OAID. On success, the listener hears only from the callback.
            if (listener != null) {
                listener.onLoaded(false, "ERROR");
            }
        }
    }

    /**
     * Null until the SDK callback delivers a non-empty OAID.
     */
    public static String getOAID() {
        return mOAID;
    }

    public static void initMSA(Context context) {
    }

    /**
     * 检查IMEI是否包含在Inputstream中，for RD
     *
     * @param imei
     * @param inputStream
     * @return true是包含，false非包含
     */
    private static boolean checkIMEI(String imei, InputStream inputStream) {
        // Compares each line case-insensitively and stops at the first match. Null input or any
        // read error yields false.
        if (imei == null || inputStream == null)
            return false;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String id;
            boolean isEqual = false;
            while ((id = bufferedReader.readLine()) != null) {
                if (imei.equalsIgnoreCase(id)) {
                    isEqual = true;
                    break;
                }
            }
            return isEqual;
        } catch (Exception e) {
            return false;
        } finally {
            if (bufferedReader != null) {
                try {
                    // Closing the reader also closes the wrapped stream, so the caller's stream
                    // cannot be reused.
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 获取当前可用的wifi
     * 使用步骤：
     * WifiInfo info = deviceInfo.getWifiInfo();
     * if(info == null || info.getSSID() == null) return;
     * info.getSSID(); 获取ssid地址
     * info.getMacAddress();获取Mac地址
     * info.getBSSID(); 获取BSSID地址
     * 需要权限： "android.permission.ACCESS_WIFI_STATE"
     *
     * @param context
     * @return WifiInfo 可能为null
     */
    public static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    /**
     * 获取当前的ssid
     *
     * @param context
     * @return
     */
    public static String getSSID(Context context) {
        WifiInfo info = getWifiInfo(context);
        // Null when no connection info is available.
        return info != null ? info.getSSID() : null;
    }

    /**
     * 获取当前的mac ID
     *
     * @param context
     * @return
     */
    public static String getMacAddress(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info != null ? info.getMacAddress() : null;
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network; both callers below handle that.
        return con.getActiveNetworkInfo();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // Unlike isNetworkConnected, a Wi-Fi link that is still CONNECTING counts as connected;
        // any non-Wi-Fi type is false.
        return info != null && (info.isConnected() || info.getState() == NetworkInfo.State.CONNECTING) && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // Requires a fully connected active network; a connecting one returns false.
        return info != null ? info.isConnected() : false;
    }

    /**
     * 获取手机方向
     *
     * @param context
     * @return 手机屏幕的方向
     */
    public static int getRotation(Context context) {
        WindowManager win_m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display dis = win_m.getDefaultDisplay();
        // getRotation exists only from API level 8, so older devices use getOrientation.
        if (Build.VERSION.SDK_INT < 8) {
            return dis.getOrientation();
        } else {
            return dis.getRotation();
        }
    }

    /**
     * get Default Display Metrics
     *
     * @param context
     * @return
     */
    public static DisplayMetrics getDefaultDisplayMetrics(Context context) {
        final DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Fills a fresh metrics object from the default display.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * get Resource Display Metrics
     *
     * @param context
     * @return
     */
    public static DisplayMetrics getResourceDisplayMetrics(Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics;
    }

    public static int dip2px(Context c, float dipValue) {
        final float scale = getResourceDisplayMetrics(c).density;
        // Adding 0.5 before truncation rounds to nearest for positive values: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = getResourceDisplayMetrics(context).density;
        // 100px at density 3 gives 33.33 + 0.5, truncated to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = getResourceDisplayMetrics(context).scaledDensity;
        // scaledDensity includes the user's font-size setting, so the result changes with that
        // setting.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static float px2sp(Context context, float pxValue) {
        final float fontScale = getResourceDisplayMetrics(context).scaledDensity;
        // Returns an unrounded float, unlike the other three conversions.
        return pxValue / fontScale;
    }

    /**
     * Private "yddevice" preferences holding the IMEI and the one-time flag that guards its
     * first-run hashing.
     */
    static class PrefsUtil {

        private static final String mNameSpace = "yddevice";
        private static final String TYPE_IMEI = "imei";
        private static final String TYPE_ENCRYPT = "imei_Encrypted";
        /**
         * Cached lazily from the application context, so the passed-in context is not retained.
         */
        private static volatile SharedPreferences mPrefs;

        private PrefsUtil() {
        }

        private static SharedPreferences getSharePreferences(Context context) {
            if (mPrefs == null) {
                mPrefs = context.getApplicationContext().getSharedPreferences(mNameSpace, Context.MODE_PRIVATE);
            }
            return mPrefs;
        }

        public static String getIMEI(Context context, String defaultValue) {
            return getSharePreferences(context).getString(TYPE_IMEI, defaultValue);
        }

        public static void setIMEI(Context context, String value) {
            // commit writes synchronously on the calling thread; its boolean result is ignored.
            getSharePreferences(context).edit().putString(TYPE_IMEI, value).commit();
        }

        public static boolean isChecked(Context context) {
            return getSharePreferences(context).getBoolean(TYPE_ENCRYPT, false);
        }

        public static void setChecked(Context context) {
            getSharePreferences(context).edit().putBoolean(TYPE_ENCRYPT, true).commit();
        }
    }

    /**
     * Success is true with the OAID, which may be null; failure is false with "ERROR".
     */
    public interface OAIDLoadListener {
        void onLoaded(boolean successful, String oaid);
    }

    /**
     * Written only from the SDK callback in dealOAID.
     */
    private static String mOAID;
}
