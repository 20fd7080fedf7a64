/*
 * Binds a CheckBoxType to the row's KeCheckBox: findView fetches the view by ID and setViewData
 * pushes every field onto it, covering the title, the input, selector and content parts, the
 * default toggle state and the listeners. Because each setter runs on every bind, a recycled row
 * carries nothing over from the item it showed before.
 */
package com.youdao.uclass.assistant.dev.recycle.holder

import android.content.Context
import android.view.View
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.dev.recycle.BaseViewHolder
import com.youdao.uclass.assistant.dev.recycle.type.CheckBoxType
import com.youdao.uclass.assistant.dev.view.KeCheckBox

class CheckBoxViewHolder(itemView : View) : BaseViewHolder<CheckBoxType>(itemView){
    private var keCheckBox : KeCheckBox? = null

    override fun findView() {
        // The cast throws ClassCastException when that ID's view is not a KeCheckBox; the ?. calls
        // below only guard against the field being unset.
        keCheckBox = getViewById(R.id.kcb_check_box) as KeCheckBox
    }

    override fun setViewData(data: CheckBoxType, context: Context?) {
        keCheckBox?.setTitle(data.title)
        keCheckBox?.setHasInputPart(data.hasInputPart)
        // toMutableList gives the view a fresh copy, so any change the view makes does not reach
        // the data's list.
        keCheckBox?.setInputHints(data.inputPartHints.toMutableList())
        keCheckBox?.setOnConfirmedClickListener(data.inputPartConfirmedListener)
        keCheckBox?.setHasSelectorPart(data.hasSelectorPart)
        keCheckBox?.setUrls(data.selectorUrls.toMutableList())
        keCheckBox?.setDefaultSelected(data.selectorDefaultUrl)
        keCheckBox?.setSelectorCheckedChangeListener(data.selectorCheckedChangeListener)
        keCheckBox?.setSelectorBottomClickListener(data.selectorBottomClickListener)
        keCheckBox?.setHasContentPart(data.hasContentPart)
        keCheckBox?.setContent(data.content)
        keCheckBox?.setCheckBox(data.defaultToggleState)
        // Listeners are always replaced, including with null, so a recycled view drops the
        // listeners of the item it showed before.
        keCheckBox?.setListener(data.contentListener)
        keCheckBox?.setCheckedChangeListener(data.checkedChangeListener)
    }
}
