/*
 * Holds process-wide application state and small helpers that depend on it. Init runs once per
 * process: it reads the debug flag, captures the Application through a weak reference and
 * remembers the shared-preferences file name. It then starts the handler, user agent, screen-size
 * adaptation, network manager, config and time sync in that order, all after the Application is
 * available. GetApp, getSharedPref and the service getters rely on that setup and throw a
 * RuntimeException when it has not happened or the Application has been collected. The remaining
 * methods are stateless checks for network type, phone numbers, codes, debug builds and install
 * channel, plus toast and process-kill shortcuts.
 */
package com.youdao.xbkcommon.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.walle.WalleChannelReader;
import com.youdao.commoninfo.Env;
import com.youdao.tools.PreferenceUtil;
import com.youdao.xbkcommon.XbkStatic;
import com.youdao.xbkcommon.autosize.base.YoudaoAutoSizeConfig;
import com.youdao.xbkcommon.handler.HandlerWrap;
import com.youdao.xbkcommon.network.XbkNetworkManager;
import com.youdao.xbkcommon.view.CommonToast;
import com.youdao.xbkcommon.ydtools.config.Config;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.autosize.AutoSize;

/**
 * 应用相关的工具
 */
public class AppTools {

    /**
     * Held weakly so this holder does not keep the Application alive. setApplication or Init must
     * fill it before GetApp is used.
     */
    static WeakReference<Application> sApp;
    static String sSharedPrefKey;
    /**
     * Boxed Boolean that starts false; only Init reads or changes it.
     */
    static Boolean isInit = false;

    public static void setApplication(Application app) {
        sApp = new WeakReference<Application>(app);
    }

    /**
     * 初始化
     *
     * @param sharedPrefKey
     */
    public static void Init(String sharedPrefKey) {
        if (isInit) { // application初始化执行一次
            return;
        }

        // Set before any of the work below, so if a later step fails, calling Init again will not
        // retry it.
        isInit = true;

        XbkStatic.isDebug = PreferenceUtil.getBoolean("is_dev_mode_open",false);
        // The Application comes from the preference helper's stored context and replaces any value
        // passed to setApplication. Every later step reads it through sApp.get().
        sApp = new WeakReference<Application>((Application) PreferenceUtil.CONTEXT);
        sSharedPrefKey = sharedPrefKey;

        HandlerWrap.main();
        XbkStatic.UA = "youdaoCourse/" + Env.agent().version() + " (jsbridge/1.0; uclass/0.9.9)";
        AutoSize.checkAndInit(sApp.get());
        YoudaoAutoSizeConfig.INSTANCE.init(sApp.get());
        XbkStatic.sNetworkMgr = XbkNetworkManager.getInstance(sApp.get());
        Config.init(XbkStatic.CACHED_DIR);
        XbkStatic.initConfig();
        DateUtils.refreshTimeFromWork();
    }

    public static Application GetApp() {
        // Throws RuntimeException when neither Init nor setApplication has run, or when the weakly
        // held Application is gone.
        Check();
        return sApp.get();
    }

    static void Check() {
        if (sApp == null || sApp.get() == null) {
            throw new RuntimeException("Application not inited!!!");
        }
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param context
     * @param pid     进程号
     * @return 进程名
     */
    public static String getProcessNameByPID(Context context, int pid) {
        ActivityManager manager
                = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Linear scan of the running processes. An empty string means no list was available or no
        // entry had that pid.
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        if (processInfos == null || processInfos.size() == 0) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo process : processInfos) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return "";
    }

