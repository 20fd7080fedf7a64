/*
 * Drives the board area of a live room: it inflates the board layout and listens to streams on
 * XbkLiveBoardViewModel, then shows or hides the courseware web board, its drawing overlay, a
 * cursor layer, the video player, a screen-share surface, question and web boards, a timer and an
 * answer card. Some streams are observed with the fragment as lifecycle owner. Others use
 * observeForever, and those observers are kept in fields so that exit() can remove them through
 * clearObserver(). The host activity calls the public methods to switch room mode, render or drop
 * a screen share, and pass seat actions to the StageManager built in onCreateView.
 */
package com.youdao.xbklive.view.board

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import com.google.gson.JsonObject
import com.youdao.blitz.webrtc.ViERenderer
import com.youdao.commoninfo.info.YDCommonLogManager
import com.youdao.xbkcommon.base.mvvm.BaseVMFragment
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbklive.R
import com.youdao.xbklive.activity.XbkLiveRoomActivity
import com.youdao.xbklive.data.CoursewareAuthorizeBean
import com.youdao.xbklive.data.CoursewareOperBean
import com.youdao.xbklive.data.DrawLineBean
import com.youdao.xbklive.data.LiveRoomUser
import com.youdao.xbklive.data.ShapeBean
import com.youdao.xbklive.data.StagePositionBean
import com.youdao.xbklive.data.VideoBean
import com.youdao.xbklive.data.VideoUpdateType
import com.youdao.xbklive.manager.LiveRoomManager
import com.youdao.xbklive.manager.StageManager
import com.youdao.xbklive.manager.XbkLiveToolsManager
import com.youdao.xbklive.view.board.coursewareboard.CourseWareBoard
import com.youdao.xbklive.view.board.questionboard.OnAnswerCallback
import com.youdao.xbklive.view.board.questionboard.Question
import com.youdao.xbklive.view.board.questionboard.QuestionBoardView
import com.youdao.xbklive.view.ldtool.XbkAnswerCardChoiceView
import com.youdao.xbklive.view.ldtool.XbkAnswerCardResultView
import com.youdao.xbklive.view.ldtool.XbkVideoView
import com.youdao.xbklive.viewmodel.XbkLiveBoardViewModel
import com.youdao.xbksdk.sdk.media.VideoState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.xbk_live_fragment_board.*

import org.greenrobot.eventbus.EventBus

class BoardFragment : BaseVMFragment<XbkLiveBoardViewModel>() {
    val TAG = javaClass.simpleName

    private val THUMB =
        "https://cdn.example/thumb.jpeg"

    /**
     * Each of these twelve observers is registered with observeForever in observeForeverViewModel.
     * It is kept in a field because clearObserver needs the same instance to remove it. Forever
     * observers are not dropped when the fragment's lifecycle ends.
     */
    private var drawLineObserver: Observer<DrawLineBean>? = null
    private var coursewareDrawLineObserver: Observer<DrawLineBean>? = null
    private var questionUrlObserver: Observer<String>? = null
    private var removeQuestionObserver: Observer<Boolean>? = null
    private var webUrlObserver: Observer<String>? = null
    private var coursewareUrlObserver: Observer<String>? = null
    private var removeCoursewareObserver: Observer<Boolean>? = null
    private var coursewareInitObserver: Observer<JsonObject>? = null
    private var coursewareOperaObserver: Observer<CoursewareOperBean>? = null
    private var coursewareRemoveObserver: Observer<String>? = null
    private var coursewareAuthorizeObserver: Observer<CoursewareAuthorizeBean>? = null
    private var videoObserver: Observer<VideoBean>? = null

    private var rootView: View? = null
    private var questionBoardView: QuestionBoardView? = null
    /**
     * Id of the user whose share stream is rendered. removeShareView passes it to stopRender.
     */
    var boardUserId: String? = null
    /**
     * Subscription made by observeShareVideoStatus; removeShareView disposes it.
     */
    var shareVideoStatus: Disposable? = null
    /**
     * Inflated at most once, then reused: it is added to share_board when the share has no image
     * and removed when an image returns.
     */
    var loadingView: View? = null

