/*
 * Inflates the view binding named by the subclass's type argument through reflection and makes its
 * root the content view, instead of using a layout id.
 */
package com.youdao.uclass.base.activity

import android.view.LayoutInflater

import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

import java.lang.reflect.ParameterizedType

abstract class BaseVBActivity<VB : ViewBinding> : BaseActivity() {

    @Suppress("UNCHECKED_CAST")
    private lateinit var mBinding: VB
    val viewBinding: VB get() = mBinding

    @LayoutRes
    override fun setLayoutId(): Int {
        return 0
    }

    override fun setLayout() {
        // The runtime class's direct superclass must be parameterized with the binding class as
        // its first type argument. A deeper, non-generic subclass gets a plain Class here and
        // reaches the exception.
        val type = javaClass.genericSuperclass
        if (type is ParameterizedType) {
            val clazz = type.actualTypeArguments[0] as Class<*>
            // Generated binding classes have a static inflate(LayoutInflater), so invoke takes a
            // null receiver.
            val method = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
            // mBinding must be assigned before viewBinding is read.
            mBinding = method.invoke(null, layoutInflater) as VB
            setContentView(viewBinding.root)
        } else {
            throw IllegalArgumentException("Generic error")
        }
    }
}
