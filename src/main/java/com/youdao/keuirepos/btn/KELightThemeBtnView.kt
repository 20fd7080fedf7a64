/*
 * Builds a FrameLayout button from a layout holding a TextView tv_text and a LinearLayout
 * ll_container, then styles the text from XML attributes. The constructor runs initView once.
 * After that, callers change text, size and weight through setters that look up tv_text each time
 * rather than keep a reference. The setEnabled override copies the enabled state onto
 * ll_container, so the layout must be inflated before the first isEnabled assignment.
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
class KELightThemeBtnView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) :
        FrameLayout(context, attrs) {

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.ke_light_theme_btn_view, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.KELightThemeBtnView)
        val text = typedArray.getString(R.styleable.KELightThemeBtnView_keltbv_text)
        // getDimension returns pixels and falls back to the ke_ts_17 dimen when the attribute is
        // absent. The value is later applied with COMPLEX_UNIT_PX, so it is not scaled a second
        // time.
        val textSize = typedArray.getDimension(R.styleable.KELightThemeBtnView_keltbv_textSize, context.resources.getDimension(
                R.dimen.ke_ts_17))
        val enabled = typedArray.getBoolean(R.styleable.KELightThemeBtnView_keltbv_enabled, true)
        val isTextBold = typedArray.getBoolean(R.styleable.KELightThemeBtnView_keltbv_bold, false)

        isEnabled = enabled
        isEnabled = isEnabled
        // The XML text size is applied only together with non-empty text. Without a text
        // attribute, the layout's own size stays.
        if (!EmptyUtils.isEmpty(text)) {
            findViewById<TextView>(R.id.tv_text)?.text = text
            findViewById<TextView>(R.id.tv_text)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        if (isTextBold) {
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
        // Non-positive sizes are ignored. Otherwise the value is halved and used as pixels, so 34
        // gives 17px.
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
        if (isBold) findViewById<TextView>(R.id.tv_text)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD) else findViewById<TextView>(
                R.id.tv_text)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    /**
     * Also reached from initView. ll_container is used without a null check, so it must already be
     * inflated.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val layout = findViewById<LinearLayout>(R.id.ll_container)
        layout.isEnabled = enabled
    }
}
