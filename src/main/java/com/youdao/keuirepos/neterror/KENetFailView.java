/*
 * A network-failure page with an error image, a fixed title and a retry button whose taps go to a
 * listener set by setBtnOnClick. The image's top and bottom margins come from two styleable
 * attributes read in the constructor. They are read before inflation because initView applies them
 * straight away. The listener field is read at click time, so it can be set at any point after
 * construction.
 */
package com.youdao.keuirepos.neterror;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.youdao.keuirepos.R;
import com.youdao.keuirepos.databinding.KeViewNetFailBinding;
import com.youdao.keuirepos.util.OnValidClickListener;

/**
 * Description:
 * 联网失败重试页面 网络链接超时
 */
@SuppressWarnings("unused")
public class KENetFailView extends LinearLayout {
    /**
     * These field defaults of 130 and 7 are overwritten in the constructor by the attribute
     * values, whose fallbacks are the same numbers taken as pixels.
     */
    private int imageTopMargin = 130;
    private int imageBottomMargin = 7;
    private OnBtnClickListener onBtnClickListener;
    private KeViewNetFailBinding mBinding;
    private Context mContext;

    public KENetFailView(Context context) {
        this(context, null);
    }

    public KENetFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KENetFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // When attrs is null, as with the one-argument constructor, both reads fall back to 130
        // and 7.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.KENetFailView);
        // Dimension attributes are converted to whole pixels. For example, 130dp on a screen with
        // density 3.0 gives 390.
        imageTopMargin = typedArray.getDimensionPixelSize(
                R.styleable.KENetFailView_ke_net_fail_top_margin, 130);
        imageBottomMargin = typedArray.getDimensionPixelSize(
                R.styleable.KENetFailView_ke_net_fail_bottom_margin, 7);
        // Recycled only after both reads, because the array must not be used once it is recycled.
        typedArray.recycle();
        mContext = context;
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext), R.layout.ke_view_net_fail, this, true);
        mBinding.ivImg.setBackgroundResource(R.drawable.ke_net_error_img);
        // The image's existing params are changed in place, before the view is first laid out.
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) mBinding.ivImg.getLayoutParams();
        imageParams.topMargin = imageTopMargin;
        imageParams.bottomMargin = imageBottomMargin;
        mBinding.tvTitle.setText(mContext.getResources().getString(R.string.ke_loading_fail_title));
        mBinding.tvBtnTitle.setText(mContext.getResources().getString(R.string.ke_net_work_btn_title));
        mBinding.tvBtnTitle.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                // Until a listener is set, a tap does nothing.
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
