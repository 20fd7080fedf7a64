/*
 * Holds the keys, cookie names and server URL templates used by the login code. Most URLs are
 * built once, when the class initializes, from the account server prefixes, the limit-product
 * value from YDAccountShareConfig and the string form of CommonInfo.getInstance(). Their %s
 * placeholders are filled later with String.format, or with format(), which also appends the
 * CommonInfo string. Because these values are fixed at class load, YDAccountShareConfig has to be
 * configured before any code first touches LoginConsts.
 */
package com.youdao.ydaccount.constant;

import android.text.TextUtils;

import com.youdao.YDAccountShareConfig;
import com.youdao.ydaccount.internet.CommonInfo;

public class LoginConsts {
    /**
     * The product value used in the product= parameter of many URLs below; BIND_LOGIN, for
     * example, is the server prefix plus "/bind/bind?product=DICT&appname=%s" plus the CommonInfo
     * string.
     */
    public static final String PRODUCT = "DICT";

    //cookie pc key
    public static final String PERSIST_COOKIE_KEY = "DICT-PC";
    //cookie key
    public static final String LOGIN_COOKIE_KEY = "DICT_LOGIN";
    //绑定cookie key
    public static final String BIND_COOKIE_KEY = "DICT_BIND";
    //cookie sessionID
    public static final String SESSION_COOKIE_KEY = "DICT_SESS";
    //cookie模板
    public static final String YD_COOKIE_FORMAT = SESSION_COOKIE_KEY + "=%s;;" + LOGIN_COOKIE_KEY + "=%s";
    //youdao userid
    public static final String YD_USER_ID_KEY = "yduserid";
    //兼容的youdao userid
    public static final String YD_COMPATIBLE_USER_ID_KEY = "compatible_yduserid";
    //youdao userid key
    public static final String USER_ID_KEY = "userid";
    //登录方式key
    public static final String LOGIN_FROM_KEY = "from";
    public static final String LOGIN_FROM_TYPE = "login_from_type";

    //友盟登录方式自定义参数
    public static final String FROM_DICT_WEIBO = "tsina";
    public static final String FROM_DICT_QQ = "qq";

    //第三方平台用户名
    public static final String USER_NAME_KEY = "username";
    //第三方平台用户头像icon
    public static final String USER_IMAGE_URL_KEY = "imageurl";
    //第三方平台用户头像大图（原图）
    public static final String USER_BIG_IMAGE_URL_KEY = "imageurl_big";

    //书迷发送信息关键词
    public static final String LOGIN_KEY = "login";
    public static final String LOGIN_SUCCESS_URL = "https://cidian.youdao.com/weibo2cidian-success.html";

    //登录结果校验URL，返回示例中有所有的信息（绑定，rp，登录name等）
    public static final String LOGIN_SHARE_VALIDATOR_URL = "https://dict.youdao.com/appapi/mapping?type=android_login_share";

    public static final String URS_PHONE_NEW = "urs_phone_new";
    //URS手机登录
    public static final String BIND_PHONE = "phone";
    //URS手机登录-urstoken
    public static final String URS_TOKEN_TYPE = "urstoken";
    //绑定手机号的phoneId
    public static final String BIND_PHONEID = "bind_phoneid";
    //webview登录验证的标识key
    public static final String PC_KEY = "pc";
    public static final String PCI_KEY = "pci";
    /**
     * PCI_KEY names the same parameter that LOGIN_URL fills through its pci=%s placeholder.
     */
    public static final String LO_KEY = "lo";
    //错误码KEY值
    public static final String ERROR_CODE_KEY = "tpcode";
    //微信登录错误码KEY
    public static final String WX_ERR_CODE_KEY = "errcode";
    /**
     * Values of this kind fill the appname=%s placeholder of the bind, unbind and change-phone
     * templates below.
     */
    public static final String APPNAME_DICT = "dict";
    public static final String APPNAME_KID_DICT = "kiddict";
    public static final String APPNAME_KID_ENGLISH = "kidenglish";
    public static final String APPNAME_KE = "ke";
    public static final String APPNAME_SPEAK = "speak";

    public static final String LOGIN_TYPE_KEY = "type";
    //快速注册登录方式为三方登录
    public static final String LOGIN_THIRD_TYPE_PHONE = "urs-phone";

    /**
     * Request codes for startActivityForResult; they must differ from each other so a single
     * onActivityResult can tell the two flows apart.
     */
    public static final int REQUEST_START_GOOGLE_LOGIN = 1000;
    public static final int REQUEST_START_PHONE_LOGIN = 1001;

    //QQ登录需要的参数
    public static final String QQ_SCOPE = "all";
    public static final String TENCENT_PARAM_EXPIRES_IN = "expires_in";
    public static final String TENCENT_OPEN_ID_KEY = "openid";
    public static final String TENCENT_ACCESS_TOKEN_KEY = "access_token";

