/*
 * Adds a single loading dialog on top of the binding fragment. showLoadingDialog creates and shows
 * it and dismissLoadingDialog closes it, and each acts only while the host activity passes
 * GlobalUtils.isLegalActivity. onDestroy dismisses any open dialog.
 */
package com.youdao.uclass.base.fragment

import androidx.viewbinding.ViewBinding
import com.youdao.uclass.base.R
import com.youdao.uclass.common.util.GlobalUtils
import com.youdao.ydmaterial.YDLoadingDialog

/**
 * 带ViewBinding以及加载框的Fragment，使用时继承此类即可
 * <VB : ViewBinding> 传入ViewBinding
 */
abstract class BaseVBLFragment<VB : ViewBinding> : BaseVBFragment<VB>() {
    /**
     * Non-null only between showLoadingDialog and dismissLoadingDialog.
     */
    private var mLoadingDialog: YDLoadingDialog? = null

    // 显示加载框
    fun showLoadingDialog() {
        if (GlobalUtils.isLegalActivity(activity)) {
            // Stops a second dialog from being stacked on one that is already visible.
            if (mLoadingDialog?.isShowing == true) {
                return
            }
            mLoadingDialog = YDLoadingDialog(activity)
            mLoadingDialog?.setLoadingText(R.string.refresh_value)
            mLoadingDialog?.show()
        }
    }

    // 隐藏加载框
    fun dismissLoadingDialog() {
        if (GlobalUtils.isLegalActivity(activity)) {
            mLoadingDialog?.dismiss()
            // Clearing the reference lets the next showLoadingDialog build a fresh dialog.
            mLoadingDialog = null
        }
    }

    override fun onDestroy() {
        dismissLoadingDialog()
        super.onDestroy()
    }
}
