/*
 * Builds a titled row of buttons. The constructor inflates a layout into this LinearLayout, and
 * setTitle fills in its title text. Each addButtons call appends one equal-width button per label
 * and click handler into the inner button container.
 */
package com.youdao.uclass.assistant.dev.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.youdao.uclass.assistant.databinding.ViewDevSimpleButtonBinding

class KeSimpleButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = ViewDevSimpleButtonBinding
        .inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun addButtons(data: List<Pair<String, ((v: View) -> Unit)?>>) {
        // Width 0 with weight 1 splits the row evenly, so three buttons each take a third of it.
        val layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
            weight = 1f
        }
        // 10dp converted to pixels (for example 20px at density 2), used as both the start margin
        // and the padding.
        val margin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics
        ).toInt()
        layoutParams.marginStart = margin
        for ((text, function) in data) {
            val btn = Button(context).apply {
                this.layoutParams = layoutParams
                setText(text)
                setOnClickListener(function)
                setPadding(margin, margin, margin, margin)
            }
            binding.llButtons.addView(btn)
        }
    }
}
