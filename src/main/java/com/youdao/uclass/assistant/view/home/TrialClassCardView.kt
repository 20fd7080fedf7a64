/*
 * Fills the home-page trial course card and handles its tap. The layout is inflated and attached
 * in init, and setData must be called before the card shows anything. One TrialClassModel supplies
 * the image, title, joined grades, tag and both price fields. The same model is captured by the
 * click listener that picks the destination.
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
import com.youdao.uclass.assistant.databinding.ViewHomeTrialCardBinding
import com.youdao.uclass.assistant.model.home.TrialClassModel
import com.youdao.uclass.classes.activity.AfterSaleDetailActivity

class TrialClassCardView(context: Context) : RelativeLayout(context) {

    /**
     * Holds the inflated layout. It is assigned in init before any setData call, so the safe-call
     * block in setData always finds it set.
     */
    private var mViewBinding: ViewHomeTrialCardBinding? = null

    init {
        mViewBinding = ViewHomeTrialCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(data: TrialClassModel) {
        mViewBinding?.let {
            Glide.with(context)
                .load(data.imgUrl)
                .into(it.ivHeaderImg)


            it.tvCourseTitle.text = data.showName
            val grade = StringBuilder()
            // The grades are joined with a space after each one, for example ["G3"] gives "G3 ". A
            // null list leaves the grade text empty.
            data.grades?.forEach { gradeText ->
                grade.append(gradeText).append(" ")
            }
            it.tvApplyGrade.text = grade.toString()
            it.tvTag.text = data.showTag

            it.tvOriginalPrice.text = data.price

            // The strike-through is set on the symbol and on the amount separately, because they
            // are two different text views.
            it.tvOriginalPriceSymbol.paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG

            it.tvOriginalPrice.paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG

            it.tvDiscountPrice.text = data.price


            // The listener reads the model captured here, so calling setData again replaces it
            // with a handler for the new data. Purchased == false opens the detail page, and any
            // other value needs a non-null courseId to open the after-sale screen.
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
