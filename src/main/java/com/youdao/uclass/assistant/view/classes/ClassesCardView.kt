/*
 * Renders one class card from a ClassesModel and routes taps on it. The binding is inflated once
 * at construction; setData then fills the lesson count, name, space-joined grades and a period
 * line, and installs a click listener that opens either the after-sale detail screen or an
 * order-success web page. Each setData call overwrites all four texts and replaces the previous
 * listener, so the view can be rebound to new data.
 */
package com.youdao.uclass.assistant.view.classes

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.youdao.keuirepos.util.EmptyUtils
import com.youdao.tools.DateUtils
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.activity.WebViewActivity
import com.youdao.uclass.assistant.constant.HttpConsts
import com.youdao.uclass.assistant.databinding.ViewClassesCardBinding
import com.youdao.uclass.assistant.model.classes.ClassesModel
import com.youdao.uclass.classes.activity.AfterSaleDetailActivity

class ClassesCardView(context: Context) : RelativeLayout(context) {

    /**
     * Nullable only in type: init always assigns it, so the let in setData always runs.
     */
    private var mViewBinding: ViewClassesCardBinding? = null

    init {
        // Passing this with attach set to true places the inflated layout inside this card.
        mViewBinding = ViewClassesCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(data: ClassesModel) {
        mViewBinding?.let { viewBinding ->

            viewBinding.root.setOnClickListener {
                // Cards without a courseId ignore taps, even on the web-page branch, which itself
                // only uses orderId.
                if (data.courseId == null) {
                    return@setOnClickListener
                }
                val courseId = data.courseId!!
                // isClassin is nullable, so only an explicit false opens the after-sale screen;
                // true or null both open the order-success page built from orderId.
                if (data.isClassin == false) {
                    AfterSaleDetailActivity.startActivity(context, courseId)
                } else {
                    WebViewActivity.startActivity(
                        context,
                        java.lang.String.format(HttpConsts.ORDER_SUCCESS_WEB, data.orderId),
                        context.getString(R.string.order_success_web_title)
                    )
                }
            }

            viewBinding.tvLessonNum.text = data.classNum.toString()
            viewBinding.tvCourseName.text = data.showName
            val sb = StringBuilder()
            // Each grade is followed by a space, so [G1, G2] gives "G1 G2 "; when EmptyUtils
            // reports no grades the label is set to an empty string.
            if (!EmptyUtils.isEmpty(data.grades)) {
                for (grade in data.grades!!) {
                    sb.append(grade)
                    sb.append(" ")
                }
            }
            viewBinding.tvApplyGrade.text = sb.toString()

            // The line is built as prefix, space, date, space, start, " - ", end; a missing part
            // leaves only its surrounding spaces and the dash, so with no date and no times it
            // reads the prefix followed by spaces and a dash.
            val sbPeriod = StringBuilder(context.getString(R.string.home_advanced_card_period_time_prefix))
            sbPeriod.append(" ")
            data.beginClassDate?.run {
                sbPeriod.append(DateUtils.getSimpleDate(this, "dd/MM/yyyy"))
            }
            sbPeriod.append(" ")
            // A start timestamp wins over the preformatted startTime string, which is used only
            // when the timestamp is null and the string is non-empty.
            if (data.startTimeStamp != null) {
                sbPeriod.append(DateUtils.getSimpleDate(data.startTimeStamp!!, "HH:mm:ss"))
            } else if (!TextUtils.isEmpty(data.startTime)) {
                sbPeriod.append(data.startTime)
            }
            sbPeriod.append(" - ")
            // Same precedence as the start: endTimeStamp first, then a non-empty endTime.
            if (data.endTimeStamp != null) {
                sbPeriod.append(DateUtils.getSimpleDate(data.endTimeStamp!!, "HH:mm:ss"))
            } else if (!TextUtils.isEmpty(data.endTime)) {
                sbPeriod.append(data.endTime)
            }
            viewBinding.tvCoursePeriod.text = sbPeriod.toString()
        }
    }
}
