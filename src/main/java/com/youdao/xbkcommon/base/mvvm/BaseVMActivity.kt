package com.youdao.xbkcommon.base.mvvm

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class BaseVMActivity<VM : ViewModel> : AppCompatActivity() {

    lateinit var mViewModel: VM
    //获得布局id
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        initVM()
        // The layout is set before super.onCreate.
        setContentView(getLayoutId())
        super.onCreate(savedInstanceState)
    }

    private fun initVM() {
        val viewModelFactory: ViewModelProvider.Factory =
            ViewModelProvider.NewInstanceFactory()
        val modelProvider = ViewModelProvider(this, viewModelFactory)
        // mViewModel is read before it has been assigned, so this line depends on lateinit state
        // that does not exist yet.
        mViewModel  = modelProvider.get(mViewModel::class.java)
    }

}
