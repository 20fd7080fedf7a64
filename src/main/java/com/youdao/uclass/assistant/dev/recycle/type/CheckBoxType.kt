/*
 * Defines a list item made of a titled toggle plus three optional parts: text inputs, a URL
 * selector and an extra content line. Callers fill the nested Builder, or use the top-level
 * builder function, whose chained setters collect values and callbacks for build() to pass to the
 * private constructor. The init block turns each part's data into a has*Part flag. The two
 * overrides pair the item with its layout and CheckBoxViewHolder. The callbacks are only stored
 * here, never invoked.
 */
package com.youdao.uclass.assistant.dev.recycle.type

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.dev.recycle.BaseViewHolder
import com.youdao.uclass.assistant.dev.recycle.TypeInterface
import com.youdao.uclass.assistant.dev.recycle.holder.CheckBoxViewHolder

/**
 * The constructor is private, so instances come from Builder; its defaults match the Builder's, so
 * any part left unset yields an empty list or string.
 */
class CheckBoxType private constructor(
        val title: String,//标题
        val defaultToggleState: Boolean = false,//默认开关状态
        val checkedChangeListener: ((CompoundButton, Boolean) -> Unit)? = null,//开关状态改变
        val inputPartHints: List<Pair<String, String>> = mutableListOf(),//一般可以定义host
        val inputPartConfirmedListener: ((MutableList<String>, View) -> Unit)? = null,//输入后，点击Button回调
        val selectorUrls: List<String> = mutableListOf(),//可选择的多个urls
        val selectorDefaultUrl: String = "",//设置默认的那个url
        val selectorCheckedChangeListener: ((RadioGroup, Int) -> Unit)? = null, //某个url被选中
        val selectorBottomClickListener: ((TextView, RadioGroup) -> Unit)? = null, //最底部的"确认、切换"
        val content: String = "", //额外的一行内容展示，长文本可点击
        val contentListener: ((View) -> Unit)? = null //长文本点击

) : TypeInterface {

    /**
     * All three flags are computed once in init; for example, selectorUrls = [a, b] gives
     * hasSelectorPart = true, while an empty list leaves it false.
     */
    var hasSelectorPart = false
    var hasInputPart = false
    var hasContentPart = false

    /**
     * A part is enabled only by its data, never by its listener alone: a selectorDefaultUrl
     * without URLs, or a contentListener with empty content, leaves the flag false.
     */
    init {
        if (selectorUrls.isNotEmpty()) {
            hasSelectorPart = true
        }
        if (inputPartHints.isNotEmpty()) {
            hasInputPart = true
        }
        if (content.isNotEmpty()) {
            hasContentPart = true
        }
    }

    override fun getLayoutId() = R.layout.item_dev_check_box
    override fun onCreateViewHolder(itemView: View): BaseViewHolder<*> = CheckBoxViewHolder(itemView)


    /**
     * The title is required up front; every setter returns this builder through apply so calls can
     * be chained, and fields never set keep the defaults below.
     */
    class Builder(
            val title: String
    ) {
        private var defaultToggleState: Boolean = false//默认开关状态
        private var checkedChangeListener: ((CompoundButton, Boolean) -> Unit)? = null//开关状态改变

        private var inputPartHints: List<Pair<String, String>> = mutableListOf()//一般可以定义host
        private var inputPartConfirmedListener: ((MutableList<String>, View) -> Unit)? = null//输入后，点击Button回调

        private var selectorUrls: List<String> = mutableListOf()//可选择的多个urls
        private var selectorDefaultUrl: String = ""//设置默认的那个url
        private var selectorCheckedChangeListener: ((RadioGroup, Int) -> Unit)? = null //某个url被选中
        private var selectorBottomClickListener: ((TextView, RadioGroup) -> Unit)? = null //最底部的"确认、切换"

        private var content: String = "" //额外的一行内容展示，长文本可点击
        private var contentListener: ((View) -> Unit)? = null //长文本点击

        fun setDefaultToggleState(defaultToggleState: Boolean) = apply {
            this.defaultToggleState = defaultToggleState
        }

        fun setCheckedChangeListener(checkedChangeListener: ((CompoundButton, Boolean) -> Unit)) = apply {
            this.checkedChangeListener = checkedChangeListener
        }

        // Replaces any hints set earlier, unlike the selector setters, which append; calling it
        // with no arguments stores an empty list and so disables the input part.
        fun setInputPartHints(vararg inputPartHints: Pair<String, String>) = apply {
            this.inputPartHints = inputPartHints.toList()
        }

        fun setInputPartConfirmedListener(inputPartConfirmedListener: ((MutableList<String>, View) -> Unit)) = apply {
            this.inputPartConfirmedListener = inputPartConfirmedListener
        }

        // Appends rather than replaces: setSelectorUrls(listOf("a")) then setSelectorUrls("b",
        // "c") gives [a, b, c], built in a fresh mutable copy; when nothing is set yet, the given
        // list itself is stored.
        fun setSelectorUrls(selectorUrls: List<String>) = apply {
            if (this.selectorUrls.isNotEmpty()) {
                val tmp = this.selectorUrls.toMutableList()
                tmp.addAll(selectorUrls)
                this.selectorUrls = tmp
            } else {
                this.selectorUrls = selectorUrls
            }
        }

        // Vararg overload with the same append rule; toList turns the argument array into a list.
        fun setSelectorUrls(vararg selectorUrls: String) = apply {
            if (this.selectorUrls.isNotEmpty()) {
                val tmp = this.selectorUrls.toMutableList()
                tmp.addAll(selectorUrls)
                this.selectorUrls = tmp
            } else {
                this.selectorUrls = selectorUrls.toList()
            }
        }

        // Stored as given, with no check that it appears in selectorUrls.
        fun setSelectorDefaultUrl(selectorDefaultUrl: String) = apply {
            this.selectorDefaultUrl = selectorDefaultUrl
        }

        fun setSelectorCheckedChangeListener(selectorCheckedChangeListener: ((RadioGroup, Int) -> Unit)) = apply {
            this.selectorCheckedChangeListener = selectorCheckedChangeListener
        }

        fun setSelectorBottomClickListener(selectorBottomClickListener: ((TextView, RadioGroup) -> Unit)) = apply {
            this.selectorBottomClickListener = selectorBottomClickListener
        }

        fun setContent(content: String) = apply {
            this.content = content
        }

        fun setContentClickListener(contentListener: ((View) -> Unit)) = apply {
            this.contentListener = contentListener
        }

        // Arguments are passed by name, so their order cannot be mixed up; the has*Part flags are
        // derived afterwards by the constructor's init.
        fun build(): CheckBoxType {
            return CheckBoxType(
                    title = title,
                    defaultToggleState = defaultToggleState,
                    checkedChangeListener = checkedChangeListener,
                    inputPartHints = inputPartHints,
                    inputPartConfirmedListener = inputPartConfirmedListener,
                    selectorUrls = selectorUrls,
                    selectorDefaultUrl = selectorDefaultUrl,
                    selectorCheckedChangeListener = selectorCheckedChangeListener,
                    selectorBottomClickListener = selectorBottomClickListener,
                    content = content,
                    contentListener = contentListener)
        }

    }
}
