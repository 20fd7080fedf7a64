/*
 * Shows a paged, pull-to-refresh list of advanced classes. initControls wires up the list and
 * refresh layout, registers the observers, then requests page 1 from a view model shared with the
 * host activity. Scrolling to the bottom requests the next page and sets isAppend, so the data
 * observer appends instead of replacing, while a refresh resets to page 1. A second observer maps
 * UI states to the loading dialog, the error view and the list's visibility.
 */
package com.youdao.uclass.assistant.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.adapter.home.AdvancedClassCardAdapter
import com.youdao.uclass.assistant.databinding.FragmentAdvancedClassListBinding
import com.youdao.uclass.assistant.model.home.AdvancedClassModel
import com.youdao.uclass.assistant.repository.MainRepository
import com.youdao.uclass.assistant.viewmodel.MainViewModel
import com.youdao.uclass.assistant.viewmodel.MainViewModelFactory
import com.youdao.uclass.base.fragment.BaseVBLFragment
import com.youdao.uclass.common.util.Degod
import com.youdao.uclass.common.util.GlobalUtils
import com.youdao.uclass.common.view.neterror.NetErrorView
import com.youdao.yjson.YJson
import org.json.JSONObject

class AdvancedClassListFragment : BaseVBLFragment<FragmentAdvancedClassListBinding>() {
    private val mAdvancedClassAdapter = AdvancedClassCardAdapter()

    /**
     * Scoped to the activity, so it is shared with anything else in that activity that uses
     * MainViewModel; the factory runs only if no instance exists yet.
     */
    private val mViewModel: MainViewModel by activityViewModels {
        MainViewModelFactory(MainRepository())
    }

    private val mDefaultSize = 10
    private var mCurPage = 1
    /**
     * Total item count from the last response; paging stops once the loaded pages cover it.
     */
    private var mTotalSize = 0
    /**
     * True while a next-page request is pending, so its result is appended and further bottom
     * scrolls don't request again.
     */
    private var isAppend = false

    override fun readIntent() {

    }

    override fun initControls(savedInstanceState: Bundle?) {
        viewBinding.recyclerviewAdvancedClass.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        viewBinding.recyclerviewAdvancedClass.adapter = mAdvancedClassAdapter
        viewBinding.recyclerviewAdvancedClass.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Loads more only while the pages seen fall short of the total: with a total of
                // 25, page 1 asks for page 2 (25 > 10), page 2 asks for page 3 (25 > 20), and page
                // 3 stops (25 > 30 fails).
                if (!isAppend && isSlideToBottom(recyclerView) && mTotalSize > mCurPage * mDefaultSize) {
                    mViewModel.getAdvancedClassList(++mCurPage, mDefaultSize)
                    isAppend = true
                }
            }
        })
        context?.apply {
            viewBinding.refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.refresh_1),
                ContextCompat.getColor(this, R.color.refresh_2),
                ContextCompat.getColor(this, R.color.refresh_3),
                ContextCompat.getColor(this, R.color.refresh_4)
            )
            viewBinding.refreshLayout.setOnRefreshListener {
                // Clearing isAppend makes the observer replace the list with page 1 instead of
                // appending to it.
                isAppend = false;
                mCurPage = 1
                mViewModel.getAdvancedClassList(mCurPage, mDefaultSize)
            }
        }

        addObserve()
        mViewModel.getAdvancedClassList(mCurPage, mDefaultSize)
    }

    private fun isSlideToBottom(recyclerView: RecyclerView): Boolean {
        // Visible extent plus scroll offset reaching the content range means the end is shown, for
        // example 800 + 1200 >= 2000.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()
    }

    private fun addObserve() {
        mViewModel.advancedClassListData.observe(this, object : Observer<String> {
            override fun onChanged(s: String) {
                try {
                    // Expects an object with data.list and data.total; a missing data object or
                    // list throws here and is caught below, leaving the adapter unchanged.
                    val data = JSONObject(s).optJSONObject("data")
                    val array = data.optJSONArray("list")
                    mTotalSize = data.optInt("total")
                    var models = YJson.getList(array.toString(), Array<AdvancedClassModel>::class.java)
                    // Reset before adding so the next bottom scroll can request another page.
                    if(isAppend){
                        isAppend = false
                        mAdvancedClassAdapter.addData(models)
                    }else{
                        mAdvancedClassAdapter.setData(models)
                    }
                    mAdvancedClassAdapter.notifyDataSetChanged();
                } catch (e: Exception) {
                    Degod.e(e)
                }
            }
        })

        // UI states: 1 = loaded, 2 = loading, 3 = error
        mViewModel.advancedClassListUIState.observe(this, object : Observer<Int?> {
            override fun onChanged(integer: Int?) {
                if (integer != null && integer == 1) {
                    dismissLoadingDialog()
                    viewBinding.refreshLayout.isRefreshing = false
                    viewBinding.viewError.visibility = View.GONE
                    viewBinding.refreshLayout.visibility = View.VISIBLE
                } else if (integer != null && integer == 2) {
                    showLoadingDialog()
                    viewBinding.viewError.visibility = View.GONE

                } else if (integer != null && integer == 3) {
                    viewBinding.refreshLayout.isRefreshing = false
                    dismissLoadingDialog()
                    viewBinding.viewError.visibility = View.VISIBLE
                    viewBinding.refreshLayout.visibility = View.GONE

                }
            }
        })
    }

    override fun setListeners() {
        viewBinding.viewError.setBtnOnClick(object : NetErrorView.OnBtnCLickListener{
            override fun onBtnClick() {
                // Retries with the current page and size, so after a failed load-more it requests
                // that same incremented page again.
                mViewModel.getAdvancedClassList(mCurPage, mDefaultSize)
            }

        })

        viewBinding.toolbar.setOnLeftClickListener(View.OnClickListener {
            onBackPressed()
        })
    }

    /**
     * Removes this fragment from the activity's fragment manager, allowing state loss, and returns
     * true to mark the back press handled; returns false when GlobalUtils rejects the activity.
     */
    override fun onBackPressed(): Boolean {
        if (GlobalUtils.isLegalActivity(activity)) {
            activity?.supportFragmentManager
                ?.beginTransaction()?.remove(this@AdvancedClassListFragment)
                ?.commitAllowingStateLoss()
            return true;
        }
        return false
    }
}
