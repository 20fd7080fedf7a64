/*
 * A loading page built on the shared empty/error layout. The constructor resizes and repositions
 * the image, plays an animated drawable in it through Glide, sets the loading title and hides the
 * button. There are no setters, so its look is fixed once it is built.
 */
package com.youdao.keuirepos.neterror.network;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.youdao.keuirepos.R;
import com.youdao.keuirepos.databinding.ViewEmptyOrNetErrorBinding;
import com.youdao.tools.DensityUtils;

public class LoadingView extends LinearLayout {

    private final Context mContext;
    private ViewEmptyOrNetErrorBinding mBinding;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // New params replace the layout's own, so any size or margin the XML gave the image is
        // dropped. The width, height and both margins all pass through DensityUtils.dpToPx.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtils.dpToPx(mContext, 100), DensityUtils.dpToPx(mContext, 100));
        params.bottomMargin = DensityUtils.dpToPx(mContext, 18);
        params.topMargin = DensityUtils.dpToPx(mContext, 170f);
        mBinding.ivImg.setLayoutParams(params);
        // The animated drawable plays in the image view whose bounds were just replaced.
        Glide.with(LoadingView.this).load(R.drawable.loading2_gif).into(mBinding.ivImg);
        mBinding.tvTitle.setText(mContext.getResources().getString(R.string.loading_title));
        // The shared layout's button has no role in the loading state.
        mBinding.tvBtnTitle.setVisibility(GONE);
    }
}
