/*
 * Builds a FrameLayout button by inflating a layout with tv_text and ll_container, then applies
 * text, size, bold and enabled attributes read in initView. Each setter looks up tv_text again and
 * changes only that view. setEnabled keeps ll_container's enabled state equal to this view's, and
 * initView inflates first because that override needs the container.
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
class KENormalBtnView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) :
        FrameLayout(context, attrs) {

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.ke_normal_btn_view, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.KENormalBtnView)
        val text = typedArray.getString(R.styleable.KENormalBtnView_kenbv_text)
        // The attribute or the ke_ts_17 fallback comes back in pixels and is set in pixel units
        // below, so no density scaling is added.
        val textSize = typedArray.getDimension(R.styleable.KENormalBtnView_kenbv_textSize, context.resources.getDimension(R.dimen.ke_ts_17))
        val enabled = typedArray.getBoolean(R.styleable.KENormalBtnView_kenbv_enabled, true)
        val bold = typedArray.getBoolean(R.styleable.KENormalBtnView_kenbv_bold, false)

        isEnabled = enabled
        isEnabled = isEnabled
        // Size is tied to text. An XML size without text is dropped and the layout's size remains.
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
        // Halved pixel size: 40 becomes 20px. Zero or negative input leaves the size unchanged.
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
        // Both branches set a typeface, so passing false clears bold applied from XML.
        if (isBold) findViewById<TextView>(R.id.tv_text)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD) else findViewById<TextView>(R.id.tv_text)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val layout = findViewById<LinearLayout>(R.id.ll_container)
        layout.isEnabled = enabled
    }
}
