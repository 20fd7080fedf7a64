/*
 * Inflates a layout for the not-logged-in state into this LinearLayout. Through `setBtnOnClick`,
 * taps on its login button are passed to a caller-supplied callback.
 */
package com.youdao.uclass.common.view.neterror

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.youdao.uclass.common.databinding.ViewNetNotLoginBinding

class NetNotLoginView : LinearLayout {

    private var mViewBinding: ViewNetNotLoginBinding? = null

    /**
     * Attrs may be null, so the view can be built in code as well as inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mViewBinding = ViewNetNotLoginBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * 按钮点击事件
     */
    fun setBtnOnClick(onBtnCLickListener: OnBtnCLickListener) {
        // A new call replaces the earlier listener. With a null binding, the safe calls make this
        // a no-op.
        mViewBinding?.tvLogin?.setOnClickListener {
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
