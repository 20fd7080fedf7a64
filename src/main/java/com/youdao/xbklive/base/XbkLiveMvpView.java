/*
 * View contract for live screens, adding loading and error display.
 */
package com.youdao.xbklive.base;

import com.youdao.xbkcommon.base.mvp.XbkMvpView;

/**
 * MvpView基类
 */
public interface XbkLiveMvpView extends XbkMvpView {
    void showLoading(boolean show);

    void showError(String msg);
}
