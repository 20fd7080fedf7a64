// Stand-in for the maker's Retrofit wrapper (com.youdao.retrofitlib), which no registry serves.
package com.youdao.retrofitlib;

/** An HTTP answer that is not a success: its status code and message. */
public class ResponseError {
    private final int code;
    private final String msg;

    public ResponseError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ResponseError{code=" + code + ", msg='" + msg + "'}";
    }
}
