/*
 * Runs the landscape live-class screen: it reads room, user and timing values from the launching
 * intent, sizes the welcome image and the board container from the screen height, and asks the
 * presenter to register for room signals. The presenter then calls back through the ILiveRoomView
 * methods, and each user is routed to the seat list (SeatManager) when isOnStage is 0 or to the
 * stage in BoardFragment when it is 1. Error dialogs are kept in one `dialog` field and shown only
 * while afterStart is true; onStart, onResume and onStop use afterStart, isDialogShowing and
 * isExit to decide when dialogs appear, when device state is saved and when leaving starts.
 * EventBus events switch easy mode, courseware authorization crowns and camera mirroring.
 * getResources adjusts screen density through the AutoSize library for every resource lookup.
 */
package com.youdao.xbklive.activity

import android.animation.Animator
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.youdao.blitz.webrtc.ViERenderer
import com.youdao.commoninfo.info.YDAccountInfoManager
import com.youdao.commoninfo.info.YDCommonLogManager
import com.youdao.support.permission.PermissionHelper
import com.youdao.xbkcommon.autosize.XbkLandscapeHeightFullAdapt
import com.youdao.xbkcommon.base.mvp.BaseXbkActivity
import com.youdao.xbkcommon.handler.HandlerWrap
import com.youdao.xbkcommon.utils.AppTools
import com.youdao.xbkcommon.utils.ComUtils
import com.youdao.xbkcommon.utils.DensityUtils
import com.youdao.xbklive.R
import com.youdao.xbklive.common.Consts
import com.youdao.xbklive.data.CoursewareAuthorizeBean
import com.youdao.xbklive.data.EasyModeEvent
import com.youdao.xbklive.data.HandUpBean
import com.youdao.xbklive.data.LiveRoomUser
import com.youdao.xbklive.data.StagePositionBean
import com.youdao.xbklive.data.UpdateType
import com.youdao.xbklive.iview.ILiveRoomView
import com.youdao.xbklive.manager.LiveRoomManager
import com.youdao.xbklive.manager.SeatManager
import com.youdao.xbklive.network.XbkStudentTrackFty
import com.youdao.xbklive.presenter.XbkLiveRoomPresenter
import com.youdao.xbklive.utils.CountDownManager
import com.youdao.xbklive.view.board.BoardFragment
import com.youdao.xbklive.view.device.LiveRoomSettingView
import com.youdao.xbklive.view.dialog.ClassOverDialogFragment
import com.youdao.xbklive.view.dialog.ExitTipDialogFragment
import com.youdao.xbklive.view.dialog.LiveSettingPopupWindow
import com.youdao.xbklive.view.dialog.WarningTipDialogFragment
import com.youdao.xbksdk.sdk.media.NetworkState
import com.youdao.xbksdk.sdk.media.NetworkType

import kotlinx.android.synthetic.main.activity_xbk_live_room.*

import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The two onDismiss overloads below serve the dialog listener interfaces: the no-argument one
 * always leaves the room, and the Boolean one leaves only when the result is true.
 */
class XbkLiveRoomActivity : BaseXbkActivity<XbkLiveRoomPresenter>(), ILiveRoomView, ActivityCompat.OnRequestPermissionsResultCallback, XbkLandscapeHeightFullAdapt, ExitTipDialogFragment.OnDismissListener, WarningTipDialogFragment.OnDismissListener, ClassOverDialogFragment.OnDismissListener {
    /**
     * Assigned in setCupLottieAndSound during onCreate. showCup, the animation end listener and
     * onDestroy all use it, so none of them may run before onCreate.
     */
    private lateinit var soundPool: SoundPool
    /**
     * Sound id returned by SoundPool.load; curStreamId holds the stream from the last play so the
     * animation end listener can stop it.
     */
    private var cupSoundId = 0
    private var curStreamId = 0

    /**
     * Set to -1 when the intent has no extra, and passed as is to the toolbar clock.
     */
    private var start_time: Long = 0

    private var mRoomId: String? = null
    var mUserId: String? = null
    private var max_student = 0
    private var end_time: Long = 0
    private var isOnStage = false
    private var nickName = ""
    /**
     * Null until getResources first runs in magic-window mode; after that it is reused, so the
     * density is computed only once.
     */
    private var targetDensity: Float? = null
    /**
     * Null means "not checked yet"; getResources fills it on its first call and keeps the answer.
     */
    private var hwMagicWindow: Boolean? = null
    /**
     * Starts as the activity itself and is replaced by a configuration context the first time
     * magic-window mode computes targetDensity.
     */
    private var newContext: Context = this

