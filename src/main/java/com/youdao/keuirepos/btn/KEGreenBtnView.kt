/*
 * Builds a button from an inflated layout in which TextView tv_text sits inside FrameLayout
 * fl_btn. Construction reads the custom text, size, bold and enabled attributes, plus the view's
 * own layout width, height and side margins. onMeasure stores the parent's size, and onLayout
 * combines it with the stored width and height. It sizes fl_btn, shadow included, and sizes
 * tv_text 9dp narrower and 9dp shorter. Enabled state is copied onto tv_text, so the layout is
 * inflated before setEnabled is first called.
 */
package com.youdao.keuirepos.btn

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.youdao.keuirepos.R
import com.youdao.keuirepos.util.DensityUtils
import com.youdao.keuirepos.util.EmptyUtils

/**
 * KE相关产品Style的按钮
 * 支持：
 * 1、 按钮内容
 * 2、 按钮宽度
 * 3、 按钮按钮enable状态
 * 将被@KEThemeBtnView 取代，建议改用后者
 */
@Deprecated("Use KEThemeBtnView instead.")
class KEGreenBtnView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var mText: String? = null //按钮文字
    /**
     * Holds MATCH_PARENT (-1) when the attribute is absent, or WRAP_CONTENT (-2), 0 or an exact
     * pixel size. onLayout branches on which of these it is.
     */
    private var mWidth: Int = 0 //传进来的按钮宽度；像素
    /**
     * Defaults to WRAP_CONTENT (-2). Only a positive value is recomputed in onLayout.
     */
    private var mHeight: Int = 0 //传进来的按钮高度；像素
    private var marginLeft: Int = 0 //按钮左边距；像素
    private var marginRight: Int = 0 //按钮右边距；像素
    private var widthShadow: Int = 0 //绿色按钮带阴影实际宽度
    private var tvWidth: Int = 0 //绿色按钮text的宽度，比绿色按钮期望的小3*3的阴影宽度
    private var heightShadow: Int = 0 //绿色按钮带阴影实际高度
    private var tvHeight: Int = 0 //绿色按钮text的高度，比绿色按钮期望的小3+6的阴影高度
    private var mParentHeight: Int = 0 //父控件高度=View参与onLayout过程之前的高度
    private var mParentWidth: Int = 0 //父控件宽度=View参与onLayout过程之前的宽度

    init {
        initView(context, attrs)
    }

    /**
     * 初始化KEGreenBtnView
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.green_btn_view, this, true)
        //读取自定义属性值
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.KEGreenBtnView)
        mText = typedArray.getString(R.styleable.KEGreenBtnView_text) //文字内容
        val textSize = typedArray.getDimension(R.styleable.KEGreenBtnView_textSize, 0f) //字号大小

        mWidth = typedArray.getLayoutDimension(R.styleable.KEGreenBtnView_android_layout_width, ViewGroup.LayoutParams.MATCH_PARENT)
        mHeight = typedArray.getLayoutDimension(R.styleable.KEGreenBtnView_android_layout_height, ViewGroup.LayoutParams.WRAP_CONTENT)
        marginLeft = typedArray.getDimension(R.styleable.KEGreenBtnView_android_layout_marginLeft, 0f).toInt()
        marginRight = typedArray.getDimension(R.styleable.KEGreenBtnView_android_layout_marginRight, 0f).toInt()
        val marginTop = typedArray.getDimension(R.styleable.KEGreenBtnView_android_layout_marginTop, 0f)
        val marginBottom = typedArray.getDimension(R.styleable.KEGreenBtnView_android_layout_marginBottom, 0f)
        val enabled = typedArray.getBoolean(R.styleable.KEGreenBtnView_enabled, true)
        val bold = typedArray.getBoolean(R.styleable.KEGreenBtnView_bold, false)
        // Until onLayout overrides them, the shadow and text sizes equal the raw layout values. A
        // WRAP_CONTENT width, or a height of 0 or less, therefore ends up as the wrap or match
        // value in the child params.
        widthShadow = mWidth
        heightShadow = mHeight
        tvWidth = mWidth
        tvHeight = mHeight

        //设置enabled
        setEnabled(enabled)

        // The text size is applied only together with non-empty text, and without the textSize
        // attribute it is 0f.
        if (!EmptyUtils.isEmpty(mText)) {
            val tvText = findViewById<TextView>(R.id.tv_text)
            tvText?.text = mText

            val tvText2 = findViewById<TextView>(R.id.tv_text)
            tvText2?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        if (bold) {
            val tvText = findViewById<TextView>(R.id.tv_text)
            tvText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

    }

    /**
     * 运行时动态设置绿色按钮的文字
     */
    fun setText(str: CharSequence) {
        // Text that EmptyUtils.isEmpty reports as empty leaves the current label unchanged, so
        // this method cannot clear it.
        if (!EmptyUtils.isEmpty(str)) {
            val tvText = findViewById<TextView>(R.id.tv_text)
            tvText?.text = str
        }
    }

    /**
     * 在onMeasure重新获取父布局的宽度
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Reads the parent's width and height as they stood after the parent's previous layout,
        // not the measure specs. Before the parent's first layout, both values are 0.
        val parentView = parent as ViewGroup
        //获取父布局宽度
        mParentWidth = parentView.width
        //获取父布局高度
        mParentHeight = parentView.height
    }

    /**
     * 根据传进来的关键配置，重新计算绘制自定义组合View
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        //当在xml中指定宽度为FILL_PARENT时
        if (mWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            // For example, a parent 1080px wide with 30px margins gives widthShadow = 1020. If
            // dpToPx turns 9dp into 27px, tvWidth = 993.
            widthShadow = mParentWidth - marginLeft - marginRight
            tvWidth = widthShadow - DensityUtils.dpToPx(context, 9f)
        }

        //当在xml中指定宽度为0时，等于半屏宽；当在xml中指定宽度为填充父控件时，等于父控件宽度
        if (mWidth == 0) {
            // Integer division applies: on a 1080px screen with 30px margins, 1080/2 - 30 - 30 =
            // 480.
            widthShadow = DensityUtils.getScreenWidth(context) / 2 - marginLeft - marginRight
            tvWidth = widthShadow - DensityUtils.dpToPx(context, 9f)
        }

        //当xml中指定了具体的宽度，以指定宽度为准
        if (mWidth > 0) {
            widthShadow = mWidth
            tvWidth = widthShadow - DensityUtils.dpToPx(context, 9f)
        }

        //当xml中指定了具体的高度，以指定高度为准
        if (mHeight > 0) {
            heightShadow = mHeight
            // For example, with a 150px height, and dpToPx giving 9px for 3dp and 18px for 6dp,
            // tvHeight = 150 - 9 - 18 = 123.
            tvHeight = heightShadow - DensityUtils.dpToPx(context, 3f) - DensityUtils.dpToPx(context, 6f)
        }

        //设置绿色按钮text的宽高
        val tvText = findViewById<TextView>(R.id.tv_text)
        // New params objects are assigned on every layout pass, whether or not the sizes changed.
        tvText.layoutParams = FrameLayout.LayoutParams(tvWidth, tvHeight)

        //设置绿色按钮带阴影的宽高和居中方式
        val container = LinearLayout.LayoutParams(widthShadow, heightShadow)
        // Centers fl_btn within its parent.
        container.gravity = Gravity.CENTER
        val btnContainer = findViewById<FrameLayout>(R.id.fl_btn)
        btnContainer.layoutParams = container

    }

    /**
     * 运行时动态设置绿色按钮的字号大小
     * 以传入值的一半作为像素字号
     */
    fun setTextSize(dp: Int) {
        // Values of 0 or less are ignored. For example, 34 becomes a 17px text size.
        if (dp > 0) {
            val tvText = findViewById<TextView>(R.id.tv_text)
            tvText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp.toFloat() / 2)
        }
    }

    /**
     * 运行时动态设置绿色按钮的字体style
     * bold 加粗
     */
    fun setTextBold(bold: Boolean) {
        if (bold) {
            val tvText = findViewById<TextView>(R.id.tv_text)
            tvText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            val tvText = findViewById<TextView>(R.id.tv_text)
            tvText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    /**
     * 运行时动态控制绿色按钮的enabled状态
     * true 按钮可以点击  false 按钮不能点击
     */
    override fun setEnabled(enabled: Boolean) {
        // Copies the state onto tv_text so its enabled state follows the container's. The lookup
        // is not null-checked, so tv_text must already be inflated.
        super.setEnabled(enabled)
        val tvText = findViewById<TextView>(R.id.tv_text)
        tvText.isEnabled = enabled
    }
}
