/*
 * Inflates a layout for the "no data" state into this LinearLayout. Through `setBtnOnClick`, a tap
 * on its refresh button reaches a caller-supplied callback.
 */
package com.youdao.uclass.common.view.neterror

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.youdao.uclass.common.databinding.ViewNetDataEmptyBinding

class NetDataEmptyView : LinearLayout {

    private var mViewBinding: ViewNetDataEmptyBinding? = null

    /**
     * This constructor alone, with non-null attrs, is the one used when the view is inflated from
     * XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mViewBinding = ViewNetDataEmptyBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * 按钮点击事件
     */
    fun setBtnOnClick(onBtnCLickListener: OnBtnCLickListener) {
        // Each call replaces the previous click listener. If the binding were null, nothing is
        // attached.
        mViewBinding?.tvRefresh?.setOnClickListener {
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
