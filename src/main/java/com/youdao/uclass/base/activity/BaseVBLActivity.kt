/*
 * Adds one loading dialog to view-binding activities. The dialog is shown and dismissed only while
 * GlobalUtils.isLegalActivity passes, and it is dismissed again on destroy.
 */
package com.youdao.uclass.base.activity

import androidx.viewbinding.ViewBinding

import com.youdao.uclass.base.R
import com.youdao.uclass.common.util.GlobalUtils
import com.youdao.ydmaterial.YDLoadingDialog

abstract class BaseVBLActivity<VB : ViewBinding> : BaseVBActivity<VB>() {

    private var mLoadingDialog: YDLoadingDialog? = null

    fun showLoadingDialog() {
        if (GlobalUtils.isLegalActivity(this)) {
            // Each call creates a new dialog and replaces any previous reference.
            mLoadingDialog = YDLoadingDialog(this)
            mLoadingDialog?.setLoadingText(R.string.refresh_value)
            mLoadingDialog?.show()
        }
    }

    fun dismissLoadingDialog() {
        if (GlobalUtils.isLegalActivity(this)) {
            mLoadingDialog?.dismiss()
            // Clearing the reference makes a second dismiss call do nothing.
            mLoadingDialog = null
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, while the activity can still pass the legality check.
        dismissLoadingDialog()

        super.onDestroy()
    }
}
