/*
 * A frame that holds four state pages from one layout (loading, no-network, connection failure and
 * empty) and shows at most one of them through the show and hide methods. Both failure pages'
 * retry buttons report to the single listener set by setBtnOnClick, so the caller gets the same
 * callback whichever page was tapped. The gravity stored by setGravity is only read in
 * showNetErrorView, so it must be set before that call to take effect.
 */
package com.youdao.keuirepos.neterror.network;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.youdao.keuirepos.R;
import com.youdao.keuirepos.databinding.ViewNetworkBinding;

/**
 * Description:
 * 联网页面统一
 */
public class NetworkView extends FrameLayout {
    /**
     * Defaults to 0, which centres the no-network content horizontally only.
     */
    private int gravity;
    private Context mContext;
    private ViewNetworkBinding mBinding;
    private OnBtnClickListener listener;

    public NetworkView(Context context) {
        this(context, null);
    }

    public NetworkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(
                mContext), R.layout.view_network, this, true);

        // Both failure pages forward into the same field, which is read at click time, so the
        // listener can be set or swapped after construction.
        mBinding.nfvNetFail.setBtnOnClick(new NetFailView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                if (null != listener) {
                    listener.onBtnClick();
                }
            }
        });

        mBinding.nevNetError.setBtnOnClick(new NetErrorView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                if (null != listener) {
                    listener.onBtnClick();
                }
            }
        });
    }

    public void setBtnOnClick(OnBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 显示loading
     */
    public void showLoadingView() {
        // Every show method sets all four children, so switching states never leaves an earlier
        // page visible.
        mBinding.lvLoading.setVisibility(VISIBLE);
        mBinding.nevNetError.setVisibility(GONE);
        mBinding.nfvNetFail.setVisibility(GONE);
        mBinding.lvEmpty.setVisibility(GONE);
    }

    /**
     * 显示联网失败 页面
     */
    public void showNetErrorView() {
        mBinding.lvLoading.setVisibility(GONE);
        mBinding.nevNetError.setVisibility(VISIBLE);
        mBinding.nfvNetFail.setVisibility(GONE);
        mBinding.lvEmpty.setVisibility(GONE);
        // Applied again on each show, so a gravity changed since the last call takes effect. This
        // call also swaps the image's top margin for the smaller value.
        mBinding.nevNetError.setPositionGravity(gravity);
    }

    /**
     * 显示联网失败 页面
     */
    public void showNetFailView() {
        mBinding.lvLoading.setVisibility(GONE);
        mBinding.nevNetError.setVisibility(GONE);
        mBinding.nfvNetFail.setVisibility(VISIBLE);
        mBinding.lvEmpty.setVisibility(GONE);
    }

    /**
     * 显示空数据 页面
     */
    public void showEmptyView(String title) {
        mBinding.lvLoading.setVisibility(GONE);
        mBinding.nevNetError.setVisibility(GONE);
        mBinding.nfvNetFail.setVisibility(GONE);
        mBinding.lvEmpty.setVisibility(VISIBLE);
        // The title is passed to the empty page only after that page has been made visible.
        mBinding.lvEmpty.setTitle(title);
    }

    /**
     * 隐藏联网页面
     */
    public void hideNetworkView() {
        // Hides all four pages but does not change the frame's own visibility.
        mBinding.lvLoading.setVisibility(GONE);
        mBinding.nevNetError.setVisibility(GONE);
        mBinding.nfvNetFail.setVisibility(GONE);
        mBinding.lvEmpty.setVisibility(GONE);
    }

    public void setGravity(int gravity) {
        // Only stored here. The value reaches the no-network page on the next call to
        // showNetErrorView.
        this.gravity = gravity;
    }

    public interface OnBtnClickListener {
        void onBtnClick();
    }
}
