/*
 * Main screen that shows three fragment pages in a ViewPager2 driven only by a TabLayout, because
 * swiping is turned off. Page selection sets the status bar colour, and tab selection swaps each
 * tab's icon between its normal and selected drawables. String events from EventBus add
 * full-screen list fragments on top of the pager. At start it refreshes the login cookie and logs
 * out if that fails. Back presses go first to BaseFragments, newest first.
 */
package com.youdao.uclass.assistant.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.youdao.tools.Toaster
import com.youdao.uclass.account.util.AccountUtil
import com.youdao.uclass.assistant.R
import com.youdao.uclass.assistant.databinding.ActivityMainBinding
import com.youdao.uclass.assistant.fragment.AdvancedClassListFragment
import com.youdao.uclass.assistant.fragment.TrialClassListFragment
import com.youdao.uclass.assistant.fragment.main.AccountFragment
import com.youdao.uclass.assistant.fragment.main.ClassesFragment
import com.youdao.uclass.assistant.fragment.main.HomeFragment
import com.youdao.uclass.base.activity.BaseVBActivity
import com.youdao.uclass.base.fragment.BaseFragment
import com.youdao.uclass.common.util.system.StatusbarUtils
import com.youdao.ydaccount.login.YDLoginManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseVBActivity<ActivityMainBinding>() {
    companion object {
        const val PAGE_HOME = 0
        const val PAGE_CLASSES = 1
        const val PAGE_ACCOUNT = 2
        /**
         * TAB_COUNT sets the adapter's page count, and positions are used as indexes into the
         * three-entry title and icon arrays, so it must not exceed three.
         */
        const val TAB_COUNT = 3
    }

    override fun readIntent() {}

    override fun initControls(savedInstanceState: Bundle?) {
        initViewPager()
        // 状态栏使用深色图标
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        //刷新cookie
        refreshCookie()
        // The guard matters because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun setListeners() {}

    private fun initViewPager() {
        val tabTitles = arrayOf(
            getString(R.string.tab_home),
            getString(R.string.tab_classes),
            getString(R.string.tab_account)
        )
        // Both icon lists are indexed by tab position, so their order must match the pages in
        // createFragment.
        val iconUnselected = arrayListOf(
            ContextCompat.getDrawable(this, R.drawable.icon_home_tab_normal),
            ContextCompat.getDrawable(this, R.drawable.icon_classes_tab_normal),
            ContextCompat.getDrawable(this, R.drawable.icon_account_tab_normal)
        )
        val iconSelected = arrayListOf(
            ContextCompat.getDrawable(this, R.drawable.icon_home_tab_selected),
            ContextCompat.getDrawable(this, R.drawable.icon_classes_tab_selected),
            ContextCompat.getDrawable(this, R.drawable.icon_account_tab_selected)
        )

        viewBinding.viewpagerFragment.let { viewPager2 ->
            viewBinding.tabLayout.let { tabLayout ->

                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)
                viewPager2.adapter = MainFragmentAdapter(this)

                // 取消 tabLayout 的下划线
                tabLayout.setSelectedTabIndicatorHeight(0)

                //禁止用户手动滑动
                viewPager2.isUserInputEnabled = false

                // Positions 0 and 1 get a white status bar and position 2 gets a light blue one.
                // Any other position leaves the colour unchanged.
                viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        when (position) {
                            0 -> StatusbarUtils.setStatusBarColor(this@MainActivity, Color.WHITE)
                            1 -> StatusbarUtils.setStatusBarColor(this@MainActivity, Color.WHITE)
                            2 -> StatusbarUtils.setStatusBarColor(this@MainActivity, Color.parseColor("#F0F6FF"))
                        }
                    }
                })

                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.let {
                            // tab.position indexes the icon list directly, so a tab beyond index 2
                            // would throw.
                            tab.icon = iconSelected[tab.position]
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.let { tab.icon = iconUnselected[tab.position] }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                })

                // The mediator makes one tab per adapter page, giving it its title and unselected
                // icon, and links tab clicks to page changes.
                TabLayoutMediator(
                    tabLayout, viewPager2
                ) { tab, position ->
                    tab.text = tabTitles[position]
                    tab.icon = iconUnselected[position]
                }.attach()
            }
        }
    }

    inner class MainFragmentAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> HomeFragment()
                1 -> ClassesFragment()
                2 -> AccountFragment()
                else -> HomeFragment()
            }
        }

        override fun getItemCount(): Int {
            return TAB_COUNT
        }
    }

    /**
     * Runs on the main thread for every String posted to EventBus. Strings other than the two
     * handled keys are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickView(event: String) {
        when(event){
            "trial_class_click_more" ->{
                // The list fragment is added to android.R.id.content, so it covers the whole
                // screen above the pager. Each event adds a new instance, so repeated posts stack
                // copies. commitAllowingStateLoss avoids a throw after state is saved, but the
                // addition may be lost on restore.
                supportFragmentManager.beginTransaction()
                    .add(android.R.id.content,TrialClassListFragment())
                    .commitAllowingStateLoss()
            }
            "advanced_class_click_more"->{
                supportFragmentManager.beginTransaction()
                    .add(android.R.id.content,AdvancedClassListFragment())
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun refreshCookie() {
        // Only runs for a logged-in user. Only onFailure acts, by showing a toast and logging out
        // without finishing this activity.
        if (YDLoginManager.getInstance(this).isLogin) {
            // cookie过期，cookie即将过期，需要退出登录
            YDLoginManager.getInstance(this).refreshCookie(null, object : YDLoginManager.CookieListener {
                override fun onSuccess() {
                }

                override fun onFailure() {
                    Toaster.showMsg(this@MainActivity, getString(R.string.login_expire))
                    AccountUtil.logoutWithoutFinish(this@MainActivity)
                }

                override fun onFailureAndLoggedIn() {}
            })
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to an activity being torn
        // down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Walks the fragments from last added to first, so overlay list fragments get the back
        // press before the pages. The first BaseFragment that returns true consumes it. Otherwise
        // the default back behaviour runs.
        supportFragmentManager.fragments.asReversed().forEach { fragment ->
            if(fragment is BaseFragment){
                if(fragment.onBackPressed()){
                    return
                }
            }
        }
        super.onBackPressed()
    }
}
