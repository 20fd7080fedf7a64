/*
 * Builds a FrameLayout button from a layout containing tv_text and ll_container and styles it once
 * from XML attributes. Later, setters adjust tv_text's text, pixel size and typeface, each
 * fetching the view anew. setEnabled mirrors the enabled flag onto ll_container. Because initView
 * assigns isEnabled, inflation has to come first or that override would find no container.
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
class KEStrokeNormalBtnView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) :
        FrameLayout(context, attrs) {

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.ke_stroke_normal_btn_view, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.KEStrokeNormalBtnView)
        val text = typedArray.getString(R.styleable.KEStrokeNormalBtnView_kesnbv_text)
        // The returned dimension is in pixels, whether from the attribute or the ke_ts_17
        // fallback, matching the COMPLEX_UNIT_PX call that applies it.
        val textSize = typedArray.getDimension(R.styleable.KEStrokeNormalBtnView_kesnbv_textSize, context.resources.getDimension(R.dimen.ke_ts_17))
        val enabled = typedArray.getBoolean(R.styleable.KEStrokeNormalBtnView_kesnbv_enabled, true)
        val bold = typedArray.getBoolean(R.styleable.KEStrokeNormalBtnView_kesnbv_bold, false)

        isEnabled = enabled
        isEnabled = isEnabled
        // Text and size are applied only when text is non-empty. A size attribute alone has no
        // effect.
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
        // Only positive sizes pass. The pixel size is half the argument, so 30 yields 15px.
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
        // The NORMAL branch makes this reversible, undoing a bold set in XML or by an earlier
        // call.
        if (isBold) findViewById<TextView>(R.id.tv_text)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD) else findViewById<TextView>(R.id.tv_text)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val layout = findViewById<LinearLayout>(R.id.ll_container)
        layout.isEnabled = enabled
    }
}
