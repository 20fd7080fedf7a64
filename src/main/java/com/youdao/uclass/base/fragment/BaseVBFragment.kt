/*
 * Base fragments that build their own view from a ViewBinding class found by reflection. setLayout
 * reads the binding type from the subclass's generic superclass and calls its static inflate
 * method. It stores the result so viewBinding can return it, and hands the binding root to
 * onCreateView.
 */
package com.youdao.uclass.base.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 * 带ViewBinding的baseFragment
 * <VB : ViewBinding> 传入ViewBinding
 */
abstract class BaseVBFragment<VB : ViewBinding> : BaseFragment() {
    /**
     * Set only in setLayout, so reading viewBinding before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: VB

    val viewBinding: VB
        get() = mBinding

    /**
     * Returns 0 because the setLayout below never reads a layout id.
     */
    override fun setLayoutId(): Int {
        return 0
    }

    /**
     * 反射实例化ViewBinding子类
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The runtime class's direct superclass must carry the binding as its first type argument,
        // e.g. class Foo : BaseVBFragment<FooBinding>() resolves FooBinding.
        val superClass: Any = javaClass.genericSuperclass
        if (superClass !is ParameterizedType) { // 如果父类不是ParameterizedType，抛出异常
            throw IllegalArgumentException("Generic error")
        } else {
            val aClass: Class<VB> = superClass.actualTypeArguments[0] as Class<VB>
            val method: Method = aClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
            // The static inflate(LayoutInflater) is invoked with a null receiver and no container,
            // so the root is inflated without a parent.
            mBinding = method.invoke(null, inflater) as VB
            return mBinding.root
        }
    }
}
