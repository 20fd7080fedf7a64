/*
 * Binds a RadioGroupType to the row's KeRadioGroup: the URL choices, title, default base URL and
 * both listeners are set on every bind, so a recycled row shows only the current item.
 */
package com.youdao.uclass.assistant.dev.recycle.holder

import android.content.Context
import android.view.View
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.dev.recycle.BaseViewHolder
import com.youdao.uclass.assistant.dev.recycle.type.RadioGroupType
import com.youdao.uclass.assistant.dev.view.KeRadioGroup

class RadioGroupViewHolder(itemView: View): BaseViewHolder<RadioGroupType>(itemView) {
    var keRadioGroup : KeRadioGroup? = null

    override fun findView() {
        keRadioGroup = getViewById(R.id.krg_radio_group) as KeRadioGroup
    }

    override fun setViewData(data: RadioGroupType, context: Context?) {
        // The view receives a new mutable copy of urls, leaving data.urls unchanged.
        keRadioGroup?.setUrls(data.urls.toMutableList())
        keRadioGroup?.setTitle(data.title)
        keRadioGroup?.setDefaultValue(data.defaultBaseUrl)
        keRadioGroup?.setEditTextListener(data.clickListener)
        keRadioGroup?.setOnCheckedChangeListener(data.checkedChangeListener)
    }
}
