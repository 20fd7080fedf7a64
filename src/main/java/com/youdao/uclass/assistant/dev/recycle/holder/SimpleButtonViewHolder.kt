/*
 * Binds a SimpleButtonType to the row's KeSimpleButton by setting its title and handing over the
 * button list.
 */
package com.youdao.uclass.assistant.dev.recycle.holder

import android.content.Context
import android.view.View
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.dev.recycle.BaseViewHolder
import com.youdao.uclass.assistant.dev.recycle.type.SimpleButtonType
import com.youdao.uclass.assistant.dev.view.KeSimpleButton

class SimpleButtonViewHolder(itemView: View): BaseViewHolder<SimpleButtonType>(itemView){
    private var keSimpleButton: KeSimpleButton? = null

    override fun findView() {
        // Throws ClassCastException if ke_simple_button in the layout is not a KeSimpleButton.
        keSimpleButton = getViewById(R.id.ke_simple_button) as KeSimpleButton
    }

    override fun setViewData(data: SimpleButtonType, context: Context?) {
        keSimpleButton?.setTitle(data.title)
        // The list is passed as is, not copied as the other holders do.
        keSimpleButton?.addButtons(data.buttons)

    }
}
