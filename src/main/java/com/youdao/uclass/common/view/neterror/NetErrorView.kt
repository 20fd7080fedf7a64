/*
 * Inflates a layout for the network error state into this LinearLayout. Through `setBtnOnClick`,
 * taps on its retry button are passed to a caller-supplied callback.
 */
package com.youdao.uclass.common.view.neterror

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.youdao.uclass.common.databinding.ViewNetErrorBinding

class NetErrorView : LinearLayout {

    private var mViewBinding: ViewNetErrorBinding? = null

    /**
     * Attrs may be null here, so code can also create the view directly.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mViewBinding = ViewNetErrorBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * 按钮点击事件
     */
    fun setBtnOnClick(onBtnCLickListener: OnBtnCLickListener) {
        // Each call replaces the previous listener on the retry button rather than adding one.
        mViewBinding?.tvRetry?.setOnClickListener {
            onBtnCLickListener.onBtnClick()
        }
    }

    /**
     * 按钮点击的回调接口
     */
    fun interface OnBtnCLickListener {
        fun onBtnClick()
    }
}
