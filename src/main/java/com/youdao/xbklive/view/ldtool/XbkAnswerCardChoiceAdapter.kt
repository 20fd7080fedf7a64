/*
 * Backs an answer card's option list and tracks which options the user picks, as single choice for
 * question type 0 and multiple choice for any other type. Each option's state is held twice: in
 * its row's background tint, which the click handler checks to decide between select and deselect,
 * and in mAnswerList. The submit view given to setSubmitTextView is clickable and tinted while at
 * least one option is selected. Clicking it collects the selected indices into a UserAnswerBean
 * and passes it to XbkLiveToolsManager.setAnswer. For a new question, call clearStatus, then
 * setChoiceList and setQuestionType, then notifyDataSetChanged.
 */
package com.youdao.xbklive.view.ldtool

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.youdao.xbklive.R
import com.youdao.xbklive.data.UserAnswerBean
import com.youdao.xbklive.manager.LiveRoomManager
import com.youdao.xbklive.manager.XbkLiveToolsManager

class XbkAnswerCardChoiceAdapter : RecyclerView.Adapter<XbkAnswerCardChoiceAdapter.ViewHolder>()
    , View.OnClickListener {
    /**
     * An option's position in this list is the index reported in the submitted answer.
     */
    private val mChoiceList = ArrayList<String>()
    /**
     * Holders are appended in bind order. The single-choice handler looks up mHolderList[i] by
     * item position to clear another row's tint.
     */
    private var mHolderList: MutableList<ViewHolder> = arrayListOf()
    /**
     * Holds one flag per option. setChoiceList fills it with false, and onClick reads it to build
     * the answer.
     */
    private var mAnswerList: MutableList<Boolean> = arrayListOf()
    /**
     * Holds the selected position in single-choice mode, or -1 when nothing is selected. onClick
     * submits only when it is above -1 or chosenNum is above 0.
     */
    private var previousChoice = -1 //存储得到的value为单选
    /**
     * Counts selected options in multiple-choice mode. Only its moves between 0 and 1 toggle the
     * submit view.
     */
    private var chosenNum: Int = 0 //存储被选中的个数为多选
    private var mQuestionType = 0
    private var tvSubmit: TextView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.xbklive_item_choice, parent, false)
        return ViewHolder(inflater)
    }

    /**
     * Binding always clears the tint, so a freshly bound row shows as unselected whatever
     * mAnswerList holds.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvChoice.text = mChoiceList[position]
        holder.tvChoice.backgroundTintList = null
        mHolderList.add(holder)
        // mQuestionType is read at click time, so setQuestionType affects rows that are already
        // bound.
        holder.itemView.setOnClickListener { v ->
            when (mQuestionType) {
                0 // 单选
                -> {
                    holder.tvChoice.apply {
                        // A null tint marks the row as unselected.
                        if (backgroundTintList == null) { //没有选中 -> 选中
                            backgroundTintList =
                                ColorStateList.valueOf(v.resources.getColor(R.color.btn_selected))

                            // Clearing every other selected row keeps at most one flag true in
                            // single-choice mode.
                            for (i in mAnswerList.indices) { //如果有其他item已经选中了
                                if (i != position && mAnswerList[i]) {
                                    mHolderList[i].tvChoice.backgroundTintList = null
                                    mAnswerList[i] = false
                                }
                            }

                            previousChoice = position
                            mAnswerList[position] = true

                            if (tvSubmit != null) {
                                tvSubmit!!.isClickable = true
                                tvSubmit!!.backgroundTintList =
                                    ColorStateList.valueOf(
                                        v.resources.getColor(
                                            R.color.btn_selected)
                                    )
                            }

                        } else {
                            // 选中 -> 不选中
                            backgroundTintList = null
                            // Deselecting the only choice leaves nothing to submit, so the submit
                            // view is turned off below.
                            previousChoice = -1
                            mAnswerList[position] = false

                            if (tvSubmit != null) {
                                tvSubmit!!.isClickable = false
                                tvSubmit!!.backgroundTintList = null
                            }
                        }
                    }
                }

                else // 多选
                -> {
                    holder.tvChoice.apply {
                        if (backgroundTintList == null) { // 不选中 -> 选中
                            backgroundTintList =
                                ColorStateList.valueOf(v.resources.getColor(R.color.btn_selected))
                            mAnswerList[position] = true
                            // For example, selecting A then C takes chosenNum to 1, which enables
                            // submit, and then to 2, which changes nothing. Deselecting C takes it
                            // back to 1, and deselecting A takes it to 0, which disables submit.
                            chosenNum++
                            if (chosenNum == 1) {
                                if (tvSubmit != null) {
                                    tvSubmit!!.isClickable = true
                                    tvSubmit!!.backgroundTintList =
                                        ColorStateList.valueOf(
                                            v.resources.getColor(
                                                R.color.btn_selected
                                            )
                                        )
                                }
                            }
                        } else {
                            backgroundTintList = null
                            mAnswerList[position] = false

                            chosenNum--
                            if (chosenNum == 0) {
                                if (tvSubmit != null) {
                                    tvSubmit!!.isClickable = false
                                    tvSubmit!!.backgroundTintList = null
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mChoiceList.size
    }

    /**
     * This appends to both lists without clearing them. Calling it twice with 4 options and no
     * clearStatus in between leaves 8 entries.
     */
    fun setChoiceList(choice: List<String>) {
        mChoiceList.addAll(choice)
        for (i in 0 until mChoiceList.size) {
            mAnswerList.add(false)
        }
    }

    /**
     * Resets selection state and the submit view, and empties the holder list so positions line up
     * with freshly bound rows.
     */
    fun clearStatus() {
        mChoiceList.clear()
        mHolderList.clear()
        mAnswerList.clear()
        previousChoice = -1
        chosenNum = 0
        if (tvSubmit != null) {
            tvSubmit!!.isClickable = false
            tvSubmit!!.backgroundTintList = null
        }
    }

    fun setQuestionType(type: Int) {mQuestionType = type}

    /**
     * The adapter becomes the submit view's click listener, which routes submission through
     * onClick.
     */
    fun setSubmitTextView(tv: TextView) {
        tvSubmit = tv
        tvSubmit?.setOnClickListener(this)
    }

    fun getSubmitTextView(): TextView? {return tvSubmit}

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvChoice: TextView = view.findViewById(R.id.tv_choice)
    }

    override fun onClick(v: View?) {
        // The counters are reset here, so a second click right after a submission does nothing
        // until a row is toggled again.
        if (previousChoice > -1 || chosenNum > 0) {
            previousChoice = -1
            chosenNum = 0
            val answer: MutableList<Int> = ArrayList()
            // With options 1 and 3 selected, the answer is [1, 3].
            for (i in 0 until mAnswerList.size) {
                if (mAnswerList[i]) {
                    answer.add(i)
                }
            }
            // The name falls back to an empty string when the manager or its user name is null.
            val userName = LiveRoomManager.getInstance()?.mUserName ?: ""
            val bean = UserAnswerBean(userName, answer)
            XbkLiveToolsManager.setAnswer(bean)
        }
    }
}
