/*
 * Binds a SimpleTextType to the row's KeSimpleText: the title takes data.content, the detail takes
 * data.detail, and the click listener is set or cleared on every bind.
 */
package com.youdao.uclass.assistant.dev.recycle.holder

import android.content.Context
import android.view.View
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.dev.recycle.BaseViewHolder
import com.youdao.uclass.assistant.dev.recycle.type.SimpleTextType
import com.youdao.uclass.assistant.dev.view.KeSimpleText

class SimpleTextViewHolder(itemView : View) : BaseViewHolder<SimpleTextType>(itemView){
    private var keSimpleText : KeSimpleText? = null

    override fun findView() {
        // Throws ClassCastException if kst_simple_text is not a KeSimpleText.
        keSimpleText = getViewById(R.id.kst_simple_text) as KeSimpleText
    }

    override fun setViewData(data: SimpleTextType, context: Context?) {
        // The content field, not a title field, fills the view's title line.
        keSimpleText?.setTitle(data.content)
        keSimpleText?.setDetail(data.detail)
        // With no listener, any click listener left from an earlier item is cleared from the
        // recycled view.
        if(data.listener != null) {
            keSimpleText?.setOnClickListener(data.listener)
        } else {
            keSimpleText?.setOnClickListener(null)
        }
    }
}
