/*
 * One list row kind: its layout resource and the holder built for it.
 */
package com.youdao.uclass.assistant.dev.recycle

import android.view.View

interface TypeInterface {
    fun getLayoutId(): Int

    fun onCreateViewHolder(itemView: View): BaseViewHolder<*>
}
