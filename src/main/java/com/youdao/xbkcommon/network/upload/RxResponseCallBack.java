package com.youdao.xbkcommon.network.upload;

/**
 * Lifecycle hooks for one request, all empty by default so subclasses override only the ones they
 * need.
 */
public abstract class RxResponseCallBack<T> {

    public void onStart() {

    }

    public void onProgress(long totalLength, long progressLength) {

    }

    public void onSuccess(T json) {

    }

    public void onError(int code, String msg) {

    }

    public void onNext() {

    }

}
