/*
 * A loading page that reuses the network-failure layout. It plays an animated drawable in the
 * image slot through Glide, shows the loading title string and hides the button. Everything is set
 * once in the constructor, and the class has no setters.
 */
package com.youdao.keuirepos.neterror;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.youdao.keuirepos.R;
import com.youdao.keuirepos.databinding.KeViewNetFailBinding;

public class KELoadingView extends LinearLayout {
    private final Context mContext;
    private KeViewNetFailBinding mBinding;

    public KELoadingView(Context context) {
        this(context, null);
    }

    public KELoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KELoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext), R.layout.ke_view_net_fail, this, true);
        // Glide.with(this) ties the load to this view's lifecycle.
        Glide.with(this).load(R.drawable.ke_loading_gif).into(mBinding.ivImg);
        mBinding.tvTitle.setText(mContext.getResources().getString(R.string.ke_loading_title));
        // The shared layout's button has no role in the loading state.
        mBinding.tvBtnTitle.setVisibility(GONE);
    }
}
