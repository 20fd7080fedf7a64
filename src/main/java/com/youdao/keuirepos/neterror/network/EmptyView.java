/*
 * An empty-data page inflated from a data-bound layout. Its only setter replaces the title text,
 * and everything else comes from the layout.
 */
package com.youdao.keuirepos.neterror.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.youdao.keuirepos.R;
import com.youdao.keuirepos.databinding.NeoViewEmptyBinding;

/**
 * Description:
 * 空数据页面
 */
@SuppressWarnings("unused")
public class EmptyView extends LinearLayout {
    private final Context mContext;
    private NeoViewEmptyBinding mBinding;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext), R.layout.neo_view_empty, this, true);
    }

    /**
     * 设置标题，为空时保留默认标题
     */
    public void setTitle(String title) {
        // TextUtils.isEmpty treats null and an empty string alike, so in both cases the layout's
        // default title is kept.
        if (!TextUtils.isEmpty(title)) {
            mBinding.tvTitle.setText(title);
        }
    }
}
