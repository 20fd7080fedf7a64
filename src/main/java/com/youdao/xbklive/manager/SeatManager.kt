/*
 * Keeps one inflated seat view per live-room user and places it in the teacher seat, the local
 * user's own seat, or the box row for other users on stage. SeatManager keeps an ordered userList
 * (teacher first, then the local user, then box users in arrival order) and a holderMap keyed by
 * user id. removeUser relies on that order to turn a list index into a boxView child index. Most
 * public methods look up a SeatViewHolder by id and forward to it, doing nothing for unknown ids.
 * SeatViewHolder switches between the live seat and the occupied placeholder, sets camera,
 * microphone, crown and cup visuals from the user's flags, and runs the cup award animation.
 */
package com.youdao.xbklive.manager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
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
import com.youdao.xbklive.data.UpdateType

/**
 * mUserId is the local user's id; updateUser sends a matching user to selfSeat. It is a var, so
 * changing it only affects users added afterwards.
 */
class SeatManager(var mUserId: String?,
                  val teacherSeat: FrameLayout,
                  val selfSeat: FrameLayout,
                  val boxView: LinearLayout) {

    /**
     * Set when a teacher is added and never cleared here; it decides whether the local user is
     * inserted at index 1 or 0.
     */
    private var hasTeacher = false
    private var user: LiveRoomUser? = null
    /**
     * Can hold ids that are not in userList, because updateUser stores the holder before deciding
     * which seat applies.
     */
    private val holderMap = linkedMapOf<String, SeatViewHolder>()
    /**
     * The teacher, local-user, box order kept here is what removeUser's index arithmetic depends
     * on.
     */
    private val userList = mutableListOf<LiveRoomUser>()

    /**
     * A known id replaces its list entry and refreshes its existing view; an unknown id gets a
     * newly inflated view placed by the rules below.
     */
    fun updateUser(user: LiveRoomUser) {
        this.user = user

        val position = getPositionById(user.userId)
        if (position >= 0) {
            userList[position] = user
            holderMap[user.userId]?.update(user)
        } else {
            // Inflating with boxView as parent but without attaching gives the root view layout
            // params, which the teacher branch below then resizes.
            val itemView = LayoutInflater.from(boxView.context).inflate(R.layout.item_seat, boxView, false)
            val holder = SeatViewHolder(itemView)
            holderMap[user.userId] = holder

            // A user who is not the teacher, not the local user and not isGoOn still gets a
            // holder, so containsUser reports true, but joins no list or container; the next
            // updateUser for that id inflates a fresh view.
            when {
                isTeacher(user.userId) -> {
                    val lp = itemView.layoutParams
                    lp.width = DensityUtils.dpToPx(itemView.context, 178f)
                    lp.height = DensityUtils.dpToPx(itemView.context, 100f)
                    itemView.layoutParams = lp

                    hasTeacher = true
                    userList.add(0, user)
                    // Clearing first keeps exactly one view in the teacher seat when a new teacher
                    // id arrives.
                    teacherSeat.removeAllViews()
                    teacherSeat.addView(holder.itemView)
                }
                user.userId == mUserId -> {
                    // With a teacher present the local user goes to index 1; if the local user
                    // arrives first it goes to 0 and a later teacher insert at 0 pushes it to 1.
                    userList.add(if(hasTeacher) 1 else 0, user)
                    selfSeat.removeAllViews()
                    selfSeat.addView(holder.itemView)
                }
                user.isGoOn -> {
                    userList.add(user)
                    boxView.addView(holder.itemView)
                }
            }
            // Runs after placement so the new view shows the user's state right away.
            holder.update(user)
        }
    }

    /**
     * Does nothing for ids not in userList, and leaves teacher and local-user seats in place.
     */
    fun removeUser(user: LiveRoomUser) {
        val position = getPositionById(user.userId)
        if (position > -1) {
            // Entries before the box users are treated as the teacher and self seats and are never
            // removed, even if the flags on the passed user say otherwise.
            val fixedSeats = userList.count { isTeacher(it.userId) || it.userId == mUserId }
            if(user.isSelf || user.isTeacher || position < fixedSeats) return
            // Example: with teacher and local user present, fixedSeats is 2, so a user at list
            // index 4 is boxView child 2.
            userList.removeAt(position)
            user.cameraView = null
            holderMap.remove(user.userId)
            // Box rows sit after the teacher and self entries in userList, so list index minus the
            // number of fixed seats is the child index in boxView.
            boxView.removeViewAt(position - fixedSeats)
        }
    }

    /**
     * Teacher status comes only from the id prefix here, not from the user's isTeacher flag.
     */
    fun isTeacher(userId: String): Boolean {
        return userId.startsWith("#")
    }

    /**
     * Uses the passed user's isTeacher flag to choose the placeholder image.
     */
    fun goOnStageUser(user: LiveRoomUser) {
        holderMap[user.userId]?.goOnStage(user.isTeacher)
    }

    fun startHandup(user: LiveRoomUser) {
        holderMap[user.userId]?.startHandup()
    }

    fun stopHandup(user: LiveRoomUser) {
        holderMap[user.userId]?.stopHandup()
    }

    fun showCup(user: LiveRoomUser, cupNum: Int) {
        holderMap[user.userId]?.showCup(cupNum)
    }

    fun updateCupNum(user: LiveRoomUser, cupNum: Int) {
        holderMap[user.userId]?.updateCupNum(cupNum)
    }

    fun showCrown(userId: String) {
        holderMap[userId]?.showCrown()
    }

    fun hideCrown(userId: String) {
        holderMap[userId]?.hideCrown()
    }

    /**
     * Covers every holder, including ones whose view is not attached to any container.
     */
    fun hideAllCrown() {
        holderMap.forEach { (key, _) ->
            holderMap[key]?.hideCrown()
        }
    }

    /**
     * Linear scan; the return inside the inline forEach exits this function with the first
     * matching index, otherwise -1.
     */
    private fun getPositionById(userId: String): Int {
        var index = 0
        userList.forEach {
            if (it.userId == userId) return index
            index++
        }
        return -1
    }

    /**
     * Checks holderMap, not userList, so it can be true for a user with no list position.
     */
    fun containsUser(user: LiveRoomUser): Boolean {
        return holderMap.containsKey(user.userId)
    }

    fun setMirror(user: LiveRoomUser) {
        holderMap[user.userId]?.setMirror(user)
    }

    /**
     * Only toggles visibility of an existing seat view; unknown ids are ignored.
     */
    fun handleEasyMode(userId : String,openEasyMode : Boolean ) {
        if(openEasyMode) {
            holderMap[userId]?.itemView?.visibility = View.GONE
        }else {
            holderMap[userId]?.itemView?.visibility = View.VISIBLE
        }
    }

    /**
     * Looks up every child view by id on each call instead of caching references.
     */
    class SeatViewHolder(val itemView: View) {
        /**
         * Becomes true after the first update that has userInfo, so the name and its width are set
         * only once per holder.
         */
        var hasInit = false
        fun update(user: LiveRoomUser?) {
            // 简易模式下隐藏同学
            if (LiveRoomManager.getInstance()!!.isEasyMode && null != user && user.isClassMate){
                itemView.visibility = View.GONE
            }

            user?.let {
                if (it.isAuthorize) {
                    showCrown()
                } else {
                    hideCrown()
                }
            }

            // When isOnStage is 0 the live seat shows; any other value, or a null user, shows the
            // occupied placeholder.
            if (user != null && user.isOnStage == 0) {
                itemView.findViewById<ConstraintLayout>(R.id.seat_container).visibility = View.VISIBLE
                itemView.findViewById<FrameLayout>(R.id.seat_occupied).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_cup)?.apply {
                    text = "x" + user.trophy
                }

                if (!hasInit && null != user.userInfo) {
                    updateName(user)
                    hasInit = true
                }

                itemView.findViewById<ImageView>(R.id.iv_microphone)?.apply {
                    setImageResource(getVolumeImg(user))
                }


                if(user.isOffline) {
                    closeCamera(user)
                }else {
                    // Trophy and volume updates stop after the cup text and microphone icon, so
                    // the camera area is not touched on those updates.
                    if (user.type == UpdateType.UPDATE_TROPHY || user.type == UpdateType.UPDATE_VOLUME) {
                        return
                    }

                    if (user.isSelf || user.isCameraStreamAvailable) {
                        itemView.findViewById<FrameLayout>(R.id.camera_offline)?.visibility = View.GONE
                        itemView.findViewById<CardView>(R.id.cv_camera).visibility = View.VISIBLE
                        user.cameraView?.apply {
                            // A view that already has a parent cannot be added elsewhere, so it is
                            // moved in only while detached.
                            if(parent==null) {
                                itemView.findViewById<FrameLayout>(R.id.camera_container)?.removeAllViews()
                                itemView.findViewById<FrameLayout>(R.id.camera_container)?.addView(this)
                            }
                        }
                        ViERenderer.setRenderMirror(user.cameraView,user.needMirrorCamera)
                    } else {
                        // A disabled camera and an enabled camera with no stream both show the
                        // offline frame; for a teacher they differ only in background image.
                        if(!user.isCameraEnabled) {
                            closeCamera(user)
                        }else {
                            loadCamera(user)
                        }
                    }
                }
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.seat_container).visibility = View.GONE
                itemView.findViewById<FrameLayout>(R.id.seat_occupied).visibility = View.VISIBLE
            }
        }

        private fun updateName(user: LiveRoomUser) {
            var name = user.userInfo?.name
            if (TextUtils.isEmpty(name)) name = user.userId
            itemView.findViewById<TextView>(R.id.tv_name)?.apply {
                text = name
            }
            // A measure spec of 0 is UNSPECIFIED, so measuredWidth is the name row's natural
            // width.
            itemView.findViewById<LinearLayout>(R.id.left_name).measure(0, 0)
            if (user.isTeacher) {
                itemView.findViewById<LinearLayout>(R.id.right_cup).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.left_name)?.apply {
                    var lp = layoutParams as ConstraintLayout.LayoutParams
                    // Example: item width 534 px, margin 24 px, name measuring 600 px gives
                    // min(486, 600) = 486 px.
                    lp.width = Math.min(itemView.layoutParams.width - lp.marginStart * 2, measuredWidth)
                    layoutParams = lp
                }
            } else {
                itemView.findViewById<LinearLayout>(R.id.right_cup).measure(0, 0)
                itemView.findViewById<LinearLayout>(R.id.left_name)?.apply {
                    var lp = layoutParams as ConstraintLayout.LayoutParams
                    // Besides side margins, the cup row's measured width is taken off the name's
                    // limit, since both sit on the same row.
                    lp.width = Math.min(itemView.layoutParams.width - lp.marginStart * 3 - itemView.findViewById<LinearLayout>(R.id.right_cup).measuredWidth, measuredWidth)
                    layoutParams = lp
                }
            }
        }

        fun getVolumeImg(user: LiveRoomUser): Int {
            val tag: Int
            if (!user.isMicroPhoneEnabled) {
                tag = R.drawable.live_ic_voice_mute
            } else {
                // volumeLevel is scaled by 5/9 and rounded: 9 gives 5, 4 gives round(2.22) = 2, 1
                // gives round(0.56) = 1.
                val n = Math.round(user.volumeLevel / 9f * 5)
                // Any result outside 0 to 4, negative ones included, shows the level-5 icon.
                tag = when (n) {
                    0 -> R.drawable.live_voice_0
                    1 -> R.drawable.live_voice_1
                    2 -> R.drawable.live_voice_2
                    3 -> R.drawable.live_voice_3
                    4 -> R.drawable.live_voice_4
                    else -> R.drawable.live_voice_5
                }
            }
            return tag
        }

        /**
         * Shows the occupied placeholder in place of the live seat and clears a raised hand if one
         * is showing.
         */
        fun goOnStage(isTeacher: Boolean) {
            itemView.findViewById<FrameLayout>(R.id.seat_occupied).visibility = View.VISIBLE
            if (isTeacher) {
                itemView.findViewById<ImageView>(R.id.iv_seat_occupied).setImageResource(R.drawable.ic_teacher_default)
            } else {
                itemView.findViewById<ImageView>(R.id.iv_seat_occupied).setImageResource(R.drawable.iv_seat_occupied)
            }
            itemView.findViewById<ConstraintLayout>(R.id.seat_container).visibility = View.GONE

            val handUpBackground = itemView.findViewById<ImageView>(R.id.hand_up_background)
            // Only a visible hand-up background triggers stopHandup.
            if (handUpBackground.visibility == View.VISIBLE) {
                stopHandup()
            }
        }

        fun startHandup() {
            itemView.findViewById<ImageView>(R.id.hand_up_background).visibility = View.VISIBLE
            itemView.findViewById<FrameLayout>(R.id.layout_hand_up).visibility = View.VISIBLE
        }

        fun stopHandup() {
            itemView.findViewById<ImageView>(R.id.hand_up_background).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.layout_hand_up).visibility = View.GONE
        }

        fun showCrown() {
            itemView.findViewById<ImageView>(R.id.iv_crown).visibility = View.VISIBLE
        }

        fun hideCrown() {
            itemView.findViewById<ImageView>(R.id.iv_crown).visibility = View.GONE
        }

        private fun closeCamera(user: LiveRoomUser) {
            itemView.findViewById<CardView>(R.id.cv_camera).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.camera_offline)?.visibility = View.VISIBLE
            if (user.isTeacher) {
                itemView.findViewById<FrameLayout>(R.id.camera_offline).setBackgroundResource(R.drawable.ic_teacher_offline)
            }
        }

        /**
         * Same as closeCamera except a teacher gets the default image instead of the offline one.
         */
        private fun loadCamera(user: LiveRoomUser) {
            itemView.findViewById<CardView>(R.id.cv_camera).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.camera_offline)?.visibility = View.VISIBLE
            if (user.isTeacher) {
                itemView.findViewById<FrameLayout>(R.id.camera_offline).setBackgroundResource(R.drawable.ic_teacher_default)
            }
        }

        fun showCup(cupNum: Int) {
            // Changes startValue in place and applies it to the cup image each frame, so the view
            // resizes as the animation runs.
            val evaluator = object : TypeEvaluator<ConstraintLayout.LayoutParams> {
                override fun evaluate(fraction: Float, startValue: ConstraintLayout.LayoutParams, endValue: ConstraintLayout.LayoutParams): ConstraintLayout.LayoutParams {
                    // Each frame starts from the previous frame's size, not the original: from 0
                    // toward 96, fraction 0.5 gives 48, then 0.6 gives 76; fraction 1 lands
                    // exactly on the end size.
                    startValue.width = (startValue.width + (endValue.width.toFloat() - startValue.width) * fraction).toInt()
                    startValue.height = (startValue.height + fraction * (endValue.height.toFloat() - startValue.height)).toInt()
                    itemView.findViewById<ImageView>(R.id.iv_cup_anim).layoutParams = startValue
                    return startValue
                }
            }

            // The cup image grows to 32 dp square over 500 ms.
            val dp32 = DensityUtils.dpToPx(itemView.context, 32)
            val layoutParams = ConstraintLayout.LayoutParams(dp32, dp32)
            val anim = ValueAnimator.ofObject(evaluator,
                    itemView.findViewById<ImageView>(R.id.iv_cup_anim).layoutParams as ConstraintLayout.LayoutParams,
                    layoutParams)
            anim.duration = 500
            // When the grow step ends, a one-second fade-in of the plus-one image starts; only
            // after it ends is the cup state reset.
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    val alphaAnim = ObjectAnimator.ofFloat(itemView.findViewById<ImageView>(R.id.iv_cup_add_one), "alpha", 0f, 1f)
                    alphaAnim.duration = 1000
                    alphaAnim.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            // Resets alpha and shrinks the cup image to 0 by 0, ready for the next
                            // award.
                            itemView.findViewById<ImageView>(R.id.iv_cup_add_one).alpha = 0f
                            val animParams = itemView.findViewById<ImageView>(R.id.iv_cup_anim).layoutParams as ConstraintLayout.LayoutParams
                            animParams.width = 0
                            animParams.height = 0
                            itemView.findViewById<ImageView>(R.id.iv_cup_anim).layoutParams = animParams
                            itemView.findViewById<View>(R.id.view_cup_mengceng).visibility = View.GONE
                            // The count text changes only at the end, about 1.5 seconds after the
                            // call.
                            itemView.findViewById<TextView>(R.id.tv_cup).text = "x" + cupNum
                        }
                    })
                    alphaAnim.start()
                }
            })
            anim.start()

            // Runs on the same thread right after start, so the overlay is visible from the first
            // animation frame.
            itemView.findViewById<View>(R.id.view_cup_mengceng).visibility = View.VISIBLE
        }

        /**
         * Sets the count at once with no animation; a showCup still running will overwrite it when
         * it ends.
         */
        fun updateCupNum(cupNum: Int) {
            itemView.findViewById<TextView>(R.id.tv_cup).text = "x" + cupNum
        }

        /**
         * Applies the user's needMirrorCamera flag to the current cameraView only.
         */
        fun setMirror(user: LiveRoomUser) {
            ViERenderer.setRenderMirror(user.cameraView,user.needMirrorCamera)
        }
    }
}
