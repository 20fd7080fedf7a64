// Stand-in for what the kotlin-android-extensions plugin generates for layout activity_xbk_live_room (used by XbkLiveRoomActivity).
@file:Suppress("PLATFORM_TYPE_EXPOSURE")

package kotlinx.android.synthetic.main.activity_xbk_live_room

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.airbnb.lottie.LottieAnimationView
import com.youdao.xbklive.R
import com.youdao.xbklive.view.ldtool.LiveStudentToolView
import com.youdao.xbklive.view.live.LiveCover
import com.youdao.xbklive.view.toolbar.LiveToolbar
import kotlinx.android.synthetic.SyntheticFinder

/**
 * Each read calls findViewById again, where the plugin's property for an activity reads from a
 * view cache that it fills on first access.
 */
val Activity.cl_network_warn get() = SyntheticFinder.find<LinearLayout>(this, R.id.cl_network_warn)
val Activity.container_anchor get() = SyntheticFinder.find<FrameLayout>(this, R.id.container_anchor)
val Activity.container_content get() = SyntheticFinder.find<FrameLayout>(this, R.id.container_content)
val Activity.content_lottie get() = SyntheticFinder.find<LottieAnimationView>(this, R.id.content_lottie)
val Activity.fl_web_board get() = SyntheticFinder.find<FrameLayout>(this, R.id.fl_web_board)
val Activity.iv_ppt_welcome get() = SyntheticFinder.find<ImageView>(this, R.id.iv_ppt_welcome)
val Activity.live_ppt get() = SyntheticFinder.find<FrameLayout>(this, R.id.live_ppt)
val Activity.live_ppt_cover get() = SyntheticFinder.find<LiveCover>(this, R.id.live_ppt_cover)
val Activity.ll_seat get() = SyntheticFinder.find<LinearLayout>(this, R.id.ll_seat)
val Activity.nsv_seat get() = SyntheticFinder.find<NestedScrollView>(this, R.id.nsv_seat)
val Activity.rv_seat get() = SyntheticFinder.find<LinearLayout>(this, R.id.rv_seat)
val Activity.self_seat get() = SyntheticFinder.find<FrameLayout>(this, R.id.self_seat)
val Activity.student_tool get() = SyntheticFinder.find<LiveStudentToolView>(this, R.id.student_tool)
val Activity.teacher_seat get() = SyntheticFinder.find<FrameLayout>(this, R.id.teacher_seat)
val Activity.toolbar get() = SyntheticFinder.find<LiveToolbar>(this, R.id.toolbar)
val Activity.tv_network_warn get() = SyntheticFinder.find<TextView>(this, R.id.tv_network_warn)
val Activity.view2_mengceng get() = SyntheticFinder.find<View>(this, R.id.view2_mengceng)
val Activity.view_mengceng get() = SyntheticFinder.find<View>(this, R.id.view_mengceng)
