/*
 * Shows a FiltersBean's options as a vertical grid of tags and hands selection state to a
 * FilterMultiSelectAdapter. The grid has as many columns as the bean's columnNum. The adapter is
 * created and filled once, during construction. Afterwards getChooseTagList and cancelAllChosen
 * only forward to that adapter.
 */
package com.youdao.keuirepos.filter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.youdao.tools.DensityUtils

class FilterMultiSelectView(context: Context, filtersBean: FiltersBean) : RecyclerView(context) {

    private var filterMultiSelectAdapter: FilterMultiSelectAdapter? = null

    init {
        initView(context,filtersBean)
    }

    private fun initView(context: Context,filtersBean: FiltersBean) {
        // columnNum sets both the grid span and the count given to the item decoration, so the two
        // always agree.
        val columnCount = filtersBean.columnNum

        val layoutManager = GridLayoutManager(context, columnCount)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        setLayoutManager(layoutManager)

        val itemDeco = ChooseLearningStageSubTagItemDecoration(
            DensityUtils.dpToPx(context, 12.0f),
            DensityUtils.dpToPx(context, 12.0f),
            columnCount
        )
        addItemDecoration(itemDeco)

        filterMultiSelectAdapter = FilterMultiSelectAdapter(context)
        filterMultiSelectAdapter?.setData(filtersBean.options)

        setAdapter(filterMultiSelectAdapter)
    }
    fun getChooseTagList(): List<FiltersBean.OptionBean>? {
        // Returns whatever list the adapter exposes, or null if no adapter was created.
        return filterMultiSelectAdapter?.chooseTagList
    }

    fun cancelAllChosen() {
        filterMultiSelectAdapter?.cancelAllChosen()
    }

}
