/*
 * Collects device, app, network and distribution details and turns them into URL query fragments
 * and a plain map for statistics requests. The constructor fills in the values that need only a
 * Context: OS release, model, package info, screen size, vendor, mkt, pdt, product name and
 * client. initUnsafe must be called afterwards to get the telephony and connectivity services,
 * IMEI, OAID and A/B value. Until it runs, network() reports "none" and imei is null. The values
 * "abtest", "newui", "oaid" and "vendor" persist in default SharedPreferences, and the product
 * name is static, so every instance shares it.
 */
package com.youdao.commoninfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.youdao.device.YDDevice;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Package-private construction means instances are created from within this package; each instance
 * keeps its own cached query string in commonInfo.
 */
public class Agent {

    /** 记录A/B实验数据, cookie key */
    public static final String STATS_ABTEST_KEY = "abtest";
    /** 记录APP版本, cookie key */
    public static final String STATS_APP_VERSION_KEY = "appVersion";
    /** 记录客户端类型, cookie key */
    public static final String STATS_CLIENT_KEY = "client";
    /** 记录IMEI标识, cookie key */
    public static final String STATS_IMEI_KEY = "imei";
    /** 记录匿名设备标识, cookie key */
    public static final String STATS_OAID_KEY = "oaid";
    /** 记录用户来源, cookie key */
    public static final String STATS_KEYFROM_KEY = "keyfrom";
    /** 记录网络类型, cookie key */
    public static final String STATS_NETWORK_KEY = "network";
    /** 记录客户端系统版本, cookie key */
    public static final String STATS_MID_KEY = "mid";
    /** 记录产品名称, cookie key */
    public static final String STATS_PRODUCT_KEY = "product";
    /** 记录机型, cookie key */
    public static final String STATS_MODEL_KEY = "model";
    /** 记录屏幕大小, cookie key */
    public static final String STATS_SCREEN_KEY = "screen";
    /** 记录信息提供商, cookie key */
    public static final String STATS_VENDOR_KEY = "vendor";

    /**
     * Both managers stay null until initUnsafe runs; network() reads connManager and falls back to
     * "none" while it is null.
     */
    private TelephonyManager telManager;
    private ConnectivityManager connManager;
    /**
     * Loaded by readAbtest from the "abtest" preference, with ABTEST as the default.
     */
    private String abtest;
    /**
     * Null until a value has been stored through updateOAID and read back by initOAID, or set
     * directly by updateOAID.
     */
    private String oaid;
    /** 设备IMEI串号 */
    private String imei;
    /**
     * Chosen by initVendor; also reported under the "Mkt1st" key, because Mkt1st() returns this
     * field.
     */
    private String vendor;
    /** A/B实验 */
    public static final String ABTEST = String.valueOf(new Random().nextInt(10));
    /** 是否使用新界面 */
    private boolean newUI;
    /** 应用包版本信息 */
    private PackageInfo packageInfo;
    /** 屏幕参数 [宽 x 高 像素]*/
    private int screenWidth, screenHeight;
    /**
     * Formatted as width + "x" + height, for example 1080 and 2340 give "1080x2340".
     */
    private String screen;
    /**
     * mid holds the OS release already URL-encoded by encode(); rmRecommend starts as "true" and
     * reaches commonInfo only at the next rebuild after setRmRecommend.
     */
    private String mkt, mid, pdt, rmRecommend;
    /** 手机型号 */
    private String model;
    /**
     * Starts as "android" and is replaced only by a non-null constructor argument.
     */
    private String client;
    /**
     * Cached query string; rebuilt by readAbtest, updateOAID and updateVendor, or lazily by
     * getCommonInfo when null or empty.
     */
    private String commonInfo;
    private String commonInfoWithoutAnd;
    /**
     * Static, so setName on any instance changes the product and keyfrom values for all instances.
     */
    private static String name = "youdao"; /** keyfrom name */

    private Context mContext;
    // cache
    private SharedPreferences mPrefs;


