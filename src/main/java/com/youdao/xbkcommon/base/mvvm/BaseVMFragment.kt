/*
 * Base fragment that, once the host activity is created, runs two hooks in order: initViewModel to
 * load, then observeViewModel to subscribe. Both hooks do nothing by default.
 */
package com.youdao.xbkcommon.base.mvvm

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 使用viewModel,基类Fragment
 * */
open class BaseVMFragment<VM : BaseViewModel?> : Fragment(), LifecycleOwner {

    /**
     * Stays null until a subclass assigns it; nothing in this class sets it.
     */
    var mViewModel: VM? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViewModel()
        observeViewModel()
    }

    //加载数据
    open fun initViewModel() {}

    //数据观测
    open fun observeViewModel() {}

    //从Fragment中提取ViewModel
    fun <T : ViewModel> getFragmentViewModel(fragment: Fragment?, modelClass: Class<T>): T? {
        // 从Fragment中获取ViewModel，获得一个ViewModelProvider对象，传入需要的ViewModel
        return if (fragment != null) {
            // Scoped to the given fragment's ViewModelStore, so repeated calls for that fragment
            // return the same instance; a null fragment yields null.
            ViewModelProvider(fragment).get<T>(modelClass)
        } else null
    }

}
