/*
 * Static helpers that run the account network calls: SSO login, token-to-cookie exchange, cookie
 * refresh, user and binding queries, and the PC/PCI lookup. Each builds a URL and headers, sends
 * them through LoginRetrofit with an anonymous callback, and decodes the JSON body. Where cookies
 * matter, it also reads the Set-Cookie headers through parseSetCookie. It writes results into the
 * YDUserManager instance before reporting to the caller's listener. YDLoginManager's bind-account
 * flag changes what getAccessToken stores and makes getSSOLoginInfo start binding after login.
 * Errors from the request layer are forwarded unchanged, and parse failures become UNKNOWN.
 */
package com.youdao.ydaccount.internet;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.youdao.YDAccountShareConfig;
import com.youdao.ydaccount.constant.LoginConsts;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydaccount.model.BindQueryModel;
import com.youdao.ydaccount.model.ThirdPartInfoItem;
import com.youdao.ydaccount.utils.JsonUtil;
import com.youdao.ydinternet.YDNetworkResponse;
import com.youdao.ydvolley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录接口请求类
 *
 */
public class LoginLoader {

    private static final String TAG = "LoginLoader";

    /**
     * SSO登录信息获取，包括用户基本信息的获取，各cookie的获取
     *
     * @param context
     * @param accType 第三方账号类型
     * @param token   accType指定的登录方式所获得的token
     * @param sign    登录签名
     * @param listener
     */
    public static void getSSOLoginInfo(
            final Context context,
            final String accType,
            final String token,
            final String sign,
            final YDLoginManager.NetworkListener<String> listener) {

        // The endpoint is chosen by comparing accType with the account types held in
        // YDAccountShareConfig. Five types have their own URL template. Any other value, including
        // null, falls back to the generic SSO template with accType inserted.
        String url = null;
        if (TextUtils.equals(accType, YDAccountShareConfig.getInstance().getWxAcc())) {
            url = LoginConsts.format(LoginConsts.SSO_WX_LOGIN_URL, YDAccountShareConfig.getInstance().getWxAcc(), token, sign);
        } else if (TextUtils.equals(accType, YDAccountShareConfig.getInstance().getHuaweiAcc())) {
            url = LoginConsts.format(LoginConsts.SSO_HUAWEI_LOGIN_URL, YDAccountShareConfig.getInstance().getHuaweiAcc(), token, sign);
        } else if (TextUtils.equals(accType, YDAccountShareConfig.getInstance().getGoogleAcc())) {
            url = String.format(LoginConsts.GOOGLE_LOGIN_URL, YDAccountShareConfig.getInstance().getGoogleAcc(), token, sign);
        } else if (TextUtils.equals(accType, YDAccountShareConfig.getInstance().getFacebookAcc())) {
            // Facebook 登录，使用 token 获取用户信息
            url = String.format(LoginConsts.FACEBOOK_LOGIN_URL, YDAccountShareConfig.getInstance().getFacebookAcc(), token);
        } else if (TextUtils.equals(accType, YDAccountShareConfig.getInstance().getPhoneOverseasAcc())) {
            url = String.format(LoginConsts.PHONE_OVERSEAS_LOGIN_URL, YDAccountShareConfig.getInstance().getPhoneOverseasAcc(), token);
        } else {
            url = LoginConsts.format(LoginConsts.SSO_HTTP_LOGIN_URL, accType, token, sign);
        }

        Log.i(TAG, "getSSOLoginInfo cf=7 request for accType " + accType);

        // The current cookie header from YDUserManager is sent along with the SSO request.
        LoginRetrofit.doNetworkResponseRequest(url, YDUserManager.getInstance(context).getCookieHeader(),
                new YDLoginManager.NetworkListener<YDNetworkResponse>() {
                    @Override
                    public void onSuccess(YDNetworkResponse response) {
                        try {
                            // The body is decoded with the charset named in the response headers,
                            // or UTF-8 when none is given.
                            String result = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                            Log.i(TAG, "getSSOLoginInfo cf=7 response received");
                            JSONObject jsonObject = new JSONObject(result);
                            // If the body has no "data" object, dataObject is null and the next
                            // call throws; the catch below turns that into UNKNOWN.
                            JSONObject dataObject = jsonObject.optJSONObject("data");

                            // yduserid and compatible_yduserid default to null when absent,
                            // whereas userid, DICT-PC and from default to empty strings, which the
                            // emptiness checks below depend on.
                            String yduserid = dataObject.optString("yduserid", null);
                            String compatibleYduserid = dataObject.optString("compatible_yduserid", null);
                            String userId = dataObject.optString("userid");
                            String persistCookieFromRes = dataObject.optString("DICT-PC");
                            String from = dataObject.optString("from");
                            // The persistent cookie comes from the JSON body, but the session and
                            // login cookies come from Set-Cookie response headers and are null
                            // when absent.
                            String sessionCookie = parseSetCookie(response.allHeaders, "DICT_SESS"); //DICT_SESS
                            String loginCookie = parseSetCookie(response.allHeaders, "DICT_LOGIN"); //DICT_LOGIN
                            String phone = dataObject.optString("phone", "");
                            boolean ursPhoneNew = dataObject.optBoolean("urs_phone_new",false);

                            //专门处理urs-phone登录的逻辑
                            if(accType.equals("urs-phone") && ursPhoneNew) {
                                YDUserManager.getInstance(context).setUrsPhoneNew(ursPhoneNew);
                            }

                            // Phone binding is stored before the userid check, so it is kept even
                            // when the login is then rejected.
                            if (!TextUtils.isEmpty(phone)) {
                                YDUserManager.getInstance(context).updateBindInfo(phone);
                            }

                            // Both userid and the persistent cookie are required; missing session
                            // or login cookies do not block the login and are stored as null.
                            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(persistCookieFromRes)) {
                                Log.i(TAG, "getSSOLoginInfo cf=7 listener.onError() userId or cookie is null");
                                listener.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                            } else {
                                // User state is written before listener.onSuccess, so the listener
                                // already sees the logged-in user.
                                YDUserManager
                                        .getInstance(context)
                                        .update(yduserid,userId, persistCookieFromRes, sessionCookie, loginCookie, from);
                                YDUserManager.getInstance(context).updateCompatibleYdid(compatibleYduserid);

                                /**
                                 * 记录上一次成功登录的tokeninfo
                                 */
                                YDUserManager.getInstance(context).updateLoginFromType(accType);
                                // accType is recorded both as the login source and as the token
                                // info of the last successful login.
                                YDUserManager.getInstance(context).updateLoginTokenInfo(accType);
                                listener.onSuccess(result);

                                // 当前如果是绑定，需要在登录成功之后立即调用绑定接口
                                if(YDLoginManager.getInstance(context).getParams().isBindAccount()){
                                    YDLoginManager.getInstance(context).bindAccount();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                        }
                    }

                    @Override
                    public void onError(LoginException e) {
                        Log.i(TAG, "getSSOLoginInfo cf=7 onError " + e.toString());
                        listener.onError(e);
                    }
                });
    }


    /**
     * 刷新accessToken流程，login流程
     *
     * @param context
     * @param tokenFrom
     * @param tokenValue
     * @param listener
     */
    public static void getAccessToken(
            final Context context,
            final String tokenFrom,
            final String tokenValue,
            final YDLoginManager.NetworkListener<String> listener) {

        // The token is sent as the DICT-PC header to CQ_URL, the same endpoint refreshCookie uses.
        // The reply's Set-Cookie headers supply the session and login cookies.
        Map<String, String> headers = new HashMap<>();
        headers.put("DICT-PC", tokenValue);

        LoginRetrofit.doNetworkResponseRequest(LoginConsts.CQ_URL, headers, new YDLoginManager.NetworkListener<YDNetworkResponse>() {
            @Override
            public void onSuccess(YDNetworkResponse response) {
                try {
                    // The "code" field is not checked here; success depends only on userid and
                    // both cookies being present.
                    String result = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    Log.i(TAG, "thirdPart web login getAccessToken " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    String userId = dataObject.optString("userid");
                    String yduserid = dataObject.optString("yduserid", null);
                    String compatibleYduserid = dataObject.optString("compatible_yduserid", null);

                    String sessionCookie = parseSetCookie(response.allHeaders, "DICT_SESS"); //DICT_SESS
                    String loginCookie = parseSetCookie(response.allHeaders, "DICT_LOGIN"); //DICT_LOGIN
                    String phone = dataObject.optString("phone", "");
                    if (!TextUtils.isEmpty(phone)) {
                        YDUserManager.getInstance(context).updateBindInfo(phone);
                    }
                    //如果不处于绑定流程中,需要记录返回的user info信息
                    if(!YDLoginManager.getInstance(context).getParams().isBindAccount() &&
                            !TextUtils.isEmpty(userId) &&
                            ! TextUtils.isEmpty(tokenValue) &&
                            !TextUtils.isEmpty(sessionCookie) &&
                            !TextUtils.isEmpty(loginCookie)){
                        YDUserManager.getInstance(context).update(yduserid,userId,tokenValue,sessionCookie,loginCookie,tokenFrom);
                        YDUserManager.getInstance(context).updateLoginFromType(tokenFrom);
                        YDUserManager.getInstance(context).updateCompatibleYdid(compatibleYduserid);
                        listener.onSuccess(result);
                    }else if (YDLoginManager.getInstance(context).getParams().isBindAccount() &&
                              !TextUtils.isEmpty(userId) &&
                              !TextUtils.isEmpty(tokenValue)  &&
                              !TextUtils.isEmpty(sessionCookie) &&
                              !TextUtils.isEmpty(loginCookie)) {
                            YDUserManager.getInstance(context).updateBindCookie(sessionCookie);
                            YDLoginManager.getInstance(context).bindAccount();
                            listener.onSuccess(result);
                    } else {
                        listener.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                }
            }

            @Override
            public void onError(LoginException e) {
                listener.onError(e);
            }
        });
    }


    /**
     * 刷新用户基本信息
     */
    public static void refreshLoginInfoInfo(
            final Context context,
            final YDLoginManager.NetworkListener<String> listener) {

        Map<String, String> headers = new HashMap<>();
        // Only the stored session and login cookies are sent, in a Cookie header built here.
        headers.put("Cookie", String.format("DICT_SESS=%s;;DICT_LOGIN=%s",
                YDUserManager.getInstance(context).getSessionCookie(),
                YDUserManager.getInstance(context).getLoginCookie()));
        LoginRetrofit.doStringRequest(LoginConsts.URL_QUERY, headers, new YDLoginManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing code defaults to -1, which is not 0 and maps to UNKNOWN through
                    // parse.
                    int code = jsonObject.optInt("code", -1);
                    if (code == 0) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");

                        BindQueryModel bindQueryModel = JsonUtil.getObj(dataObject.toString(), BindQueryModel.class);
                        String loginMethod = bindQueryModel.getLoginMethod();
                        // 这里根据loginMethod的类型，选择对应的字段，存储
                        String username = findUserName(bindQueryModel.getThirdPartInfo(), loginMethod);
                        String phone = findUserName(bindQueryModel.getThirdPartInfo(), LoginConsts.BIND_PHONE);

                        YDUserManager instance = YDUserManager.getInstance(context);
                        instance.updateBindInfo(phone);
                        // The manager's current persistent, session and login cookies are passed
                        // back in, so the cookies are rewritten with their existing values. The
                        // username, ids and login method come from the query.
                        instance.update(username, bindQueryModel.getYduserid(),bindQueryModel.getUserid(), instance.getPersistCookie(), instance.getSessionCookie(), instance.getLoginCookie(), bindQueryModel.getLoginMethod());

                        listener.onSuccess(response);
                    } else {
                        // For NO_LOGIN (2035), local user state is cleared before the error is
                        // reported. Any other code is mapped through parse, and unlisted codes
                        // become UNKNOWN.
                        if (code == LoginException.ERROR_CODE.NO_LOGIN.getCode()) {
                            YDUserManager.getInstance(context).clear();
                            listener.onError(new LoginException(LoginException.ERROR_CODE.NO_LOGIN));
                        } else {
                            listener.onError(new LoginException(LoginException.ERROR_CODE.parse(code)));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                }
            }

            @Override
            public void onError(LoginException e) {
                listener.onError(e);
            }

            // Returns the username of the first item whose platform equals loginMethod, or null
            // for a null list or no match. TextUtils.equals also treats a null platform and a null
            // loginMethod as equal.
            private String findUserName(List<ThirdPartInfoItem> array, String loginMethod) {
                if (array != null) {
                    for (ThirdPartInfoItem item : array) {
                        if (TextUtils.equals(loginMethod, item.getPlatform())) {
                            return item.getUsername();
                        }
                    }
                }
                return null;
            }
        });
    }

    /**
     * 刷新cookie
     *
     * @param context
     * @param persistentCookie
     * @param listener
     */
    public static void refreshCookie(
            final Context context,
            final String persistentCookie,
            final YDLoginManager.NetworkListener<String> listener) {

        Map<String, String> headers = new HashMap<>();
        headers.put("DICT-PC", persistentCookie);

        LoginRetrofit.doNetworkResponseRequest(LoginConsts.CQ_URL, headers, new YDLoginManager.NetworkListener<YDNetworkResponse>() {
            @Override
            public void onSuccess(YDNetworkResponse response) {
                try {
                    // Checked after the response arrives. If the user logged out while the request
                    // was in flight, the reply is discarded and USER_LOGOUT is reported, so no
                    // cookies are written back for a logged-out user.
                    if (!YDLoginManager.getInstance(context).isLogin()) {
                        Log.i(TAG, "refreshCookie listener.onError() user logout");
                        listener.onError(new LoginException(LoginException.ERROR_CODE.USER_LOGOUT));
                        return;
                    }

                    String result = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    int code = jsonObject.optInt("code", -1);
                    // Any non-zero code ends the refresh here. A missing code is -1 and reports
                    // UNKNOWN, while 2035 also clears local user state.
                    if (code != 0) {
                        if (code == LoginException.ERROR_CODE.NO_LOGIN.getCode()) { // 未登录
                            YDUserManager.getInstance(context).clear();
                            listener.onError(new LoginException(LoginException.ERROR_CODE.NO_LOGIN));
                        } else {
                            listener.onError(new LoginException(LoginException.ERROR_CODE.parse(code)));
                        }
                        return;
                    }

                    // If data is absent, dataObject is null here and the resulting throw is
                    // caught, ending in UNKNOWN.
                    String yduserid = dataObject.optString("yduserid", null);
                    String compatibleYduserid = dataObject.optString("compatible_yduserid", null);
                    String userId = dataObject.optString("userid");
                    String from = dataObject.optString("from");
                    String sessionCookie = parseSetCookie(response.allHeaders, "DICT_SESS"); //DICT_SESS
                    String loginCookie = parseSetCookie(response.allHeaders, "DICT_LOGIN"); //DICT_LOGIN

                    // Only the login cookie is required. The caller's persistentCookie is stored
                    // again as the persistent cookie, and userid, session cookie and source are
                    // written as received, even when empty or null.
                    if (!TextUtils.isEmpty(loginCookie)) {
                        YDUserManager.getInstance(context).update(yduserid, userId, persistentCookie, sessionCookie, loginCookie, from);
                        YDUserManager.getInstance(context).updateCompatibleYdid(compatibleYduserid);
                        listener.onSuccess(result);
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after an exception or when no login cookie was found.
                listener.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
            }

            @Override
            public void onError(LoginException e) {
                listener.onError(e);
            }
        });
    }



    /**
     * 获取PC,PCI
     *
     * @param accType
     * @param token
     * @param listener
     */
    public static void getPCAndPCI(String accType, String token, final YDLoginManager.NetworkListener<JSONObject> listener) {
        // RP_URL is filled with accType and token. No cookie header is sent, and the parsed body
        // is handed over as-is without checking a code field.
        String url = LoginConsts.format(LoginConsts.RP_URL, accType, token);

        LoginRetrofit.doStringRequest(url, new YDLoginManager.NetworkListener<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    listener.onSuccess(new JSONObject(s));
                } catch (JSONException e) {
                    listener.onError(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                }
            }

            @Override
            public void onError(LoginException e) {
                listener.onError(e);
            }
        });
    }

    /**
     * 检测各绑定信息
     */
    public static void queryThirdBind(final Context context, final YDLoginManager.OnQueryThirdBindListener listener) {
        // With no listener or context, the query is skipped and no callback fires.
        if (listener == null || context == null) {
            return;
        }

        Map<String,String> headers = YDUserManager.getInstance(context).getCookieHeader();

        LoginRetrofit.doStringRequest(LoginConsts.URL_QUERY, headers, new YDLoginManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject root = new JSONObject(s);
                    // code is read as a string, so both a numeric 0 and the text "0" count as
                    // success.
                    String code = root.optString("code", "-1");
                    if ("0".equals(code)) {
                        JSONObject dataJson = root.getJSONObject("data");
                        Gson gson = new Gson();
                        BindQueryModel bindQueryModel = gson.fromJson(dataJson.toString(), BindQueryModel.class);
                        listener.onSuccess(bindQueryModel);
                    } else {
                        // The raw response body becomes the exception message, so getErrorMessage
                        // returns that body instead of the per-code text.
                        listener.onFailure(new LoginException(LoginException.ERROR_CODE.parse(code), s));
                    }
                } catch (Exception e) {
                    listener.onFailure(new LoginException(LoginException.ERROR_CODE.UNKNOWN));
                }
            }

            @Override
            public void onError(LoginException e) {
                listener.onFailure(e);
            }
        });
    }

    /**
     * 解析返回的header中寻找set-cookie
     *
     * @param allHeaders
     * @param name
     * @return
     */
    public static String parseSetCookie(Header[] allHeaders, String name) {
        // Returns null for null headers or when no segment matches.
        if (allHeaders == null) {
            return null;
        }

        for (Header header : allHeaders) {
            // The header name is compared with "set-cookie" ignoring case.
            if (header != null && "set-cookie".equalsIgnoreCase(header.getName())) {
                String[] tempArray = header.getValue().split(";");
                for (String string : tempArray) {
                    // The first segment that begins with name wins, and everything after its first
                    // "=" is returned. For example, DICT_SESS on "DICT_SESS=abc; Path=/" gives
                    // "abc". Segments after the first keep their leading space, and a segment
                    // without "=" is returned whole, because indexOf gives -1.
                    if (string.startsWith(name)) {
                        return string.substring(string.indexOf("=") + 1);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据name去headers中寻找对应的header
     * @param headers
     * @param name
     * @return
     */
    public static Header getHeaderByName(Header[] headers, String name) {
        // Unlike parseSetCookie, the name must match exactly, including case, and the first
        // matching header is returned.
        if(headers == null) return null;

        for (Header header:headers) {
            if (TextUtils.equals(name,header.getName())) {
                return header;
            }
        }
        return null;
    }

    /**
     * 将map<String,String>的键值对转换为Header类型的数组
     * @param headerMap
     * @return
     */
    public static Header[] convertHeaders(Map<String,String> headerMap) {
        // The array is sized to the map and filled in the map's iteration order; an empty map
        // gives an empty array.
        Header[] headers = new Header[headerMap.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            Header header = new BasicHeader(entry.getKey(), entry.getValue());
            headers[i++] = header;
        }
        return headers;
    }
}
