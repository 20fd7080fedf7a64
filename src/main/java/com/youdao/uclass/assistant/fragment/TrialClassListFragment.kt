/*
 * Shows a paged list of trial classes, fetching pages of ten through the activity-scoped
 * MainViewModel and turning its JSON string responses into adapter data. The first load,
 * pull-to-refresh and the error view's retry button all request a page. Scrolling to the bottom
 * requests the next page while the reported total exceeds what has been loaded. The isAppend flag,
 * set when a next page is requested, tells the response observer whether to append or replace
 * items. mCurPage and mTotalSize are shared by all these callbacks, and a separate observer
 * switches between content, loading and error views.
 */
package com.youdao.uclass.assistant.fragment

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.adapter.home.TrialClassBigCardAdapter
import com.youdao.uclass.assistant.databinding.FragmentTrialClassListBinding
import com.youdao.uclass.assistant.model.home.TrialClassModel
import com.youdao.uclass.assistant.repository.MainRepository
import com.youdao.uclass.assistant.viewmodel.MainViewModel
import com.youdao.uclass.assistant.viewmodel.MainViewModelFactory
import com.youdao.uclass.base.fragment.BaseVBLFragment
import com.youdao.uclass.common.util.Degod
import com.youdao.uclass.common.util.GlobalUtils
import com.youdao.uclass.common.view.neterror.NetErrorView
import com.youdao.yjson.YJson

import org.json.JSONObject

/**
 * 名　称：　试听课
 * 包　名：　com.youdao.uclass.assistant.fragment
 */
class TrialClassListFragment : BaseVBLFragment<FragmentTrialClassListBinding>() {
    /**
     * Scoped to the host activity, so this fragment shares the view model instance and its
     * LiveData with other users in that activity.
     */
    private val mViewModel: MainViewModel by activityViewModels {
        MainViewModelFactory(
            MainRepository()
        )
    }
    private val mTrialClassAdapter = TrialClassBigCardAdapter()
    private val mDefaultSize = 10
    private var mCurPage = 1
    /**
     * Comes from the "total" field of the latest response; while it is 0 the scroll check never
     * requests a next page.
     */
    private var mTotalSize = 0
    /**
     * True from a next-page request until its response is parsed; it blocks repeat requests from
     * further scroll events and makes the observer append.
     */
    private var isAppend = false

    override fun initControls(savedInstanceState: Bundle?) {
        viewBinding.recyclerviewTrialClass.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerviewTrialClass.adapter = mTrialClassAdapter
        viewBinding.recyclerviewTrialClass.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // With total 25: on page 1, 25 > 10 loads page 2; on page 2, 25 > 20 loads page 3;
                // on page 3, 25 > 30 fails and paging stops.
                if (!isAppend && isSlideToBottom(recyclerView) && mTotalSize > (mCurPage * mDefaultSize)) {
                    // The page number is incremented before the call, so the request asks for the
                    // next page.
                    mViewModel.getTrialClassList(++mCurPage, mDefaultSize)
                    isAppend = true
                }
            }
        })
        context?.let {
            viewBinding.refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(it, R.color.refresh_1),
                ContextCompat.getColor(it, R.color.refresh_2),
                ContextCompat.getColor(it, R.color.refresh_3),
                ContextCompat.getColor(it, R.color.refresh_4)
            )
            viewBinding.refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Clearing the flag makes the response replace the list rather than append to
                    // it.
                    isAppend = false
                    mCurPage = 1
                    mViewModel.getTrialClassList(mCurPage, mDefaultSize)
                }
            })
        }
        addObserve()
        // Observers are registered before the first request so its result and state changes reach
        // this fragment.
        mViewModel.getTrialClassList(mCurPage, mDefaultSize)
    }

    /**
     * 检查 RecyclerView 是否滑动到了底部
     *
     * @param recyclerView RecyclerView
     */
    private fun isSlideToBottom(recyclerView: RecyclerView): Boolean {
        // The visible height plus the scrolled offset reaching the total scrollable height means
        // the last content is on screen.
        return (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
            >= recyclerView.computeVerticalScrollRange())
    }

    private fun addObserve() {
        mViewModel.trialClassListData.observe(this, object : Observer<String> {
            override fun onChanged(response: String) {
                try {
                    // If "data" is absent, data is null and the next call throws; the catch below
                    // logs it and the list is left unchanged.
                    val data = JSONObject(response).optJSONObject("data")
                    val jsonArray = data.optJSONArray("list")
                    mTotalSize = data.optInt("total")
                    val diaryBookEntityList: List<TrialClassModel> =
                        YJson.getList(jsonArray.toString(), Array<TrialClassModel>::class.java)
                    if (isAppend) {
                        isAppend = false
                        mTrialClassAdapter.addData(diaryBookEntityList)
                    } else mTrialClassAdapter.setData(diaryBookEntityList)
                    // Both branches refresh the whole list.
                    mTrialClassAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    Degod.e(e)
                }
            }
        })
        // 1: content, 2: loading, 3: error
        mViewModel.trialClassListUIState.observe(this, object : Observer<Int?> {
            override fun onChanged(integer: Int?) {
                // Content state stops the refresh spinner, closes the dialog and shows the list
                // instead of the error view.
                if (integer == 1) {
                    viewBinding.refreshLayout.isRefreshing = false
                    dismissLoadingDialog()
                    viewBinding.viewError.visibility = View.GONE
                    viewBinding.refreshLayout.visibility = View.VISIBLE
                } else if (integer == 2) {
                    showLoadingDialog()
                    viewBinding.viewError.visibility = View.GONE
                } else if (integer == 3) {
                    viewBinding.refreshLayout.isRefreshing = false
                    dismissLoadingDialog()
                    viewBinding.viewError.visibility = View.VISIBLE
                    viewBinding.refreshLayout.visibility = View.GONE
                }
            }
        })
    }

    override fun setListeners() {
        viewBinding.viewError.setBtnOnClick(object : NetErrorView.OnBtnCLickListener {
            override fun onBtnClick() {
                // Retry asks again for the current page, without changing isAppend.
                mViewModel.getTrialClassList(mCurPage, mDefaultSize)
            }
        })
        viewBinding.toolbar.setOnLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
    }

    /**
     * Returns true only when the activity passes the check and the fragment's removal is
     * committed.
     */
    override fun onBackPressed(): Boolean {
        if (GlobalUtils.isLegalActivity(activity)) {
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            return true
        }
        return false
    }

    override fun readIntent() {

    }
}
