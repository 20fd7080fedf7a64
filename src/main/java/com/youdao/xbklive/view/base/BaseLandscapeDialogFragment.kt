/*
 * Base for dialog fragments that open without a title bar in the DialogFullScreen style and use
 * the landscape height-based full-screen adaptation.
 */
package com.youdao.xbklive.view.base

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.youdao.xbkcommon.autosize.XbkLandscapeHeightFullAdapt
import com.youdao.xbklive.R

abstract class BaseLandscapeDialogFragment : DialogFragment(), XbkLandscapeHeightFullAdapt {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }
}
