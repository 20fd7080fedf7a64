/*
 * Shows a FiltersBean's options as a three-column vertical grid of single-choice tags, backed by a
 * FilterSingleSelectAdapter. The adapter is created and loaded during construction. The other
 * methods only forward to it: registering the click listener, reading the chosen option and
 * clearing the choice.
 */
package com.youdao.keuirepos.filter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.youdao.tools.DensityUtils

class FilterSingleSelectView(context: Context,filtersBean: FiltersBean) : RecyclerView(context) {

    private var filterSingleSelectAdapter: FilterSingleSelectAdapter? = null

    init {
        initView(context,filtersBean)
    }

    private fun initView(context: Context,filtersBean: FiltersBean) {
        // The same column count sets the grid span and is passed to the item decoration, so
        // spacing follows the columns.
        val columnCount = getColumnCount(filtersBean)

        val layoutManager = GridLayoutManager(context, columnCount)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        setLayoutManager(layoutManager)

        val itemDeco = ChooseLearningStageSubTagItemDecoration(
            DensityUtils.dpToPx(context, 12.0f),
            DensityUtils.dpToPx(context, 12.0f),
            columnCount
        )
        addItemDecoration(itemDeco)

        filterSingleSelectAdapter = FilterSingleSelectAdapter(context)
        filterSingleSelectAdapter?.setData(filtersBean.options)

        setAdapter(filterSingleSelectAdapter)
    }

    fun setOnItemClickListener(listener: FilterSingleSelectAdapter.OnRecyclerItemClickListener?){
        filterSingleSelectAdapter?.setOnItemClickListener(listener)
    }

    /**
     * Always 3; the FiltersBean argument is not read, unlike the multi-select view, which uses
     * columnNum.
     */
    private fun getColumnCount(filtersBean: FiltersBean): Int {
        return 3;
    }
    /**
     * After taps this holds at most the one chosen option, and it is empty after cancelAllChosen.
     */
    fun getChooseTagList(): List<FiltersBean.OptionBean>? {
        return filterSingleSelectAdapter?.chooseTagList
    }

    fun cancelAllChosen() {
        filterSingleSelectAdapter?.cancelAllChosen()
    }

}
