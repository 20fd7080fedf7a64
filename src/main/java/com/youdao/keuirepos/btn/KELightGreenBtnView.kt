/*
 * Builds a light-styled button in which the inflated TextView tv_text is the element that gets
 * sized. Construction reads the shared KEGreenBtnView attributes, with the text size defaulting to
 * ke_ts_17, plus the view's layout width, height and side margins. onLayout computes the wanted
 * size, replacing a width of 0 with half the screen width minus the margins. It assigns centered
 * FrameLayout params to tv_text only when its current params differ. A pass that finds matching
 * params therefore does not call setLayoutParams again.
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
import android.widget.TextView

import com.youdao.keuirepos.R
import com.youdao.keuirepos.util.DensityUtils
import com.youdao.keuirepos.util.EmptyUtils

class KELightGreenBtnView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs){
    private var mText: String? = null //按钮文字
    private var mWidth: Int = 0 //传进来的按钮宽度；像素
    private var mHeight: Int = 0 //传进来的按钮高度；像素
    private var marginLeft: Int = 0 //按钮左边距；像素
    private var marginRight: Int = 0 //按钮右边距；像素


    /**
     * Starts as the raw layout width; only 0 is recomputed in onLayout.
     */
    private var tvWidth: Int = 0 //按钮text的宽度
    /**
     * Always the raw layout height, including MATCH_PARENT (-1) or WRAP_CONTENT (-2).
     */
    private var tvHeight: Int = 0 //按钮text的高度
    private var mParentHeight: Int = 0 //父控件高度=View参与onLayout过程之前的高度
    private var mParentWidth: Int = 0 //父控件宽度=View参与onLayout过程之前的宽度

    init {
        initView(context, attrs)
    }

    /**
     * 初始化KELightGreenBtnView
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.ke_light_green_btn_view, this, true)
        //读取自定义属性值
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.KEGreenBtnView)
        mText = typedArray.getString(R.styleable.KEGreenBtnView_text) //文字内容
        // The default ke_ts_17 size is applied only together with non-empty text.
        val textSize = typedArray.getDimension(R.styleable.KEGreenBtnView_textSize, context.resources.getDimension(R.dimen.ke_ts_17)) //字号大小

        mWidth = typedArray.getLayoutDimension(R.styleable.KEGreenBtnView_android_layout_width, ViewGroup.LayoutParams.MATCH_PARENT)
        mHeight = typedArray.getLayoutDimension(R.styleable.KEGreenBtnView_android_layout_height, ViewGroup.LayoutParams.WRAP_CONTENT)
        marginLeft = typedArray.getDimension(R.styleable.KEGreenBtnView_android_layout_marginLeft, 0f).toInt()
        marginRight = typedArray.getDimension(R.styleable.KEGreenBtnView_android_layout_marginRight, 0f).toInt()
        val marginTop = typedArray.getDimension(R.styleable.KEGreenBtnView_android_layout_marginTop, 0f)
        val marginBottom = typedArray.getDimension(R.styleable.KEGreenBtnView_android_layout_marginBottom, 0f)
        val enabled = typedArray.getBoolean(R.styleable.KEGreenBtnView_enabled, true)
        val bold = typedArray.getBoolean(R.styleable.KEGreenBtnView_bold, false)
        tvWidth = mWidth
        tvHeight = mHeight

        //设置enabled
        setEnabled(enabled)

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
        // Empty text per EmptyUtils.isEmpty keeps the current label.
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
        // The parent's size from its previous layout, which is 0 before the parent has been laid
        // out.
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

        //当在xml中指定宽度为0时，等于半屏宽
        if (mWidth == 0) {
            // For example, a 1080px screen with 30px margins gives tvWidth = 480.
            tvWidth = DensityUtils.getScreenWidth(context) / 2 - marginLeft - marginRight
        }


        //设置按钮text的宽高
        val tvText = findViewById<TextView>(R.id.tv_text)
        // The safe cast gives null when tv_text's params are not FrameLayout params, and that
        // forces a replacement below.
        val current = tvText.layoutParams as? FrameLayout.LayoutParams
        // For example, if the current params are 480 by WRAP_CONTENT with CENTER and the same is
        // wanted, nothing is assigned. A different width, height or gravity reassigns them.
        if (current == null || current.width != tvWidth || current.height != tvHeight || current.gravity != Gravity.CENTER) {
            tvText.layoutParams = FrameLayout.LayoutParams(tvWidth, tvHeight)

            //设置按钮text的宽高和居中方式
            val container = FrameLayout.LayoutParams(tvWidth, tvHeight)
            container.gravity = Gravity.CENTER
            val btnContainer = findViewById<TextView>(R.id.tv_text)
            btnContainer.layoutParams = container
        }

    }

    /**
     * 运行时动态设置绿色按钮的字号大小
     * 以传入值的一半作为像素字号
     */
    fun setTextSize(dp: Int) {
        if (dp > 0) {
            val tvText = findViewById<TextView>(R.id.tv_text)
            // Halved, so 34 gives 17px. Values of 0 or less are ignored.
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
        super.setEnabled(enabled)
        // Copies the state onto tv_text. The lookup is not null-checked, which is why initView
        // inflates before calling setEnabled.
        val tvText = findViewById<TextView>(R.id.tv_text)
        tvText.isEnabled = enabled
    }
}
