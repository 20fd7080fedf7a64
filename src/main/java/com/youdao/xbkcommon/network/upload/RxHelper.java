/*
 * Runs a response Observable and reports its outcome through an RxResponseCallBack. With the
 * default transformer, work subscribes on the IO scheduler and observes on the Android main
 * thread, so the success and error callbacks run on the main thread. onStart runs on the caller's
 * thread before subscription.
 */
package com.youdao.xbkcommon.network.upload;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class RxHelper {

    private static ObservableTransformer observableTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    public static void post(Observable<ResponseBody> observable,
                            final RxResponseCallBack callBack) {
        post(observableTransformer, observable, callBack);
    }

    /**
     * Does nothing, not even onStart, when observable is null. callBack may be null, in which case
     * the request still runs and only logs.
     */
    public static void post(ObservableTransformer transformer,
                            Observable<ResponseBody> observable,
                            final RxResponseCallBack callBack) {
        if (observable != null) {
            if (callBack != null) {
                callBack.onStart();
            }
            observable
            .compose(transformer)
            .subscribe(new Consumer<ResponseBody>() {
                @Override
                public void accept(ResponseBody responseBody) throws Exception {
                    if (responseBody != null) {
                        // string() consumes the body, so the text is read once and passed whole to
                        // onSuccess. Nothing is reported when the body itself is null.
                        String json = responseBody.string();
                        Log.d("oye", "json--->" + json);
                        if (callBack != null) {
                            callBack.onSuccess(json);
                            callBack.onNext();
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Log.d("oye", "error--->" + throwable.getMessage());
                    if (callBack != null) {
                        // Every failure reaches the callback as code -1 with an empty message.
                        // onNext follows both success and error, so it acts as the completion
                        // hook.
                        callBack.onError(-1, "");
                        callBack.onNext();
                    }
                }
            });
        }
    }
}