    /**
     * mContext and mPrefs must be assigned before initMisc and initVendor, since both read from
     * them. The constructor does not build commonInfo; the first getter call or readAbtest does
     * that.
     */
    Agent(Context context, String name, String pdt, String mkt, String vendor, String client) {
        mid = encode(Build.VERSION.RELEASE);
        // escapeSource keeps only safe characters, so a model such as "SM-G9550 (x)" becomes
        // "SM-G9550_x".
        model = escapeSource(Build.MODEL);
        this.client = "android";
        rmRecommend = "true";

        this.mContext = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        initMisc();
        initVendor(vendor);
        initMkt1st(mkt);
        initPdt(pdt);
        setName(name);
        // Runs last, so a non-null client overrides the "android" default set above.
        setClient(client);
    }

    /**
     * A null argument leaves the current client unchanged.
     */
    private void setClient(String client) {
        if (client != null)
            this.client = client;
    }

    /**
     * Call once after construction. readAbtest runs last so that the commonInfo it rebuilds
     * already includes the IMEI, OAID and a live network type.
     */
    public void initUnsafe() {
        if (mContext != null) {
            telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        initIMEI();
        initOAID();
        readAbtest();
    }

    /**
     * Built fresh on each call and not cached. Despite the name, vendor is still sent under the
     * "Mkt1st" key when set. imei is skipped when null, such as before initUnsafe has run.
     */
    public String getCommonInfoWithoutVendor() {
        StringBuffer sb = new StringBuffer();
        sb.append("&").append(STATS_PRODUCT_KEY).append("=").append(URLEncoder.encode(name));
        sb.append("&").append(STATS_APP_VERSION_KEY).append("=").append(URLEncoder.encode(version()));
        sb.append("&").append(STATS_CLIENT_KEY).append("=").append(URLEncoder.encode(client));
        // network() is evaluated twice, once for the check and once for the value, so each is a
        // separate connectivity query.
        if (!TextUtils.isEmpty(network()))
            sb.append("&").append(STATS_NETWORK_KEY).append("=").append(URLEncoder.encode(network()));
        sb.append("&").append(STATS_KEYFROM_KEY).append("=").append(URLEncoder.encode(keyFrom()));
        sb.append("&").append(STATS_MODEL_KEY).append("=").append(URLEncoder.encode(model()));
        sb.append("&").append(STATS_MID_KEY).append("=").append(URLEncoder.encode(mid()));
        if (imei() != null)
            sb.append("&").append(STATS_IMEI_KEY).append("=").append(URLEncoder.encode(imei()));
        if (!TextUtils.isEmpty(oaid))
            sb.append("&").append(STATS_OAID_KEY).append("=").append(URLEncoder.encode(oaid()));
        sb.append("&").append(STATS_SCREEN_KEY).append("=").append(URLEncoder.encode(screen()));
        if (!TextUtils.isEmpty(abtest))
            sb.append("&").append(STATS_ABTEST_KEY).append("=").append(URLEncoder.encode(abtest()));
        if (!TextUtils.isEmpty(vendor))
            sb.append("&").append("Mkt1st=").append(URLEncoder.encode(Mkt1st()));
        if (!TextUtils.isEmpty(mkt)) {
            sb.append("&").append("Mkt=").append(URLEncoder.encode(Mkt()));
        }
        if (!TextUtils.isEmpty(pdt)) {
            sb.append("&").append("Pdt=").append(URLEncoder.encode(Pdt()));
        }
        // Appended unconditionally, so the string always ends with the rmRecommend pair.
        sb.append("&").append("rmRecommend=").append(URLEncoder.encode(rmRecommend));
        return sb.toString().isEmpty() ? "" : sb.toString();
    }

    /**
     * 返回当前保存的公共信息
     */
    public String getCommonInfo() {
        // Both null and empty trigger a rebuild here.
        if (TextUtils.isEmpty(commonInfo)) {
            updateCommonInfo();
        }
        return commonInfo;
    }

    /**
     * 返回当前保存的公共信息
     */
    public String getCommonInfoWithoutAnd() {
        // Only a null cache triggers a rebuild here; an empty cached string is used as it is.
        if (commonInfo == null) {
            updateCommonInfo();
        }
        return "&" + commonInfo;
    }

    /**
     * Unlike the other builders, imei, vendor and screen are skipped when empty, so this builder
     * works before initUnsafe has set imei. Every value except name and client
     * goes through a getter; version() throws if packageInfo could not be loaded.
     */
    private void updateCommonInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("&").append(STATS_PRODUCT_KEY).append("=").append(URLEncoder.encode(name));
        sb.append("&").append(STATS_APP_VERSION_KEY).append("=").append(URLEncoder.encode(version()));
        sb.append("&").append(STATS_CLIENT_KEY).append("=").append(URLEncoder.encode(client));
        // Before initUnsafe, network() returns "none", which is non-empty, so the pair is sent as
        // network=none.
        if (!TextUtils.isEmpty(network()))
            sb.append("&").append(STATS_NETWORK_KEY).append("=").append(URLEncoder.encode(network()));
        sb.append("&").append(STATS_KEYFROM_KEY).append("=").append(URLEncoder.encode(keyFrom()));
        sb.append("&").append(STATS_MODEL_KEY).append("=").append(URLEncoder.encode(model()));
        sb.append("&").append(STATS_MID_KEY).append("=").append(URLEncoder.encode(mid()));
        if (!TextUtils.isEmpty(imei))
            sb.append("&").append(STATS_IMEI_KEY).append("=").append(URLEncoder.encode(imei));
        // When vendor is set it appears twice, under "vendor" here and under "Mkt1st" below.
        if (!TextUtils.isEmpty(vendor))
            sb.append("&").append(STATS_VENDOR_KEY).append("=").append(URLEncoder.encode(vendor));
        if (!TextUtils.isEmpty(screen()))
            sb.append("&").append(STATS_SCREEN_KEY).append("=").append(URLEncoder.encode(screen()));
        if (!TextUtils.isEmpty(oaid))
            sb.append("&").append(STATS_OAID_KEY).append("=").append(URLEncoder.encode(oaid()));
        if (!TextUtils.isEmpty(abtest))
            sb.append("&").append(STATS_ABTEST_KEY).append("=").append(URLEncoder.encode(abtest()));
        if (!TextUtils.isEmpty(vendor))
            sb.append("&").append("Mkt1st=").append(URLEncoder.encode(Mkt1st()));
        if (!TextUtils.isEmpty(mkt)) {
            sb.append("&").append("Mkt=").append(URLEncoder.encode(Mkt()));
        }
        if (!TextUtils.isEmpty(pdt)) {
            sb.append("&").append("Pdt=").append(URLEncoder.encode(Pdt()));
        }
        sb.append("&").append("rmRecommend=").append(URLEncoder.encode(rmRecommend));
        commonInfo = sb.toString();
    }

