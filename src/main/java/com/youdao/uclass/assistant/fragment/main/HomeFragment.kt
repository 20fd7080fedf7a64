/*
 * Shows the home screen as a list loaded through a view model shared with the host activity.
 * initControls registers with EventBus, attaches two LiveData observers, sets up pull-to-refresh
 * and the list, then requests data. Refresh, the error view's button and login or logout events
 * all issue that same request. The state stream switches between the loading, error and content
 * views. The data stream turns a JSON string into up to three typed sections held in mAllData and
 * hands them to the adapter.
 */
package com.youdao.uclass.assistant.fragment.main

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.youdao.keuirepos.util.EmptyUtils
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.adapter.home.HomeAdapter
import com.youdao.uclass.assistant.databinding.FragmentHomeBinding
import com.youdao.uclass.assistant.model.home.AdvancedClassModel
import com.youdao.uclass.assistant.model.home.HomeBannerModel
import com.youdao.uclass.assistant.model.home.HomeData
import com.youdao.uclass.assistant.model.home.HomeModel
import com.youdao.uclass.assistant.model.home.TrialClassModel
import com.youdao.uclass.assistant.repository.MainRepository
import com.youdao.uclass.assistant.viewmodel.MainViewModel
import com.youdao.uclass.assistant.viewmodel.MainViewModelFactory
import com.youdao.uclass.base.fragment.BaseVBFragment
import com.youdao.uclass.common.util.Degod
import com.youdao.yjson.YJson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class HomeFragment : BaseVBFragment<FragmentHomeBinding>() {

    /**
     * activityViewModels scopes the view model to the host activity, so fragments in that activity
     * share one instance; the factory is used only when none exists yet.
     */
    private val mViewModel: MainViewModel by activityViewModels { MainViewModelFactory(MainRepository()) }

    private val mHomeAdapter = HomeAdapter()

    /**
     * Cleared and refilled on every data emission; the same list object is passed to the adapter
     * each time.
     */
    private var mAllData: MutableList<HomeData<*>> = ArrayList()

    override fun initControls(savedInstanceState: Bundle?) {
        // EventBus throws when an already registered subscriber registers again, so a repeated
        // initControls must check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Observers are attached before the first request below, so they are in place before any
        // result arrives.
        addObserver()

        // With no attached context, both the colours and the refresh listener are skipped.
        context?.let {
            viewBinding.refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(
                    it,
                    R.color.refresh_1
                ),
                ContextCompat.getColor(
                    it,
                    R.color.refresh_2
                ),
                ContextCompat.getColor(
                    it,
                    R.color.refresh_3
                ),
                ContextCompat.getColor(
                    it,
                    R.color.refresh_4
                )
            )

            viewBinding.refreshLayout.setOnRefreshListener {
                mViewModel.getHomeData_2()
            }
        }

        viewBinding.recyclerviewHome.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)


        viewBinding.recyclerviewHome.adapter = mHomeAdapter

        mViewModel.getHomeData_2()
    }

    override fun setListeners() {
        viewBinding.viewError.setBtnOnClick {
            mViewModel.getHomeData_2()
        }
    }

    /**
     * Counterpart of the registration in initControls.
     */
    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    override fun readIntent() {
    }

    private fun addObserver() {
        // 监听状态: 1 成功, 2 加载中, 3 失败
        mViewModel.homeUIState.observe(this, Observer { homeUIState ->
            if (homeUIState == 2) {
                viewBinding.viewError.setVisibility(View.GONE)
                viewBinding.refreshLayout.setVisibility(View.GONE)
                viewBinding.viewLoading.setVisibility(View.VISIBLE)
                viewBinding.viewLoading.startAnimation()
            } else if (homeUIState == 1) {
                // Ends the pull-to-refresh spinner on success and on failure; the loading state
                // instead hides the whole refresh layout.
                viewBinding.refreshLayout.setRefreshing(false)
                viewBinding.viewLoading.stopAnimation()
                viewBinding.viewLoading.setVisibility(View.GONE)
                viewBinding.viewError.setVisibility(View.GONE)
                viewBinding.refreshLayout.setVisibility(View.VISIBLE)
            } else if (homeUIState == 3) {
                viewBinding.refreshLayout.setRefreshing(false)
                viewBinding.viewLoading.stopAnimation()
                viewBinding.viewLoading.setVisibility(View.GONE)
                viewBinding.viewError.setVisibility(View.VISIBLE)
                viewBinding.refreshLayout.setVisibility(View.GONE)
            }
        })

        mViewModel.homeData.observe(this, Observer { data ->
            Degod.e(data)
            try {
                mAllData.clear()

                // The outer string is parsed, and only its "data" field is converted to HomeModel.
                val obj = YJson.getObj(
                    JSONObject(data).optString("data"),
                    HomeModel::class.java
                )

                // Sections are appended in fixed order: banners as type 1, trial classes as 2,
                // advanced classes as 3. A list that EmptyUtils reports empty adds nothing, so
                // banners plus advanced classes give two items, of types 1 and 3.
                if (obj != null) {
                    if (!EmptyUtils.isEmpty(obj.banners)) {
                        val bannerData: HomeData<List<HomeBannerModel>?> = HomeData(obj.banners)
                        bannerData.type = 1
                        mAllData.add(bannerData)
                    }

                    if (!EmptyUtils.isEmpty(obj.trialClasses)) {
                        val trailData: HomeData<List<TrialClassModel>?> =
                            HomeData(obj.trialClasses)
                        trailData.type = 2
                        mAllData.add(trailData)
                    }

                    if (!EmptyUtils.isEmpty(obj.advancedClasses)) {
                        val advancedData: HomeData<List<AdvancedClassModel>?> =
                            HomeData(obj.advancedClasses)
                        advancedData.type = 3
                        mAllData.add(advancedData)
                    }
                }

                // When no section was built, setData and the refresh are both skipped.
                if (!EmptyUtils.isEmpty(mAllData)) {
                    mHomeAdapter.setData(mAllData)
                    mHomeAdapter.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                // Parse failures are only logged, so the state observer alone decides which view
                // shows.
                Degod.e(e)
            }
        })
    }

    /**
     * MAIN delivery runs the handler on the main thread; any posted String reaches it, but only
     * the two values below reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onLoginEvent(event: String) {
        when (event) {
            "login_success" -> {
                // 重新获取数据
                mViewModel.getHomeData_2()
            }
            "login_out" -> {
                // 重新获取数据
                mViewModel.getHomeData_2()
            }
            else -> {}
        }
    }
}