    //google SSO auth login
    public static final String AUTH_ENDPOINT_URL = "https://accounts.google.com/o/oauth2/v2/auth";
    public static final String TOKEN_ENDPOINT_URL = "https://www.googleapis.com/oauth2/v4/token";
    /**
     * Space-separated, as the OAuth 2.0 scope parameter expects.
     */
    public static final String GOOGLE_SCOPES = "openid email profile";

    public static final String SET_PHONE_LOGIN_PSW = "https://aq.reg.163.com/ydaq/appin?module=offlinePasswordFind";
    /**
     * Same page as SET_PHONE_LOGIN_PSW with an id parameter, filled by one String.format argument.
     */
    public static final String RESET_PHONE_LOGIN_PSW = "https://aq.reg.163.com/ydaq/appin?module=offlinePasswordFind&id=%s";

    //微信登录必填的scope字段
    public static final String WX_SCOPE = "snsapi_userinfo";
    //URL地址前缀
    public static String HTTP_LOGIN_URL_PREFIX = YDAccountShareConfig.getInstance().getAccountServer();
    /**
     * Both prefixes are non-final, but they are read from YDAccountShareConfig once at class
     * initialization, and each URL constant built from them copies the value at that moment, so
     * assigning a new prefix later changes none of those URLs.
     */
    public static String HTTP_LOGIN_URL_PREFIX_OVERSEA = YDAccountShareConfig.getInstance().getAccountServerOversea();

    /**
     * A null or empty limit product gives "", leaving the URLs unchanged; a value such as "x"
     * appends "&limitproduct=x". It sits above the URLs that use it because static fields
     * initialize in textual order.
     */
    private static final String LIMIT_PRODUCT = TextUtils.isEmpty(YDAccountShareConfig.getInstance().getLimitProduct()) ?
            "" : "&limitproduct=" + YDAccountShareConfig.getInstance().getLimitProduct();

    /**
     * String.format fills the placeholders and the CommonInfo string is then concatenated, so
     * format(RP_URL, "a", "b") gives the prefix plus "/rp?app=mobile&product=DICT&tp=a&al=b"
     * followed by that string; too few arguments make String.format throw
     * MissingFormatArgumentException.
     */
    public static String format(String s, Object... args) {
        return String.format(s, args) + CommonInfo.getInstance();
    }

    // 微博redirectUrl
    public static final String WEIBO_REDIRECT_URL = "https://www.youdao.com/callback";
    // 微博scope
    public static final String WEIBO_SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,invitation_write";

    // 询问URL，用以获取PCI
    public static final String URL_QUERY = HTTP_LOGIN_URL_PREFIX + "/query/accountinfo?"
            + CommonInfo.getInstance();
    // 有道的HTTP登录URL
    // @param 0 用户名
    // @param 1 密码
    public static final String URS_HTTP_LOGIN_URL = HTTP_LOGIN_URL_PREFIX
            + "/login?app=mobile&tp=urstoken&cf=7&username=%s&password=%s&show=true&um=true&newjson=true&version=2.0"
            + "&product=" + PRODUCT + LIMIT_PRODUCT;
    // 绑定流程中用户名密码登录获取cookie的URL
    public static final String URS_GET_BIND_COOKIE_URL = HTTP_LOGIN_URL_PREFIX
            + "/login?app=mobile&tp=" + URS_TOKEN_TYPE
            + "&username=%s&password=%s&cf=8&show=true&um=true&newjson=true&version=2.0"
            + "&product=" + PRODUCT + LIMIT_PRODUCT;

    // 接口地址：
    // 华为移动服务登录，同时携带绑定信息，方便客户端直接显示手机号，无需额外请求
    public static final String SSO_HUAWEI_LOGIN_URL =
            HTTP_LOGIN_URL_PREFIX
                    + "/login?app=mobile&product=DICT&tp=tpac&cf=7&f=1&show=true&acc=%s&access_token=%s&opid=%s&newjson=true&version=2.0"
                    + LIMIT_PRODUCT;
    // SSO登录URL，支持返回拉取到的登录cookie
    public static final String SSO_HTTP_LOGIN_URL = HTTP_LOGIN_URL_PREFIX
            + "/login?app=mobile&product=DICT&tp=tpac&cf=7&f=1&show=true&acc=%s&access_token=%s&opid=%s&newjson=true&version=2.0"
            + LIMIT_PRODUCT;

