/*
 * A connection-failure retry page on the shared empty/error layout. The constructor sizes and
 * places the error image, sets the failure title and the button text, and wires the button to a
 * listener set later by setBtnOnClick. It differs from NetErrorView in its fixed square image
 * size, its margins and its title string, and it has no position setter.
 */
package com.youdao.keuirepos.neterror.network;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.youdao.keuirepos.R;
import com.youdao.keuirepos.databinding.ViewEmptyOrNetErrorBinding;
import com.youdao.keuirepos.util.OnValidClickListener;
import com.youdao.tools.DensityUtils;

/**
 * Description:
 * 联网失败重试页面 网络链接超时
 */
@SuppressWarnings("unused")
public class NetFailView extends LinearLayout {
    private OnBtnClickListener onBtnClickListener;
    private ViewEmptyOrNetErrorBinding mBinding;
    private Context mContext;

    public NetFailView(Context context) {
        this(context, null);
    }

    public NetFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext), R.layout.view_empty_or_net_error, this, true);
        // Gives the image a fixed square of 150 by 150 before dpToPx, a top margin of 130 and a
        // bottom margin of 7. These replace any values the XML gave the image.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtils.dpToPx(mContext, 150f), DensityUtils.dpToPx(mContext, 150));
        params.bottomMargin = DensityUtils.dpToPx(mContext, 7);
        params.topMargin = DensityUtils.dpToPx(mContext, 130f);
        mBinding.ivImg.setLayoutParams(params);
        // Set as the background, so the drawable stretches to fill the fixed bounds set above.
        mBinding.ivImg.setBackground(mContext.getResources().getDrawable(R.drawable.ke_net_error_img));
        mBinding.tvTitle.setText(mContext.getResources().getString(R.string.loading_fail_title));
        mBinding.tvBtnTitle.setText(mContext.getResources().getString(R.string.net_work_btn_title));
        mBinding.tvBtnTitle.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                // Read at tap time. If no listener is set, the tap is ignored.
                if (null != onBtnClickListener) {
                    onBtnClickListener.onBtnClick();
                }
            }
        });
    }

    public void setBtnOnClick(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onBtnClick();
    }
}
