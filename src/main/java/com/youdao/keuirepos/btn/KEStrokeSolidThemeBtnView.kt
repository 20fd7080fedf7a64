/*
 * A FrameLayout tag that inflates one TextView, caches it in textView, and toggles it between
 * unselected and selected drawables and colors. It begins unselected. setStype(true) and
 * setStype(false) each set both background and text color, so the two never drift apart, and
 * setText replaces the label unless the new text is empty.
 */
package com.youdao.keuirepos.btn

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.youdao.keuirepos.R
import com.youdao.keuirepos.util.EmptyUtils

class KEStrokeSolidThemeBtnView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {

    /**
     * Null until initView runs, and stays null if the layout has no tv_tag. Every use goes through
     * safe calls.
     */
    private var textView: TextView? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.ke_stroke_solid_theme_btn_view_item, this, true)
        textView = view.findViewById(R.id.tv_tag)
        textView?.setBackgroundResource(R.drawable.ke_stroke_solid_theme_btn_shape_unselected)
        textView?.setTextColor(context.resources.getColor(R.color.ke_color_text_1_light))
    }

    /**
     * set text
     *
     * @param text text
     */
    fun setText(text: CharSequence) {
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
            textView?.setBackgroundResource(R.drawable.ke_stroke_solid_theme_btn_shape_selected)
            textView?.setTextColor(context.resources.getColor(R.color.dict_color_text_stress_light))
        } else {
            textView?.setBackgroundResource(R.drawable.ke_stroke_solid_theme_btn_shape_unselected)
            textView?.setTextColor(context.resources.getColor(R.color.ke_color_text_1_light))
        }
    }
}
