/*
 * Runs the About Us screen: a version label, three links that each open a PDF in the web view
 * activity through an embedded document viewer, and a hidden developer-mode entry on the logo.
 * Callers open it through the companion startActivity. The readIntent, setListeners and
 * initControls overrides work on the viewBinding inherited from BaseVBActivity.
 */
package com.youdao.uclass.account.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.youdao.uclass.account.R
import com.youdao.uclass.account.databinding.ActivityAboutUsBinding
import com.youdao.uclass.base.activity.BaseVBActivity
import com.youdao.uclass.common.router.JumpRouterManager
import com.youdao.uclass.common.util.GlobalUtils
import com.youdao.uclass.common.util.system.StatusbarUtils

class AboutUsActivity : BaseVBActivity<ActivityAboutUsBinding>() {
    companion object {
        /**
         * Adds no extras, so readIntent has nothing to read.
         */
        fun startActivity(context: Context) {
            with(Intent(context, AboutUsActivity::class.java)) {
                context.startActivity(this)
            }
        }
    }

    /**
     * Counts logo taps since the last developer-mode launch. It lives only in this instance, so it
     * starts again at 0 whenever the activity is recreated.
     */
    private var clickDebugCount = 0

    override fun readIntent() {

    }

    override fun setListeners() {
        viewBinding.tvTermOfUse.setOnClickListener {
            // %s puts the PDF address into the viewer's url parameter as is, without encoding. The
            // two handlers below work the same way.
            JumpRouterManager.instance.startWebViewActivity(
                this, String.format(
                    "https://drive.google.com/viewerng/viewer?embedded=true&url=%s",
                    "https://files.example/8d2a9cc739e45be2656ae3dd8d076431.pdf"
                )
            )
        }
        viewBinding.tvCustomerPolicy.setOnClickListener {
            JumpRouterManager.instance.startWebViewActivity(
                this, String.format(
                    "https://drive.google.com/viewerng/viewer?embedded=true&url=%s",
                    "https://files.example/a741c14da28c912929ce2e0ea2cef797.pdf"
                )
            )
        }
        viewBinding.tvPrivacyPolicy.setOnClickListener {
            JumpRouterManager.instance.startWebViewActivity(
                this, String.format(
                    "https://drive.google.com/viewerng/viewer?embedded=true&url=%s",
                    "https://files.example/d955efcf3ddd8554338c5425f50336cb.pdf"
                )
            )
        }
        viewBinding.ivAboutLogo.setOnClickListener { // 点击Logo超过6次后进入DevModeActivity
            // The first six taps raise the count to 6, which is not above 6. The seventh tap makes
            // it 7, resets it to 0 and opens developer mode.
            clickDebugCount++
            if (clickDebugCount > 6) {
                clickDebugCount = 0
                JumpRouterManager.instance.startDevModeActivity(this@AboutUsActivity)
            }
        }

    }

    override fun initControls(savedInstanceState: Bundle?) {
        // Tints the status bar with a fixed light blue.
        StatusbarUtils.setStatusBarColor(this, Color.parseColor("#F0F6FF"))
        // The version name fills the format placeholder in about_us_version_label. If
        // getPackageInfo returns null, the argument is null and String.format writes "null".
        viewBinding.tvAboutVersion.text = String.format(
            getString(R.string.about_us_version_label),
            GlobalUtils.getPackageInfo(this)?.versionName
        )
    }
}
