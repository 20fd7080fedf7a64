/*
 * An empty-data page built from a data-bound layout with a back arrow, an image, a bold title, a
 * plain title and a text button. The setters fill these parts in after construction, and empty
 * text leaves a title as it was. The button only appears once setBtn gets non-empty text. The back
 * arrow finishes the host activity, and button taps go to a listener field that is read at click
 * time.
 */
package com.youdao.keuirepos.neterror;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.youdao.keuirepos.R;
import com.youdao.keuirepos.databinding.ViewEmptyBinding;
import com.youdao.keuirepos.util.EmptyUtils;
import com.youdao.keuirepos.util.OnValidClickListener;

/**
 * Description:
 * 空数据页面
 */
@SuppressWarnings("unused")
public class KEEmptyView extends LinearLayout {
    /**
     * Used for inflation and by the back arrow, which casts it to Activity.
     */
    private final Context mContext;
    private ViewEmptyBinding mBinding;
    private OnBtnClickListener mOnBtnClickListener;

    public KEEmptyView(Context context) {
        this(context, null);
    }

    public KEEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KEEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Passing this view as the parent with attach set to true makes the binding's views
        // children of this LinearLayout.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_empty, this, true);
        // The context given to the constructor must be an Activity for this cast to work when the
        // arrow is tapped.
        mBinding.ivBack.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                ((Activity) mContext).finish();
            }
        });
        mBinding.tvBtn.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                // This stays null until setBtn gets non-empty text, so a tap before then does
                // nothing.
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onClick();
                }
            }
        });

    }

    /**
     * 设置中间的图片
     */
    public void setImage(int img) {
        mBinding.ivImg.setBackgroundResource(img);
    }

    /**
     * 设置标题（粗体）
     */
    public void setBoldTitle(CharSequence title) {
        // The bold title is only ever made visible here. Empty or null text leaves both its
        // visibility and its text unchanged, and no method hides it again.
        if (!EmptyUtils.isEmpty(title)) {
            mBinding.tvBoldTitle.setVisibility(VISIBLE);
            mBinding.tvBoldTitle.setText(title);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(CharSequence title) {
        // Empty text keeps whatever the layout or an earlier call set.
        if (!EmptyUtils.isEmpty(title)) {
            mBinding.tvTitle.setText(title);
        }
    }

    /**
     * 设置左上角返回按钮是否可见
     */
    public void setBackVisible(boolean visible) {
        if (visible) {
            mBinding.ivBack.setVisibility(VISIBLE);
        } else {
            mBinding.ivBack.setVisibility(GONE);
        }
    }

    /**
     * 设置中间的文字按钮
     */
    public void setBtn(CharSequence btnText, OnBtnClickListener listener) {
        // The listener is only stored when the text is non-empty. With empty text the button is
        // hidden and any earlier listener stays in place.
        if (!EmptyUtils.isEmpty(btnText)) {
            mOnBtnClickListener = listener;
            mBinding.tvBtn.setVisibility(VISIBLE);
            mBinding.tvBtn.setText(btnText);
        } else {
            mBinding.tvBtn.setVisibility(GONE);
        }
    }

    public interface OnBtnClickListener {
        void onClick();
    }
}
