// Stand-in for what the kotlin-android-extensions plugin generates for layout xbk_live_fragment_board (used by BoardFragment).
@file:Suppress("PLATFORM_TYPE_EXPOSURE")

package kotlinx.android.synthetic.main.xbk_live_fragment_board

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.youdao.xbklive.R
import com.youdao.xbklive.view.board.coursewareboard.CourseWareBoard
import com.youdao.xbklive.view.board.whiteBoard.WhiteBoardView
import com.youdao.xbklive.view.ldtool.XbkAnswerCardChoiceView
import com.youdao.xbklive.view.ldtool.XbkVideoView
import kotlinx.android.synthetic.SyntheticFinder

/**
 * Each read searches the fragment's view again, where the plugin's code caches views per fragment
 * and clears that cache when the fragment's view is destroyed.
 */
val Fragment.answer_card get() = SyntheticFinder.find<XbkAnswerCardChoiceView>(this, R.id.answer_card)
val Fragment.courseware_board get() = SyntheticFinder.find<CourseWareBoard>(this, R.id.courseware_board)
val Fragment.cv_timer get() = SyntheticFinder.find<CardView>(this, R.id.cv_timer)
val Fragment.iv_answer_question get() = SyntheticFinder.find<ImageView>(this, R.id.iv_answer_question)
val Fragment.iv_fullscreen_control get() = SyntheticFinder.find<ImageView>(this, R.id.iv_fullscreen_control)
val Fragment.question_board get() = SyntheticFinder.find<FrameLayout>(this, R.id.question_board)
val Fragment.rl_board_parent get() = SyntheticFinder.find<RelativeLayout>(this, R.id.rl_board_parent)
val Fragment.scrol get() = SyntheticFinder.find<ScrollView>(this, R.id.scrol)
val Fragment.share_board get() = SyntheticFinder.find<FrameLayout>(this, R.id.share_board)
val Fragment.tv_timer get() = SyntheticFinder.find<TextView>(this, R.id.tv_timer)
val Fragment.video get() = SyntheticFinder.find<XbkVideoView>(this, R.id.video)
val Fragment.whiteboard_courseware get() = SyntheticFinder.find<WhiteBoardView>(this, R.id.whiteboard_courseware)
val Fragment.whiteboard_cursor get() = SyntheticFinder.find<WhiteBoardView>(this, R.id.whiteboard_cursor)
