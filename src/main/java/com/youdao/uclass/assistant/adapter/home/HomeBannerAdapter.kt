/*
 * Supplies banner pages for the bannerview library. Every page uses the item_home_banner layout,
 * and bindData loads each model's appImgUrl into that layout's image with Glide, using the context
 * given at construction.
 */
package com.youdao.uclass.assistant.adapter.home

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.model.home.HomeBannerModel
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class HomeBannerAdapter(val context: Context) : BaseBannerAdapter<HomeBannerModel>() {
    override fun bindData(
        holder: BaseViewHolder<HomeBannerModel>?,
        data: HomeBannerModel?,
        position: Int,
        pageSize: Int
    ) {
        // A null holder, or a layout without iv_home_banner, leaves the page unbound.
        val imageView = holder?.itemView?.findViewById<ImageView>(R.id.iv_home_banner)
        imageView?.let { iv ->
            Glide.with(context).load(data?.appImgUrl).into(iv)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_banner
    }
}
