/*
 * Hosts a looping, auto-playing image banner for the home page, inflated from a layout that
 * contains a BannerViewPager. Construction inflates the layout and keeps the pager; setData
 * configures it with a new adapter, a 4000 ms interval and a page-click handler, then builds the
 * pages from the given list. A click opens the tapped item's link in the in-app web view.
 */
package com.youdao.uclass.assistant.view.home

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.activity.WebViewActivity
import com.youdao.uclass.assistant.adapter.home.HomeBannerAdapter
import com.youdao.uclass.assistant.model.home.HomeBannerModel
import com.youdao.uclass.common.util.Degod
import com.zhpan.bannerview.BannerViewPager

class HomeBannerView(context: Context) : LinearLayout(context) {

    private var mBannerView: BannerViewPager<HomeBannerModel>? = null

    init {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_home_banner, this, true)
        // With attach set to true, inflate returns this LinearLayout, so these params are set on
        // the banner view itself, not on the inflated child.
        view.layoutParams = params
        mBannerView = view.findViewById(R.id.banner_view)
    }

    fun setData(homeData: List<HomeBannerModel>?) {
        mBannerView?.let {
            // Every setData call builds a fresh adapter and calls create again with the new list;
            // the ?. chain skips the remaining setters if one returns null.
            it.setAdapter(HomeBannerAdapter(context))
                ?.setCanLoop(true)
                ?.setAutoPlay(true)
                ?.setInterval(4000)
                ?.setOnPageClickListener(object : BannerViewPager.OnPageClickListener{
                    override fun onPageClick(view: View?, position: Int) {
                        // Checks against the list captured by this setData call: a null list, an
                        // out-of-range position or an empty imgLink ignores the tap.
                        if (homeData != null && position < homeData.size && !TextUtils.isEmpty(homeData[position].imgLink)) {
                            Degod.e("click Banner : " + homeData[position].imgLink)
                            WebViewActivity.startActivity(context, homeData[position].imgLink!!)
                        }
                    }
                })
                ?.create(homeData)
        }
    }
}
