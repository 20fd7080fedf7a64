/*
 * Keeps process-wide host and environment settings in public static fields. initConfig reads the
 * version from Config, and reads the environment, LBS address and base host from preferences under
 * Const.SpDevMode.Key. When those keys give nothing it falls back to "prod.", the release LBS
 * address and the release host, and it then derives PREFIX from ENV. HOST, XBKSODALBS, ENV, PREFIX
 * and Pre_Version stay null until they are assigned, as initConfig does.
 */
package com.youdao.xbkcommon;

import com.youdao.tools.PreferenceUtil;
import com.youdao.xbkcommon.network.XbkNetworkManager;
import com.youdao.xbkcommon.ydtools.config.Config;

public class XbkStatic {
    public static final String DEFAULT_HOST_RELEASE = "https://api.service.example";
    public static final String DEFAULT_HOST_PRE_RELEASE = "https://gateway-inner.service.example/livepre";
    public static final String DEFAULT_HOST_DEV = "https://api-test.service.example";
    public static final String DEFAULT_HOST_DEV1 = "https://live-inner.service.example";
    public static final String DEFAULT_HOST_DEV_OUTER = "https://live-test.service.example";
    //主进程名
    public static final String XIAOBANKE_PROCESS_NAME = "com.youdao.xbkstudy";
    public static XbkNetworkManager sNetworkMgr;
    public static int MSG_ONE = 60;
    //soda 相关



    public static final String DEFAULT_ENV_DEV = "dev.";
    public static final String DEFAULT_ENV_PROD = "prod.";

    public static final String XBK_API_VERSION = "2.0.6";
    public static final String XBK_SODA_LBS_DEV = "testsoda.service.example:8002";
    public static final String XBK_SODA_LBS_RELEASE = "soda.service.example:8002";
    public static final String UTF_8 = "UTF-8";
    public static String PREFIX;
    public static String CACHED_DIR = "/data/data/com.youdao.xbkstudy/cache/";
    public static String HOST;
    public static String XBKSODALBS;
    public static String ENV;
    public static long NET_TIME;
    public static String Pre_Version;
    public static boolean sIsLatest;
    public static boolean isDebug;
    public static String UA;
    public static final String CRASH_FOLDER = "/Youdao/XiaoBanKe/Crashes";
    public static String UPGRADE_FOLDER = "/upgrade";
    public static final String BASE_FOLDER = "/Youdao/XiaoBanKe";
    public static String FILTER_XBK = "xbk";
    /**
     * Built once at class initialization from UPGRADE_FOLDER's starting value, giving
     * "/upgrade/xbk.apk"; later changes to UPGRADE_FOLDER do not update it.
     */
    public static String UPGRADE_PARTH = UPGRADE_FOLDER + "/xbk.apk";
    public static void initConfig() {
        Pre_Version = Config.getString("VERSION");
        ENV = getSodaEnv();
        XBKSODALBS = getSodaLbs();
        HOST = getHost();
        // ENV must be read first. With the default env this gives "uclass.live.prod.", and the
        // trailing dot comes from the env value.
        PREFIX = "uclass.live." + ENV;
    }

    //基础的URL
    public static String getHost(){
       // Returns the value stored under the dev-mode base URL key, with DEFAULT_HOST_RELEASE as
       // the default.
       return PreferenceUtil.getString(Const.SpDevMode.Key.DEV_MODE_BASE_URL, DEFAULT_HOST_RELEASE);
    }

    public static String getSodaLbs(){
        return PreferenceUtil.getString(Const.SpDevMode.Key.DEV_MODE_SODA_LBS, XBK_SODA_LBS_RELEASE);
    }

    public static String getSodaEnv(){
        return PreferenceUtil.getString(Const.SpDevMode.Key.DEV_MODE_SODA_ENV, DEFAULT_ENV_PROD);
    }

}