    /**
     * Unlike updateCommonInfo, this appends imei, vendor and screen without checks, so it requires
     * them to be non-null, because URLEncoder.encode dereferences its argument. The result goes to
     * commonInfoWithoutAnd rather than commonInfo.
     */
    private void updateCommonInfoWithoutAnd() {
        StringBuffer sb = new StringBuffer();
        sb.append("&").append(STATS_PRODUCT_KEY).append("=").append(URLEncoder.encode(name));
        sb.append("&").append(STATS_APP_VERSION_KEY).append("=").append(URLEncoder.encode(version()));
        sb.append("&").append(STATS_CLIENT_KEY).append("=").append(URLEncoder.encode(client));
        if (!TextUtils.isEmpty(network()))
            sb.append("&").append(STATS_NETWORK_KEY).append("=").append(URLEncoder.encode(network()));
        sb.append("&").append(STATS_KEYFROM_KEY).append("=").append(URLEncoder.encode(keyFrom()));
        sb.append("&").append(STATS_MODEL_KEY).append("=").append(URLEncoder.encode(model()));
        sb.append("&").append(STATS_MID_KEY).append("=").append(URLEncoder.encode(mid()));
        sb.append("&").append(STATS_IMEI_KEY).append("=").append(URLEncoder.encode(imei()));
        if (!TextUtils.isEmpty(oaid))
            sb.append("&").append(STATS_OAID_KEY).append("=").append(URLEncoder.encode(oaid()));

        sb.append("&").append(STATS_VENDOR_KEY).append("=").append(URLEncoder.encode(vendor()));
        sb.append("&").append(STATS_SCREEN_KEY).append("=").append(URLEncoder.encode(screen()));
        if (!TextUtils.isEmpty(abtest))
            sb.append("&").append(STATS_ABTEST_KEY).append("=").append(URLEncoder.encode(abtest()));

        if (!TextUtils.isEmpty(vendor))
            sb.append("&").append("Mkt1st=").append(URLEncoder.encode(Mkt1st()));
        if (!TextUtils.isEmpty(mkt)) {
            sb.append("&").append("Mkt=").append(URLEncoder.encode(Mkt()));
        }
        if (!TextUtils.isEmpty(pdt)) {
            sb.append("&").append("Pdt=").append(URLEncoder.encode(Pdt()));
        }
        sb.append("&").append("rmRecommend=").append(URLEncoder.encode(rmRecommend));
        commonInfoWithoutAnd = sb.toString();
    }

