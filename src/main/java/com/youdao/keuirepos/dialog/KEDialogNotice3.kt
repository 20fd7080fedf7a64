/*
 * Builds a two-button notice dialog whose button texts, callbacks and custom content are gathered
 * by setters and applied only in onCreate. onCreate runs once, when the dialog is first shown, so
 * values set after that first show do not reach the views. Button clicks invoke the stored
 * callbacks and never dismiss the dialog themselves.
 */
package com.youdao.keuirepos.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.youdao.keuirepos.R
import com.youdao.keuirepos.btn.KELightThemeBtnView
import com.youdao.keuirepos.btn.KEThemeBtnView
import com.youdao.keuirepos.util.DensityUtils

class KEDialogNotice3(context: Context) : Dialog(context, R.style.KEDialog) {

    private var customView: View? = null
    private var negativeText: CharSequence? = null
    private var negativeOnClick: CustomOnClick? = null
    private var positiveText: CharSequence? = null
    private var positiveOnClick: CustomOnClick? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ke_notice3_dialog)
        //宽度为屏幕宽度减去两侧各30dp
        val lp = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 30f) * 2
        val window = window
        // The width is set on the window attributes. For example, a 1080px screen where 30dp
        // converts to 90px gives 1080 - 180 = 900px.
        val params = window!!.attributes
        params.width = lp
        window.attributes = params

        if (!TextUtils.isEmpty(negativeText)) {
            findViewById<KELightThemeBtnView>(R.id.btn_left)?.setText(negativeText!!)
        }
        // The listener is attached even without a callback; the click then does nothing.
        findViewById<KELightThemeBtnView>(R.id.btn_left)?.setOnClickListener { negativeOnClick?.onClick() }

        if (!TextUtils.isEmpty(positiveText)) {
            findViewById<KEThemeBtnView>(R.id.btn_right).setText(positiveText!!)
        }
        findViewById<KEThemeBtnView>(R.id.btn_right).setOnClickListener { positiveOnClick?.onClick() }

        // The container is cleared first, so only the given view is shown in it.
        if (customView != null) {
            findViewById<FrameLayout>(R.id.custom_view)?.removeAllViews()
            findViewById<FrameLayout>(R.id.custom_view)?.addView(customView)
        }
    }

    fun setNegativeButton(negativeText: CharSequence?, negativeOnClick: CustomOnClick?) {
        this.negativeText = negativeText
        this.negativeOnClick = negativeOnClick
    }

    fun setPositiveButton(positiveText: CharSequence?, positiveOnClick: CustomOnClick?) {
        this.positiveText = positiveText
        this.positiveOnClick = positiveOnClick
    }

    /**
     * Null is ignored, so a custom view once set cannot be removed through this method.
     */
    fun setCustomView(view: View?) {
        if (view != null) {
            customView = view
        }
    }

    interface CustomOnClick {
        fun onClick()
    }
}
