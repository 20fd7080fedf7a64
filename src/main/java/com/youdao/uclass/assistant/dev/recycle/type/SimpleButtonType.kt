/*
 * Defines a list item with a title and a row of labelled buttons, each label paired with an
 * optional click callback. The overrides pair it with its layout and SimpleButtonViewHolder.
 */
package com.youdao.uclass.assistant.dev.recycle.type

import android.view.View
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.dev.recycle.BaseViewHolder
import com.youdao.uclass.assistant.dev.recycle.TypeInterface
import com.youdao.uclass.assistant.dev.recycle.holder.SimpleButtonViewHolder

/**
 * A null callback is accepted, so a button can carry a label with no action.
 */
class SimpleButtonType(
        val title: String,
        vararg buttons: Pair<String, ((View) -> Unit)?>
) : TypeInterface {

    // Without any button given, a single "默认" button without listener is shown
    val buttons: List<Pair<String, ((View) -> Unit)?>> = if (buttons.isNotEmpty()) buttons.toList() else listOf("默认" to null)

    override fun getLayoutId() = R.layout.item_dev_simple_button
    override fun onCreateViewHolder(itemView: View): BaseViewHolder<*> = SimpleButtonViewHolder(itemView)
}
