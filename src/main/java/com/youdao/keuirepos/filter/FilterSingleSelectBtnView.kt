/*
 * Tag button for the single-select filter: a FrameLayout that inflates
 * filter_single_select_btn_view and restyles its tv_tag text view. It starts with the unselected
 * background and text color. setStype switches background, text color and font between the
 * selected and unselected looks. The adapter calls setStype on every bind, so recycled views match
 * their current option.
 */
package com.youdao.keuirepos.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.youdao.keuirepos.R
import com.youdao.keuirepos.util.EmptyUtils

class FilterSingleSelectBtnView : FrameLayout {
    private var textView: TextView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        initView(context)
    }

    private fun initView(context: Context) {
        var inflate = LayoutInflater.from(context).inflate(R.layout.filter_single_select_btn_view, this, true)
        textView = inflate.findViewById(R.id.tv_tag) as TextView?
        textView?.setBackgroundResource(R.drawable.bg_filter_unselected)
        textView?.setTextColor(context.getResources().getColor(R.color.ke_color_text_1_light))
    }

    fun setText(text: CharSequence) {
        // Empty text is ignored, and the previous text stays.
        if (!EmptyUtils.isEmpty(text)) {
            textView?.setText(text)
        }
    }

    /**
     * The false branch repeats initView's background and color and also resets the font to normal.
     * This undoes a bold font left by an earlier selected bind.
     */
    fun setStype(isChooseButton : Boolean){
        if(isChooseButton){
            textView?.setBackgroundResource(R.drawable.ke_stroke_solid_theme_btn_shape_selected)
            textView?.setTextColor(getContext().getResources().getColor(R.color.dict_color_text_stress_light))
            textView?.setTypeface(com.youdao.custom.kefont.FontUtils.getBoldFont(getContext()))
        }else{
            textView?.setBackgroundResource(R.drawable.bg_filter_unselected)
            textView?.setTextColor(context.getResources().getColor(R.color.ke_color_text_1_light))
            textView?.setTypeface(com.youdao.custom.kefont.FontUtils.getNormalFont(getContext()))
        }
    }
}
