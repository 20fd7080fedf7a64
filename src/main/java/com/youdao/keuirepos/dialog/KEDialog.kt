/*
 * Builds a confirmation dialog that cannot be closed by the back key, by cancel or by an outside
 * touch, and shows it during construction. Because the dialog is already on screen, each setter
 * afterwards writes straight into its views by id. Callers attach click handling through the
 * returned buttons and close the dialog themselves with dismiss.
 */
package com.youdao.keuirepos.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.youdao.keuirepos.R
import com.youdao.keuirepos.util.DensityUtils
import com.youdao.keuirepos.util.EmptyUtils

/**
 * Shows itself as soon as it is constructed.
 * @see [KeDialogLong], [KeDialogShort]
 */
@Deprecated("Use KeDialogShort or KeDialogLong instead.")
class KEDialog : Dialog {
    private lateinit var mContext: Context

    /**
     * With no theme, or a theme id of 0, the ImageDialog style is used.
     */
    @JvmOverloads
    constructor(context: Context, themeResId: Int = 0) : super(context, if (themeResId != 0) themeResId else R.style.ImageDialog) {
        mContext = context
        initView()
        show()
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
        mContext = context
        initView()
        show()
    }

    private fun initView() {
        this.setCanceledOnTouchOutside(false)
        // 拦截返回键，弹框不可取消
        val keyListener = DialogInterface.OnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        this.setOnKeyListener(keyListener)
        // Together with the key listener and the outside-touch setting, this leaves closing to
        // code, such as button handlers, that calls dismiss.
        this.setCancelable(false)
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.ke_dialog, null, false)
        // The width is the screen width minus 50dp on each side. For example, on a 1080px-wide
        // screen where 50dp converts to 150px, the width is 1080 - 300 = 780px. The height wraps
        // the content.
        val lp = ViewGroup.LayoutParams(DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(mContext, 50f) * 2, WindowManager.LayoutParams.WRAP_CONTENT)

        this.setContentView(rootView, lp)
    }

    fun setTitleText(text: String) {
        if (!EmptyUtils.isEmpty(text)) {
            val tv_title = this.findViewById<TextView>(R.id.ke_tv_title)
            tv_title.text = text
        }
    }

    /**
     * Unlike the other setters, empty or null text hides the subtitle instead of leaving it
     * unchanged.
     */
    fun setSubTitleText(text: String?) {
        if (!EmptyUtils.isEmpty(text)) {
            val tv_sub_title = this.findViewById<TextView>(R.id.ke_tv_sub_title)
            tv_sub_title.visibility = View.VISIBLE
            tv_sub_title.text = text
        } else {
            findViewById<TextView>(R.id.ke_tv_sub_title).visibility = View.GONE
        }
    }

    /**
     * Only non-empty text makes the negative button and the divider next to it visible. Empty text
     * leaves both as they are.
     */
    fun setNegBtnText(text: String) {
        if (!EmptyUtils.isEmpty(text)) {
            val bt_negative = this.findViewById<Button>(R.id.ke_bt_negative)
            bt_negative.visibility = View.VISIBLE
            val v_two = this.findViewById<View>(R.id.ke_v_two_divider)
            v_two.visibility = View.VISIBLE
            bt_negative.text = text
        }
    }

    fun setPosBtnText(text: String) {
        if (!EmptyUtils.isEmpty(text)) {
            val bt_positive = this.findViewById<Button>(R.id.ke_bt_positive)
            bt_positive.text = text
        }
    }

    fun getKENegBtn(): Button {
        return this.findViewById(R.id.ke_bt_negative)
    }

    fun getKEPosBtn(): Button {
        return this.findViewById(R.id.ke_bt_positive)
    }


}