    var boardFragment: BoardFragment? = null
    private var mSeatManager: SeatManager? = null

    /**
     * True between onStart and onStop. showError only shows a dialog while it is true; otherwise
     * the dialog stays stored for onResume.
     */
    private var afterStart = true
    /**
     * Set to true when the class-over dialog is built in showError.
     */
    private var isOver = false

    /**
     * The single pending error dialog. While it is non-null, showError ignores new errors;
     * onDismiss() and onDestroy clear it.
     */
    private var dialog: DialogFragment? = null
    /**
     * Set when show is called, so onResume and showError do not show a second copy.
     */
    private var isDialogShowing = false
    /**
     * Becomes true once exit starts, so onStop skips saving device state and getResources cancels
     * density adaptation. onRestart resets it.
     */
    private var isExit = false

    private var mSettingWindow: LiveSettingPopupWindow? = null

    private val xbkStudentTrackFty = XbkStudentTrackFty()

    /**
     * renderBoard draws a remote renderer for "mode_ppt" and delegates to the board for
     * "mode_screen_share"; any other value draws nothing.
     */
    private var roomStatus = "mode_ppt"
    /**
     * isShowBoard and boardUserId keep the last updateBoard values, so refreshRoomState can redraw
     * the board after the mode changes.
     */
    private var isShowBoard = false
    private var boardUserId = ""

    private var voiceFlag = 1
    private var cameraFlag = 1

    private var audioManager: AudioManager? = null

