/*
 * Shows the after-sale course detail screen for the course id passed in the intent. It asks the
 * view model for the detail data and switches among loading, error and content views by an integer
 * UI state. When the data has lessons, it builds one pager page and one custom tab per lesson.
 * Swipe-to-refresh and the error view's button request the same data again, and each successful
 * result with lessons rebuilds the tabs. Live-open events from the default EventBus either fetch
 * live-room data and open a settings screen, or open a replay; registration happens in
 * initControls and is undone in onDestroy.
 */
package com.youdao.uclass.classes.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.tools.EmptyUtils
import com.youdao.uclass.base.activity.BaseVBLActivity
import com.youdao.uclass.classes.R
import com.youdao.uclass.classes.databinding.ActivityAfterSaleDetailBinding
import com.youdao.uclass.classes.fragment.AfterSaleCourseListFragment
import com.youdao.uclass.classes.model.aftersale.AfterSaleDetailModel
import com.youdao.uclass.classes.model.aftersale.ScheduleModel
import com.youdao.uclass.classes.model.live.LiveRoomModel
import com.youdao.uclass.classes.model.live.OpenLiveModel
import com.youdao.uclass.classes.repository.AfterSaleDetailRepository
import com.youdao.uclass.classes.viewmodel.AfterSaleDetailViewModel
import com.youdao.uclass.classes.viewmodel.AfterSaleDetailViewModelFactory
import com.youdao.uclass.common.router.JumpRouterManager
import com.youdao.uclass.common.util.Degod
import com.youdao.uclass.common.view.neterror.NetErrorView
import com.youdao.yjson.YJson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * @description: 售后课详情界面
 */
class AfterSaleDetailActivity : BaseVBLActivity<ActivityAfterSaleDetailBinding>() {

    /**
     * Built through the factory with a new repository; the viewModels delegate ties its lifetime
     * to this activity, so it is kept across configuration changes.
     */
    private val mViewModel: AfterSaleDetailViewModel by viewModels<AfterSaleDetailViewModel> {
        AfterSaleDetailViewModelFactory(AfterSaleDetailRepository())
    }

    /**
     * Holds the value read in readIntent, 0 when the extra is absent, and is sent to the view
     * model as a string on every load.
     */
    private var mCourseId: Int? = null
    private var mAfterSaleDetailModel: AfterSaleDetailModel? = null
    /**
     * Kept so the next initView call can detach the previous mediator before attaching a new one;
     * it is null until the first successful load with lessons.
     */
    private var mTabLayoutMediator: TabLayoutMediator? = null

    companion object {
        /**
         * 跳转界面
         */
        fun startActivity(context: Context, courseId: Int) {
            // The "courseId" key written here must match the key readIntent reads.
            val intent = Intent(context, AfterSaleDetailActivity::class.java)
            intent.putExtra("courseId", courseId)
            context.startActivity(intent)
        }
    }

    override fun readIntent() {
        mCourseId = intent!!.getIntExtra("courseId", 0)
    }

    override fun setListeners() {
        viewBinding.viewError.setBtnOnClick(object : NetErrorView.OnBtnCLickListener {
            override fun onBtnClick() {
                // Retry reuses the same course id, and the result comes back through the observers
                // set up in addObserve.
                mViewModel.getAfterSaleData(mCourseId.toString())
            }
        })

    }

