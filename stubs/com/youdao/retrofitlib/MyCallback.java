// Stand-in for the maker's Retrofit wrapper (com.youdao.retrofitlib), which no registry serves.
package com.youdao.retrofitlib;

/** Called on the main thread with the body of a successful answer, or with what went wrong. */
public abstract class MyCallback<T> {
    public abstract void onSuccess(T response);

    public abstract void onFail(ResponseError error, Throwable throwable);
}
