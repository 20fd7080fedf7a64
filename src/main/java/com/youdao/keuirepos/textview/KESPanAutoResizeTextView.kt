/*
 * Shrinks its font so that one line of text fits a width limit, and can emphasise one range of the
 * text with spans. Every text change reaches afterTextChanged, which measures the text with a
 * private paint kept at the original size. It passes that width to reSizeText together with either
 * maxWidth or the measured view width. If that width is still zero, the resize waits on a flag
 * that onMeasure consumes after the next measure pass.
 */
package com.youdao.keuirepos.textview

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.youdao.keuirepos.R

class KESPanAutoResizeTextView : AppCompatTextView, TextWatcher {
    /**
     * Width limit in pixels, from the maxWidth attribute or setMaxWidth; zero or less means the
     * measured view width is used instead.
     */
    private var maxWidth: Float = 0f
    /**
     * Its size is set only in init, so widths it measures stay comparable to mOriginTextSize
     * whatever size is currently applied.
     */
    private var mPaint: TextPaint = TextPaint()
    private var mOriginTextSize: Float = 0f
    private var mContext: Context? = null
    /**
     * Set when a resize comes before layout has given a width; onMeasure performs the resize and
     * clears it.
     */
    private var needRemeasure: Boolean = false

    constructor(context: Context) : super(context) {
        mContext = context
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        init(attrs, defStyleAttr)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.YTextView, defStyleAttr, 0
        )
        maxWidth = a.getDimension(R.styleable.YTextView_maxWidth, 0f)
        mOriginTextSize = textSize
        mPaint.textSize = mOriginTextSize
        addTextChangedListener(this)
    }

    /**
     * Takes effect on the next text change; the current size is not recalculated here.
     */
    fun setMaxWidth(maxWidth: Float) {
        this.maxWidth = maxWidth
    }

    override fun afterTextChanged(editable: Editable) {
        val textWidth = mPaint.measureText(editable.toString() + editable.length * 2)
        if (maxWidth.toFloat() > 0) {
            reSizeText(maxWidth.toFloat(), textWidth)
        } else {
            reSizeText(measuredWidth.toFloat(), textWidth)
        }
    }

    /**
     * Scales linearly: with an original size of 40px, a text width of 400 and a view width of 300,
     * the new size is 40 * 300 / 400 = 30px. Text that fits gets the original size back, so
     * shrinking does not build up across changes.
     */
    private fun reSizeText(viewWidth: Float, textWidth: Float) {
        if (viewWidth == 0f) {
            needRemeasure = true
            return
        }
        //text length > viewWidth，则按比例缩小字号
        if (textWidth > viewWidth) {
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                (mOriginTextSize * viewWidth / textWidth)
            )
        } else {
            //如果字符串很短，则恢复原始size
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mOriginTextSize)
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (needRemeasure) {
            reSizeText(measuredWidth.toFloat(), mPaint.measureText(text.toString()))
            needRemeasure = false
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    // 高亮显示 [start, end) 区间的文字：等宽字体、focusColor 颜色、字号为 focusTextMulti 倍
    fun setText(text: String, start: Int, end: Int) {
        // Falls back to colour 0 when there is no context or no resources.
        setText(
            text,
            start,
            end,
            if (mContext != null && mContext!!.resources != null) mContext!!.resources.getColor(R.color.ke_general_black) else 0,
            1.5f
        )
    }

    fun setText(text: String, start: Int, end: Int, focusTextMulti: Float) {
        setText(
            text,
            start,
            end,
            if (mContext != null && mContext!!.resources != null) mContext!!.resources.getColor(R.color.ke_general_black) else 0,
            focusTextMulti
        )
    }

    /**
     * Applies a monospace typeface, the given colour and a relative size to [start, end). The
     * inclusive flags make the spans grow over text inserted at either edge. start and end must
     * lie within the text with start <= end, or setSpan throws. Assigning text triggers
     * afterTextChanged, whose width check ignores the size span.
     */
    fun setText(text: String, start: Int, end: Int, focusColor: Int, focusTextMulti: Float) {
        val timeText = SpannableString(text)
        timeText.setSpan(TypefaceSpan("monospace"), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        timeText.setSpan(
            ForegroundColorSpan(focusColor),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        timeText.setSpan(
            RelativeSizeSpan(focusTextMulti),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        this.text = timeText
    }


}
