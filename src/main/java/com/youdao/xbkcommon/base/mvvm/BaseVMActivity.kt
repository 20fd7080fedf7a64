/*
 * Base activity that builds its view model from the subclass's generic type argument and then
 * inflates the layout, both before the framework's onCreate.
 */
package com.youdao.xbkcommon.base.mvvm

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

abstract class BaseVMActivity<VM : ViewModel> : AppCompatActivity() {

    lateinit var mViewModel: VM
    //获得布局id
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first, so mViewModel is set before setContentView and super.onCreate; reading it
        // any earlier throws.
        initVM()
        setContentView(getLayoutId())
        super.onCreate(savedInstanceState)
    }

    @Suppress("UNCHECKED_CAST")
    private fun initVM() {
        // NewInstanceFactory requires the VM class to have a no-argument constructor.
        val viewModelFactory: ViewModelProvider.Factory =
            ViewModelProvider.NewInstanceFactory()
        val modelProvider = ViewModelProvider(this, viewModelFactory)
        // The view model class is taken from the subclass's type argument.
        val vmClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        // Works only when the direct superclass is BaseVMActivity with a concrete VM type
        // argument.
        mViewModel  = modelProvider.get(vmClass)
    }

}
