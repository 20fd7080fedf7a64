package com.youdao.xbkcommon.ydtools.config

import com.youdao.xbkcommon.utils.AppTools
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A dimension setting kept in dp and read in pixels, on a screen of density 2. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class DimensPixelValueTest {
    @Test
    fun aDimensionKeepsItsDpThroughSavingAndReloading() {
        AppTools.Init("wytools.xbk")
        // Init runs once per sandbox: read this test's application, the one of density 2
        val previous = AppTools.GetApp()
        AppTools.setApplication(RuntimeEnvironment.getApplication())
        try {
            // a default given in dp
            val margin = DimensPixelValue("test_margin", 16)
            assertEquals(32, margin.get())
            // the user's value is saved, and read back as the next start does
            margin.fromLocalCfg()
            margin.setValue(20)
            assertEquals(40, DimensPixelValue("test_margin").fromLocalCfg().get())
        } finally {
            AppTools.setApplication(previous)
        }
    }
}
