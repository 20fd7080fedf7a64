/*
 * A no-network page on the shared empty/error layout, with an error image, a title and a retry
 * button whose taps go to a listener set by setBtnOnClick. The constructor places the image with a
 * large top margin. setPositionGravity then moves the content inside its container and swaps in a
 * much smaller top margin. NetworkView calls setPositionGravity each time it shows this page.
 */
package com.youdao.keuirepos.neterror.network;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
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
 * 连接网络失败页面 无网络的时候加载
 */
@SuppressWarnings("unused")
public class NetErrorView extends LinearLayout {
    private OnBtnClickListener onBtnClickListener;
    private ViewEmptyOrNetErrorBinding mBinding;
    private Context mContext;

    public NetErrorView(Context context) {
        this(context, null);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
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

        // Replaces the layout's image params with wrap-content size and with top and bottom
        // margins of 129 and 5, both passed through DensityUtils.dpToPx.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dpToPx(mContext, 129f);
        params.bottomMargin = DensityUtils.dpToPx(mContext, 5f);
        mBinding.ivImg.setLayoutParams(params);

        mBinding.ivImg.setBackground(mContext.getResources().getDrawable(R.drawable.ke_net_error_img));
        mBinding.tvTitle.setText(mContext.getResources().getString(R.string.net_error_title));
        mBinding.tvBtnTitle.setText(mContext.getResources().getString(R.string.net_work_btn_title));
        mBinding.tvBtnTitle.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                // This is null until setBtnOnClick is called, so a tap before then does nothing.
                if (null != onBtnClickListener) {
                    onBtnClickListener.onBtnClick();
                }
            }
        });
    }

    /**
     * 设置内容的位置（始终水平居中），并缩小图片上边距
     */
    public void setPositionGravity(int position) {
        // The horizontal bit is always ORed in. For example, Gravity.CENTER_VERTICAL (0x10) |
        // Gravity.CENTER_HORIZONTAL (0x01) = 0x11, which equals Gravity.CENTER. A position of 0
        // leaves only horizontal centring.
        mBinding.llContainer.setGravity(position | Gravity.CENTER_HORIZONTAL);
        // New params replace the constructor's, so the top margin drops from 129 to 20 before
        // dpToPx. Nothing in this class restores the larger margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dpToPx(mContext, 20f);
        params.bottomMargin = DensityUtils.dpToPx(mContext, 5f);
        mBinding.ivImg.setLayoutParams(params);
    }

    public void setBtnOnClick(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onBtnClick();
    }
}
