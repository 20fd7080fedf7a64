/*
 * Places and animates one seat view per on-stage user, keyed by userId, inside the stage container
 * of the hosting Activity. StageManager keeps two maps: holderMap holds each on-stage user's
 * StageViewHolder, and positionMap holds the last StagePositionBean given for that user, which
 * movePosition reads as the old position. Per-user calls look the user up in holderMap and skip
 * the seat update when the user is absent, so goOnStageUser must come first. StageViewHolder maps
 * LiveRoomUser state onto the seat's name, microphone, trophy, crown and camera views and runs the
 * move and cup animations.
 */
package com.youdao.xbklive.manager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.youdao.blitz.webrtc.ViERenderer
import com.youdao.xbkcommon.utils.DensityUtils
import com.youdao.xbklive.R
import com.youdao.xbklive.data.LiveRoomUser
import com.youdao.xbklive.data.StagePositionBean
import com.youdao.xbklive.data.UpdateType

class StageManager(val context: Context) {

    /**
     * Built from the stage container in goOnStageUser whenever positionMap is empty, before any
     * showView call reads it.
     */
    private lateinit var manager: PositionManager
    /**
     * Insertion-ordered, one holder per userId; calling goOnStageUser again for the same id
     * replaces the stored holder.
     */
    private val holderMap = LinkedHashMap<String, StageViewHolder>()
    private val positionMap = LinkedHashMap<String, StagePositionBean>() // userId-StagePositionBean

