/*
 * Renders one home-page advanced class card from an AdvancedClassModel and routes taps to a
 * pre-sale web page or the after-sale screen. The binding is inflated once at construction;
 * setData fills the lesson count, tag, name, space-joined grades, a period line assembled exactly
 * as on the classes card, and the price labels, then replaces the click listener. Calling setData
 * again overwrites all of these, so one view can be rebound.
 */
package com.youdao.uclass.assistant.view.home

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.youdao.keuirepos.util.EmptyUtils
import com.youdao.tools.DateUtils
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.activity.WebViewActivity
import com.youdao.uclass.assistant.constant.HttpConsts
import com.youdao.uclass.assistant.databinding.ViewHomeAdvancedCardBinding
import com.youdao.uclass.assistant.model.home.AdvancedClassModel
import com.youdao.uclass.classes.activity.AfterSaleDetailActivity

class AdvancedClassCardView(context: Context) : RelativeLayout(context) {

    /**
     * Nullable only in type: init always assigns it before setData can run.
     */
    private var mViewBinding: ViewHomeAdvancedCardBinding? = null

    init {
        mViewBinding = ViewHomeAdvancedCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(data: AdvancedClassModel) {
        mViewBinding?.let { viewBinding ->
            viewBinding.tvLessonNum.text = data.classNum.toString()
            viewBinding.tvSubjectTag.text = data.showTag
            viewBinding.tvCourseName.text = data.showName
            val sb = StringBuilder()
            // Each grade gets a trailing space, e.g. [G1, G2] becomes "G1 G2 "; when EmptyUtils
            // reports no grades the label gets an empty string.
            if (!EmptyUtils.isEmpty(data.grades)) {
                for (grade in data.grades!!) {
                    sb.append(grade)
                    sb.append(" ")
                }
            }
            viewBinding.tvApplyGrade.text = sb.toString()

            // Prefix, space, date, space, start, " - ", end; a missing part leaves just its
            // separators.
            val sbPeriod = StringBuilder(context.getString(R.string.home_advanced_card_period_time_prefix))
            sbPeriod.append(" ")
            data.beginClassDate?.run {
                sbPeriod.append(DateUtils.getSimpleDate(this, "dd/MM/yyyy"))
            }
            sbPeriod.append(" ")
            // Timestamps take precedence over the time strings, which are used only when the
            // timestamp is null and the string is non-empty; the end time follows the same rule.
            if (data.startTimeStamp != null) {
                sbPeriod.append(DateUtils.getSimpleDate(data.startTimeStamp!!, "HH:mm:ss"))
            } else if (!TextUtils.isEmpty(data.startTime)) {
                sbPeriod.append(data.startTime)
            }
            sbPeriod.append(" - ")
            if (data.endTimeStamp != null) {
                sbPeriod.append(DateUtils.getSimpleDate(data.endTimeStamp!!, "HH:mm:ss"))
            } else if (!TextUtils.isEmpty(data.endTime)) {
                sbPeriod.append(data.endTime)
            }
            viewBinding.tvCoursePeriod.text = sbPeriod.toString()
            // The same price string goes into both the discount label and the original-price
            // label.
            viewBinding.tvDiscountPrice.text = data.price
            viewBinding.tvOriginalPrice.text = data.price
            // Assigning flags instead of adding to them leaves strike-through as the only paint
            // flag on these two labels.
            viewBinding.tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            viewBinding.tvOriginalPriceSymbol.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            viewBinding.root.setOnClickListener {
                // Only an explicit false for purchased opens the pre-sale page, with courseId
                // passed through toString, so a null id becomes the text "null". True or null goes
                // to after-sale, but only when courseId is present; otherwise the tap does
                // nothing.
                if (data.purchased == false) {
                    // 没有购买跳转到售前
                    WebViewActivity.startActivity(
                        context,
                        java.lang.String.format(HttpConsts.COURSE_DETAIL_WEB, data.courseId.toString()),
                        context.getString(R.string.pre_sale_web_title)
                    )
                } else if (data.courseId != null) {
                    // 跳转到售后
                    AfterSaleDetailActivity.startActivity(context, data.courseId!!)
                }
            }
        }
    }
}
