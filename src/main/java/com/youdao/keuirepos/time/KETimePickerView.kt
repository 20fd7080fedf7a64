/*
 * Wraps two NumberPickerView columns, picker_day and picker_time, inflated from time_picker_view
 * into this LinearLayout, and exposes them as one control. initView reads the KETimePickerView
 * attributes once, caches them in fields and pushes each to the children through the setters.
 * Colours, sizes, divider and content apply to both columns, while hint text, hint colour, hint
 * size, hint margin and hint typeface apply only to the day column. Callers read the chosen
 * entries back through getFirstValue and getSecondValue.
 */
package com.youdao.keuirepos.time

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.youdao.keuirepos.R

class KETimePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    LinearLayout(context, attrs) {
    /**
     * These fields hold only the values read from XML during initView; the public setters update
     * the child pickers directly and leave the fields unchanged.
     */
    private var mFirstSelectedIndex: Int = 0
    private var mSecondSelectedIndex: Int = 0
    private var mDividerColor: Int = DEFAULT_DIVIDER_COLOR
    private var mSelectedTextColor: Int = DEFAULT_SELECTED_TEXT_COLOR
    private var mUnSelectedTextColor: Int = DEFAULT_UNSELECTED_TEXT_COLOR
    /**
     * These starting sizes, margin and divider height are overwritten in initView by the attribute
     * value or its companion default.
     */
    private var mUnSelectedTextSize: Int = 18
    private var mSelectedTextSize: Int = 18
    private var mHintText: String? = null
    private var mHintTextColor: Int = DEFAULT_HINT_TEXT_COLOR
    private var mHintTextSize: Int = 18
    private var mHintTextMargin: Int = 20
    private var mDividerHeight: Int = 2
    private var mFirstTextArr: Array<String>? = null
    private var mSecondTextArr: Array<String>? = null

    init {
        initView(context, attrs)
    }