    override fun initControls(savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it has already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        addObserve()
        // First load; a pull-to-refresh later sends the same request.
        mViewModel.getAfterSaleData(mCourseId.toString())
        viewBinding.refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.refresh_1),
            ContextCompat.getColor(this, R.color.refresh_2),
            ContextCompat.getColor(this, R.color.refresh_3),
            ContextCompat.getColor(this, R.color.refresh_4),
        )
        viewBinding.refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // 刷新
                mViewModel.getAfterSaleData(mCourseId.toString())
            }
        })
    }

    private fun addObserve() {
        // 状态：1 成功，2 加载中，3 失败
        mViewModel.afterSaleUIState.observe(this, object : Observer<Int> {
            override fun onChanged(integer: Int) {
                // State 2 shows only the loading view; 1 shows the content and 3 shows the error
                // view, and both stop the loading animation. Any other value leaves the views as
                // they are.
                when (integer) {
                    2 -> {
                        viewBinding.viewLoading.visibility = View.VISIBLE
                        viewBinding.viewLoading.startAnimation()
                        viewBinding.viewError.visibility = View.GONE
                        viewBinding.refreshLayout.visibility = View.GONE
                    }
                    1 -> {
                        // Turns off the swipe spinner so a pull-to-refresh visibly finishes.
                        viewBinding.refreshLayout.isRefreshing = false
                        viewBinding.viewLoading.stopAnimation()
                        viewBinding.viewLoading.visibility = View.GONE
                        viewBinding.viewError.visibility = View.GONE
                        viewBinding.refreshLayout.visibility = View.VISIBLE
                    }
                    3 -> {
                        viewBinding.refreshLayout.isRefreshing = false
                        viewBinding.viewLoading.stopAnimation()
                        viewBinding.viewLoading.visibility = View.GONE
                        viewBinding.viewError.visibility = View.VISIBLE
                        viewBinding.refreshLayout.visibility = View.GONE
                    }
                }
            }
        })

        mViewModel.afterSaleData.observe(this, object : Observer<String> {
            override fun onChanged(s: String) {

                // Logs the raw response before parsing.
                Degod.e(s)
                try {
                    val jsonObject = JSONObject(s)
                    // optString gives an empty string when "data" is missing, and the parsed model
                    // replaces any previous one.
                    val data = jsonObject.optString("data")
                    mAfterSaleDetailModel = YJson.getObj(data, AfterSaleDetailModel::class.java)
                    // With a null model or an empty lesson list, initView is skipped and the
                    // previous tabs and pages stay on screen. The UI state is still set
                    // separately.
                    if (mAfterSaleDetailModel != null && !EmptyUtils.isEmpty(mAfterSaleDetailModel!!.lessonList)) {
                        //有数据，则赋值
                        initView()
                    }

                } catch (e: Exception) {
                    // Malformed JSON is logged only; this observer does not change the UI state.
                    Degod.e(e)
                }
            }
        })

        // Drives a blocking loading dialog for the live-room request: state 2 shows it, and states
        // 1 and 3 both dismiss it.
        mViewModel.liveRoomUIState.observe(this, object : Observer<Int> {
            override fun onChanged(integer: Int) {
                when (integer) {
                    2 -> {
                        showLoadingDialog()
                    }
                    1 -> {
                        dismissLoadingDialog()
                    }
                    3 -> {
                        dismissLoadingDialog()
                    }
                }
            }
        })
    }


    /**
     * Called again on each successful refresh that has lessons: the previous mediator and
     * tab-selected listener go before the new ones are added to the same tabLayout and pager.
     */
    private fun initView() {
        val viewPager2 = viewBinding.viewpagerFragment
        //初始化 tabLayout 和 viewpager
        val tabLayout = viewBinding.tabLayout
        // The indicator and ripple are hidden because the selected tab is shown by its custom
        // view's background and text colour instead.
        tabLayout.setSelectedTabIndicatorHeight(0)
        tabLayout.setBackgroundColor(Color.parseColor("#00000000"))
        tabLayout.tabRippleColor = ColorStateList.valueOf(Color.parseColor("#00000000"))
        // Does nothing on the first call, when no mediator exists yet.
        mTabLayoutMediator?.detach()
        // Without this, every refresh would add one more selection listener to the same tabLayout.
        tabLayout.clearOnTabSelectedListeners()
        //tabLayout点击事件监听
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Safe calls skip tabs that have no custom view; onConfigureTab gives every tab
                // one.
                tab?.customView?.background =
                    ContextCompat.getDrawable(this@AfterSaleDetailActivity, R.drawable.bg_aftersale_lesson_tab_selected);
                tab?.customView?.findViewById<TextView>(R.id.tv_lesson_tab)
                    ?.setTextColor(Color.parseColor("#4D72F4"));
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.background =
                    ContextCompat.getDrawable(this@AfterSaleDetailActivity, R.drawable.bg_aftersale_lesson_tab_unselected);
                tab?.customView?.findViewById<TextView>(R.id.tv_lesson_tab)
                    ?.setTextColor(Color.parseColor("#9C9DC1"));
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                //doing nothing
            }
        })

        // The page count is fixed at this moment's lesson count. The double !! holds because
        // initView runs only after the non-empty check in the data observer.
        viewPager2.adapter = AfterSaleDetailAdapter(this, mAfterSaleDetailModel!!.lessonList!!.size);
        // Swiping is turned off, so pages change only by tapping tabs.
        viewPager2.isUserInputEnabled = false;

        //课程标题
        viewBinding.tvCourseName.setText(mAfterSaleDetailModel?.courseInfo?.title);
        //老师名字
        val teachName = StringBuilder()
        // Names are joined with a trailing space; for example, teachers "A" and "B" give "A B ".
        // With no teachers the text becomes empty.
        if (!EmptyUtils.isEmpty(mAfterSaleDetailModel?.courseInfo?.teachers)) {
            for (teachName1 in mAfterSaleDetailModel?.courseInfo?.teachers!!) {
                teachName.append(teachName1)
                teachName.append(" ")
            }
        }
        viewBinding.tvTeacherName.setText(teachName.toString())
        //tab 嵌套 textview
        val tabLayoutMediator = TabLayoutMediator(
            tabLayout, viewPager2, object : TabLayoutMediator.TabConfigurationStrategy {
                // Inflates a new tab view for each position with no parent. The title comes from
                // the lesson at the same index as the page.
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    val view = LayoutInflater.from(this@AfterSaleDetailActivity)
                        .inflate(R.layout.view_lesson_tab, null, false)
                    val tv = view.findViewById<TextView>(R.id.tv_lesson_tab);
                    tv.setText(mAfterSaleDetailModel?.lessonList?.get(position)?.title);
                    tab.customView = view;
                }
            })
        // Must come after the adapter is set, because attach fails on a ViewPager2 with no
        // adapter. Attaching also creates the tabs.
        tabLayoutMediator.attach()
        mTabLayoutMediator = tabLayoutMediator
    }

    /**
     * The default thread mode delivers the event on the thread that posted it. Events without a
     * liveId are dropped.
     */
    @Subscribe
    fun onOpenLive(openLiveModel: OpenLiveModel) {
        if (openLiveModel.liveId != null) {
            openLiveRoom(openLiveModel);
        }
    }

    private fun openLiveRoom(openLiveModel: OpenLiveModel) {
        //根据直播状态：进行中则进房间，已结束则进入回放
        when (openLiveModel.liveState) {
            1 -> {
                //进行中的课程
                mViewModel.getLiveRoomData(openLiveModel.liveId.toString()).observe(this, object : Observer<String?> {
                    override fun onChanged(s: String?) {
                        // Any parsing or navigation failure is caught and logged, and then no
                        // screen is opened.
                        try {
                            val jsonObject = JSONObject(s)
                            val data = jsonObject.optString("data")
                            val liveRoomModel = YJson.getObj(data, LiveRoomModel::class.java)
                            //进房间前需要设置
                            var userName = YDAccountInfoManager.getInstance().getNickName()
                            // A missing or empty nick name is passed on as an empty string.
                            if (EmptyUtils.isEmpty(userName)) {
                                userName = ""
                            }
                            JumpRouterManager.instance.startXbkLiveSettingsActivity(
                                this@AfterSaleDetailActivity,
                                liveRoomModel.liveId,
                                liveRoomModel.title,
                                liveRoomModel.currentStudent,
                                liveRoomModel.startTime,
                                liveRoomModel.endTime,
                                userName
                            )
                        } catch (e: java.lang.Exception) {
                            Degod.e(e)
                        }
                    }
                })
            }
            3 -> {
                //已经结束的课程，进入回放
                val url = openLiveModel.playbackUrl;
                // A null playback URL is passed on as an empty string.
                JumpRouterManager.instance.startXbkReplayPlayActivity(
                    this@AfterSaleDetailActivity,
                    openLiveModel.liveId,
                    openLiveModel.title,
                    url ?: ""
                )
            }
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in initControls, so no events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy()
    }

    /**
     * Returns the lesson at a pager position, or null when there are no lessons or the position is
     * past the end. For example, with 3 lessons, position 3 returns null.
     */
    fun getScheduleModel(position: Int): ScheduleModel? {
        if (EmptyUtils.isEmpty(mAfterSaleDetailModel?.lessonList)) {
            return null;
        }
        if (position >= mAfterSaleDetailModel?.lessonList?.size!!) {
            return null
        }
        return mAfterSaleDetailModel?.lessonList?.get(position);
    }

    /**
     * A new adapter is made on each rebuild, so its count always matches the lesson list at that
     * time.
     */
    inner class AfterSaleDetailAdapter(activity: FragmentActivity, fragmentCount: Int) :
        FragmentStateAdapter(activity) {
        private val fragmentCount: Int;

        init {
            this.fragmentCount = fragmentCount;
        }

        override fun getItemCount(): Int {
            return fragmentCount;
        }

        override fun createFragment(position: Int): Fragment {
            // Each page gets only its position under "fragmentPosition" and no lesson data. That
            // position matches the index getScheduleModel accepts.
            val fragment = AfterSaleCourseListFragment();
            val bundle = Bundle();
            bundle.putInt("fragmentPosition", position);
            fragment.arguments = bundle;
            return fragment;
        }

    }
}
