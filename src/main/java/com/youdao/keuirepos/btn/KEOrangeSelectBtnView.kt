/*
 * A deprecated FrameLayout tag that inflates one TextView, caches it in textView, and switches it
 * between an unselected and a selected look. It starts unselected after initView. setStype then
 * swaps the background drawable and text color together, and setText changes the label.
 */
package com.youdao.keuirepos.btn

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.youdao.keuirepos.R
import com.youdao.keuirepos.util.EmptyUtils

@Suppress("DEPRECATION")
@Deprecated(message = "Use ？？待开发 instead.")
class KEOrangeSelectBtnView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {

    private var textView: TextView? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.ke_orange_select_btn_view_item, this, true)
        textView = view.findViewById(R.id.tv_tag)
        textView?.setBackgroundResource(R.drawable.ke_orange_select_btn_shape_unselected)
        // Resources.getColor without a theme is deprecated, which the class-level DEPRECATION
        // suppression covers.
        textView?.setTextColor(context.resources.getColor(R.color.ke_general_light_black))
    }

    /**
     * set text
     *
     * @param text text
     */
    fun setText(text: CharSequence) {
        // Empty text is ignored, so the label cannot be cleared through this method.
        if (!EmptyUtils.isEmpty(text)) {
            textView?.text = text
        }
    }

    /**
     * set style
     *
     * @param isChosen isChosen
     */
    fun setStype(isChosen: Boolean) {
        if (isChosen) {
            textView?.setBackgroundResource(R.drawable.ke_orange_select_btn_shape_selected)
            textView?.setTextColor(context.resources.getColor(R.color.ke_text_orange))
        } else {
            textView?.setBackgroundResource(R.drawable.ke_orange_select_btn_shape_unselected)
            textView?.setTextColor(context.resources.getColor(R.color.ke_general_light_black))
        }
    }
}
