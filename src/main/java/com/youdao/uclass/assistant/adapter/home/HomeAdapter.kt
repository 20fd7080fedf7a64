/*
 * Builds a home screen as one RecyclerView whose rows are sections. Each section is a HomeData:
 * its type picks the row's view and its data carries that section's list of models.
 * getItemViewType reads the type, onCreateViewHolder maps it to a banner, trial-class or
 * advanced-class view, and onBindViewHolder passes the section's data to the matching view. Like
 * the other adapters, setData sends no change notification.
 */
package com.youdao.uclass.assistant.adapter.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.youdao.tools.EmptyUtils
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.model.home.AdvancedClassModel
import com.youdao.uclass.assistant.model.home.HomeBannerModel
import com.youdao.uclass.assistant.model.home.HomeData
import com.youdao.uclass.assistant.model.home.TrialClassModel
import com.youdao.uclass.assistant.view.home.AdvancedClassView
import com.youdao.uclass.assistant.view.home.HomeBannerView
import com.youdao.uclass.assistant.view.home.TrialClassView

class HomeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The star projection lets sections that carry different model types share one list.
     */
    private var mData = mutableListOf<HomeData<*>>()

    /**
     * 设置数据
     */
    fun setData(data: MutableList<HomeData<*>>) {
        mData.clear()
        mData.addAll(data)
    }

    override fun getItemViewType(position: Int): Int {

        // Indexes the list directly, so the position must be below getItemCount. The value
        // returned here arrives as viewType in onCreateViewHolder.
        return mData[position].type

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var holder: RecyclerView.ViewHolder
        // Type 1 gives the banner, 2 trial classes and 3 advanced classes. For example, a HomeData
        // with type 4 falls to the else branch.
        when (viewType) {
            1 -> {
                holder = BannerHolder(HomeBannerView(parent.context))
            }
            2 -> {
                holder = TrialClassHolder(TrialClassView(parent.context))
            }
            3 -> {
                holder = AdvancedClassHolder(AdvancedClassView(parent.context))
            }
            else -> {
                // Unknown types get a view inflated from the adapter_trial_class layout inside an
                // EmptyHolder. No branch in onBindViewHolder binds that holder.
                val view = layoutInflater.inflate(R.layout.adapter_trial_class, parent, false)
                holder = EmptyHolder(view)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (mData.size <= position) return
        val d = mData[position]

        if (holder is BannerHolder) {
            val view = holder.view as HomeBannerView
            // The as? cast yields null when data is not a List. Generic element types are erased
            // at runtime, so a list of the wrong model type passes the cast unchecked.
            view.setData(d.data as? List<HomeBannerModel>)
        } else if (holder is TrialClassHolder) {
            val view = holder.view as TrialClassView
            view.setData(d.data as? List<TrialClassModel>)
        } else if (holder is AdvancedClassHolder) {
            val view = holder.view as AdvancedClassView
            view.setData(d.data as? List<AdvancedClassModel>)
        }
    }

    override fun getItemCount(): Int {
        // Returns 0 for an empty list, so the RecyclerView then shows no sections.
        return if (!EmptyUtils.isEmpty(mData)) mData.size else 0
    }

    /**
     * 轮播控件
     */
    class BannerHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * 试听课
     */
    class TrialClassHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * 进阶课
     */
    class AdvancedClassHolder(val view: View) : RecyclerView.ViewHolder(view)

    class EmptyHolder(val view: View) : RecyclerView.ViewHolder(view)

}