    public static ConnectivityManager GetConnectMgr() {
        return (ConnectivityManager) AppTools.GetApp().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static WifiManager GetWifiMgr() {
        return (WifiManager) AppTools.GetApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static SharedPreferences getSharedPref() {
        // sSharedPrefKey is set only by Init, so calling this after only setApplication still
        // throws.
        if (sSharedPrefKey == null) {
            throw new RuntimeException("sSharedPrefKey not inited!!!");
        }
        return AppTools.GetApp().getSharedPreferences(sSharedPrefKey, Context.MODE_PRIVATE);
    }

    public static void commitSuicide() {
        try {
            // Kills the current process at once, so the caller cannot rely on any code after this
            // call running.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 代理类函数，用于toast信息
     *
     * @param resid
     */
    public static void tips(String resid) {
        // Uses the Application context from GetApp, so it throws before initialization, unlike
        // showMsg, which takes the caller's context.
        CommonToast.showToastNoRepeat(AppTools.GetApp(),resid);
    }

    public static void showMsg(Context context, String text) {
        CommonToast.showToastNoRepeat(context,text);
    }

    public static boolean isTextEmpty(String text) {
        return text == null || text.length() == 0;
    }

    // 字符串为空时会抛异常
    public static void checkTextEmpty(String text, String exinfo) {
        if (text == null || text.length() == 0) {
            // Null and empty text both throw NullPointerException carrying exinfo; whitespace-only
            // text passes.
            throw new NullPointerException(exinfo);
        }
    }

    public static <T> T checkNotNull(T reference, String exinfo) {
        return Objects.requireNonNull(reference, exinfo);
    }

    /**
     * 判断apk是否已经开启调试模式
     *
     * @param context
     * @return
     */
    public static boolean isApkInDebug(Context context) {
        boolean result = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // True when the FLAG_DEBUGGABLE bit is set in the application flags; any exception
            // yields false.
            result = (info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
        }
        return result;
    }
    /**
     * Last value computed by getNetworkType; null until that method has run once.
     */
    public static String currentNetType;

    /**
     * Check if there is any connectivity
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo currentNetwork = connectivityManager.getActiveNetworkInfo();

        // True only when an active network exists and reports itself connected.
        if (currentNetwork != null) {
            if (currentNetwork.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取网络类型
     *
     * @param context
     * @return "wifi", "2G", "3G", "4G", "null" 或移动网络的子类型名
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = connectivityManager.getActiveNetworkInfo();
        // The initial 3G is overwritten on every path below. The result is always wifi, 2G, 3G,
        // 4G, the string null, or the mobile subtype name.
        String ans = "3G";

        if (active != null && active.isConnected()) {
            if (active.getType() == ConnectivityManager.TYPE_WIFI) {
                ans = "wifi";
            } else if (active.getType() == ConnectivityManager.TYPE_MOBILE) {
                String subTN = active.getSubtypeName();
                // Example: an LTE subtype returns 4G and HSPAP returns 3G. An unlisted subtype
                // named WCDMA also maps to 3G through the name check below.
                switch (active.getSubtype()) {
                    // 2G
                    case TelephonyManager.NETWORK_TYPE_EDGE: // 2G up to 384 kbps
                    case TelephonyManager.NETWORK_TYPE_CDMA: // 2G up to 14 kbps
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // 2G up to 50-100 kbps
                    case TelephonyManager.NETWORK_TYPE_IDEN: // 2G up to 25 kbps
                    case TelephonyManager.NETWORK_TYPE_GPRS: // up to 80kbps
                        ans = "2G";
                        break;

                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3G 400-1000 kbps
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3G up to 1 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // 3G up to 2-14 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSPA: // 3G up to 0.7-1.7 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSUPA: // 3G up to 1-23 Mbps
                    case TelephonyManager.NETWORK_TYPE_UMTS: // 3G up to 400 kbps
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: // 3G up to 5 Mbps
                    case TelephonyManager.NETWORK_TYPE_EHRPD: // 3G up to 14 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSPAP: // 3G up to 10-20 Mbps
                        ans = "3G";
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE: // 4Gup to 100 Mbps
                        ans = "4G";
                        break;

                    default:
                        // Subtypes without a case here are matched on their name, ignoring case.
                        // Any name other than the three listed is returned unchanged.
                        if (subTN.equalsIgnoreCase("TD-SCDMA")
                                || subTN.equalsIgnoreCase("WCDMA")
                                || subTN.equalsIgnoreCase("CDMA2000")) {
                            ans = "3G";
                        } else {
                            ans = subTN;
                        }
                }
            } else {
                // A connected network that is neither wifi nor mobile, such as ethernet, reports
                // the string null, not a Java null.
                ans = "null";
            }
        } else {
            ans = "null";
        }
        if (ans != null) {
            // Caches the result in currentNetType so other code can read the last known type
            // without querying again.
            currentNetType = ans;
        }
        Log.e("currentNetType","currentNetType: "+ans);
        return ans;
    }

    public static boolean isPhoneNumString(String target) {

        /*正则表达式：验证手机号*/
        if (TextUtils.isEmpty(target)) {
            return false;
        }

        // Matches exactly 11 digits starting with 1: 13812345678 passes, while 1381234567 (ten
        // digits) and 23812345678 fail.
        String regex = "^1\\d{10}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(target);
        return m.matches();
    }

    /**
     * 判断是否是6位验证码
     * @param target
     * @return
     */
    public static boolean isVerificationCode(String target) {

        /*正则表达式：验证6位验证码*/
        if (TextUtils.isEmpty(target)) {
            return false;
        }

        // Without the Unicode flag, Java's \d matches only ASCII digits. 123456 passes; 12345 and
        // 1234567 fail.
        String regex = "^\\d{6}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(target);
        return m.matches();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast to round to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取渠道号
     *
     * @param context
     * @return
     */
    public static String getChannelName(Context context) {
        if (context == null) {
            return "index";
        }
        String ans = "index";
        // Falls back to index when the channel reader returns null or empty. On success the reader
        // is called a second time to fetch the value.
        if (!TextUtils.isEmpty(WalleChannelReader.getChannel(context.getApplicationContext()))) {
            ans = WalleChannelReader.getChannel(context.getApplicationContext());
        }
        return ans;
    }

    public static boolean checkIsNull(Object data){
        return data == null;
    }
}
