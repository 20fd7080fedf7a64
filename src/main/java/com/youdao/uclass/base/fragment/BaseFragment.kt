package com.youdao.uclass.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * [Fragment]基类
 */
abstract class BaseFragment : Fragment() {

    /**
     * 初始化控件，view创建完成后被调用
     *
     * @param savedInstanceState
     */
    abstract fun initControls(savedInstanceState: Bundle?)

    /**
     * 获取界面的资源id，如果重写了[.setLayout],可不用重写这改
     *
     * @return id资源文件id
     */
    abstract fun setLayoutId(): Int

    /**
     * 设置各种监听，view创建完成后被调用
     */
    abstract fun setListeners()

    /**
     * 读取Intent数据，设置视图之前被调用
     */
    abstract fun readIntent()

    /**
     * readIntent runs before the layout is built, so fields it reads are ready when setLayout or
     * setLayoutId uses them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        readIntent()
        return setLayout(inflater, container)
    }

    /**
     * Calls initControls before setListeners, so listeners can rely on controls already being set
     * up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initControls(savedInstanceState)
        setListeners()
    }

    /**
     * 处理back键事件，默认不处理
     * @return true表示消费了back键事件
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    /**
     * 初始化布局，设置布局视图，可重写
     *
     * @param inflater
     * @param container
     * @return 视图布局
     */
    protected open fun setLayout(
        inflater: LayoutInflater, container: ViewGroup?
    ): View? {
        // The container only supplies layout params; the fragment manager attaches the returned
        // inflated layout itself.
        return inflater.inflate(setLayoutId(), container, false)
    }
}
