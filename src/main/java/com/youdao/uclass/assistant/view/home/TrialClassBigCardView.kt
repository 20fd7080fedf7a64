/*
 * Shows one trial course as a large card and sends taps to a web detail page or to an after-sale
 * screen. The init block inflates the card layout and attaches it to this view. setData then fills
 * the cover image, title, grades, tag and prices from one TrialClassModel, and sets the click
 * handler. The handler decides where to go from that same model when the card is tapped.
 */
package com.youdao.uclass.assistant.view.home

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.activity.WebViewActivity
import com.youdao.uclass.assistant.constant.HttpConsts
import com.youdao.uclass.assistant.databinding.ViewTrialClassListCradBinding
import com.youdao.uclass.assistant.model.home.TrialClassModel
import com.youdao.uclass.classes.activity.AfterSaleDetailActivity

class TrialClassBigCardView(context: Context) : RelativeLayout(context) {

    /**
     * Set once in init and never cleared, so setData only writes to views that were inflated for
     * this instance.
     */
    private var mViewBinding: ViewTrialClassListCradBinding? = null

    init {
        mViewBinding = ViewTrialClassListCradBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(data: TrialClassModel) {
        mViewBinding?.let {
            // Glide loads the image by URL into the header image view, so the picture can appear
            // after the rest of the card is filled.
            Glide.with(context)
                .load(data.imgUrl)
                .into(it.ivHeaderImg)


            it.tvCourseTitle.text = data.showName
            val grade = StringBuilder()
            // Each grade is followed by one space, so ["G1", "G2"] shows as "G1 G2 " and null or
            // empty grades leave the label blank.
            data.grades?.forEach { gradeText ->
                grade.append(gradeText).append(" ")
            }
            it.tvApplyGrade.text = grade.toString()
            it.tvTag.text = data.showTag

            it.tvOriginalPrice.text = data.price

            // The currency symbol and the amount both get the strike-through paint flag, so the
            // whole original price appears crossed out.
            it.tvOriginalPriceSymbol.paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG

            it.tvOriginalPrice.paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG

            it.tvDiscountPrice.text = data.price


            // Only a purchased value of exactly false opens the web course page. True or null go
            // to the after-sale screen, and nothing opens if courseId is null.
            it.root.setOnClickListener {
                //未购买 预售
                if (data.purchased == false) {
                    WebViewActivity.startActivity(
                        context,
                        String.format(HttpConsts.COURSE_DETAIL_WEB, data.courseId.toString()),
                        context.getString(R.string.pre_sale_web_title)
                    )
                } else {
                    //购买 跳转售后页
                    data.courseId?.let { it1 -> AfterSaleDetailActivity.startActivity(context, it1.toInt()) }
                }
            }


        }
    }

}
