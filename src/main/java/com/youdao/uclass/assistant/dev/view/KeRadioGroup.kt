/*
 * Shows a list of strings as radio buttons and tracks the selected position, plus a tappable text
 * line for a value that is not in the list. Each button's id equals its index, so the RadioGroup's
 * checked id serves directly as checkedIndex and as a child index. Call setUrls before
 * setDefaultValue, since the default is looked up in the current list.
 */
package com.youdao.uclass.assistant.dev.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.youdao.keuirepos.util.EmptyUtils
import com.youdao.uclass.assistant.databinding.ViewDevRadioGroupBinding

/**
 * 调试工具的单选组件
 */
class KeRadioGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: ViewDevRadioGroupBinding

    //单选备选项
    private var urls = mutableListOf<String>()

    //RadioGroup当前选中项
    private var checkedIndex = -1

    init {
        binding = ViewDevRadioGroupBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
        initView()
    }

    private fun initView() {
        // Keeps checkedIndex in step with user taps. setOnCheckedChangeListener later replaces
        // this listener with one that does the same.
        binding.rgSelector.setOnCheckedChangeListener { group, checkedId ->
            checkedIndex = checkedId
        }
        // urls is still empty here, so no buttons are added and the check is cleared.
        refreshRadioGroup()
        refreshChecked()
    }

    //标题
    fun setTitle(title:String){
        binding.tvTitle.text=title
        refreshSetUrlHint("点击$title")
    }

    //备选项
    fun setUrls(urls: MutableList<String>) {
        // New buttons are appended after any buttons already in the group.
        this.urls = urls
        refreshRadioGroup()
    }

    //默认选中值
    fun setDefaultValue(baseUrl: String?) {
        // A null or empty value selects the first item, or clears the check when the list is
        // empty.
        if (EmptyUtils.isEmpty(baseUrl)) {
            this.checkedIndex = 0
            refreshChecked()

        } else {
            // A listed value checks its button: urls [a, b] with b gives checkedIndex 1. An
            // unlisted value is shown in the text line and the check is cleared.
            if (urls.contains(baseUrl)) {
                this.checkedIndex = urls.indexOf(baseUrl)
                refreshChecked()
                binding.tvSetUrl.text=""
            } else {
                binding.tvSetUrl.text="当前地址："+baseUrl
                binding.rgSelector.clearCheck()
            }
        }
    }
    /**
     * 更新RadioGroup
     */
    private fun refreshRadioGroup() {
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        for (i in urls.indices) {
            val radioButton = RadioButton(context)
            radioButton.text = urls[i]
            radioButton.layoutParams = layoutParams
            radioButton.id = i
            binding.rgSelector.addView(radioButton)
        }
    }

    /**
     * 更新单选框的点击项
     */
    private fun refreshChecked() {
        // Only indexes inside urls are checked; anything else, including -1, clears the selection.
        if (checkedIndex != -1 && checkedIndex < urls.size) {
            val radioButton = binding.rgSelector.getChildAt(checkedIndex) as RadioButton
            radioButton.isChecked = true
        } else
            binding.rgSelector.clearCheck()
    }

    //输入提示
    private fun refreshSetUrlHint(hint:String){
        binding.tvSetUrl.hint = hint
    }

    /**
     * 输入框点击事件
     */
    fun setEditTextListener(listener:((editText:TextView, group:RadioGroup)->Unit)?){
        binding.tvSetUrl.setOnClickListener {
            listener?.invoke(binding.tvSetUrl,binding.rgSelector)
        }
    }

    //单选框点击监听时间
    fun setOnCheckedChangeListener(listener:((radioGroup:RadioGroup, checkedId:Int)->Unit)?){
        binding.rgSelector.setOnCheckedChangeListener{ group,checkedId->
            checkedIndex=checkedId
            // A cleared check reports -1. That case updates checkedIndex but neither clears the
            // text line nor reaches the listener.
            if(checkedId!=-1) {
                binding.tvSetUrl.text=""
                listener?.invoke(group,checkedId)
            }
        }
    }
}
