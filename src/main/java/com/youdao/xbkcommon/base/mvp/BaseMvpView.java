/*
 * Base custom view that owns a presenter only while the view is attached to a window. On attach it
 * creates the presenter and binds it to the XbkMvpView given earlier; on detach it unbinds and
 * drops it. initView has to be called before attachment, since that is the only place the view to
 * bind is stored.
 */
package com.youdao.xbkcommon.base.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseMvpView<P extends XbkMvpPresenter> extends FrameLayout {
    protected static String TAG = BaseMvpView.class.getSimpleName();
    private Context mContext;
    private P mPresenter;
    private XbkMvpView mXbkMvpView;

    public BaseMvpView(Context context) {
        this(context, null);
    }

    public BaseMvpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void initView(Context context, AttributeSet attrs, XbkMvpView xbkMvpView) {
        this.mContext = context;
        this.mXbkMvpView = xbkMvpView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(mXbkMvpView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }


    protected abstract P createPresenter();

    /**
     * Returns null while detached, unlike the activity and fragment bases, which throw.
     */
    public P getPresenter() {
        return mPresenter == null ? null : (P) mPresenter;
    }

}
