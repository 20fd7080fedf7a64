/*
 * Fixes the startup order for subclass activities. After super.onCreate it sets the layout, reads
 * the intent, initialises controls with the saved state, then attaches listeners.
 */
package com.youdao.uclass.base.activity

import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLayout()
        readIntent()
        initControls(savedInstanceState)
        setListeners()
    }

    @LayoutRes
    abstract fun setLayoutId(): Int

    /**
     * Open so that subclasses can replace the layout-id path, as the view-binding base does.
     */
    protected open fun setLayout() {
        setContentView(setLayoutId())
    }

    abstract fun readIntent()
    abstract fun initControls(savedInstanceState: Bundle?)
    abstract fun setListeners()
}