    // 华为移动服务登录后二次请求，只返回结果中的DICT_BIND，注意不拉取登录信息，因客户端直接拿到手机号了
    public static final String HUAWEI_PHONE_BIND_INFO = HTTP_LOGIN_URL_PREFIX
            + "/login?app=mobile&product=DICT&tp=tpac&cf=8&f=1&show=true&acc=%s&access_token=%s&opid=%s&newjson=true&version=2.0"
            + LIMIT_PRODUCT;

    // 手机号登录完成后获取手机号的流程
    public static final String PHONE_BIND_INFO = HTTP_LOGIN_URL_PREFIX
            + "/login?app=mobile&product=DICT&tp=tpac&cf=8&f=1&show=true&acc=%s&access_token=%s&opid=%s&newjson=true&version=2.0"
            + LIMIT_PRODUCT;

    // 调用流程：两次请求
    // 第一次请求携带用户TOKEN。并接收手机号列表、验证码列表，如果验证码列表中不包含手机号中购
    // 则不会进行第二次请求，因此第一次请求完成后要判断列表中包含的手机号码。
    // 如果用户选择了某短信验证的手机号码，则再次同一请求携带填写的短信验证码数据则进行绑定登录
    // 360帐号是自动绑定，但是返回数据无手机号，因此也需要这样再请求一次，需保存第一次返回的phoneId进行验证
    public static final String BIND_LOGIN = HTTP_LOGIN_URL_PREFIX + "/bind/bind?" + "product="
            + PRODUCT + "&appname=%s" + CommonInfo.getInstance();

    // 课程绑定，不需要验证码
    public static final String COURSE_BIND_LOGIN = HTTP_LOGIN_URL_PREFIX + "/bind/special/bind?" + "product="
            + PRODUCT + "&appname=%s" + CommonInfo.getInstance();

    // 强制绑定，无需验证，需要再调用一遍BIND_LOGIN接口，拉取绑定结果
    public static final String FORCE_BIND_LOGIN = HTTP_LOGIN_URL_PREFIX + "/bind/forceBind?" + "product="
            + PRODUCT + "&appname=%s" + CommonInfo.getInstance();

    // 课程绑定，强制绑定，不需要验证码的流程
    public static final String COURSE_FORCE_BIND_LOGIN = HTTP_LOGIN_URL_PREFIX + "/bind/special/forceBind?" + "product="
            + PRODUCT + "&appname=%s" + CommonInfo.getInstance();

    // 接口地址：(手机解绑请求)
    // @param 0 APPNAME
    // @param 1 绑定信息
    public static final String UNBIND_LOGIN = HTTP_LOGIN_URL_PREFIX + "/bind/unbind?" + "product="
            + PRODUCT + "&appname=%s&type=%s" + CommonInfo.getInstance();

    // 接口地址：(走360的手机换绑流程，调用前面的BIND_LOGIN进行绑定/解绑)
    public static final String CHANGE_PHONE = HTTP_LOGIN_URL_PREFIX + "/bind/changephone?" + "product=" + PRODUCT +
            "&appname=%s";

    // 微信登录URL
    // @param 0 acc
    // @param 1 code
    // @param 2 appid
    public static final String SSO_WX_LOGIN_URL = HTTP_LOGIN_URL_PREFIX
            + "/login?app=mobile&product=DICT&tp=tpac&cf=7&f=1&show=true&acc=%s&code=%s&appid=%s&newjson=true&version=2.0"
            + LIMIT_PRODUCT;

    // 微信登录后二次请求，只返回结果中的DICT_BIND，注意不拉取登录信息，因客户端直接拿到手机号了
    public static final String SSO_WX_LOGIN_URL1 =
            HTTP_LOGIN_URL_PREFIX
                    + "/login?app=mobile&product=DICT&tp=tpac&newjson=true&version=2.0&cf=8&f=1&show=true&acc=%s&code=%s&appid=%s"
                    + LIMIT_PRODUCT;
    // 邮箱秘钥获取URL
    public static final String RP_URL = HTTP_LOGIN_URL_PREFIX
            + "/rp?app=mobile&product=DICT&tp=%s&al=%s";

    // 邮箱登录URL
    public static final String LOGIN_URL = HTTP_LOGIN_URL_PREFIX + "/login?app=mobile&product=DICT&tp=%s&cf=7&pci=%s";

    // 长轮询URL
    public static final String POLL_URL = HTTP_LOGIN_URL_PREFIX + "/poll?app=mobile&product=DICT&tp=%s";

    // detailedinfo失败后调用CQURL获取一次用户信息,可获取ud
    public static final String CQ_URL = HTTP_LOGIN_URL_PREFIX
            + "/co/cq?app=mobile&cf=3&um=true&product=DICT&newjson=true&version=2.0"
            + CommonInfo.getInstance();

