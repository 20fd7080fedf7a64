/*
 * A frame that stacks a loading view and a network-failure view from one layout and shows at most
 * one of them through the show and hide methods. The failure view's retry button is relayed to
 * this view's own listener. That listener is read at click time, so setBtnOnClick can be called
 * before or after the failure page is shown.
 */
package com.youdao.keuirepos.neterror;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.youdao.keuirepos.R;
import com.youdao.keuirepos.databinding.KeViewNetworkBinding;

/**
 * Description:
 * 联网页面统一
 */
public class KENetworkView extends FrameLayout {
    private int gravity;
    private Context mContext;
    private KeViewNetworkBinding mBinding;
    private OnBtnClickListener listener;

    public KENetworkView(Context context) {
        this(context, null);
    }

    public KENetworkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KENetworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(
                mContext), R.layout.ke_view_network, this, true);

        // Registered once here. It relays each retry tap to whatever listener is current and
        // ignores the tap if none is set.
        mBinding.nfvNetFail.setBtnOnClick(new KENetFailView.OnBtnClickListener() {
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
        // Each show method sets both children, so the earlier state never stays visible beside the
        // new one.
        mBinding.lvLoading.setVisibility(VISIBLE);
        mBinding.nfvNetFail.setVisibility(GONE);
    }

    /**
     * 显示联网失败 页面
     */
    public void showNetFailView() {
        mBinding.lvLoading.setVisibility(GONE);
        mBinding.nfvNetFail.setVisibility(VISIBLE);
    }

    /**
     * 隐藏联网页面
     */
    public void hideNetworkView() {
        // Hides both children but does not change the frame's own visibility.
        mBinding.lvLoading.setVisibility(GONE);
        mBinding.nfvNetFail.setVisibility(GONE);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public interface OnBtnClickListener {
        void onBtnClick();
    }
}
