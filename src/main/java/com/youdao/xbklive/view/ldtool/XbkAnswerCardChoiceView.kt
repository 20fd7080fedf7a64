/*
 * Hosts an answer card. It inflates the card layout, connects a XbkAnswerCardChoiceAdapter to the
 * option list, and gives the adapter the submit view. showQuestion parses a JSON question into a
 * ProblemContentBean and stores it on XbkLiveToolsManager. It then labels the question as single
 * or multiple choice, lays the options out in up to five columns, resets and refills the adapter,
 * and shows the card. Empty input hides the card; a parse or later failure is only logged.
 */
package com.youdao.xbklive.view.ldtool

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.youdao.xbklive.R
import com.youdao.xbklive.data.ProblemContentBean
import com.youdao.xbklive.manager.XbkLiveToolsManager
import com.youdao.yjson.YJson

class XbkAnswerCardChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private var mRecv: RecyclerView? = null
    private var mTVQuestionType: TextView? = null
    private val mAdapter: XbkAnswerCardChoiceAdapter = XbkAnswerCardChoiceAdapter()
    private var mRootAnswerCardView: View? = null

    init {
        // Inflating into this view attaches the card layout as its children, so the findViewById
        // calls in initView can find them.
        mRootAnswerCardView = LayoutInflater.from(context).inflate(R.layout.xbklive_view_answer_card_question, this)
        initView()
    }

    private fun initView() {
        mRecv = findViewById(R.id.recv_question_choice)
        mTVQuestionType = findViewById(R.id.tv_question_type)
        mAdapter.setSubmitTextView(findViewById(R.id.tv_submit_answer))
        mRecv?.adapter = mAdapter
    }

    fun showQuestion(jsonString: String) {
        if (TextUtils.isEmpty(jsonString)) {
            // Empty or null text hides the card and leaves the adapter and stored question as they
            // were.
            visibility = GONE
        } else {
            try {
                val question = YJson.getObj(jsonString, ProblemContentBean::class.java)

                // The question is stored before any view work, so it stays stored even if a later
                // step throws.
                XbkLiveToolsManager.questionObject = question

                mTVQuestionType?.setText(if (question.getQuestionType() == 0) {
                    R.string.single_question
                } else {
                    R.string.multi_question
                })

                var nOptionsNum: Int = question.options.size
                // There is one column per option, capped at five. For example, 3 options give 3
                // columns, and 7 options give 5 columns over two rows.
                nOptionsNum = if (nOptionsNum > 5) 5 else nOptionsNum
                val lm = StaggeredGridLayoutManager(nOptionsNum, StaggeredGridLayoutManager.VERTICAL)
                mRecv?.layoutManager = lm
                // Clearing must come before setChoiceList, which appends, or the previous
                // question's options and flags would remain.
                mAdapter.clearStatus()
                mAdapter.setChoiceList(question.options)
                mAdapter.setQuestionType(question.getQuestionType())
                mAdapter.notifyDataSetChanged()

                visibility = VISIBLE
            } catch (e: Exception) {
                // On failure the visibility is left as it was, so a card that was already showing
                // keeps its old question.
                Log.e("XbkAnswerCardChoiceView", e.toString())
            }
        }
    }


}
