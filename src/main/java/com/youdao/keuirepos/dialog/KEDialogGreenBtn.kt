/*
 * Builds a fixed-width dialog with a title, a subtitle, one large green button, a close icon and a
 * slot for content inflated by the caller. The layout is inflated in the constructor, so each
 * setter both keeps its value in a field and writes it straight into the views. A click on the big
 * button goes through positveListener to positiveOnClick without dismissing. A click on the close
 * icon calls closeOnClick and then always dismisses. Subclasses can swap the protected listeners
 * or callbacks to change this.
 */
package com.youdao.keuirepos.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.youdao.keuirepos.R
import com.youdao.keuirepos.btn.KEGreenBtnView
import com.youdao.keuirepos.util.DensityUtils

/**
 * 底部大按钮的弹框，提供自定义view的api
 *
 */
open class KEDialogGreenBtn : Dialog {
    private lateinit var mContext: Context
    /**
     * These fields start empty, and property initializers run before any constructor body. So
     * initView always sees them empty and hides the title and subtitle; the setters show them
     * later.
     */
    private var subTitle: CharSequence = ""
    private var title: CharSequence = ""
    private var rootView: View? = null
    private var mViewLayoutResId: Int = 0
    private var positiveMsg: CharSequence = ""
    /**
     * The listeners read these callbacks at click time, so a callback replaced after setup still
     * takes effect.
     */
    protected var positiveOnClick: CustomOnClick? = null
    protected var closeOnClick: CustomOnClick? = null


    /**
     * Uses the KeDialogTheme style. The other constructors take the caller's theme or the
     * platform's default handling.
     */
    constructor(context: Context) : super(context, R.style.KeDialogTheme) {
        mContext = context

        initView()
    }

    constructor(context: Context, theme: Int) : super(context, theme) {
        mContext = context
        initView()
    }


    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
        mContext = context
        initView()
    }

    /**
     * This does not dismiss the dialog; the callback decides whether to close it.
     */
    protected var positveListener: View.OnClickListener = View.OnClickListener {
        positiveOnClick?.onClick()
    }

    /**
     * The optional callback runs first and the dismiss follows, so the close icon closes the
     * dialog whether or not a callback was set.
     */
    protected var closeListener = View.OnClickListener {
        closeOnClick?.onClick()
        dismiss()
    }

    private fun initView() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.ke_dialog_green_btn, null, false)
        // The width is fixed at 300dp converted to pixels; the height follows the content.
        val lp = ViewGroup.LayoutParams(DensityUtils.dpToPx(mContext, 300f), ViewGroup.LayoutParams.WRAP_CONTENT)
        this.setContentView(rootView!!, lp)

        if (!TextUtils.isEmpty(subTitle)) {
            rootView?.findViewById<TextView>(R.id.ke_tv_sub_title)?.text = subTitle
            rootView?.findViewById<TextView>(R.id.ke_tv_sub_title)?.visibility = View.VISIBLE
        } else {
            rootView?.findViewById<TextView>(R.id.ke_tv_sub_title)?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(title)) {
            rootView?.findViewById<TextView>(R.id.ke_tv_title)?.visibility = View.VISIBLE
            rootView?.findViewById<TextView>(R.id.ke_tv_title)?.text = title
        } else {
            rootView?.findViewById<TextView>(R.id.ke_tv_title)?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(positiveMsg)) {
            rootView?.findViewById<KEGreenBtnView>(R.id.btn_view)?.setText(positiveMsg)
        }
        //添加点击事件
        rootView?.findViewById<KEGreenBtnView>(R.id.btn_view)?.setOnClickListener(positveListener)
        rootView?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(closeListener)
        //添加用户自定义的view
        initCustomViews()

    }

    /**
     * Inflates mViewLayoutResId into the custom_view container and appends it. A value of 0 adds
     * nothing, which is always the case during construction. Each call appends another view and
     * keeps the earlier ones. Throws TypeCastException when the container cannot be found.
     */
    fun initCustomViews() {
        val contentViewGroup = rootView?.findViewById<LinearLayout>(R.id.custom_view) ?: throw TypeCastException("null cannot be cast to non-null type android.widget.LinearLayout")
        var customView: View? = null
        if (mViewLayoutResId != 0) {
            customView = LayoutInflater.from(mContext).inflate(mViewLayoutResId, contentViewGroup, false)
        }
        if (customView != null) {
            contentViewGroup.addView(customView)
        }
    }

    /**
     * 设置自定义的dialog内容
     *
     * @param layoutResID 自定义的dialog内容
     */
    fun setCustomView(layoutResID: Int) {
        // The id must be stored first, because initCustomViews reads the field and takes no
        // parameter.
        this.mViewLayoutResId = layoutResID
        initCustomViews()
    }

    /**
     * Returns the container, not the inflated layout, so inner views must be looked up through it.
     */
    fun getCustomView(): View {
        return rootView!!.findViewById(R.id.custom_view)
    }

    /**
     * 设置小标题
     *
     * @param subTitle 小标题的文字
     */
    fun setMsg(subTitle: CharSequence) {
        // Empty text is ignored, so this setter cannot hide the subtitle again once it is shown.
        if (TextUtils.isEmpty(subTitle)) {
            return
        }
        this.subTitle = subTitle

        rootView?.findViewById<TextView>(R.id.ke_tv_sub_title)?.visibility = View.VISIBLE
        rootView?.findViewById<TextView>(R.id.ke_tv_sub_title)?.text = subTitle
    }

    /**
     * 设置大按钮的文字
     *
     * @param text            大按钮文字
     * @param positiveOnClick 大按钮点击回调接口
     */
    fun setButton(text: CharSequence, positiveOnClick: CustomOnClick) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        // The text and the callback are stored together. Empty text returns early and so also
        // keeps the previous callback.
        this.positiveMsg = text
        this.positiveOnClick = positiveOnClick
        rootView?.findViewById<KEGreenBtnView>(R.id.btn_view)?.setText(this.positiveMsg)
        // Re-attaching the same listener changes nothing else, because it reads positiveOnClick
        // only at click time.
        rootView?.findViewById<KEGreenBtnView>(R.id.btn_view)?.setOnClickListener(positveListener)
    }


    /**
     * 设置右上角关闭点击监听，若没有设置会默认消失
     *
     * @param closeOnClick 点击回调通知接口
     */
    fun setCloseClickListener(closeOnClick: CustomOnClick) {
        // Without a call here the close icon still dismisses, since closeListener tolerates a null
        // callback.
        this.closeOnClick = closeOnClick
        rootView?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(closeListener)
    }

    /**
     * 设置大标题
     *
     * @param title 大标题文字
     */
    override fun setTitle(title: CharSequence) {
        // Overrides the platform setTitle to write into the layout's title view. Empty text leaves
        // the title unchanged.
        if (TextUtils.isEmpty(title)) {
            return
        }
        this.title = title
        rootView?.findViewById<TextView>(R.id.ke_tv_title)?.visibility = View.VISIBLE
        rootView?.findViewById<TextView>(R.id.ke_tv_title)?.text = title
    }

    override fun show() {
        super.show()
    }

    interface CustomOnClick {
        fun onClick()
    }
}