    // 登录分享上报URL
    public static final String LOGIN_SHARE_URL = HTTP_LOGIN_URL_PREFIX
            + "/ssologin?token=%s&app=mobile&product=DICT";
    /**
     * Has no placeholders and no CommonInfo suffix of its own.
     */
    public static final String ACCOUNT_CANCEL_URL = HTTP_LOGIN_URL_PREFIX + "/closeaccount";

    // 网易通行证注册的URL

    public static final String URL_REG_163 = "https://reg.163.com/reg/regClient.jsp?from="
            + CommonInfo.getInstance().getKeyfrom();
    /**
     * Like URL_REG_163, it uses a fixed host rather than the account server prefix and ends with
     * the keyfrom value from CommonInfo.
     */
    public static final String URL_FORGET_163 = "https://reg.163.com/getpasswd/RetakePassword.jsp?from="
            + CommonInfo.getInstance().getKeyfrom();


    /**
     * Non-final; acc is fixed to LOGIN_THIRD_TYPE_PHONE, so only access_token and opid remain for
     * String.format, and unlike PHONE_BIND_INFO it carries no LIMIT_PRODUCT suffix.
     */
    public static String PHONE_GET_BIND_COOKIE = HTTP_LOGIN_URL_PREFIX + "/login?app=mobile&product=DICT&tp=tpac&cf=8&f=1&show=true&acc="
            + LOGIN_THIRD_TYPE_PHONE + "&access_token=%s&opid=%s&newjson=true&version=2.0";

    /**
     * Built on the overseas prefix; String.format fills acc, access_token and opid in that order,
     * and none of the overseas templates append LIMIT_PRODUCT.
     */
    public static final String GOOGLE_LOGIN_URL = HTTP_LOGIN_URL_PREFIX_OVERSEA
            + "/login?app=mobile&product=DICT&tp=tpac&cf=7&f=1&show=true&acc=%s&access_token=%s&opid=%s&newjson=true&version=2.0";

    /**
     * Takes only acc and access_token; if a third argument is passed, String.format ignores it, so
     * no opid reaches this URL.
     */
    public static final String FACEBOOK_LOGIN_URL = HTTP_LOGIN_URL_PREFIX_OVERSEA
            + "/login?app=mobile&product=DICT&tp=tpac&cf=7&f=1&show=true&acc=%s&access_token=%s&newjson=true&version=2.0";

    /**
     * The same template text as FACEBOOK_LOGIN_URL, so only the acc value passed in tells the two
     * requests apart.
     */
    public static final String PHONE_OVERSEAS_LOGIN_URL = HTTP_LOGIN_URL_PREFIX_OVERSEA
            + "/login?app=mobile&product=DICT&tp=tpac&cf=7&f=1&show=true&acc=%s&access_token=%s&newjson=true&version=2.0";


    //大詞典
    public static final String LOGIN_TOKEN_URL = HTTP_LOGIN_URL_PREFIX + "/logintoken?app=mobile&product=" + PRODUCT
            + CommonInfo.getInstance() + "&from=" + YDAccountShareConfig.getInstance().getAppName();

    /**
     * The CommonInfo string follows the product value directly with no separator, so any "&"
     * between them has to come from that string's own form.
     */
    public static final String SHARE_LOGIN_URL = HTTP_LOGIN_URL_PREFIX + "/ssologin?app=mobile&product=" + PRODUCT
            + CommonInfo.getInstance();

    /**
     * The from= value is the app name from YDAccountShareConfig, read at class load like the
     * prefixes.
     */
    public static final String LOGIN_STAT_URL = HTTP_LOGIN_URL_PREFIX + "/loginstat?app=mobile&product=" + PRODUCT
            + CommonInfo.getInstance() + "&from=" + YDAccountShareConfig.getInstance().getAppName();

    /**
     * The COMMON variants leave out the app and product parameters that SHARE_LOGIN_URL and
     * LOGIN_STAT_URL carry.
     */
    public static final String SHARE_LOGIN_URL_COMMON = HTTP_LOGIN_URL_PREFIX + "/ssologin?show=1&newjson=1"
            + CommonInfo.getInstance();

    /**
     * Here the CommonInfo string comes after from=, whereas LOGIN_STAT_URL puts it before.
     */
    public static final String LOGIN_STAT_URL_COMMON = HTTP_LOGIN_URL_PREFIX + "/loginstat?from=" +
            YDAccountShareConfig.getInstance().getAppName() + CommonInfo.getInstance();

    /**
     * Has no placeholders; it is built like LOGIN_STAT_URL_COMMON but on the loginqrcode path.
     */
    public static final String GET_QR_CODE_URL = HTTP_LOGIN_URL_PREFIX + "/loginqrcode?from=" +
            YDAccountShareConfig.getInstance().getAppName() + CommonInfo.getInstance();
}