    /**
     * Reloads both preference values and then rebuilds commonInfo so the cached string carries the
     * current A/B value.
     */
    public void readAbtest() {
        abtest = mPrefs.getString("abtest", ABTEST);
        newUI = mPrefs.getBoolean("newui", false);
        updateCommonInfo();
    }

    /**
     * commit() writes synchronously; commonInfo keeps the old value until something next rebuilds
     * it.
     */
    public void updateAbtest(String abtest) {
        mPrefs.edit().putString("abtest", abtest).commit();
        this.abtest = abtest;
    }

    public boolean newUI() {
        return newUI;
    }

    /**
     * Only writes the preference; the newUI field, and so newUI(), changes only after the next
     * readAbtest.
     */
    public void updateNewUI(boolean newUI) {
        mPrefs.edit().putBoolean("newui", newUI).commit();
    }

    /**
     * Persists, updates the field and rebuilds commonInfo at once, so the next getCommonInfo
     * includes the new oaid.
     */
    public void updateOAID(String oaid) {
        mPrefs.edit().putString("oaid", oaid).commit();
        this.oaid = oaid;
        updateCommonInfo();
    }

    /**
     * The stored value also takes priority over vendor.txt the next time initVendor runs without
     * an external vendor.
     */
    public void updateVendor(String vendor) {
        mPrefs.edit().putString("vendor", vendor).commit();
        this.vendor = vendor;
        updateCommonInfo();
    }

    public String abtest() {
        return abtest;
    }

    public String oaid() {
        return oaid;
    }

    public String imei() {
        return imei;
    }

    public PackageInfo pkgInfo() {
        return packageInfo;
    }

    /**
     * packageInfo stays null when initMisc's lookup failed, and then this throws
     * NullPointerException.
     */
    public String version() {
        return packageInfo.versionName;
    }

    public String screen() {
        return screen;
    }

    public int screenWidth() {
        return screenWidth;
    }

    public int screenHeight() {
        return screenHeight;
    }

    public String vendor() {
        return vendor;
    }

    public String mid() {
        return mid;
    }

    public String model() {
        return model;
    }

    /**
     * Returns the vendor, not the constructor's mkt; Mkt() returns that one.
     */
    public String Mkt1st() { return vendor(); }

    public String Mkt(){
        return mkt;
    }

    public String Pdt() {return pdt;}

