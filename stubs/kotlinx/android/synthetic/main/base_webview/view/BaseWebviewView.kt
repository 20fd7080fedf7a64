// Stand-in for what the kotlin-android-extensions plugin generates for layout base_webview, view variant (used by BaseWebView).
@file:Suppress("PLATFORM_TYPE_EXPOSURE")

package kotlinx.android.synthetic.main.base_webview.view

import android.view.View
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.youdao.xbklive.R
import com.youdao.xbklive.view.base.BaseSubWebView
import kotlinx.android.synthetic.SyntheticFinder

val View.error_view get() = SyntheticFinder.find<LinearLayout>(this, R.id.error_view)
val View.loading get() = SyntheticFinder.find<LinearLayout>(this, R.id.loading)
val View.loading_anim get() = SyntheticFinder.find<LottieAnimationView>(this, R.id.loading_anim)
val View.webView get() = SyntheticFinder.find<BaseSubWebView>(this, R.id.webView)
