/*
 * Builds a FrameLayout button by inflating a layout with tv_text and ll_container and applying
 * text, size, bold and enabled values from XML. Setters afterwards look up tv_text on each call to
 * change its text, pixel size or typeface. The setEnabled override passes the flag on to
 * ll_container, which is why the layout is inflated before initView sets isEnabled.
 */
package com.youdao.keuirepos.btn

import android.annotation.SuppressLint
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

@SuppressLint("CustomViewStyleable")
class KEStrokeThemeBtnView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) :
        FrameLayout(context, attrs) {

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.ke_stroke_theme_btn_view, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.KEStrokeThemeBtnView)
        val text = typedArray.getString(R.styleable.KEStrokeThemeBtnView_kestbv_text)
        // Pixels from the attribute, or from ke_ts_17 when it is missing. They are applied
        // unscaled via COMPLEX_UNIT_PX.
        val textSize = typedArray.getDimension(R.styleable.KEStrokeThemeBtnView_kestbv_textSize, context.resources.getDimension(R.dimen.ke_ts_17))
        val enabled = typedArray.getBoolean(R.styleable.KEStrokeThemeBtnView_kestbv_enabled, true)
        val bold = typedArray.getBoolean(R.styleable.KEStrokeThemeBtnView_kestbv_bold, false)

        isEnabled = enabled
        isEnabled = isEnabled
        // Empty or missing text skips both the text and the size, leaving the layout's defaults.
        if (!EmptyUtils.isEmpty(text)) {
            findViewById<TextView>(R.id.tv_text)?.text = text
            findViewById<TextView>(R.id.tv_text)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        if (bold) {
            findViewById<TextView>(R.id.tv_text)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    /**
     * set text
     *
     * @param text text
     */
    fun setText(text: CharSequence) {
        if (!EmptyUtils.isEmpty(text)) {
            findViewById<TextView>(R.id.tv_text)?.text = text
        }
    }

    fun getTextView(): TextView? {
        return findViewById<TextView>(R.id.tv_text)
    }

    /**
     * set text size
     *
     * @param size text size
     */
    fun setTextSize(size: Int) {
        // Sizes at or below zero are ignored. Others are halved into pixels, so 36 sets 18px.
        if (size > 0) {
            findViewById<TextView>(R.id.tv_text)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat() / 2)
        }
    }

    /**
     * set text bold or not
     *
     * @param isBold bold or not
     */
    fun setTextBold(isBold: Boolean) {
        if (isBold) findViewById<TextView>(R.id.tv_text)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD) else findViewById<TextView>(R.id.tv_text)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    /**
     * Called during construction and by callers. The container is found and set without a null
     * check, so ll_container must exist in the inflated layout.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val layout = findViewById<LinearLayout>(R.id.ll_container)
        layout.isEnabled = enabled
    }
}