    /**
     * Defaults when extras are missing: isOnStage true, both times -1, max_student 0, and both
     * flags 1. An empty or missing nickName falls back to the account nickname.
     */
    override fun readIntent() {
        super.readIntent()
        mUserId = intent.getStringExtra("uid")
        mRoomId = intent.getStringExtra("sid")
        isOnStage = intent.getBooleanExtra("isOnStage", true)
        start_time = intent.getLongExtra("start_time", -1)
        end_time = intent.getLongExtra("end_time", -1)
        max_student = intent.getIntExtra("max_student", 0)
        nickName = intent.getStringExtra("nickName") ?: ""
        voiceFlag = intent.getIntExtra("voiceFlag", 1)
        cameraFlag = intent.getIntExtra("cameraFlag", 1)
        if (TextUtils.isEmpty(nickName)) {
            nickName = YDAccountInfoManager.getInstance().nickName
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_xbk_live_room
    }

    /**
     * Reads mUserId, start_time and max_student, so these values are only meaningful if readIntent
     * has already filled them.
     */
    override fun initView() {
        super.initView()
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Zero resources turn off the enter transition animation.
        overridePendingTransition(0, 0)
        ComUtils.transparencyBar(this)
        ComUtils.statusBarLightMode(this, 3)
        student_tool?.setUserId(mUserId)
        toolbar?.startCountTime(start_time)
        toolbar?.updateStudentTotal(max_student)
        toolbar?.setAppVersion()
        toolbar?.setTitle(intent.getStringExtra("title"))
        // The !! throws if LiveRoomManager has no instance at this point.
        toolbar?.handleEasyMode(LiveRoomManager.getInstance()!!.isEasyMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The height is a share of the screen height plus 11 px, and the width keeps 16:9 with
        // integer division. For example, a height of 281 gives 281*16/9 = 4496/9 = 499.
        val height: Int = (Consts.LIVE_PPT_TEACHER_HEIGHT * DensityUtils.getScreenHeight(this)) / Consts.LIVIE_TEACHER_HEIGHT_BASE + 11
        val width: Int = height * 16 / 9
        val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(width, height)
        // 188 dp is converted to pixels before it is used as the top margin of the welcome image.
        layoutParams.topMargin = DensityUtils.dpToPx(this, 188f)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        iv_ppt_welcome?.layoutParams = layoutParams
        // The board anchor gets the same width and height as the welcome image.
        setBoardFragment(height, width)
        // Missing ids are sent as empty strings rather than null.
        presenter?.registerSignalObserve(AppTools.GetApp(), mRoomId ?: "", mUserId ?: "", isOnStage, end_time, nickName)
        setSeatView()
        setCupLottieAndSound()
        YDCommonLogManager.getInstance().logWithActionName(this, "LiveEnter", LiveRoomManager.getInstance()!!.logMap)
        // Registered last and unregistered in onDestroy. The @Subscribe methods below only receive
        // events between those two calls.
        EventBus.getDefault().register(this)
    }

    override fun setListeners() {
        super.setListeners()

        // The exit click is logged only while the activity is not destroyed. Leaving always goes
        // through the confirm dialog in tryExit.
        toolbar?.setOnBackListener {
            if (!isDestroyed) {
                YDCommonLogManager.getInstance().logWithActionName(this, "LiveUserClickExit", LiveRoomManager.getInstance()!!.logMap)
            }
            tryExit()
        }
        // Each tap builds a new popup for the current local user. On dismiss, the overlay view is
        // hidden, the popup's resources are released and the reference is cleared, so onStop finds
        // nothing left to dismiss.
        toolbar?.setSettingListener {
            mSettingWindow = LiveSettingPopupWindow(this, presenter?.getUser(mUserId ?: ""))
            mSettingWindow?.showAtLocation(mSettingWindow?.getContentView(), Gravity.CENTER, 0, 0)
            mSettingWindow?.setOnDismissListener {
                view2_mengceng.visibility = View.GONE

                mSettingWindow?.isOn = false
                mSettingWindow?.releaseSource()
                mSettingWindow = null
            }
        }
    }

    /**
     * commitAllowingStateLoss lets the fragment be replaced even after state has been saved,
     * without throwing. The anchor is centered, pinned to the parent bottom and placed below
     * ll_seat.
     */
    private fun setBoardFragment(height: Int, width: Int) {
        supportFragmentManager.beginTransaction().also {
            boardFragment = BoardFragment.newInstance()
            it.replace(R.id.container_content, boardFragment!!)
            it.commitAllowingStateLoss()
        }
        val layoutParams: ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(width, height)
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToBottom = R.id.ll_seat
        container_anchor?.layoutParams = layoutParams
    }

    /**
     * SeatManager gets the local user id and the teacher, self and list views. It owns all
     * seat-side updates made later by this activity.
     */
    private fun setSeatView() {
        mSeatManager = SeatManager(mUserId, teacher_seat, self_seat, rv_seat)
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
    }

    /**
     * When the cup animation ends, it hides itself and the overlay and stops the cup sound that
     * showCup started.
     */
    private fun setCupLottieAndSound() {
        content_lottie?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                content_lottie?.visibility = View.GONE
                view_mengceng.visibility = View.GONE
                soundPool.stop(curStreamId)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
        soundPool = SoundPool.Builder().build()
        // Loads the asset with priority 0. showCup later plays it by this id.
        cupSoundId = soundPool.load(assets.openFd("panda_sound.mp3"), 0)
    }


    /**
     * Saves the user's camera and microphone status (0 when unknown) back into LiveRoomManager. If
     * the video state is known but closed, it shows the videoDisconnected error and returns before
     * audio is turned back on.
     */
    override fun onRestart() {
        super.onRestart()
        isExit = false
        val mLiveRoomUser = presenter?.getUser(mUserId ?: "")
        if (mLiveRoomUser != null) {
            LiveRoomManager.getInstance()?.setDevice(
                mUserId, mLiveRoomUser.deviceInfo?.camera?.status
                    ?: 0, 0, mLiveRoomUser.deviceInfo?.microphone?.status ?: 0, 1, mLiveRoomUser.isGoOn
            )
            if (mLiveRoomUser.videoState != null && !mLiveRoomUser.isVideoOpen) {
                showError("videoDisconnected")
                return
            }
        }
        presenter?.updateAudio(mUserId ?: "", true)
    }

    /**
     * Opening the gate here lets errors queued while stopped be shown by onResume or the next
     * showError.
     */
    override fun onStart() {
        super.onStart()
        afterStart = true
    }

    /**
     * Runs on the main handler and keeps only the first error. "classOver" builds
     * ClassOverDialogFragment; other types look up text in the tables below. For example, "kick"
     * gives account_kick with room_abnormal_confirm. When the activity is stopped or a dialog is
     * already showing, the new dialog is stored but not shown.
     */
    override fun showError(type: String) {
        HandlerWrap.main().handler.post {
            if (dialog != null) {
                return@post
            }
            if (type == "classOver") {
                dialog = ClassOverDialogFragment()
                isOver = true
            } else {
                val msg = getString(getErrorMsgId(type))
                val indicator = getErrorIndicator(type)
                val confirm = getString(getConfirmId(type))
                dialog = WarningTipDialogFragment.newInstance(msg, indicator, confirm)
            }
            if (afterStart && !isDialogShowing) {
                dialog?.show(supportFragmentManager, "Warning")
                isDialogShowing = true
            }
        }
    }

    /**
     * Works on a clone so the seat list and board hold their own copy. An off-stage user is always
     * updated in the seats; an on-stage user is added to the seats only if absent and is then
     * updated on the stage.
     */
    override fun updateUser(liveRoomUser: LiveRoomUser) {
        val user: LiveRoomUser = liveRoomUser.clone()
        if (user.isOnStage == 0) {
            mSeatManager?.updateUser(user)
        } else {
            if (!mSeatManager!!.containsUser(user)) {
                mSeatManager?.updateUser(user)
            }
            boardFragment?.updateStageUser(user)
        }
    }

    /**
     * An on-stage user is marked off-stage and removed from the board first. Seat removal happens
     * in every case.
     */
    override fun removeUser(liveRoomUser: LiveRoomUser) {
        if (liveRoomUser.isOnStage == 1) {
            liveRoomUser.isOnStage = 0
            boardFragment?.goDownStageUser(liveRoomUser)
        }
        mSeatManager?.removeUser(liveRoomUser)
    }

    /**
     * A second-camera feed only lives on the board, so only the board is told.
     */
    override fun removeSecondCamera(user: LiveRoomUser) {
        boardFragment?.goDownStageUser(user)
    }

    /**
     * Does nothing when no board fragment exists.
     */
    override fun controlVideo(isDisconnect: Boolean) {
        if (boardFragment == null){
            return
        }
        boardFragment!!.controlVideo(isDisconnect)
    }

    /**
     * Stores the user and flag before drawing, so a later refreshRoomState can redraw with the
     * same values.
     */
    override fun updateBoard(userId: String, isShow: Boolean) {
        boardUserId = userId
        isShowBoard = isShow
        renderBoard(isShow)
    }

    /**
     * delayRun with 0 queues the work on the main handler instead of running it inline. In
     * "mode_ppt" it creates a new black fill-style remote renderer, starts rendering boardUserId
     * through the share channel and replaces whatever live_ppt held. In "mode_screen_share" the
     * board draws the share view. When isShow is false, it only hides the views.
     */
    fun renderBoard(isShow: Boolean) {
        HandlerWrap.main().delayRun({
            showPPTView(isShow)
            if (isShow) {
                if ("mode_ppt" == roomStatus) {
                    val surfaceView: SurfaceView = ViERenderer.CreateRemoteRenderer(this, Color.BLACK)
                    ViERenderer.setRenderStyle(surfaceView, ViERenderer.RenderStyle.FillStyle);
                    presenter?.shareChannel?.startRender(boardUserId, surfaceView)
                    live_ppt?.visibility = View.VISIBLE
                    live_ppt?.removeAllViews()
                    live_ppt?.addView(surfaceView)
                } else if ("mode_screen_share" == roomStatus) {
                    boardFragment?.renderShareView(boardUserId)
                }
            }
        }, 0)
    }

    private fun showPPTView(isShow: Boolean) {
        if (isShow) {
            live_ppt?.visibility = View.VISIBLE
            live_ppt_cover?.visibility = View.VISIBLE
        } else {
            live_ppt?.visibility = View.GONE
            live_ppt_cover?.visibility = View.GONE
        }
    }

    /**
     * type 0 puts the user on stage, 1 moves the user, 2 takes the user down; other values do
     * nothing. The position is first scaled to the current container_content size.
     */
    override fun updateStageUser(liveRoomUser: LiveRoomUser, position: StagePositionBean?, type: Int) {
        val user: LiveRoomUser = liveRoomUser
        position?.adaptToBoard(container_content.width, container_content.height)

        when (type) {
            0 -> {
                user.isOnStage = 1
                user.type = UpdateType.UPDATE_VIDEO
                // A second camera only gets a board tile. A normal user also gets video rendering,
                // audio for classmates, a seat update and a tip when it is the local user. A null
                // position falls back to a 300x225 tile at 0,0.
                if (user.isSecondCamera) {
                    boardFragment?.goOnStageUser(
                        user, position ?: StagePositionBean(
                            0, 0,
                            300, 225
                        )
                    )
                } else {
                    presenter?.renderVideoAndUpdateUser(this, user.userId, user)
                    if (user.isClassMate) {
                        presenter?.playAudio(user.userId, user)
                    }
                    // The seat and board share one clone, separate from the object passed to the
                    // presenter.
                    val mUser = user.clone()
                    mSeatManager?.goOnStageUser(mUser)
                    boardFragment?.goOnStageUser(
                        mUser, position ?: StagePositionBean(
                            0, 0,
                            300, 225
                        )
                    )
                    if (mUserId == mUser.userId) {
                        AppTools.tips(AppTools.GetApp().getString(R.string.on_stage))
                    }
                }
            }

            1 -> {
                // A move without a position is ignored.
                if (position != null)
                    boardFragment?.moveStagePosition(user.userId, position)
            }

            2 -> {
                // Video is rendered again for normal users so the seat view picks it up. Audio is
                // played again only for classmates.
                user.isOnStage = 0
                if (!user.isSecondCamera) {
                    presenter?.renderVideoAndUpdateUser(this, user.userId, user)
                }
                boardFragment?.goDownStageUser(user)
                if (user.isClassMate) {
                    presenter?.playAudio(user.userId, user)
                }
            }
        }
    }

    override fun updateStudentCount(user: LiveRoomUser, count: Int) {
        toolbar?.updateStudentCount(user, count)
    }

    /**
     * The toolbar only receives non-null states. The warning banner changes only when
     * isSodaConnectAvailable is true: Bad or None shows it, and anything else, including a null
     * state, hides it.
     */
    override fun refreshNetworkStatus(networkState: NetworkState?) {
        if (networkState != null) {
            toolbar.setNetworkState(networkState)
        }
        LiveRoomManager.getInstance()?.let {
            if (it.isSodaConnectAvailable()) {
                if (networkState?.type == NetworkType.Bad || networkState?.type == NetworkType.None) {
                    tv_network_warn?.setText(R.string.room_abnormal_network_warn)
                    cl_network_warn?.visibility = View.VISIBLE
                } else {
                    cl_network_warn?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The touch setting for the courseware board is changed only when the local user currently
     * holds authorization.
     */
    override fun onNetworkDisconnect(isAble: Boolean) {
        if (isAble) {
            cl_network_warn?.visibility = View.GONE
        } else {
            tv_network_warn?.setText(R.string.room_disconnect_network_warn)
            cl_network_warn?.visibility = View.VISIBLE
        }
        val authorizeUser = presenter?.getUser(mUserId ?: "")
        if (authorizeUser != null && authorizeUser.isAuthorize) {
            boardFragment?.setCourseWareBoardTouchEnable(isAble)
        }
    }

    /**
     * Status 1 raises the hand, posts a tracking request when it is the local user, and animates
     * on the seat or the board according to isOnStage. Status 2 lowers it when CountDownManager(3)
     * finishes. Any other status is ignored.
     */
    override fun showHandup(user: LiveRoomUser, bean: HandUpBean) {
        when (bean.status) {
            1 -> {
                user.isHandup = true
                if (user.userId == LiveRoomManager.getInstance()?.mUserId) {
                    xbkStudentTrackFty.postRespString(LiveRoomManager.getInstance()?.mLiveId, 0)
                }
                if (user.isOnStage == 0) {
                    mSeatManager?.startHandup(user)
                } else {
                    boardFragment?.startHandup(user)
                }
            }
            2 -> {
                // hand goes down after a short countdown
                CountDownManager(3).startCountTime(object : CountDownManager.OnCountTimeListener {
                    override fun onProgressUpdate(second: Int) {
                    }

                    override fun onPostCountTime() {
                        // isOnStage is read when the countdown ends, not when it starts, so a user
                        // who moves stage during the countdown is lowered in the new place.
                        user.isHandup = false
                        if (user.isOnStage == 0) {
                            mSeatManager?.stopHandup(user)
                        } else {
                            boardFragment?.stopHandup(user)
                        }
                    }

                    override fun onPreCountTime(second: Int) {
                    }

                })

            }
        }
    }

    override fun showCup(user: LiveRoomUser, cupNum: Int) {
        // The user id is compared ignoring case. Only the local user gets the full-screen
        // animation and sound.
        if (user.userId.equals(LiveRoomManager.getInstance()?.mUserId, true)) {
            content_lottie.visibility = View.VISIBLE
            view_mengceng.visibility = View.VISIBLE
            content_lottie.playAnimation()
            curStreamId = soundPool.play(cupSoundId, 1f, 1f, 0, 0, 1f)
        }
        // On stage, the board shows the cup and the seat only records the count. Off stage, the
        // seat shows it.
        if (user.isOnStage == 1) {
            boardFragment?.showCup(user, cupNum)
            mSeatManager?.updateCupNum(user,cupNum)
        } else {
            mSeatManager?.showCup(user, cupNum)
        }
    }

    override fun isAfterStart(): Boolean {
        return afterStart
    }

    /**
     * A null user, or any isOnStage other than 0 or 1, changes nothing.
     */
    override fun setMirror(user: LiveRoomUser?) {
        if (user?.isOnStage == 0) {
            mSeatManager?.setMirror(user)
        } else if (user?.isOnStage == 1) {
            boardFragment?.setMirror(user)
        }
    }

    override fun startObserveTimer() {
        boardFragment?.startObserveTimer()
    }

    override fun setTotalStudent(student: Int) {
        // the total arrives on the request's thread
        runOnUiThread { toolbar?.updateStudentTotal(student) }
    }

    /**
     * Every type, including "classOver", maps to the same drawable.
     */
    private fun getErrorIndicator(type: String): Int {
        return when (type) {
            "classOver" -> R.drawable.ke_net_error_img
            else -> R.drawable.ke_net_error_img
        }
    }

    private fun getErrorTileId(type: String): Int {
        return when (type) {
            "classOver" -> R.string.room_abnormal_tile_classover
            "kick" -> R.string.room_abnormal_tile_knick
            "network" -> R.string.room_abnormal_tile_netwrok
            "init" -> R.string.room_abnormal_tile_init
            "unknown" -> R.string.room_abnormal_tile_unknown
            else -> R.string.room_abnormal_tile_unknown
        }
    }

    /**
     * Unlisted types fall back to room_abnormal_msg. "videoDisconnected" is the only type with its
     * own message here.
     */
    private fun getErrorMsgId(type: String): Int {
        return when (type) {
            "classOver" -> R.string.room_abnormal_msg_classover
            "kick" -> R.string.account_kick
            "network" -> R.string.room_abnormal_msg
            "init" -> R.string.room_abnormal_msg
            "unknown" -> R.string.room_abnormal_msg
            "videoDisconnected" -> R.string.video_disconnected
            else -> R.string.room_abnormal_msg
        }
    }

    /**
     * Only "classOver" has its own button text; every other type uses room_abnormal_confirm.
     */
    private fun getConfirmId(type: String): Int {
        return when (type) {
            "classOver" -> R.string.room_abnormal_confirm_classover
            "kick" -> R.string.room_abnormal_confirm
            "network" -> R.string.room_abnormal_confirm
            "init" -> R.string.room_abnormal_confirm
            "unknown" -> R.string.room_abnormal_confirm
            else -> R.string.room_abnormal_confirm
        }
    }

    /**
     * super is not called, so the back key never closes the activity directly; it always opens the
     * exit dialog.
     */
    override fun onBackPressed() {
        tryExit()
    }

    /**
     * Each call creates and shows a new dialog under the "exit" tag.
     */
    private fun tryExit() {
        val msg = "Haven't confirmed that you want to leave the class yet?"
        val contine = "keep studing"
        val exit = "quit temporarily"
        ExitTipDialogFragment.newInstance(msg, contine, exit)
            .show(supportFragmentManager, "exit")
    }

    /**
     * isExit is set before teardown so getResources stops adapting. The finally block logs the
     * disconnect, cancels adaptation and finishes the activity even when the board or presenter
     * throws.
     */
    private fun exit() {
        try {
            isExit = true
            boardFragment?.exit()
            presenter?.exit()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            YDCommonLogManager.getInstance().logWithActionName(this, "LiveSocketDisConnect",LiveRoomManager.getInstance()?.logMap)
            // super.getResources() skips this class's override, which would adapt the density
            // again.
            AutoSizeCompat.cancelAdapt(super.getResources())
            finish()
        }
    }

    /**
     * Clears the pending error before leaving, so showError would accept a new dialog.
     */
    override fun onDismiss() {
        dialog = null
        exit()
    }

    override fun onDismiss(result: Boolean) {
        if (result) {
            exit()
        }
    }

    /**
     * The settings popup is closed whenever the activity stops.
     */
    override fun onStop() {
        super.onStop()
        if (mSettingWindow != null) {
            mSettingWindow?.dismiss()
            mSettingWindow = null
        }
        // When not exiting, it saves the camera and microphone status (zeros when device info is
        // missing) and isGoOn, closes the dialog gate and pauses audio. onRestart later reverses
        // this.
        if (!isExit) {
            val device =presenter?.getUser(mUserId?:"")?.deviceInfo
            if (device!=null) {
                LiveRoomManager.getInstance()?.setDevice(
                    mUserId,
                    device.camera.status,
                    0,
                    device.microphone.status,
                    0,
                    presenter?.getUser(mUserId ?: "")?.isGoOn?:false
                )
            }else{
                LiveRoomManager.getInstance()?.setDevice(
                    mUserId,
                    0,
                    0,
                    0,
                    0,
                    presenter?.getUser(mUserId ?: "")?.isGoOn?:false
                )
            }
            afterStart = false
            presenter?.updateAudio(mUserId ?: "", false);
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows an error that arrived while the activity was stopped.
        if (!isDialogShowing) {
            if (dialog != null) {
                dialog?.show(supportFragmentManager, "Warning")
                isDialogShowing = true
            }
        }
    }

    /**
     * Releases the sound pool and unregisters from EventBus. Any later showCup or animation end
     * would then touch a released pool.
     */
    override fun onDestroy() {
        super.onDestroy()
        showLoading(false)
        rv_seat?.removeAllViews()
        dialog?.dismiss()
        dialog = null
        boardFragment?.erase()
        LiveRoomSettingView.init()
        soundPool.release()
        EventBus.getDefault().unregister(this)
    }

    override fun createPresenter(): XbkLiveRoomPresenter {
        return XbkLiveRoomPresenter()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isPortrait(): Boolean {
        return false
    }

    /**
     * Along with getLongEdge, this describes a 750x1334 design size used by the AutoSize adapter.
     */
    override fun getShortEdge(): Float {
        return 750f
    }

    override fun getLongEdge(): Float {
        return 1334f
    }

    /**
     * With isBaseOnWidth false, 750 dp is matched to the screen height.
     */
    override fun getSizeInDp(): Float {
        return 750f
    }

    /**
     * Runs on every resource lookup. In magic-window mode it returns resources from a context with
     * a fixed density of screenHeight/750; for example, a height of 1500 gives density 2.0 and
     * densityDpi 320. Otherwise it converts the density on the normal resources and returns them.
     * Any exception is logged and the normal resources are returned.
     */
    override fun getResources(): Resources {
        AppTools.Init("wytools.xbk")
        try {
            val config: Configuration
            if (hwMagicWindow == null) {
                hwMagicWindow = isHWMagicWindow()
            }
            if (isExit) {
                AutoSizeCompat.cancelAdapt(super.getResources())
            } else {
                if (hwMagicWindow == true) {
                    // magic-window mode: serve resources from a context with a fixed density
                    if (targetDensity == null) {
                        targetDensity =
                            AutoSizeConfig.getInstance().screenHeight * 1.0f / sizeInDp
                        config = super.getResources().configuration
                        config.densityDpi = (160 * targetDensity!!).toInt()
                        newContext = createConfigurationContext(config)
                    }
                    // Density and scaledDensity are set again on every call, not only when the
                    // context is first created.
                    newContext.resources.displayMetrics.density = targetDensity!!
                    newContext.resources.displayMetrics.scaledDensity = targetDensity!!
                    return newContext.resources
                } else {
                    // In landscape, 750 dp spans the height. When height is larger, the span is
                    // scaled by height/width; for example, 1080x1920 gives 750*1920/1080 =
                    // 1333.33.
                    if (AutoSizeConfig.getInstance().screenWidth >= AutoSizeConfig.getInstance().screenHeight) {
                        AutoSizeCompat.autoConvertDensity(
                            super.getResources(),
                            sizeInDp,
                            isBaseOnWidth()
                        )
                    } else {
                        AutoSizeCompat.autoConvertDensity(
                            super.getResources(),
                            sizeInDp * AutoSizeConfig.getInstance().screenHeight / AutoSizeConfig.getInstance().screenWidth,
                            isBaseOnWidth()
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("XbkLiveRoomActivity", e.toString())
        }
        return super.getResources()
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    // detects the Huawei magic-window mode from the configuration string
    fun isHWMagicWindow(): Boolean {
        val config = super.getResources().configuration.toString()
        return config.contains("hwMultiwindow-magic") || config.contains(
            "hw-magic-windows"
        )
    }

    /**
     * Both the activity and the board store the new mode before the board is redrawn with the last
     * visibility, so renderBoard takes the new branch.
     */
    override fun refreshRoomState(status: String) {
        roomStatus = status
        boardFragment?.roomStatus = status
        renderBoard(isShowBoard)
        boardFragment?.refreshRoomState(status)
    }

    override fun isCameraPermission(): Boolean {
        return PermissionHelper.hasCameraPermissions(this)
    }

    override fun isRecordPermission(): Boolean {
        return PermissionHelper.hasRecordPermissions(this)
    }

    /**
     * Delivered on the main thread. Every classmate's seat switches mode. For off-stage classmates
     * who are going on (isGoOn), video stops in easy mode and resumes otherwise, and audio is
     * played again for every off-stage classmate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEasyMode(easyModeEvent: EasyModeEvent) {
        toolbar?.handleEasyMode(easyModeEvent.isOpenEasyMode)
        presenter?.let {
            it.mUserMap.forEach{ (key, value) ->
                if (value.isClassMate) {
                    mSeatManager?.handleEasyMode(key, easyModeEvent.isOpenEasyMode)
                    if (value.isOnStage == 0) {
                        if (value.isGoOn) {
                            if (easyModeEvent.isOpenEasyMode) {
                                presenter?.stopVideoAndUpdateUser(key, value)
                            } else {
                                presenter?.renderVideoAndUpdateUser(this, key, value)
                            }
                        }
                        presenter?.playAudio(key, value)
                    }
                }
            }
        }
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread. An empty key with
     * value "2" revokes everyone. Otherwise "0" grants and "1" revokes for the user in key, and
     * other values are ignored. The local user's change is logged, and only a grant shows a tip.
     */
    @Subscribe
    fun onCoursewareAuthorize(coursewareAuthorizeBean: CoursewareAuthorizeBean) {
        if (TextUtils.isEmpty(coursewareAuthorizeBean.key) && coursewareAuthorizeBean.value == "2") {
            presenter?.mUserMap?.forEach { (_, value) -> value.isAuthorize = false }
            boardFragment?.hideAllCrown()
            mSeatManager?.hideAllCrown()
        }else{
            when (coursewareAuthorizeBean.value) {
                "0" -> {
                    val user = presenter?.getUser(coursewareAuthorizeBean.key ?: "")
                    if (user != null) {
                        user.isAuthorize = true

                        if (user.userId == mUserId) {
                            LiveRoomManager.getInstance()!!.let {
                                it.getLogMap().let { params ->
                                    params.put("status", "enable")
                                    params.put("role", "student")
                                    YDCommonLogManager.getInstance().logWithActionName(this, "LiveGoAuthorize", params)
                                }
                            }
                            AppTools.tips(AppTools.GetApp().getString(R.string.course_ware_teacher_has_authorize))
                        }
                        if (user.isOnStage == 1) {
                            boardFragment?.showCrown(user.userId)
                        } else {
                            mSeatManager?.showCrown(user.userId)
                        }
                    }
                }
                "1" -> {
                    val user = presenter?.getUser(coursewareAuthorizeBean.key ?: "")
                    if (user != null) {
                        user.isAuthorize = false

                        if (user.userId == mUserId) {
                            LiveRoomManager.getInstance()!!.let {
                                it.getLogMap().let { params ->
                                    params.put("status", "disable")
                                    params.put("role", "student")
                                    YDCommonLogManager.getInstance().logWithActionName(this, "LiveGoAuthorize", params)
                                }
                            }
                        }
                        if (user.isOnStage == 1) {
                            boardFragment?.hideCrown(user.userId)
                        } else {
                            mSeatManager?.hideCrown(user.userId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives every String posted on EventBus and reacts only to the MIRROR value. It applies the
     * local user's needMirrorCamera (false when the user is absent) to that user's camera view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMirrorChange(message: String) {
        if (LiveRoomManager.getInstance()?.MIRROR == message) {
            val needMirror = presenter?.getUser(
                LiveRoomManager.getInstance()!!.mUserId ?: ""
            )
            ViERenderer.setRenderMirror(
                needMirror?.cameraView,
                needMirror?.needMirrorCamera ?: false
            )
        }
    }

    override fun showLoading(visible: Boolean) {
    }

}
