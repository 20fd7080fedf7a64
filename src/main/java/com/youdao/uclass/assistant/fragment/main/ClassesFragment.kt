/*
 * Shows the class schedule from a view model shared with the host activity, turning numeric UI
 * states into one visible panel and raw JSON into list rows. initControls registers for EventBus,
 * attaches the observers, sets up pull-to-refresh and the list, then asks for data. classesUIState
 * values 1 to 4 pick the content, loading, error or not-logged-in, and empty panels. classesData
 * JSON is parsed into ClassesModel items for the adapter, and parse errors or empty results push
 * states 3 or 4 back. Login events and the panel buttons start a reload or open login, and
 * onDetach undoes both registrations.
 */
package com.youdao.uclass.assistant.fragment.main

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.tools.EmptyUtils
import com.youdao.uclass.account.activity.LoginActivity
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.adapter.classes.ClassesAdapter
import com.youdao.uclass.assistant.databinding.FragmentClassesBinding
import com.youdao.uclass.assistant.model.classes.ClassesModel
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

/**
 * 项目主页-课程表
 */
class ClassesFragment : BaseVBFragment<FragmentClassesBinding>() {

    private val mClassesAdapter = ClassesAdapter()

    /**
     * Kept so the same instance can be removed later, since an observeForever observer is not
     * released by any lifecycle.
     */
    private var classesDataObserver: Observer<String>? = null

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance; the
     * factory runs only when none exists yet.
     */
    private val mViewModel: MainViewModel by activityViewModels {
        MainViewModelFactory(
            MainRepository()
        )
    }


    override fun readIntent() {

    }

    override fun initControls(savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber registers twice, so the check lets initControls
        // run again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        addObserve()
        // Refresh colours and the pull-to-refresh reload are set only while the fragment has a
        // context.
        context?.let {
            viewBinding.refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(it, R.color.refresh_1),
                ContextCompat.getColor(it, R.color.refresh_2),
                ContextCompat.getColor(it, R.color.refresh_3),
                ContextCompat.getColor(it, R.color.refresh_4)
            )
            viewBinding.refreshLayout.setOnRefreshListener {
                mViewModel.getClassesData()
            }
        }
        viewBinding.recyclerviewClasses.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerviewClasses.adapter = mClassesAdapter
        // Called after addObserve so the first state and data changes already reach the observers.
        mViewModel.getClassesData()
    }

    /**
     * 添加viewModel的监听
     */
    private fun addObserve() {
        // Values other than 1 to 4 match no branch and leave every panel as it is.
        mViewModel.classesUIState.observe(this) {
            when (it) {
                1 -> { // 加载完成且成功
                    viewBinding.refreshLayout.isRefreshing = false
                    viewBinding.viewEmpty.visibility = View.GONE
                    viewBinding.viewLoading.stopAnimation()
                    viewBinding.viewLoading.visibility = View.GONE
                    viewBinding.viewError.visibility = View.GONE
                    viewBinding.viewNotLogin.visibility = View.GONE
                    viewBinding.llContent.visibility = View.VISIBLE
                }
                // Unlike the other states, loading leaves the refresh spinner alone.
                2 -> { // 加载中
                    viewBinding.viewEmpty.visibility = View.GONE
                    viewBinding.llContent.visibility = View.GONE
                    viewBinding.viewError.visibility = View.GONE
                    viewBinding.viewNotLogin.visibility = View.GONE
                    viewBinding.viewLoading.visibility = View.VISIBLE
                    viewBinding.viewLoading.startAnimation()
                }
                3 -> { // 加载完成但失败
                    // One failure state splits by login: a logged-in user sees the retry error
                    // panel, otherwise the prompt to log in.
                    if (YDAccountInfoManager.getInstance().isLogin) {
                        viewBinding.viewEmpty.visibility = View.GONE
                        viewBinding.refreshLayout.isRefreshing = false
                        viewBinding.viewLoading.stopAnimation()
                        viewBinding.viewLoading.visibility = View.GONE
                        viewBinding.viewError.visibility = View.VISIBLE
                        viewBinding.llContent.visibility = View.GONE
                        viewBinding.viewNotLogin.visibility = View.GONE

                    } else {
                        viewBinding.viewEmpty.visibility = View.GONE
                        viewBinding.refreshLayout.isRefreshing = false
                        viewBinding.viewLoading.stopAnimation()
                        viewBinding.viewLoading.visibility = View.GONE
                        viewBinding.viewError.visibility = View.GONE
                        viewBinding.llContent.visibility = View.GONE
                        viewBinding.viewNotLogin.visibility = View.VISIBLE
                    }
                }
                4 -> { // 加载成功但数据为空
                    viewBinding.refreshLayout.isRefreshing = false
                    viewBinding.viewLoading.stopAnimation()
                    viewBinding.viewLoading.visibility = View.GONE
                    viewBinding.viewError.visibility = View.GONE
                    viewBinding.llContent.visibility = View.GONE
                    viewBinding.viewNotLogin.visibility = View.GONE
                    viewBinding.viewEmpty.visibility = View.VISIBLE
                }
            }
        }

        // Drops an earlier forever-observer before making a new one, so a repeated addObserve
        // never leaves two parsers attached.
        removeObserver()
        classesDataObserver = Observer { json ->
            Degod.e(json)
            try {
                // Expects an object with a "data" array; malformed JSON throws and lands in the
                // catch, which sets state 3.
                val classesModels = YJson.getList(
                    JSONObject(json).optJSONArray("data").toString(),
                    Array<ClassesModel>::class.java
                )
                // Only the empty case changes the state here; the list is still handed to the
                // adapter, so old rows are cleared.
                if (EmptyUtils.isEmpty(classesModels)) {
                    mViewModel.classesUIState.value = 4
                }
                mClassesAdapter.setData(classesModels)
                mClassesAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                mViewModel.classesUIState.value = 3
                Degod.e(e)
            }
        }

        // Receives updates whatever the fragment's lifecycle, so removal in onDetach is required.
        mViewModel.classesData.observeForever(classesDataObserver!!)
    }


    /**
     * 处理登录相关
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: String) {
        // Event strings other than these two are ignored.
        when (event) {
            "login_success" -> { // 登录成功
                mViewModel.getClassesData()
            }
            "login_out" -> { // 退出成功
                // Reusing the failure state means a logged-out account falls into the
                // not-logged-in panel branch.
                mViewModel.classesUIState.value = 3
            }
        }
    }

    private fun removeObserver() {
        // Does nothing until addObserve has created the observer.
        if (classesDataObserver != null) {
            mViewModel.classesData.removeObserver(classesDataObserver!!)
        }
    }

    /**
     * Reverses both registrations made in initControls before the fragment leaves its activity.
     */
    override fun onDetach() {
        removeObserver()
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    override fun setListeners() {
        // The error and empty panels both retry with the same reload.
        viewBinding.viewError.setBtnOnClick {
            mViewModel.getClassesData()
        }
        viewBinding.viewEmpty.setBtnOnClick {
            mViewModel.getClassesData()
        }
        viewBinding.viewNotLogin.setBtnOnClick {
            // Opens login only while the fragment is attached to an activity.
            activity?.let { it1 -> LoginActivity.startActivity(it1) }
        }
    }


}
