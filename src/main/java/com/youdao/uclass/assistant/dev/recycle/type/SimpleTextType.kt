/*
 * Defines a text list item with main content, an optional detail string and a required click
 * callback. The overrides pair it with its layout and SimpleTextViewHolder.
 */
package com.youdao.uclass.assistant.dev.recycle.type

import android.view.View
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.dev.recycle.BaseViewHolder
import com.youdao.uclass.assistant.dev.recycle.TypeInterface
import com.youdao.uclass.assistant.dev.recycle.holder.SimpleTextViewHolder

class SimpleTextType(
        val content: String,
        val detail: String = "",
        val listener: (View) -> Unit//判空，长文本点击
) : TypeInterface {

    /**
     * This two-argument form passes an empty string as detail.
     */
    constructor(content: String, listener: (View) -> Unit) : this(content, "", listener)

    override fun getLayoutId() = R.layout.item_dev_simple_text
    override fun onCreateViewHolder(itemView: View): BaseViewHolder<*> = SimpleTextViewHolder(itemView)
}