    private fun initView(context: Context, attrs: AttributeSet?) {
        // Inflating with attachToRoot true makes the picker views children of this layout, so the
        // findViewById calls in the setters can find them.
        LayoutInflater.from(context).inflate(R.layout.time_picker_view, this, true)
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.KETimePickerView)
        mDividerColor = typeArray.getColor(R.styleable.KETimePickerView_divider_color, DEFAULT_DIVIDER_COLOR)
        mSelectedTextColor =
            typeArray.getColor(R.styleable.KETimePickerView_selected_text_color, DEFAULT_SELECTED_TEXT_COLOR)
        mUnSelectedTextColor =
            typeArray.getColor(R.styleable.KETimePickerView_unselected_text_color, DEFAULT_UNSELECTED_TEXT_COLOR)
        // getDimensionPixelSize returns the fallback unconverted, so the default 18 means 18
        // pixels, not 18sp.
        mUnSelectedTextSize =
            typeArray.getDimensionPixelSize(R.styleable.KETimePickerView_unselected_text_size, DEFAULT_UNSELECTED_TEXT_SIZE)
        mSelectedTextSize =
            typeArray.getDimensionPixelSize(R.styleable.KETimePickerView_selected_text_size, DEFAULT_SELECTED_TEXT_SIZE)
        mHintTextMargin = typeArray.getDimensionPixelSize(R.styleable.KETimePickerView_text_hint_margin, DEFAULT_TEXT_HINT_MARGIN)
        mDividerHeight = typeArray.getDimensionPixelSize(R.styleable.KETimePickerView_divider_height, DEFAULT_DIVIDER_HEIGHT)
        // getTextArray gives null when the attribute is absent; that null is passed on to the
        // picker unchanged.
        mFirstTextArr = convertCharSequenceArrayToStringArray(typeArray.getTextArray(R.styleable.KETimePickerView_first_text_array))
        mSecondTextArr = convertCharSequenceArrayToStringArray(typeArray.getTextArray(R.styleable.KETimePickerView_second_text_array))
        mHintText = typeArray.getText(R.styleable.KETimePickerView_text_hint)?.toString()
        mHintTextColor = typeArray.getColor(R.styleable.KETimePickerView_hint_text_color, DEFAULT_HINT_TEXT_COLOR)
        mHintTextSize = typeArray.getDimensionPixelSize(R.styleable.KETimePickerView_hint_text_size, DEFAULT_HINT_TEXT_SIZE)
        mFirstSelectedIndex = typeArray.getInt(R.styleable.KETimePickerView_first_selected_index, DEFAULT_FIRST_SELECTED_INDEX)
        mSecondSelectedIndex = typeArray.getInt(R.styleable.KETimePickerView_second_selected_index, DEFAULT_SECOND_SELECTED_INDEX)
        // Recycled before the setters run because every value has already been copied into fields.
        typeArray.recycle()
        this.setDividerColor(mDividerColor)
        this.setSelectedTextColor(mSelectedTextColor)
        this.setSelectedTextSize(mSelectedTextSize)
        this.setUnSelectedTextColor(mUnSelectedTextColor)
        this.setUnSelectedTextSize(mUnSelectedTextSize)
        this.setContentArrays(mFirstTextArr, mSecondTextArr)
        this.setTextHintMargin(mHintTextMargin)
        this.setDividerHeight(mDividerHeight)
        this.setHintText(mHintText)
        this.setHintTextColor(mHintTextColor)
        this.setHintTextSize(mHintTextSize)
        // The selection is applied last, after the content arrays have been loaded into the
        // pickers.
        this.setSelectedIndex(mFirstSelectedIndex, mSecondSelectedIndex)
    }


    /**
     * The indices go to setPickedIndexRelativeToMin of the day and time pickers respectively;
     * neither is range-checked here.
     */
    fun setSelectedIndex(first: Int, second: Int) {
        findViewById<NumberPickerView>(R.id.picker_day).setPickedIndexRelativeToMin(first)
        findViewById<NumberPickerView>(R.id.picker_time).setPickedIndexRelativeToMin(second)
    }

    private fun setHintTextSize(textSize: Int) {
        findViewById<NumberPickerView>(R.id.picker_day).setHintTextSize(textSize)
    }

    private fun setHintTextColor(textColor: Int) {
        findViewById<NumberPickerView>(R.id.picker_day).setHintTextColor(textColor)
    }

    /**
     * Only the day column shows a hint; null is forwarded as is.
     */
    fun setHintText(hintText: String?) {
        findViewById<NumberPickerView>(R.id.picker_day).hintText = hintText
    }


    private fun setDividerColor(color: Int) {
        findViewById<NumberPickerView>(R.id.picker_day).dividerColor = color
        findViewById<NumberPickerView>(R.id.picker_time).dividerColor = color
    }

    private fun setSelectedTextColor(color: Int) {
        findViewById<NumberPickerView>(R.id.picker_day).selectedTextColor = color
        findViewById<NumberPickerView>(R.id.picker_time).selectedTextColor = color
    }

    private fun setUnSelectedTextColor(color: Int) {
        findViewById<NumberPickerView>(R.id.picker_day).normalTextColor = color
        findViewById<NumberPickerView>(R.id.picker_time).normalTextColor = color
    }

    private fun setUnSelectedTextSize(textSize: Int) {
        findViewById<NumberPickerView>(R.id.picker_day).setNormalTextSize(textSize)
        findViewById<NumberPickerView>(R.id.picker_time).setNormalTextSize(textSize)
    }

    private fun setSelectedTextSize(textSize: Int) {
        findViewById<NumberPickerView>(R.id.picker_day).selectedTextSize = textSize
        findViewById<NumberPickerView>(R.id.picker_time).selectedTextSize = textSize
    }

    /**
     * Either array may be null; the first goes to picker_day and the second to picker_time.
     */
    fun setContentArrays(arr1: Array<String>?, arr2: Array<String>?) {
        setFirstArray(arr1)
        setSecondArray(arr2)
    }

    fun setFirstArray(arr1: Array<String>?) {
        findViewById<NumberPickerView>(R.id.picker_day).refreshByNewDisplayedValues(arr1)
    }

    fun setSecondArray(arr2: Array<String>?) {
        findViewById<NumberPickerView>(R.id.picker_time).refreshByNewDisplayedValues(arr2)
    }

    fun setDividerHeight(dividerHeight: Int) {
        findViewById<NumberPickerView>(R.id.picker_day).setDividerHeight(dividerHeight)
        findViewById<NumberPickerView>(R.id.picker_time).setDividerHeight(dividerHeight)
    }

    fun setTextHintMargin(textHintMargin: Int) {
        findViewById<NumberPickerView>(R.id.picker_day).setHintMargin(textHintMargin)
    }

    fun setDayTextHintTypeface(typeface: Typeface) {
        findViewById<NumberPickerView>(R.id.picker_day).setHintTextTypeface(typeface)
    }

    fun setDayTextContentTypeface(typeface: Typeface) {
        findViewById<NumberPickerView>(R.id.picker_day).setContentTextTypeface(typeface)
    }

    fun setTimeTextContentTypeface(typeface: Typeface) {
        findViewById<NumberPickerView>(R.id.picker_time).setContentTextTypeface(typeface)
    }

    /**
     * Returns null for null input. Otherwise it returns a same-length array holding each element's
     * toString(), which drops any styling spans; for example, a two-entry XML string array yields
     * two plain strings.
     */
    private fun convertCharSequenceArrayToStringArray(charSequences: Array<CharSequence>?): Array<String>? {
        if (charSequences == null) return null
        val strArr = Array(charSequences.size) { "" }
        for (i in charSequences.indices) {
            strArr[i] = charSequences[i].toString()
        }
        return strArr
    }

    /**
     * Returns the day picker's value property; how it maps to the displayed entry is decided by
     * NumberPickerView.
     */
    fun getFirstValue(): Int {
        return findViewById<NumberPickerView>(R.id.picker_day).value
    }

    fun getSecondValue(): Int {
        return findViewById<NumberPickerView>(R.id.picker_time).value
    }

    /**
     * Fallbacks used when an attribute is missing; sizes, margin and divider height are in pixels
     * because they go through getDimensionPixelSize.
     */
    companion object {
        private const val DEFAULT_DIVIDER_COLOR = -0x474748
        private const val DEFAULT_SELECTED_TEXT_COLOR = -0xc9bfb6
        private const val DEFAULT_UNSELECTED_TEXT_COLOR = -0x554f4a
        private const val DEFAULT_SELECTED_TEXT_SIZE = 18
        private const val DEFAULT_UNSELECTED_TEXT_SIZE = 18
        private const val DEFAULT_HINT_TEXT_SIZE = 18
        private const val DEFAULT_HINT_TEXT_COLOR = -0xc9bfb6
        private const val DEFAULT_FIRST_SELECTED_INDEX = 0
        private const val DEFAULT_SECOND_SELECTED_INDEX = 0
        private const val DEFAULT_TEXT_HINT_MARGIN = 20
        private const val DEFAULT_DIVIDER_HEIGHT = 2
    }
}