    fun goOnStageUser(user: LiveRoomUser, position: StagePositionBean?) {
        // The builder runs only while no position is recorded; context must be an Activity,
        // otherwise the cast throws ClassCastException.
        if (positionMap.isEmpty()) {
            val builder = PositionManager.builder
            builder.setRootView(
                (context as Activity).findViewById(
                    R.id.container_stage
                )
            )
            manager = builder.build()
        }
        // rv_seat only supplies layout params for the inflated root; attachToRoot false keeps the
        // view detached so the PositionManager can place it.
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_seat, (context as Activity).findViewById<ViewGroup>(R.id.rv_seat), false
        )
        val holder = StageViewHolder(view).apply {
            // Returning false leaves touch events unconsumed, so the view's own onTouchEvent and
            // its parents still receive them.
            itemView.setOnTouchListener(object: View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    return false
                }
            })
        }
        holderMap[user.userId] = holder

        // Without a position the holder is stored and updated but not shown, and no position is
        // recorded for movePosition.
        position?.let {
            manager.showView(holder.itemView, position)
            positionMap[user.userId] = position
        }
        holder.update(user)
    }

    fun goDownStageUser(user: LiveRoomUser) {
        val view = holderMap[user.userId]?.itemView

        (view?.parent as? FrameLayout)?.removeView(view)
        view?.findViewById<FrameLayout>(R.id.camera_container)?.removeAllViews()
        holderMap.remove(user.userId)
        // For a second-camera user the view reference is dropped, so updateSecondCamera shows the
        // placeholder until a new view is set.
        if (user.isSecondCamera) {
            user.cameraView = null
        }
    }

    fun updateUser(user: LiveRoomUser) {
        // Users without a seat are ignored.
        if (holderMap.containsKey(user.userId)) {
            holderMap[user.userId]?.update(user)
        }
    }

    fun movePosition(userId: String, position: StagePositionBean) {
        // A user never given a position falls back to a default StagePositionBean as the old
        // value; the new position is recorded even when the user has no holder.
        val oldPositon = positionMap[userId] ?: StagePositionBean()
        positionMap[userId] = position
        holderMap[userId]?.moveUser(oldPositon, position, isTeacher(userId))
    }

    // 开始举手
    fun startHandup(user: LiveRoomUser) {
        holderMap[user.userId]?.startHandup()
    }

    // 停止举手
    fun stopHandup(user: LiveRoomUser) {
        holderMap[user.userId]?.stopHandup()
    }

    // 显示奖杯
    fun showCup(user: LiveRoomUser, cupNum: Int) {
        holderMap[user.userId]?.showCup(cupNum)
    }

    // 老师的 userId 以 # 开头
    fun isTeacher(userId: String) = userId.startsWith("#")

    fun setMirror(user: LiveRoomUser) {
        holderMap[user.userId]?.setMirror(user)
    }

    // 显示皇冠
    fun showCrown(userId: String?) {
        holderMap[userId]?.showCrown()
    }

    // 隐藏皇冠
    fun hideCrown(userId: String?) {
        holderMap[userId]?.hideCrown()
    }

    // 所有的隐藏
    fun hideAllCrown() {
        // Every seat on stage has its crown hidden, in insertion order.
        holderMap.keys.forEach {
            holderMap[it]?.hideCrown()
        }
    }

    class StageViewHolder(val itemView: View) {

        /**
         * Guards updateName so the name and name-width layout are applied once, on the first
         * update that carries userInfo; later name changes are not shown.
         */
        var hasInit = false

        /**
         * Each call first shows the seat and sets the crown from isAuthorize, then branches:
         * second-camera seats go to updateSecondCamera, while others get trophy, name, microphone
         * and camera state in that order, with early returns that stop before the camera views are
         * touched.
         */
        fun update(user: LiveRoomUser) {
            itemView.findViewById<ConstraintLayout>(R.id.seat_container)
            .visibility = View.VISIBLE
            itemView.findViewById<FrameLayout>(R.id.seat_occupied)
                .visibility = View.GONE

            if (user.isAuthorize) showCrown()
            else hideCrown()

            if (user.isSecondCamera) {
                updateSecondCamera(user)
                return
            }

            itemView.findViewById<TextView>(R.id.tv_cup)?.apply {
                text = "x${user.trophy}"
            }

            if (!hasInit && user.userInfo != null) {
                updateName(user)
                hasInit = true
            }
            itemView.findViewById<ImageView>(R.id.iv_microphone)?.apply {
                setImageResource(getVolumeImg(user))
            }

            if (user.isOffline) {
                closeCamera(user)
                return
            }

            // Trophy and volume updates only change text and icon, so they return before the
            // camera container is rebuilt or mirroring is reapplied.
            if (user.type == UpdateType.UPDATE_TROPHY || user.type == UpdateType.UPDATE_VOLUME) return

            // A remote user with no stream gets the offline frame: the closed-camera background
            // when the camera is disabled, the default one when it is enabled but not yet
            // streaming.
            if (!user.isSelf && !user.isCameraStreamAvailable) {
                if (!user.isCameraEnabled) closeCamera(user) else loadCamera(user)
                return
            }
            itemView.findViewById<FrameLayout>(R.id.camera_offline)?.apply {
                visibility = View.GONE
            }
            itemView.findViewById<CardView>(R.id.cv_camera).apply {
                visibility = View.VISIBLE
            }

            // addView throws when the child already has a parent, so the view is attached only
            // while detached; a view already sitting in this container is left in place.
            if (user.cameraView != null && user.cameraView?.parent == null) {
                itemView.findViewById<FrameLayout>(R.id.camera_container)?.removeAllViews()
                itemView.findViewById<FrameLayout>(R.id.camera_container)?.addView(user.cameraView)
            }
            // Mirroring is reapplied on every full update, so a changed needMirrorCamera takes
            // effect here as well as through setMirror.
            ViERenderer.setRenderMirror(user.cameraView, user.needMirrorCamera)
        }

        private fun updateName(user: LiveRoomUser) {
            // An empty or null name falls back to the userId.
            val name =
                if (TextUtils.isEmpty(user.userInfo?.name)) user.userId else user.userInfo?.name
            itemView.findViewById<TextView>(R.id.tv_name)?.apply {
                text = name
            }
            // measure(0, 0) passes an UNSPECIFIED spec, so measuredWidth holds the name row's
            // natural width.
            itemView.findViewById<LinearLayout>(R.id.left_name).measure(0, 0)

            // The name row is capped to the seat width minus margins; teachers have the cup column
            // hidden, so only two start margins are subtracted.
            if (user.isTeacher) {
                itemView.findViewById<LinearLayout>(R.id.right_cup).visibility = View.GONE
                val lp =
                    itemView.findViewById<LinearLayout>(R.id.left_name).layoutParams as ConstraintLayout.LayoutParams
                lp.width = Math.min(
                    itemView.layoutParams.width - lp.marginStart * 2,
                    itemView.findViewById<LinearLayout>(R.id.left_name).measuredWidth
                )
                itemView.findViewById<LinearLayout>(R.id.left_name).layoutParams = lp
            } else {
                itemView.findViewById<LinearLayout>(R.id.right_cup).measure(0, 0)
                val lp =
                    itemView.findViewById<LinearLayout>(R.id.left_name).layoutParams as ConstraintLayout.LayoutParams
                // Students also leave room for the cup column and a third margin: with seat width
                // 300, marginStart 8, cup width 40 and natural name width 250, the width is
                // min(300 - 24 - 40, 250) = 236.
                lp.width = Math.min(
                    itemView.layoutParams.width - lp.marginStart * 3 - itemView.findViewById<LinearLayout>(
                        R.id.right_cup
                    ).measuredWidth,
                    itemView.findViewById<LinearLayout>(R.id.left_name).measuredWidth
                )
                itemView.findViewById<LinearLayout>(R.id.left_name).layoutParams = lp
            }
        }

        // 音量等级按 9 级折算为 0-5 档图标
        fun getVolumeImg(user: LiveRoomUser) = when {
            // volumeLevel is scaled by 5/9 and rounded: level 4 gives 2.22, rounded to 2, showing
            // live_voice_2; level 9 gives 5, and any result above 4 falls to live_voice_5.
            !user.isMicroPhoneEnabled -> R.drawable.live_ic_voice_mute
            else -> when (Math.round(user.volumeLevel / 9.0f * 5)) {
                0 -> R.drawable.live_voice_0
                1 -> R.drawable.live_voice_1
                2 -> R.drawable.live_voice_2
                3 -> R.drawable.live_voice_3
                4 -> R.drawable.live_voice_4
                else -> R.drawable.live_voice_5
            }
        }


        /**
         * closeCamera and loadCamera both hide the video card and show the offline frame; they
         * differ only in the background set for a teacher, closed versus default, and other users
         * keep the frame's existing background.
         */
        private fun closeCamera(user: LiveRoomUser) {
            itemView.findViewById<CardView>(R.id.cv_camera).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.camera_offline)?.apply {
                visibility = View.VISIBLE
            }
            if (user.isTeacher) {
                itemView.findViewById<FrameLayout>(R.id.camera_offline).setBackgroundResource(R.drawable.ic_teacher_offline)
            }
        }

        private fun loadCamera(user: LiveRoomUser) {
            itemView.findViewById<CardView>(R.id.cv_camera).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.camera_offline)?.apply {
                visibility = View.VISIBLE
            }
            if (user.isTeacher) {
                itemView.findViewById<FrameLayout>(R.id.camera_offline).setBackgroundResource(R.drawable.ic_teacher_default)
            }
        }

        fun moveUser(oldPosition: StagePositionBean, newPosition: StagePositionBean, isTeacher: Boolean) {
            // X and Y animate from the view's current coordinates, so a move started during
            // another move continues from where the seat is.
            val valueAnimX = ObjectAnimator.ofFloat(itemView, "X", itemView.x, newPosition.x.toFloat())
            val valueAnimY = ObjectAnimator.ofFloat(itemView, "Y", itemView.y, newPosition.y.toFloat())

            // The name width is set at once, not animated, from the current laid-out widths of
            // left_name and right_cup; teachers subtract both margins, students three start
            // margins and the cup width, as in updateName.
            val lp =
                itemView.findViewById<LinearLayout>(R.id.left_name).layoutParams as ConstraintLayout.LayoutParams

            lp.width = if (isTeacher) {
                Math.min(newPosition.width - lp.marginEnd - lp.marginStart, itemView.findViewById<LinearLayout>(
                    R.id.left_name
                ).width)
                } else {
                Math.min(newPosition.width - lp.marginStart * 3 - itemView.findViewById<LinearLayout>(
                    R.id.right_cup
                ).width, itemView.findViewById<LinearLayout>(R.id.left_name).width)
            }
            // Target size for the size animation; it is reached only through the evaluator, never
            // assigned directly.
            var params = FrameLayout.LayoutParams(newPosition.width, newPosition.height)
            itemView.findViewById<LinearLayout>(R.id.left_name).layoutParams = lp

            val valueSize = ValueAnimator.ofObject(object : TypeEvaluator<FrameLayout.LayoutParams> {
                    override fun evaluate(
                        fraction: Float,
                        startValue: FrameLayout.LayoutParams,
                        endValue: FrameLayout.LayoutParams
                    ): FrameLayout.LayoutParams {

                        // Each frame builds fresh params with the interpolated size and assigns
                        // them to itemView, which requests a new layout; width 200 to 400 at
                        // fraction 0.5 gives 300. The start-value cast requires the seat's current
                        // params to be FrameLayout.LayoutParams.
                        var layoutParams = FrameLayout.LayoutParams(0, 0)
                        layoutParams.width =
                            (startValue.width + (endValue.width.toFloat() - startValue.width) * fraction).toInt()
                        layoutParams.height =
                            (startValue.height + (endValue.height.toFloat() - startValue.height) * fraction).toInt()
                        itemView.layoutParams = layoutParams

                        return layoutParams
                    }

                }, itemView.layoutParams as FrameLayout.LayoutParams, params)

            // Size, X and Y run together for 300 ms.
            val set = AnimatorSet()
            set.play(valueSize).with(valueAnimX).with(valueAnimY)
            set.duration = 300
            set.start()

        }

        fun startHandup() {
            itemView.findViewById<ImageView>(R.id.hand_up_background).visibility = View.VISIBLE
            itemView.findViewById<FrameLayout>(R.id.layout_hand_up).visibility = View.VISIBLE
        }

        fun stopHandup() {
            itemView.findViewById<ImageView>(R.id.hand_up_background).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.layout_hand_up).visibility = View.GONE
        }

        fun showCup(cupNum: Int) {

            // evaluate writes into startValue itself, so each frame interpolates from the size
            // reached on the previous frame rather than from the original size, arriving at 32 dp
            // when fraction reaches 1.
            val valueAnimator = ValueAnimator.ofObject(object : TypeEvaluator<ConstraintLayout.LayoutParams> {
                override fun evaluate(
                    fraction: Float,
                    startValue: ConstraintLayout.LayoutParams,
                    endValue: ConstraintLayout.LayoutParams
                ): ConstraintLayout.LayoutParams {

                    startValue.width =
                        (startValue.width + (endValue.width.toFloat() - startValue.width) * fraction).toInt()
                    startValue.height =
                        (startValue.height + (endValue.height.toFloat() - startValue.height) * fraction).toInt()
                    itemView.findViewById<ImageView>(R.id.iv_cup_anim).layoutParams = startValue


                    return startValue
                }

            }, itemView.findViewById<ImageView>(R.id.iv_cup_anim).layoutParams as ConstraintLayout.LayoutParams,
                ConstraintLayout.LayoutParams(
                    DensityUtils.dpToPx(itemView.context, 32),
                    DensityUtils.dpToPx(itemView.context, 32)
                )
            )
            valueAnimator.duration = 500
            // After the grow step the plus-one image fades in over 1000 ms; only when that ends
            // are the effects reset and the new count written, so tv_cup shows the old count
            // during the whole animation.
            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {

                    ObjectAnimator.ofFloat(
                        itemView.findViewById<ImageView>(R.id.iv_cup_add_one),
                        "alpha",
                        0f,
                        1f
                    )
                        .apply {
                            duration = 1000
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    itemView.findViewById<ImageView>(R.id.iv_cup_add_one).alpha = 0f
                                    itemView.findViewById<ImageView>(R.id.iv_cup_anim).layoutParams =
                                        (itemView.findViewById<ImageView>(R.id.iv_cup_anim).layoutParams as ConstraintLayout.LayoutParams).apply {
                                            width = 0
                                            height = 0
                                        }
                                    itemView.findViewById<View>(R.id.view_cup_mengceng).visibility =
                                        View.GONE
                                    itemView.findViewById<TextView>(R.id.tv_cup).apply {
                                        text = "x$cupNum"
                                    }
                                }
                            })
                            start()
                        }
                }
            })
            valueAnimator.start()
            // The overlay appears as the animation starts and is hidden by the inner end listener.
            itemView.findViewById<View>(R.id.view_cup_mengceng).visibility = View.VISIBLE
        }

        /**
         * Only the mirror flag is applied; the camera view is not reattached.
         */
        fun setMirror(user: LiveRoomUser) {
            ViERenderer.setRenderMirror(user.cameraView, user.needMirrorCamera)
        }

        /**
         * Second-camera seats hide the cup and microphone and show a fixed teacher label instead
         * of the user's name.
         */
        private fun updateSecondCamera(user: LiveRoomUser) {
            itemView.findViewById<LinearLayout>(R.id.right_cup)?.visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.iv_microphone)?.visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_name)?.apply { text = "老师" }

            // A missing view shows the default placeholder and a closed video the closed one;
            // otherwise the video card is shown and the view attached if it has no parent.
            if (user.cameraView == null) {
                loadCamera(user)
            } else if (!user.isVideoOpen) {
                closeCamera(user)
            } else {
                itemView.findViewById<FrameLayout>(R.id.camera_offline)?.apply {
                    visibility = View.GONE
                }
                itemView.findViewById<CardView>(R.id.cv_camera)?.apply {
                    visibility = View.VISIBLE
                }
                if (user.cameraView?.parent == null) {
                    itemView.findViewById<FrameLayout>(R.id.camera_container)?.removeAllViews()
                    itemView.findViewById<FrameLayout>(R.id.camera_container)?.addView(user.cameraView)
                }
            }
        }

        fun showCrown() {
            itemView.findViewById<ImageView>(R.id.iv_crown).visibility = View.VISIBLE
        }

        fun hideCrown() {
            itemView.findViewById<ImageView>(R.id.iv_crown).visibility = View.GONE
        }
    }
}