    //问答需要
    private var mScrollView: ScrollView? = null
    /**
     * Looked up in the host activity, not in this fragment's layout, and only on the first
     * renderQuestionView call.
     */
    private var flWebBoard: FrameLayout? = null

    private var mStageManager: StageManager? = null
    /**
     * Shadows Fragment.getActivity(). onCreate casts the host, so a host of another type throws
     * ClassCastException there.
     */
    private var activity: XbkLiveRoomActivity? = null
    /**
     * Set by startObserveTimer so that onActivityCreated repeats the timer start after initData.
     */
    private var canStartObserveTimer = false
    //视频
    private var mVideoView: XbkVideoView? = null

    /**
     * Holds the video action saved by controlVideo on a disconnect so it can be restored on
     * reconnect.
     */
    var videoAction: Int? = null

    //问答返回讲台
    private var goBackTeacher: ImageView? = null
    private var goAnswerQuestion: ImageView? = null
    private var isPpt = false
    private var timerCardView: CardView? = null
    private var timerTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = getActivity() as XbkLiveRoomActivity?
    }

    /**
     * Mode string read by drawCursor and controlVideo; this class never assigns it, so the host
     * keeps it current.
     */
    var roomStatus: String = "mode_ppt"
    private var mMaxlength = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initView must run before anything uses the cached views. StageManager is only built when
        // a context exists; otherwise it stays null and the stage methods that use !! throw.
        rootView = inflater.inflate(R.layout.xbk_live_fragment_board, container, false)
        initView(rootView!!)
        mStageManager = context?.let { StageManager(it) }
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initData runs first, then a timer start requested earlier through startObserveTimer is
        // replayed.
        mViewModel?.initData()
        if (canStartObserveTimer) {
            mViewModel?.startObserveTimer()
        }
    }

    override fun initViewModel() {
        mViewModel = getFragmentViewModel(this, XbkLiveBoardViewModel::class.java)
    }

    /**
     * The four streams below are bound to this fragment's lifecycle and stop on their own. The
     * forever ones are registered first and need exit().
     */
    override fun observeViewModel() {
        observeForeverViewModel()
        mViewModel?.cursorObs?.observe(this, Observer { value->
            Log.d("Signal set cursor", "cursorObs  key:${value.cursorType}"
                    +", value:${value.cursorValue}")
            drawCursor(value.cursorType, value.cursorValue)
        })

        mViewModel?.timerObs?.observe(this, Observer {
            updateTimer(it)
        })

        mViewModel?.problemContent?.observe(this, Observer {
            updateAnswerCard(it)
        })

        mViewModel?.myAnswer?.observe(this, Observer {
            updateAnswerCardResult(it)
        })
    }

    private fun observeForeverViewModel() {
        // drawLine has an empty body, so whiteboard strokes from this stream have no visible
        // effect.
        drawLineObserver = Observer<DrawLineBean> {
            drawLine(it.shapeBean, it.isPre)
        }
        mViewModel?.drawLineObs?.observeForever(drawLineObserver!!)

        coursewareDrawLineObserver = Observer<DrawLineBean> {
            coursewareDrawLine(it.shapeBean, it.isPre)
        }
        mViewModel?.coursewareDrawLineObs?.observeForever(coursewareDrawLineObserver!!)

        // URLs from questionUrlObs go to the in-layout question_board (type 1); URLs from
        // webUrlObs go to the activity's fl_web_board (type 0).
        questionUrlObserver = Observer<String> {
            renderQuestionView(it, 1)
        }
        mViewModel?.questionUrlObs?.observeForever(questionUrlObserver!!)

        webUrlObserver = Observer<String> {
            renderQuestionView(it, 0)
        }
        mViewModel?.webUrlObs?.observeForever(webUrlObserver!!)

        removeQuestionObserver = Observer<Boolean> {
            // A null value counts as false, so only an explicit true removes the view.
            if (it ?: false) removeQuestionView()
        }
        mViewModel?.removeQuestionObs?.observeForever(removeQuestionObserver!!)

        coursewareUrlObserver = Observer<String> {
            renderCourseWareView(it)
        }
        mViewModel?.coursewareUrlObs?.observeForever(coursewareUrlObserver!!)

        removeCoursewareObserver = Observer<Boolean> {
            if (it ?: false) removeCourseWareView()
        }
        mViewModel?.removeCoursewareObs?.observeForever(removeCoursewareObserver!!)

        coursewareInitObserver = Observer<JsonObject> {
            initCourseWareData(it)
        }
        mViewModel?.coursewareInitObs?.observeForever(coursewareInitObserver!!)

        coursewareOperaObserver = Observer<CoursewareOperBean> {
            updateCourseWareData(it)
        }
        mViewModel?.coursewareOperaObs?.observeForever(coursewareOperaObserver!!)

        coursewareRemoveObserver = Observer<String> {
            removeCourseWareData(it)
        }
        mViewModel?.coursewareRemoveObs?.observeForever(coursewareRemoveObserver!!)

        coursewareAuthorizeObserver = Observer<CoursewareAuthorizeBean> {
            updateCourseWareAuthorize(it)
        }
        mViewModel?.coursewareAuthorizeObs?.observeForever(coursewareAuthorizeObserver!!)

        videoObserver = Observer<VideoBean> {
            updateVideo(it)
        }
        mViewModel?.videoObs?.observeForever(videoObserver!!)
    }

    /**
     * initPlayer is called before every update, so the player is set up before the bean is
     * applied.
     */
    fun updateVideo(videoBean: VideoBean) {
        mVideoView?.initPlayer()
        mVideoView?.updateVideo(videoBean)
    }

    /**
     * Hides the courseware page and its stroke overlay without unloading the page.
     */
    fun removeCourseWareView() {
        courseware_board?.visibility = View.GONE
        whiteboard_courseware?.visibility = View.GONE
    }

    companion object {
        fun newInstance(): BoardFragment {
            return BoardFragment()
        }
    }

    private fun initView(rootView: View) {
        mScrollView = rootView.findViewById(R.id.scrol)
        goAnswerQuestion = rootView.findViewById(R.id.iv_answer_question)
        //拦截所有触摸事件，禁止手动滚动
        mScrollView?.setOnTouchListener(object: View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                return true
            }
        })
        timerTextView = rootView.findViewById(R.id.tv_timer)
        timerCardView = rootView.findViewById(R.id.cv_timer)

        //视频
        mVideoView = rootView.findViewById<XbkVideoView>(R.id.video)
    }

    /**
     * Fades the view in over 10 ms from alpha 0. It becomes VISIBLE only in onAnimationEnd, so a
     * GONE view stays hidden until the fade ends.
     */
    private fun visibleAnimation(view: View?) {
        if (view == null) return
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(10)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
    }

    /**
     * Mirror of visibleAnimation: fades to alpha 0 and sets GONE only when the animation ends.
     */
    private fun goneAnimation(view: View?) {
        if (view == null) return
        view.alpha = 1f
        view.animate().alpha(0f).setDuration(10)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
    }

    /**
     * A key of "p" (any case) is drawn only in courseware or video mode. Every other key,
     * including null, which String?.equals treats as unequal, is always forwarded. Example: key
     * "P" in "mode_ppt" is dropped, while key "x" in "mode_ppt" is drawn.
     */
    fun drawCursor(key: String?, value: String?) {
        if (key.equals("p", ignoreCase = true)) {
            if (roomStatus == "mode_course_ware" || roomStatus == "mode_video") {
                whiteboard_cursor?.drawCursor(key, value)
            }
        } else {
            whiteboard_cursor?.drawCursor(key, value)
        }
    }

    fun drawLine(bean: ShapeBean?, isPrev: Boolean) {
    }

    /**
     * Strokes for the courseware overlay go to whiteboard_courseware together with the isPrev
     * flag.
     */
    fun coursewareDrawLine(bean: ShapeBean?, isPrev: Boolean) {
        whiteboard_courseware?.draw(bean, isPrev)
    }

    fun erase() {
    }

    fun setabelStatus(show: Boolean) {
    }

    fun showLoading(show: Boolean) {
    }

    /**
     * Builds a black remote renderer set to fill, starts the share channel rendering into it, then
     * puts it in share_board at rl_board_parent's current size. That size is 0×0 if the parent is
     * not laid out yet. rl_board_parent is used without a null check.
     */
    fun renderShareView(userId: String?) {
        boardUserId = userId
        val surfaceView =
            ViERenderer.CreateRemoteRenderer(activity, Color.BLACK)
        ViERenderer.setRenderStyle(
            surfaceView,
            ViERenderer.RenderStyle.FillStyle
        )
        mViewModel?.shareChannel?.startRender(userId, surfaceView)
        val width = rl_board_parent.width
        val height = rl_board_parent.height
        val params = FrameLayout.LayoutParams(width, height)
        share_board?.visibility = View.VISIBLE
        // Old children are cleared first, so only one share surface (plus the loading view) lives
        // in share_board.
        share_board?.removeAllViews()
        share_board?.addView(surfaceView, params)
        //只需要处理视频状态
        observeShareVideoStatus()
        iv_fullscreen_control?.visibility = View.VISIBLE
        iv_fullscreen_control?.setImageResource(R.drawable.xbklive_fullscreen_on)
        // Toggles the seat list nsv_seat between VISIBLE and GONE, swaps the icon and logs the
        // matching action. An INVISIBLE seat list or a missing one leaves everything unchanged.
        iv_fullscreen_control?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val nsvSeat: NestedScrollView? = activity?.findViewById(R.id.nsv_seat)
                // Throws if LiveRoomManager has no instance. The "type" key is written into the
                // shared log map before either branch logs.
                val logMap = LiveRoomManager.getInstance()!!.logMap
                logMap["type"] = "ScreenSharing"
                if (nsvSeat != null && nsvSeat.visibility == View.VISIBLE) {
                    nsvSeat.visibility = View.GONE
                    iv_fullscreen_control?.setImageResource(R.drawable.xbklive_fullscreen_off)
                    YDCommonLogManager.getInstance()
                        .logWithActionName(activity, "ImmersionModelOn", logMap)
                } else if (nsvSeat != null && nsvSeat.visibility == View.GONE) {
                    nsvSeat.visibility = View.VISIBLE
                    iv_fullscreen_control?.setImageResource(R.drawable.xbklive_fullscreen_on)
                    YDCommonLogManager.getInstance()
                        .logWithActionName(activity, "ImmersionModelOff", logMap)
                }
            }
        })
    }

    /**
     * Results are moved to the main thread before views are touched. The result is kept in
     * shareVideoStatus for disposal.
     */
    private fun observeShareVideoStatus() {
        shareVideoStatus =
            mViewModel?.shareChannel?.getVideoState("")
                ?.observeOn(
                    AndroidSchedulers.mainThread()
                )
                ?.subscribe(
                    Consumer { it ->
                        when (it.status) {
                            // Disconnected and no-image states both show the loading view over the
                            // share surface.
                            VideoState.DisconnectedImage, VideoState.NoImage -> {
                                if (loadingView == null) {
                                    loadingView = LayoutInflater.from(activity).inflate(
                                        R.layout.xbklive_loading_view,
                                        share_board, false
                                    )
                                }
                                // The parent check keeps addView from running twice on the same
                                // view, since adding a view that already has a parent throws
                                // IllegalStateException.
                                if (loadingView?.parent == null) {
                                    share_board?.addView(loadingView)
                                }
                            }
                            else -> {
                                // Any other state removes the loading view; the instance is kept
                                // for the next outage.
                                if (loadingView != null) {
                                    share_board?.removeView(loadingView)
                                }
                            }
                        }
                    })
    }

    /**
     * Undoes renderShareView: hides and empties share_board, hides the fullscreen toggle, brings
     * the seat list back, stops rendering for boardUserId and ends the state subscription.
     */
    fun removeShareView() {
        share_board?.visibility = View.GONE
        share_board?.removeAllViews()
        iv_fullscreen_control?.visibility = View.GONE
        activity?.findViewById<NestedScrollView>(R.id.nsv_seat)?.visibility = View.VISIBLE
        mViewModel?.shareChannel?.stopRender(boardUserId)
        shareVideoStatus?.dispose()
    }

    /**
     * Only empties share_board here; it stays visible. When the loaded page reports sync ready,
     * the view model's initCourseWare is asked to start courseware sync.
     */
    fun renderCourseWareView(url: String?) {
        share_board?.removeAllViews()
        courseware_board?.loadUrl(url)
        courseware_board?.initOnSyncReadyListener(object : CourseWareBoard.OnSyncReadyListener {
            override fun onSyncReady() {
                mViewModel?.initCourseWare()
            }
        })
    }

    fun initCourseWareData(data: JsonObject?) {
        courseware_board?.syncInit(data)
    }

    /**
     * A null operation is ignored; otherwise the key and value go to the page as a child update.
     */
    fun updateCourseWareData(coursewareOperBean: CoursewareOperBean?) {
        if (coursewareOperBean != null) {
            courseware_board?.onSyncChildUpdate(coursewareOperBean.key, coursewareOperBean.value)
        }
    }

    /**
     * If the key is null or empty and the value is "2", touch is disabled. Otherwise "0" enables
     * and "1" disables touch, but only when the key equals the current user's id. Example: key
     * "u1", value "0" enables touch for user "u1" and changes nothing for user "u2". Other values
     * change nothing.
     */
    fun updateCourseWareAuthorize(coursewareAuthorizeBean: CoursewareAuthorizeBean?) {
        if (coursewareAuthorizeBean == null) return
        if (coursewareAuthorizeBean.key.isNullOrEmpty() && coursewareAuthorizeBean.value == "2") {
            courseware_board?.setOnTouchEnable(false)
        } else {
            when (coursewareAuthorizeBean.value) {
                "0" -> {
                    if (coursewareAuthorizeBean.key == LiveRoomManager.getInstance()
                            ?.mUserId
                    ) courseware_board?.setOnTouchEnable(true)
                }
                "1" -> {
                    if (coursewareAuthorizeBean.key == LiveRoomManager.getInstance()
                            ?.mUserId
                    ) courseware_board?.setOnTouchEnable(false)
                }
                else -> {
                }
            }
        }
        // Every non-null bean is posted on the default EventBus, whether or not touch changed.
        EventBus.getDefault().post(coursewareAuthorizeBean)
    }

    fun removeCourseWareData(key: String?) {
        courseware_board?.onSyncChildRemove(key)
    }

    /**
     * A single QuestionBoardView is created once and reused. type 1 shows it in question_board and
     * type 0 in flWebBoard. The click listeners are set again on each call, so they use the latest
     * type.
     */
    fun renderQuestionView(url: String?, type: Int) {
        if (null == flWebBoard) {
            flWebBoard = activity?.findViewById(R.id.fl_web_board)
        }
        if (null == questionBoardView) {
            // The back button belongs to the question view itself, so it is looked up only once,
            // right after the view is created.
            questionBoardView = QuestionBoardView(getActivity() as Context?, null)
            goBackTeacher = questionBoardView?.findViewById(R.id.iv_back_teacher)
        }
        questionBoardView?.loadUrl(url)
        questionBoardView?.setOnAnswerCallback(object : OnAnswerCallback {
            // Each answer posted from the page is wrapped in a Question and handed to the view
            // model to store.
            override fun onPost(questionId: String?, rate: Int) {
                val question = Question()
                question.questionId = questionId
                question.rate = rate
                mViewModel?.insertAnswerData(question)
            }
        })
        // Logging happens only while the activity exists and is not destroyed. The container for
        // this type is hidden and the back and answer buttons swap visibility.
        goBackTeacher?.setOnClickListener {
            if (activity != null && !activity!!.isDestroyed) {
                YDCommonLogManager.getInstance().logWithActionName(
                    activity,
                    "LiveUserClickSeeTeacher",
                    LiveRoomManager.getInstance()!!.logMap
                )
            }
            when (type) {
                1 -> {
                    question_board?.visibility = View.GONE
                }
                0 -> {
                    flWebBoard?.visibility = View.GONE
                }
            }
            goBackTeacher?.visibility = View.GONE
            goAnswerQuestion?.visibility = View.VISIBLE
        }
        // Reverse of the back button: shows the container for this type again and swaps the
        // buttons back.
        goAnswerQuestion?.setOnClickListener {
            if (activity != null && !activity!!.isDestroyed) {
                YDCommonLogManager.getInstance().logWithActionName(
                    activity,
                    "LiveUserClickToQuiz",
                    LiveRoomManager.getInstance()!!.logMap
                )
            }
            when (type) {
                1 -> {
                    question_board?.visibility = View.VISIBLE
                }
                0 -> {
                    flWebBoard?.visibility = View.VISIBLE
                }
            }
            goBackTeacher?.visibility = View.VISIBLE
            goAnswerQuestion?.visibility = View.GONE
        }
        (questionBoardView?.parent as? ViewGroup)?.removeView(questionBoardView)
        if (type == 1) {
            if (null != question_board) {
                question_board?.addView(questionBoardView)
            }
            // visibleAnimation ignores null, so a missing question_board simply shows nothing. For
            // type 0 the fade only runs when flWebBoard was found.
            visibleAnimation(question_board)
        } else if (type == 0) {
            if (null != flWebBoard) {
                flWebBoard?.addView(questionBoardView)
                visibleAnimation(flWebBoard)
            }

        }
        goBackTeacher?.visibility = View.VISIBLE
    }

    /**
     * Detaches the shared question view from whichever container holds it, stops its loading and
     * fades both containers out. The instance is kept for the next renderQuestionView.
     */
    fun removeQuestionView() {
        iv_answer_question?.visibility = View.GONE

        if (null != question_board) {
            question_board?.removeView(questionBoardView)
        }
        if (null != flWebBoard) {
            flWebBoard?.removeView(questionBoardView)
        }
        questionBoardView?.stopLoad()
        goneAnimation(question_board)
        goneAnimation(flWebBoard)
    }

    /**
     * Any status other than the three handled here is ignored.
     */
    fun refreshRoomState(status: String) {
        if (status == "mode_white_board") {
            showWhiteBoard()
        } else if (status == "mode_course_ware") {
            showCourseware()
        } else if (status == "mode_video") {
            showVideo()
        }
    }

    /**
     * 展示视频
     */
    private fun showVideo() {
        // An active screen share is removed first. Courseware views are left as they are.
        if (share_board != null && share_board.visibility == View.VISIBLE) {
            //将屏幕共享展示移除
            removeShareView()
        }
        //初始化 视频播放器
        video?.initPlayer()

        video?.visibility = View.VISIBLE
        //显示光标
        whiteboard_cursor?.visibility = View.VISIBLE
    }

    /**
     * 展示课件
     */
    private fun showCourseware() {
        // Ends any screen share, hides the video and shows the courseware page, its stroke overlay
        // and the cursor layer.
        if (share_board != null && share_board.visibility == View.VISIBLE) {
            //将屏幕共享展示移除
            removeShareView()
        }
        video?.visibility = View.GONE
        //显示课件view和课件光标
        courseware_board?.visibility = View.VISIBLE
        whiteboard_courseware?.visibility = View.VISIBLE
        whiteboard_cursor?.visibility = View.VISIBLE

    }

    /**
     * 展示白板
     */
    private fun showWhiteBoard() {
        // Ends any screen share and hides the cursor, video, courseware page and overlay, leaving
        // the board behind them.
        if (share_board != null && share_board.visibility == View.VISIBLE) {
            //将屏幕共享展示移除
            removeShareView()
        }
        //移除课件光标
        whiteboard_cursor?.visibility = View.GONE
        video?.visibility = View.GONE

        //关闭课件view和课件光标
        courseware_board?.visibility = View.GONE
        whiteboard_courseware?.visibility = View.GONE
    }

    fun setCourseWareBoardTouchEnable(enable: Boolean) {
        // No null check here, so calling this without a view throws.
        courseware_board.setOnTouchEnable(enable)
    }

    /**
     * An empty or null time clears the text and hides the timer card; any other text is shown as
     * given.
     */
    private fun updateTimer(time: String) {
        if (TextUtils.isEmpty(time)) {
            timerTextView?.text = ""
            timerCardView?.visibility = View.GONE
        } else {
            timerTextView?.text = time
            timerCardView?.visibility = View.VISIBLE
        }
    }

    /**
     * 根据Json 展示问题
     */
    private fun updateAnswerCard(problemContent: String) {
        // requireView throws IllegalStateException if the fragment has no view at this point.
        val answerCard = requireView().findViewById<XbkAnswerCardChoiceView>(R.id.answer_card)
        answerCard?.showQuestion(problemContent)
    }
    /**
     * An empty answer is ignored. Otherwise the choice card is hidden and a new result view is
     * built each time, using the application as context when activity is null. The result view
     * places itself into rl_board_parent.
     */
    private fun updateAnswerCardResult(myAnswer: String) {
        if(!TextUtils.isEmpty(myAnswer)){
            val answerCard = requireView().findViewById<XbkAnswerCardChoiceView>(R.id.answer_card)
            answerCard?.visibility = View.GONE
            val xbkAnswerCardResultView = XbkAnswerCardResultView(activity ?: AppTools.GetApp())
            xbkAnswerCardResultView.showAnswerCardResult(myAnswer, rl_board_parent)
        }
    }

    /**
     * Only acts in "mode_video" with a view model. A disconnect saves the current action and sets
     * it to 0. A reconnect restores videoAction, which is null if no disconnect was seen. Example:
     * action 1 becomes 0 on disconnect, then 1 again on reconnect. Either way the bean is marked
     * CHANGE_VIDEO_STATUS and replayed through updateVideo.
     */
    fun controlVideo(isDisconnect: Boolean) {
        if (roomStatus == "mode_video" && mViewModel != null) {
            if (isDisconnect) {
                videoAction = mViewModel!!.videoBean.action
                mViewModel!!.videoBean.action = 0
            } else {
                mViewModel!!.videoBean.action = videoAction
            }
            mViewModel!!.videoBean.updateType = VideoUpdateType.CHANGE_VIDEO_STATUS
            updateVideo(mViewModel!!.videoBean)
        }
    }

    private fun resetParam(view: View, density: Float) {
        val layoutParams = view.layoutParams
        layoutParams.width = (view.layoutParams.width * density).toInt()
        layoutParams.height = (view.layoutParams.height * density).toInt()
        view.layoutParams = layoutParams
    }

    private fun resetMarginParam(view: View?, density: Float) {
        val layoutParams = view?.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = ((view!!.layoutParams as ViewGroup.MarginLayoutParams).topMargin * density).toInt()
        layoutParams.leftMargin = ((view.layoutParams as ViewGroup.MarginLayoutParams).leftMargin * density).toInt()
        view.layoutParams = layoutParams
    }


    //退出房间，释放各种资源
    fun exit() {
        if (null != mVideoView) {
            mVideoView!!.destroy()
        }
        mVideoView = null

        clearObserver()
        //web destroy
        questionBoardView?.stopLoad()
        // Disposes the view model's own subscriptions and stops the shared count timer as well as
        // this fragment's resources.
        mViewModel?.mDisposable?.dispose()

        XbkLiveToolsManager.stopCountTime()
    }

    /**
     * Removes each forever observer from the stream it was registered on. The fields are not
     * cleared, so a repeat call just removes them again.
     */
    private fun clearObserver() {
        drawLineObserver?.let {
            mViewModel?.drawLineObs?.removeObserver(it)
        }
        coursewareDrawLineObserver?.let {
            mViewModel?.coursewareDrawLineObs?.removeObserver(it)
        }
        coursewareOperaObserver?.let {
            mViewModel?.coursewareOperaObs?.removeObserver(it)
        }
        coursewareRemoveObserver?.let {
            mViewModel?.coursewareRemoveObs?.removeObserver(it)
        }

        questionUrlObserver?.let {
            mViewModel?.questionUrlObs?.removeObserver(it)
        }
        webUrlObserver?.let {
            mViewModel?.webUrlObs?.removeObserver(it)
        }
        removeQuestionObserver?.let {
            mViewModel?.removeQuestionObs?.removeObserver(it)
        }
        coursewareUrlObserver?.let {
            mViewModel?.coursewareUrlObs?.removeObserver(it)
        }
        removeCoursewareObserver?.let {
            mViewModel?.removeCoursewareObs?.removeObserver(it)
        }
        coursewareInitObserver?.let {
            mViewModel?.coursewareInitObs?.removeObserver(it)
        }
        coursewareAuthorizeObserver?.let {
            mViewModel?.coursewareAuthorizeObs?.removeObserver(it)
        }
        videoObserver?.let {
            mViewModel?.videoObs?.removeObserver(it)
        }
    }

    /**
     * 上台用户信息
     */
    fun goOnStageUser(user: LiveRoomUser?, position: StagePositionBean?) {
        // Throws if the StageManager was never built or if user is null; position may be null.
        mStageManager!!.goOnStageUser(user!!, position)
    }

    /**
     * 修改当前上台用户位置
     */
    fun moveStagePosition(userId: String?, position: StagePositionBean?) {
        // Both userId and position must be non-null, or !! throws.
        mStageManager!!.movePosition(userId!!, position!!)
    }

    /**
     * 下台用户
     */
    fun goDownStageUser(liveRoomUser: LiveRoomUser) {
        // Like the other seat calls below, this throws if mStageManager is null, while the crown
        // methods further down use ?. and do nothing.
        mStageManager!!.goDownStageUser(liveRoomUser)
    }

    /**
     * 更新上台用户信息
     */
    fun updateStageUser(user: LiveRoomUser) {
        mStageManager!!.updateUser(user)
    }

    /**
     * 开启举手
     */
    fun startHandup(user: LiveRoomUser) {
        mStageManager!!.startHandup(user)
    }

    /**
     * 结束举手
     */
    fun stopHandup(user: LiveRoomUser) {
        mStageManager!!.stopHandup(user)
    }

    /**
     * 显示奖杯
     */
    fun showCup(user: LiveRoomUser, cupNum: Int) {
        mStageManager!!.showCup(user, cupNum)
    }

    /**
     * 设置镜像
     */
    fun setMirror(user: LiveRoomUser) {
        mStageManager!!.setMirror(user)
    }

    /**
     * Sets the flag before starting so onActivityCreated can start the timer again if the view
     * model was not ready yet.
     */
    fun startObserveTimer() {
        canStartObserveTimer = true
        mViewModel?.startObserveTimer()
    }

    /**
     * 展示皇冠
     */
    fun showCrown(userId: String?) {
        // Unlike the seat calls above, the crown calls do nothing when mStageManager is null.
        mStageManager?.showCrown(userId)
    }

    /**
     * 隐藏皇冠
     */
    fun hideCrown(userId: String?) {
        mStageManager?.hideCrown(userId)
    }

    /**
     * 隐藏所有皇冠
     */
    fun hideAllCrown() {
        mStageManager?.hideAllCrown()
    }
}
