/*
 * Builds editable fields from hint/value pairs. When the confirm button is pressed, it hands the
 * texts of all fields, in order, to a listener.
 */
package com.youdao.uclass.assistant.dev.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.children
import com.youdao.uclass.assistant.databinding.ViewDevInputTextBinding

class KeInputText@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ViewDevInputTextBinding

    init {
        binding = ViewDevInputTextBinding.inflate(LayoutInflater.from(context),this,true)
    }

    //设置提示
    fun setHints(hints: MutableList<Pair<String,String>>) {
        // Each call appends fields, and a field's id is its position in the given list. For
        // example, [(A, "1"), (B, "")] gives two fields, one prefilled with 1 and one empty.
        for (i in hints.indices) {
            val editText = EditText(context)
            editText.hint = hints[i].first
            editText.setText(hints[i].second)
            editText.id = i
            binding.llInput.addView(editText)
        }
    }

    //确认按钮点击事件
    fun setOnConfirmedClickListener(listener:((inputTxt:MutableList<String>, view: View) -> Unit)?) {
        binding.btnConfirm.setOnClickListener {
            var transList = mutableListOf<String>()
            // Reads every child of llInput as an EditText, so the container must hold only fields
            // added by setHints. The result list follows the field order.
            binding.llInput.children.forEach {
                val editText = it as EditText
                val input = editText.text.toString()
                transList.add(input)
            }
            listener?.invoke(transList, it)
        }
    }
}
