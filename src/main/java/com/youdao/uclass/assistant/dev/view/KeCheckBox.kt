/*
 * Builds a debug-tool row: a title, a checkbox and up to three optional sections below it (an
 * input section, a single-choice selector and a text content section). A section is visible only
 * while the checkbox is checked and its has-flag is set. The flags are read only when the checked
 * state changes, so set them before toggling the checkbox. Calls for the input and selector
 * sections are passed on to the nested input-text and radio-group views.
 */
package com.youdao.uclass.assistant.dev.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.youdao.uclass.assistant.databinding.ViewDevCheckBoxBinding

/**
 * 调试工具开关类型组件
 */
class KeCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewDevCheckBoxBinding

    //单选内容组件
    private var singleChoiceItems: List<String>

    /**
     * These flags are set by the setHas methods and default to false, so every section stays
     * hidden until it is enabled.
     */
    private var hasInputPart: Boolean = false
    private var hasSelectorPart:Boolean=false
    private var hasContentPart:Boolean=false

    init {
        binding = ViewDevCheckBoxBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        singleChoiceItems = mutableListOf()
        initView()
    }

    private fun initView() {
        // On a checked change, each section whose flag is set is shown, and unchecking hides them
        // all. For example, with only hasContentPart true, checking shows just the content text.
        binding.cbCheckBox.setOnCheckedChangeListener { _, p1 ->
            showInputPartView(hasInputPart&&p1)
            showSelectorPartView(hasSelectorPart&&p1)
            showContentPartView(hasContentPart&&p1)
        }
        // Tapping the title toggles the checkbox, which runs the visibility listener above.
        binding.tvTitle.setOnClickListener {
            binding.cbCheckBox.isChecked = !binding.cbCheckBox.isChecked
        }

        // Hides the nested selector's own title, since this row's title already labels the
        // section.
        binding.krgSelectorPart.binding.tvTitle.visibility = View.GONE
    }

    //设置标题
    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    /**
     * 开关相关的方法
     */
    //设置开关
    fun setCheckBox(isChecked: Boolean) {
        binding.cbCheckBox.isChecked = isChecked
    }

    //监听开关的点击事件
    fun setCheckedChangeListener(
        listener: ((buttonView: CompoundButton, isChecked: Boolean) -> Unit)?
    ) {
        // This replaces the listener set in initView, so it repeats the visibility updates before
        // calling the caller's listener. A null listener keeps only the visibility behaviour.
        binding.cbCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            showInputPartView(hasInputPart&&isChecked)
            showSelectorPartView(hasSelectorPart&&isChecked)
            showContentPartView(hasContentPart&&isChecked)
            listener?.invoke(buttonView, isChecked)
        }
    }

    /**
     * 输入类组件部分
     */

    //是否有输入类组部分
    fun setHasInputPart(hasInputView: Boolean) {
        // Visibility does not change at once; the flag takes effect on the next checked change.
        this.hasInputPart = hasInputView
    }
    //更新可视性
    private fun showInputPartView(isVisible: Boolean) {
        if (isVisible) binding.kitInputPart.visibility = View.VISIBLE
        else binding.kitInputPart.visibility = View.GONE
    }

    //输入提示
    fun setInputHints(hints: MutableList<Pair<String, String>>) {
        binding.kitInputPart.setHints(hints)
    }
    //点击确认按钮
    fun setOnConfirmedClickListener(listener: ((inputTxt: MutableList<String>, view: View) -> Unit)?) {
        binding.kitInputPart.setOnConfirmedClickListener(listener)
    }

    /**
     * 单选组件部分
     */

    //是否有单选控件
    fun setHasSelectorPart(hasSingleChoiceView: Boolean) {
        this.hasSelectorPart = hasSingleChoiceView
    }
    private fun showSelectorPartView(isVisible: Boolean) {
        if (isVisible) binding.krgSelectorPart.visibility = View.VISIBLE
        else binding.krgSelectorPart.visibility = View.GONE
    }
    //设置默认单选内容
    fun setUrls(singleChoiceItems: MutableList<String>) {
        this.singleChoiceItems = singleChoiceItems
        // The selector appends one radio button per item to the buttons it already holds.
        binding.krgSelectorPart.setUrls(singleChoiceItems)
    }
    //设置默认选中项
    fun setDefaultSelected(selectedUrl: String) {
        binding.krgSelectorPart.setDefaultValue(selectedUrl)
    }
    //设置单选监听
    fun setSelectorCheckedChangeListener(listener: ((radioGroup: RadioGroup, checkedId: Int) -> Unit)?) {
        // The selector forwards only real selections, not the cleared state with id -1.
        binding.krgSelectorPart.setOnCheckedChangeListener { radioGroup, checkedId ->
            listener?.invoke(radioGroup, checkedId)
        }
    }
    //底部地址栏点击监听
    fun setSelectorBottomClickListener(listener: ((view: TextView, group: RadioGroup) -> Unit)?) {
        binding.krgSelectorPart.setEditTextListener(listener)
    }
    /**
     * 显示文本
     */

    //是否有显示内容部分
    fun setHasContentPart(hasContentView:Boolean){
        this.hasContentPart=hasContentView
    }
    //更新显示
    private fun showContentPartView(isVisible:Boolean){
        if(isVisible) {
            binding.tvContentPart.visibility =View.VISIBLE
        }else {
            binding.tvContentPart.visibility =View.GONE
        }
    }
    //设置显示内容
    fun setContent(content:String){
        binding.tvContentPart.text=content
    }

    fun setListener(listener:((view:View)->Unit)?){
        // Wraps the Kotlin function as a click listener; passing null removes any click listener.
        binding.tvContentPart.setOnClickListener(listener?.let { View.OnClickListener(it) })
    }
}
