/*
 * Base presenter that holds its view through a weak reference, so a bound view can still be
 * garbage collected.
 */
package com.youdao.xbkcommon.base.mvp;

import java.lang.ref.WeakReference;

//presenter基类，内部管理view的绑定和释放
public class XbkMvpPresenter<V extends XbkMvpView> {
    WeakReference<V> viewRef;

    void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    void detachView() {
        viewRef.clear();
        viewRef = null;
    }

    /**
     * Null before attach, after detach, or once the view has been collected.
     */
    public V getView() {
        return viewRef == null ? null : (V) viewRef.get();
    }



}
