/*
 * Defines a list item that offers a radio choice among the given URLs under a title. It can
 * preselect defaultBaseUrl and holds callbacks for a selection change and a bottom text click. The
 * overrides pair it with its layout and RadioGroupViewHolder.
 */
package com.youdao.uclass.assistant.dev.recycle.type

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.dev.recycle.BaseViewHolder
import com.youdao.uclass.assistant.dev.recycle.TypeInterface
import com.youdao.uclass.assistant.dev.recycle.holder.RadioGroupViewHolder

class RadioGroupType(
        val title: String,
        val urls: List<String>,
        val defaultBaseUrl: String? = null,
        val checkedChangeListener: ((RadioGroup, Int) -> Unit)? = null,
        val clickListener: ((TextView, RadioGroup) -> Unit)? = null

) : TypeInterface {

    /**
     * This shorter form leaves defaultBaseUrl and clickListener null.
     */
    constructor(title: String, urls: List<String>, checkedChangeListener: ((RadioGroup, Int) -> Unit)? = null) : this(title, urls, null, checkedChangeListener, null)

    override fun getLayoutId() = R.layout.item_dev_radio_group
    override fun onCreateViewHolder(itemView: View): BaseViewHolder<*> = RadioGroupViewHolder(itemView)
}