    /**
     * Reports the current connection on each call: "wifi", "2G", "3G", "4G", "none", or the type
     * name for anything else.
     */
    public String network() {
        if (connManager == null)
            return "none";
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null)
            return "none";

        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
            return "wifi";
        else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // For mobile connections the subtype picks the generation; the listed subtypes are
            // grouped by the speeds noted beside them.
            int nSubType = networkInfo.getSubtype();
            switch (nSubType) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return "none";

                case TelephonyManager.NETWORK_TYPE_1xRTT: // ~50-100kbps
                case TelephonyManager.NETWORK_TYPE_CDMA: // ~14-64kbps
                case TelephonyManager.NETWORK_TYPE_EDGE: // ~50-100kbps
                case TelephonyManager.NETWORK_TYPE_GPRS: // ~100kbps
                case 11: // ~150kbps
                    return "2G";

                case TelephonyManager.NETWORK_TYPE_EHRPD: // ~1-2Mbps
                case TelephonyManager.NETWORK_TYPE_EVDO_0: // ~400-1000kbps
                case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~600-1400kbps
                case TelephonyManager.NETWORK_TYPE_EVDO_B: //  ~5Mbps
                case TelephonyManager.NETWORK_TYPE_HSDPA: // ~2-14Mbps
                case TelephonyManager.NETWORK_TYPE_HSPA: // ~700-1700kbps
                case TelephonyManager.NETWORK_TYPE_HSPAP: // ~10-20Mbps
                case TelephonyManager.NETWORK_TYPE_HSUPA: // ~1-23Mbps
                case TelephonyManager.NETWORK_TYPE_UMTS: // ~400-7000kbps
                    return "3G";
                /*
                 * 情况二：（按照电信的用法） 4G : LTE体制：天翼4G
                 */
                case 13: // ~10+Mbps
                    return "4G";
                // Mobile subtypes not listed above fall back to the connection's type name.
                default:
                    return networkInfo.getTypeName();
            }
        } else
            return networkInfo.getTypeName();
    }

    // 由产品名、版本号和客户端类型拼接keyfrom
    public String keyFrom() {
        // For example, name "app" with version "1.2.0" gives "app.1.2.0.android"; version() throws
        // if packageInfo is null.
        return name + "." + version() + "." + client;
    }

    /**
     * Letters, digits and ". _ - /" are kept, a space becomes "_", and every other character, such
     * as brackets or non-ASCII letters, is dropped.
     */
    private String escapeSource(String src) {
        char ch;
        StringBuilder dest = new StringBuilder();
        for (char c : src.toCharArray()) {
            ch = c;
            if (ch >= 'a' && ch <= 'z') {
                dest.append(ch);
            } else if (ch >= 'A' && ch <= 'Z') {
                dest.append(ch);
            } else if (ch >= '0' && ch <= '9') {
                dest.append(ch);
            } else if (ch == '.' || ch == '_' || ch == '-' || ch == '/') {
                dest.append(ch);
            } else if (ch == ' ') {
                dest.append('_');
            }
        }
        return dest.toString();
    }

    private void initMisc() {
        try {
            // On failure the stack trace is printed and packageInfo stays null, which later makes
            // version() throw.
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screen = metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * Returns "" if encoding fails; for example "8.1.0" is returned unchanged.
     */
    private String encode(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void initIMEI() {
        // imei holds whatever YDDevice.getIMEI returns for this context.
        imei = YDDevice.getIMEI(mContext);
    }

    private void initOAID() {
        oaid = mPrefs.getString("oaid", null);
    }

    /**
     * Priority: a non-empty argument, then the "vendor" preference, then the first line of the
     * asset vendor.txt, trimmed and persisted. An empty line gives "EMPTY_VENDOR", a missing file
     * "NO_SET_VENDOR" and any other read error "ERROR_VENDOR". These fallback values and the
     * argument are not persisted.
     */
    private void initVendor(String vendorFromExternalSetting) {
        if (TextUtils.isEmpty(vendorFromExternalSetting)) {
            try {
                vendor = mPrefs.getString("vendor", null);
                if (TextUtils.isEmpty(vendor)) {
                    InputStream is = mContext.getAssets().open("vendor.txt");
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    vendor = br.readLine();
                    is.close();
                    if (!TextUtils.isEmpty(vendor)) {
                        vendor = vendor.trim();
                        mPrefs.edit().putString("vendor", vendor).commit();
                    } else {
                        vendor = "EMPTY_VENDOR";
                    }
                }
            } catch (FileNotFoundException e) {
                vendor = "NO_SET_VENDOR";
            } catch (IOException e) {
                vendor = "ERROR_VENDOR";
            }
        } else {
            // An external vendor is used for this instance only and is not written to preferences.
            vendor = vendorFromExternalSetting;
        }
    }

    public String ssid() {
        return getSSID();
    }

    private void initMkt1st(String mkt) {
        this.mkt = mkt;
    }

    private void initPdt(String pdt) {
        this.pdt = pdt;
    }

    public String UA() {
        return "android";
    }

    /**
     * Writes the static field, so all instances change; cached commonInfo strings keep the old
     * name until they are rebuilt.
     */
    public void setName(String name) {
        Agent.name = name;
    }

    public String getName(){
        return name;
    }

    public void setRmRecommend(String rmRecommend) { this.rmRecommend = rmRecommend; }

    /**
     * 获取当前wifi的SSID
     */
    public String getSSID() {
        String ssid = "";
        // Reads the connection through the application context's WifiManager, independent of
        // initUnsafe.
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        ssid = wifiInfo.getSSID();
        // A null SSID is normalised to "" so callers never get null.
        if (ssid == null) {
            ssid = "";
        } else {
            // strip the surrounding quotes some devices add to the SSID
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                // For example, "\"Lab\"" has length 5, and substring(1, 4) gives Lab.
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }
        return ssid;
    }

    /**
     * A new HashMap is built on each call, with raw values that are not URL-encoded, except that
     * mid is already encoded and model is already escaped. Keys whose values are null are skipped.
     * The vendor appears under both "vendor" and "Mkt1st", and rmRecommend is not included.
     */
    public Map<String, String> getCommonInfoMap() {
        Map<String, String> params = new HashMap<String, String>();
        if (abtest() != null) {
            params.put(STATS_ABTEST_KEY, abtest());
        }
        if (imei() != null) {
            params.put(STATS_IMEI_KEY, imei());
        }
        if (keyFrom() != null) {
            params.put(STATS_KEYFROM_KEY, keyFrom());
        }
        if (mid() != null) {
            params.put(STATS_MID_KEY, mid());
        }
        if (vendor() != null) {
            params.put(STATS_VENDOR_KEY, vendor());
        }
        if (screen() != null) {
            params.put(STATS_SCREEN_KEY, screen());
        }
        if (model() != null) {
            params.put(STATS_MODEL_KEY, model());
        }
        if (oaid() != null) {
            params.put(STATS_OAID_KEY, oaid());
        }
        if (Mkt() != null) {
            params.put("Mkt", Mkt());
        }
        if (Mkt1st() != null) {
            params.put("Mkt1st", Mkt1st());
        }
        if (Pdt() != null) {
            params.put("Pdt", Pdt());
        }
        // network() never returns null, so this key is always present; before initUnsafe it is
        // "none".
        if (network() != null) {
            params.put(STATS_NETWORK_KEY, network());
        }
        if (client != null) {
            params.put(STATS_CLIENT_KEY, client);
        }
        if (name != null) {
            params.put(STATS_PRODUCT_KEY, name);
        }
        if (version() != null) {
            params.put(STATS_APP_VERSION_KEY, version());
        }
        return params;
    }

    public boolean connectedAsWifi() {
        // Gets a fresh ConnectivityManager instead of using connManager, so it works before
        // initUnsafe. A Wi-Fi network that is still connecting also counts as true.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && (info.isConnected() || info.getState() == NetworkInfo.State.CONNECTING)
                && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
