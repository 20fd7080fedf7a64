/*
 * Shows a title and a detail line from an inflated layout; the binding is public, so callers can
 * reach its views directly as well as through setTitle and setDetail.
 */
package com.youdao.uclass.assistant.dev.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.youdao.uclass.assistant.databinding.ViewDevSimpleTextBinding

class KeSimpleText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding = ViewDevSimpleTextBinding
        .inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setDetail(detail: String) {
        binding.tvDetail.text = detail
    }
}
