/*
 * Base fragment that creates its presenter in onCreate, before any view exists, and binds it to
 * this fragment. It unbinds and drops the presenter in onDestroy. getPresenter throws outside that
 * span or when createPresenter returns null.
 */
package com.youdao.xbkcommon.base.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseXbkFragment<P extends XbkMvpPresenter> extends Fragment implements XbkMvpView {
    private P mPresenter;
    private Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragment = this;
    }

    /**
     * Each call creates and binds a new presenter in place of the current one.
     */
    public void registerPresenter() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    public void unRegisterPresenter() {
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterPresenter();
    }


    public P getPresenter() {
        if (mPresenter == null) {
            throw new RuntimeException("has not init presenter");
        }
        return mPresenter;
    }

    protected abstract P createPresenter();

}
