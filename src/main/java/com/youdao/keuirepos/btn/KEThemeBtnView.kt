/*
 * Draws a themed button by inflating a layout with a text view and an inner container into itself,
 * then applying the text, size, weight and enabled state read from XML attributes. Later setters
 * reach the same text view by its id. The enabled state is passed down to the container so that
 * its look follows the button's state.
 */
package com.youdao.keuirepos.btn

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.youdao.keuirepos.R
import com.youdao.keuirepos.util.EmptyUtils

class KEThemeBtnView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        initView(context, attrs)
    }


    /**
     * Inflation must come first, because the text view and the container looked up below
     * (including in setEnabled) exist only after it.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.ke_theme_btn_view, this, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.KEThemeBtnView)
        val text = a.getString(R.styleable.KEThemeBtnView_ketbv_text)
        // With no size attribute, the ke_ts_17 dimension is used. The value is in pixels and is
        // applied as pixels below.
        val textSize = a.getDimension(R.styleable.KEThemeBtnView_ketbv_textSize, context.resources.getDimension(R.dimen.ke_ts_17))
        val isEnable = a.getBoolean(R.styleable.KEThemeBtnView_ketbv_enabled, true)
        val isBold = a.getBoolean(R.styleable.KEThemeBtnView_ketbv_bold, false)
        isEnabled = isEnable
        setEnabled(isEnabled)
        // The size is applied only together with non-empty text, so a size attribute given without
        // a text attribute leaves the layout's own size in place.
        if (!EmptyUtils.isEmpty(text)) {
            findViewById<TextView>(R.id.tv_text)?.apply {
                setText(text)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
        }
        if (isBold) {
            findViewById<TextView>(R.id.tv_text)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }


    }

    /**
     * Empty text is ignored, so this cannot clear the label.
     */
    fun setText(str: CharSequence) {
        if (!EmptyUtils.isEmpty(str)) {
            findViewById<TextView>(R.id.tv_text)?.setText(str)
        }
    }

    fun getTextView(): TextView {
        return findViewById(R.id.tv_text)
    }

    fun setTextSize(sp: Int) {
        if (sp > 0) {
            findViewById<TextView>(R.id.tv_text)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sp / 2f))
        }
    }

    fun setTextBold(isBold: Boolean) {
        if (isBold) {
            findViewById<TextView>(R.id.tv_text)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            findViewById<TextView>(R.id.tv_text)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
    }

    /**
     * Forwards the state to the inner container so it shows the enabled or disabled look. The
     * container lookup is not null-checked, so the layout must already be inflated when this runs.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val container = findViewById<LinearLayout>(R.id.ll_container)
        container.isEnabled = enabled
    }
}
