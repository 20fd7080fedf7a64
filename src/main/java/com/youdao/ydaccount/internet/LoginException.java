/*
 * Login failure carrying an ERROR_CODE, an optional message and an optional network response.
 * Callers turn numeric server or local codes into an ERROR_CODE with parse and show
 * getErrorMessage, which falls back to fixed text per code when no message was set.
 */
package com.youdao.ydaccount.internet;

import android.text.TextUtils;

import com.youdao.ydvolley.NetworkResponse;

/**
 * 接口异常码
 *
 */
public class LoginException extends Exception {

    /**
     * Each constant wraps one numeric code. UNKNOWN, SHARE_LOGIN_CALL_FAIL and USER_LOGOUT all use
     * -1, so these three cannot be told apart through parse or getCode, only by the constant
     * itself.
     */
    public enum ERROR_CODE {
        UNKNOWN(-1),
        MULTIPLE_TIMES_ERROR(412),  // 登录错误超过6次，请稍候尝试
        USER_NOT_EXIST(420),  // 用户不存在 登录错误
        ACCOUNT_LOCKED(422), // 账户被锁定 登录错误
        PASSWORD_ERROR(460), // 登录密码错误
        SERVER_ERROR_1(500),  // 服务器错误
        SERVER_ERROR_2(503),  // 服务器错误
        NETWORK_ERROR(1001), // 本地错误码，网络请求异常
        TIMEOUT_ERROR(1002), // 本地错误码，网络请求超时
        UNKNOWN_EXCEPTION(2000), // 错误未未知异常
        WX_AUTH_DENIED(2001),  // 用户未授权
        WX_USER_CANCEL(2002),  // 用户点击取消并返回
        WX_AUTH_FAILED(40029), // invalid code
        ERROR_VER_CODE(30001), // invalid code
        PROFILE_ERROR(1024), // Code of getLoginFromProfile error.
        LOGIN_EXPIRED(2022),  //dict-token过期
        PARAM_EXIST_ERROR(2013), //参数已存在
        PARAM_MISSING_ERROR(2014), //参数缺失
        FAKE_TOKEN(2024), //未知错误
        LOGIC_ERROR(2031), //逻辑错误
        NO_LOGIN(2035), //用户未登录
        QR_CODE_EXPIRED(2036),//二维码已经失效
        SHARE_LOGIN_CALL_FAIL(-1), //共享登录调用失败
        USER_LOGOUT(-1);//用户登出

        private int code;

        /**
         * Non-numeric text, including null, makes Integer.parseInt throw NumberFormatException,
         * which is logged and mapped to UNKNOWN. For example, "460" gives PASSWORD_ERROR and "abc"
         * gives UNKNOWN.
         */
        public static ERROR_CODE parse(String code) {
            try {
                return parse(Integer.parseInt(code));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return UNKNOWN;
        }

        /**
         * Scans in declaration order and returns the first constant whose code matches. So
         * parse(-1) yields UNKNOWN rather than the later -1 constants, and an unlisted code such
         * as 404 also yields UNKNOWN.
         */
        public static ERROR_CODE parse(int code) {
            for (ERROR_CODE errorCode : ERROR_CODE.values()) {
                if (errorCode.code == code)
                    return errorCode;
            }
            return UNKNOWN;
        }

        ERROR_CODE(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Returns the bare number, which getLoginErrorCode relies on; PASSWORD_ERROR prints as
         * "460".
         */
        @Override
        public String toString() {
            return String.valueOf(code);
        }
    }

    private ERROR_CODE errorCode;
    private String errorMessage;
    private NetworkResponse networkResponse;

    public LoginException(ERROR_CODE errorCode) {
        this.errorCode = errorCode;
    }

    public LoginException(ERROR_CODE errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Leaves errorMessage null, so getErrorMessage uses the per-code text.
     */
    public LoginException(ERROR_CODE errorCode, NetworkResponse response) {
        this.errorCode = errorCode;
        this.networkResponse = response;
    }

    public void setErrorCode(ERROR_CODE errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setNetworkResponse(NetworkResponse response) {
        this.networkResponse = response;
    }

    public String getLoginErrorCode() {
        return errorCode.toString();
    }

    /**
     * A non-empty message set through a constructor or setter always wins. Otherwise the code
     * picks a fixed text, and USER_NOT_EXIST and PASSWORD_ERROR share one text.
     */
    public String getErrorMessage() {
        if (!TextUtils.isEmpty(errorMessage)) {
            return errorMessage;
        }

        switch (errorCode) {
            case MULTIPLE_TIMES_ERROR:
                return "登录错误超过6次，请稍候";
            case USER_NOT_EXIST:
            case PASSWORD_ERROR:
                return "账号或密码错误";
            case ACCOUNT_LOCKED:
                return "账户被锁定";
            case SERVER_ERROR_1:
            case SERVER_ERROR_2:
                return "服务器错误";
            case NETWORK_ERROR:
                return "网络错误";
            case TIMEOUT_ERROR:
                return "连接超时";
            case WX_AUTH_DENIED:
                return "微信用户拒绝授权";
            case WX_USER_CANCEL:
                return "微信用户取消登录";
            case WX_AUTH_FAILED:
                return "微信授权错误";
            case ERROR_VER_CODE:
                return "Invalid code";
            case PROFILE_ERROR:
                return "用户信息获取错误，请重试";
            case SHARE_LOGIN_CALL_FAIL:
                return "共享登录调用失败";
            case QR_CODE_EXPIRED:
                return "二维码已失效，有效期5分钟";
            case USER_LOGOUT:
                return "用户已登出";
            // Codes without a case of their own, such as UNKNOWN, LOGIN_EXPIRED, NO_LOGIN and
            // FAKE_TOKEN, get the generic login-error text.
            default:
                return "登录错误";
        }
    }

    public NetworkResponse getNetworkResponse() {
        return networkResponse;
    }
}
