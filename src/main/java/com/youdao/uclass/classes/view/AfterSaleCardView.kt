/*
 * A LinearLayout card that shows one lesson group as a numbered tag, the group title and an arrow
 * that opens or closes a list of lesson rows. Tapping the arrow to expand inflates one row per
 * lesson into llContain, with a date and time line and a status badge styled by the lesson's
 * status code. Tapping it to collapse removes every row. Rows for lessons in progress or on replay
 * post an OpenLiveModel to the default EventBus, while not-started and producing rows show a
 * toast. setData must be called before the arrow does anything, since it installs the arrow's
 * listener.
 */
package com.youdao.uclass.classes.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.youdao.tools.DateUtils
import com.youdao.tools.EmptyUtils
import com.youdao.tools.Toaster
import com.youdao.uclass.classes.R
import com.youdao.uclass.classes.databinding.ViewAftersaleCardBinding
import com.youdao.uclass.classes.databinding.ViewAftersaleCardItemBinding
import com.youdao.uclass.classes.model.aftersale.LessonGroupModel
import com.youdao.uclass.classes.model.aftersale.LessonModel
import com.youdao.uclass.classes.model.live.OpenLiveModel
import org.greenrobot.eventbus.EventBus

/**
 * 售后卡片View-组合
 */
class AfterSaleCardView : LinearLayout {
    /**
     * Set in the only constructor; the ?. calls below still guard against null.
     */
    private var mViewBinding: ViewAftersaleCardBinding? = null
    /**
     * True while rows sit in llContain. setData does not reset it, so a second setData call keeps
     * the current open or closed state.
     */
    private var isExpanded = false

    /**
     * Inflating with attachToRoot true adds the card layout as a child of this view.
     */
    constructor(context: Context) : super(context) {
        mViewBinding = ViewAftersaleCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(model: LessonGroupModel, position: Int) {
        mViewBinding?.let {
            // position is zero-based, so position 0 shows the tag followed by " 1".
            it.tvCourseTag.text = context.getString(R.string.after_sale_courses_value) + " " + (position + 1)
            it.courseTitle.text = model.title
            // The listener captures model, so a tap expands the group passed to the latest
            // setData.
            it.ivArrow.setOnClickListener(object : OnClickListener {
                override fun onClick(view: View?) {
                    if (isExpanded) {
                        it.ivArrow.setImageResource(R.drawable.icon_aftersale_card_arrow_down)
                        // Collapsing discards the rows, so the next expand inflates them again
                        // from model.list.
                        it.llContain.removeAllViews()
                    } else {
                        it.ivArrow.setImageResource(R.drawable.icon_aftersale_card_arrow_up)
                        // If the list is empty, the arrow still points up and the flag still
                        // flips, leaving the card marked expanded with no rows.
                        if (!EmptyUtils.isEmpty(model.list)) {
                            addItemView(model.list)
                        }
                    }
                    // The flag flips after either branch, so each tap does the opposite of the
                    // previous one.
                    isExpanded = !isExpanded
                }
            })
        }
    }

    /**
     * Requires a non-null list, because the !! throws otherwise. setData checks it with EmptyUtils
     * before calling.
     */
    private fun addItemView(list: List<LessonModel>?) {
        for (i in list!!.indices) {
            // i is kept for the last-row check below.
            list[i].let { model ->
                val viewItemBinding = ViewAftersaleCardItemBinding.inflate(LayoutInflater.from(context))
                viewItemBinding.tvCourseTitle.text = model.title

                //课程时间
                val buffer = StringBuffer()
                // The time text is built only when both times are non-null; otherwise the time
                // line stays empty.
                val startTime = model.startTime
                val endTime = model.endTime
                if (startTime != null && endTime != null) {
                    // Only the start date is shown, so the text reads dd/MM/yyyy HH:mm-HH:mm with
                    // the end's hour and minute only.
                    buffer.append(DateUtils.getSimpleDate(startTime.toLong(), "dd/MM/yyyy"))
                    buffer.append(" ")
                    buffer.append(DateUtils.getSimpleDate(startTime.toLong(), "HH:mm"))
                    buffer.append("-")
                    buffer.append(DateUtils.getSimpleDate(endTime.toLong(), "HH:mm"))
                }
                //课程状态
                when (model.status) {
                    // A status that matches none of the four constants leaves the badge as the
                    // layout sets it and the row without a click listener.
                    STATUS_NOT_STARTED -> {
                        //未开班处理
                        viewItemBinding.tvState.text = context.getString(R.string.after_sale_course_state_not_started)
                        viewItemBinding.tvState.setTextColor(Color.parseColor("#9694B6"))
                        viewItemBinding.tvState.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_aftersale_card_item_state_unprepared)
                        viewItemBinding.root.setOnClickListener(object : OnClickListener {
                            override fun onClick(view: View?) {
                                Toaster.showMsg(context, context.getString(R.string.after_sale_course_state_not_started))
                            }
                        })
                    }
                    STATUS_STARTING -> {
                        //开课中处理
                        viewItemBinding.tvState.text = context.getString(R.string.after_sale_course_state_starting)
                        viewItemBinding.tvState.setTextColor(Color.parseColor("#4D72F4"))
                        viewItemBinding.tvState.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_aftersale_card_item_state_prepared)
                        viewItemBinding.root.setOnClickListener(object : OnClickListener {
                            override fun onClick(view: View?) {
                                //直播打开
                                EventBus.getDefault().post(OpenLiveModel(model.liveId, "", model.title, 1))
                            }
                        })

                    }
                    STATUS_PRODUCING -> {
                        //制作中处理
                        viewItemBinding.tvState.text = context.getString(R.string.after_sale_course_state_producing)
                        viewItemBinding.tvState.setTextColor(Color.parseColor("#9694B6"))
                        viewItemBinding.tvState.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_aftersale_card_item_state_unprepared)
                        viewItemBinding.root.setOnClickListener(object : OnClickListener {
                            override fun onClick(view: View?) {
                                Toaster.showMsg(context, context.getString(R.string.after_sale_course_state_producing))
                            }
                        })
                    }
                    STATUS_REPLAY -> {
                        //已开班处理
                        viewItemBinding.tvState.text = context.getString(R.string.after_sale_course_state_replay)
                        viewItemBinding.tvState.setTextColor(Color.parseColor("#4D72F4"))
                        viewItemBinding.tvState.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_aftersale_card_item_state_prepared)
                        viewItemBinding.root.setOnClickListener(object : OnClickListener {
                            override fun onClick(view: View?) {
                                //直播-回放打开
                                EventBus.getDefault().post(OpenLiveModel(model.liveId, model.playbackUrl, model.title, 3))
                            }
                        })
                    }
                }
                // The time line is set after the status branch; the buffer is filled independently
                // of status.
                viewItemBinding.tvCourseTime.text = buffer.toString()
                //最后一个不展示底部横线
                if (i == list.size - 1) {
                    viewItemBinding.viewDivider.visibility = View.GONE
                }
                //添加到父容器
                mViewBinding?.llContain?.addView(viewItemBinding.root)
            }
        }
    }

    /**
     * Codes compared against LessonModel.status in addItemView.
     */
    companion object {
        //未开班
        const val STATUS_NOT_STARTED = 0
        //开课中
        const val STATUS_STARTING = 1
        //制作中
        const val STATUS_PRODUCING = 2
        //已开班-回放形式
        const val STATUS_REPLAY = 3
    }
}
