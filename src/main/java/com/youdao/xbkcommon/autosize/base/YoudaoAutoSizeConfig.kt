/*
 * Installs AutoSize's global strategy and then, through reflection, swaps the strategy stored in
 * AutoSize's lifecycle callbacks for a wrapper that corrects the screen size before adaptation.
 * The wrapper reads the orientation and full-screen flags from YoudaoAdapt activities. It writes
 * the real display size and an orientation-correct width and height into the shared AutoSizeConfig
 * singleton, and then calls the strategy it replaced. getScreenRealWidth and getScreenRealHeight
 * both obtain their display through getDisplay.
 */
package com.youdao.xbkcommon.autosize.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.WindowManager

import me.jessyan.autosize.ActivityLifecycleCallbacksImpl
import me.jessyan.autosize.AutoAdaptStrategy
import me.jessyan.autosize.AutoSizeConfig

/**
 * 屏幕适配
 * */
object YoudaoAutoSizeConfig {

    /**
     * init
     * @param: application 当前app
     * @return: kotlin.Unit
     */
    fun init(application: Application) {
        // isCustomFragment lets fragments be adapted too; YoudaoAutoAdaptStrategy then filters out
        // targets that are not YoudaoAdapt.
        AutoSizeConfig.getInstance()
            .setAutoAdaptStrategy(YoudaoAutoAdaptStrategy())
            .isCustomFragment = true
        // 修改全面屏比例算法
        val autoSizeConfig = AutoSizeConfig.getInstance()
        //通过反射取出 AutoSize 内部的生命周期回调及其适配策略
        try {
            val mActivityLifecycleCallbacks =
                autoSizeConfig.javaClass.getDeclaredField("mActivityLifecycleCallbacks");
            //允许访问私有变量
            mActivityLifecycleCallbacks.setAccessible(true);
            val callbacksImpl =
                mActivityLifecycleCallbacks[autoSizeConfig] as ActivityLifecycleCallbacksImpl;
            val mAutoAdaptStrategy = callbacksImpl.javaClass.getDeclaredField("mAutoAdaptStrategy");
            mAutoAdaptStrategy.setAccessible(true);
            // The strategy stored before the swap is kept and called at the end of the wrapper, so
            // the default density calculation still runs.
            val aaStrategy = mAutoAdaptStrategy[callbacksImpl] as AutoAdaptStrategy;
            //真正的修改,在这里处理全面屏及横竖屏的宽高
            mAutoAdaptStrategy.set(
                callbacksImpl,
                object : AutoAdaptStrategy {
                    override fun applyAdapt(o: Any?, activity: Activity) {
                        // Only the activity is checked, not o, so a YoudaoAdapt fragment inside a
                        // plain activity gets no adaptation from this wrapper.
                        if (activity is YoudaoAdapt) {
                            if ((activity as YoudaoAdapt).isPortrait()) {
                                //竖屏
                                if ((activity as YoudaoAdapt).isFullScreen()) {
                                    // Full-screen portrait uses the device size and replaces the
                                    // height with the real display height, which includes the
                                    // system bars.
                                    AutoSizeConfig.getInstance().isUseDeviceSize = true
                                    AutoSizeConfig.getInstance()
                                        .screenHeight = getScreenRealHeight(activity as Context)
                                } else {
                                    AutoSizeConfig.getInstance().isUseDeviceSize = false
                                }
                                // Ensures that in portrait the width is the smaller side, so a
                                // stored 2340 by 1080 becomes width 1080 and height 2340.
                                if (AutoSizeConfig.getInstance().screenWidth > AutoSizeConfig.getInstance().screenHeight) {
                                    val width: Int = AutoSizeConfig.getInstance().screenWidth
                                    AutoSizeConfig.getInstance().screenWidth =
                                        AutoSizeConfig.getInstance().screenHeight
                                    AutoSizeConfig.getInstance().screenHeight = width
                                }
                            } else {
                                //横屏
                                if ((activity as YoudaoAdapt).isFullScreen()) {
                                    // Full-screen landscape takes the real display width instead.
                                    AutoSizeConfig.getInstance().isUseDeviceSize = true
                                    AutoSizeConfig.getInstance()
                                        .screenWidth = getScreenRealWidth(activity as Context)
                                } else {
                                    AutoSizeConfig.getInstance().isUseDeviceSize = false
                                }
                                // Landscape mirror of the swap above: the width ends as the larger
                                // side, so 1080 by 2340 becomes 2340 by 1080.
                                if (AutoSizeConfig.getInstance().screenWidth < AutoSizeConfig.getInstance().screenHeight) {
                                    val width: Int = AutoSizeConfig.getInstance().screenWidth
                                    AutoSizeConfig.getInstance().screenWidth =
                                        AutoSizeConfig.getInstance().screenHeight
                                    AutoSizeConfig.getInstance().screenHeight = width
                                }
                            }
                            // Runs last, after the shared width and height have been adjusted.
                            aaStrategy.applyAdapt(o, activity)
                        }
                    }
                }
            );
        } catch (e: Exception) {
            // If any reflective step fails, the error is only printed and the strategy set at the
            // top stays in place.
            e.printStackTrace()
        }
    }

    /**
     * getScreenRealWidth  真实宽度
     * @param: context
     * @return: int
     */
    internal fun getScreenRealWidth(context: Context): Int {
        val display = getDisplay(context)
        var point: Point? = null
        if (display != null) {
            point = Point().apply {
                display.getRealSize(this)
            }
        }
        // Returns 0 when no display is available.
        return point?.x ?: 0
    }

    /**
     * getScreenRealHeight  真实高度
     * @param: context
     * @return: int
     */
    internal fun getScreenRealHeight(context: Context): Int {
        val display = getDisplay(context)
        var point: Point? = null
        if (display != null) {
            point = Point().apply {
                display.getRealSize(this)
            }
        }
        return point?.y ?: 0
    }

    /**
     * getDisplay
     * @param: context
     * @return: Display
     */
    private fun getDisplay(context: Context): Display? {
        val manager: WindowManager? =
            if (context is Activity) {
                // An Activity's own window manager is used; any other context falls back to the
                // system window service.
                context.windowManager
            } else {
                context.getSystemService(Activity.WINDOW_SERVICE) as WindowManager
            }
        return manager?.defaultDisplay
    }


}
