/*
 * A tab item view that inflates its layout into itself, reads a title and an icon from XML
 * attributes, and shows them in the inflated icon and title views. Each constructor runs the same
 * steps in order: inflate, read attributes, then apply. setParams needs both the child views from
 * inflation and the values from initAttrs.
 */
package com.youdao.uclass.account.view.account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.youdao.uclass.account.R

class AccountTabItemView: RelativeLayout {
    private var mTitle: String? = null
    private var mIconResId = 0

    /**
     * Both constructors require an AttributeSet, so this view is built only with attributes, as in
     * XML layouts.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
        initAttrs(context, attrs)
        setParams()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context)
        initAttrs(context, attrs)
        setParams()
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_item_account_tab, this)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.AccountTabItemView)
        try {
            mTitle = array.getString(R.styleable.AccountTabItemView_title)
            // A missing itemIcon gives 0, and setImageResource(0) shows no image.
            mIconResId = array.getResourceId(R.styleable.AccountTabItemView_itemIcon, 0)
        } finally {
            // recycle runs in finally, so the TypedArray is released even if reading an attribute
            // throws.
            array.recycle()
        }
    }

    private fun setParams() {
        findViewById<ImageView>(R.id.iv_icon).setImageResource(mIconResId)
        findViewById<TextView>(R.id.tv_title).text = mTitle
    }

}
