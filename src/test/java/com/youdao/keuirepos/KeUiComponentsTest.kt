/*
 * Robolectric tests that build the shared UI components in a plain activity and check what they
 * show and what their callbacks report. attrs() supplies XML attributes, show() attaches a view
 * and lays it out, and idle() advances the main looper so posted work and short animations finish
 * before the assertions. Each callback records into a local list or counter, and the assertions
 * compare those records for content and order.
 */
package com.youdao.keuirepos

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.telephony.TelephonyManager
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.youdao.keuirepos.btn.*
import com.youdao.keuirepos.dialog.ConfirmNewDialog
import com.youdao.keuirepos.dialog.KEDialog
import com.youdao.keuirepos.dialog.KeDialogLong
import com.youdao.keuirepos.dialog.KEDialogGreenBtn
import com.youdao.keuirepos.dialog.KEDialogNotice
import com.youdao.keuirepos.dialog.KEDialogNotice3
import com.youdao.keuirepos.dialog.KEDialogShortNoDismiss
import com.youdao.keuirepos.dialog.KePermissionDialog
import com.youdao.keuirepos.dialog.KeDialogShort
import com.youdao.keuirepos.filter.FilterMultiSelectView
import com.youdao.keuirepos.filter.FilterSingleSelectAdapter
import com.youdao.keuirepos.filter.FilterSingleSelectView
import com.youdao.keuirepos.filter.FiltersBean
import com.youdao.keuirepos.layout.*
import com.youdao.keuirepos.layoutmanager.TopSmoothLayoutManager
import com.youdao.keuirepos.neterror.KEEmptyView
import com.youdao.keuirepos.neterror.KENetFailView
import com.youdao.keuirepos.neterror.KENetworkView
import com.youdao.keuirepos.neterror.network.NetworkView
import com.youdao.keuirepos.point.KERedPoint
import com.youdao.keuirepos.progress.KEStarRatingBarView
import com.youdao.keuirepos.status.StatusBarView
import com.youdao.keuirepos.textview.InLineExpandableTextView
import com.youdao.keuirepos.textview.KEAutoResizeTextView
import com.youdao.keuirepos.textview.KEImageSpanTextView
import com.youdao.keuirepos.textview.KEPhoneTextView
import com.youdao.keuirepos.textview.KESPanAutoResizeTextView
import com.youdao.keuirepos.textview.KESpanTextView
import com.youdao.keuirepos.time.KETimePickerView
import com.youdao.keuirepos.toast.Toaster
import com.youdao.uclass.assistant.R as AppR
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class KeUiComponentsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity that setup()
     * has created, started and resumed.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Builds an AttributeSet from (attribute id, string value) pairs, so a view is constructed as
     * if inflated from XML with values such as "30px" or an array reference.
     */
    private fun attrs(vararg pairs: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { pairs.forEach { addAttribute(it.first, it.second) } }.build()

    /** Puts [view] on screen at the given size and runs the layout pass. */
    private fun <V : View> show(view: V, w: Int = MATCH_PARENT, h: Int = WRAP_CONTENT): V {
        // Each call replaces the activity's whole content, so only the view shown last is
        // attached; views built without show() are never laid out.
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(w, h)) })
        idle()
        return view
    }

    /**
     * Moves the main looper clock forward by ms (1000 by default) and runs whatever became due,
     * such as posted runnables and short animations.
     */
    private fun idle(ms: Long = 1000) = ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS)

    /**
     * Every event has downTime 0 and meta state 0; x and y are in the receiving view's pixels, and
     * the tests below use y as the drag distance.
     */
    private fun touch(action: Int, x: Float, y: Float) =
        MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0)

    /**
     * Converts dp to pixels and rounds half up: at density 1.5, dp(15) is 22.5 + 0.5 truncated,
     * which is 23.
     */
    private fun dp(v: Int) = (v * activity.resources.displayMetrics.density + 0.5f).toInt()

    @Test
    fun buttonsShowTextBoldAndEnabledState() {
        // The three green buttons read generic text, enabled and bold attributes instead of
        // prefixed ones.
        val green = listOf(R.attr.text, R.attr.enabled, R.attr.bold)
        // attributes text, enabled, bold; the view that mirrors the enabled state; the button
        val buttons = listOf<Triple<List<Int>, Int, (android.util.AttributeSet) -> FrameLayout>>(
            Triple(listOf(R.attr.ketbv_text, R.attr.ketbv_enabled, R.attr.ketbv_bold), R.id.ll_container) { KEThemeBtnView(activity, it) },
            Triple(listOf(R.attr.keltbv_text, R.attr.keltbv_enabled, R.attr.keltbv_bold), R.id.ll_container) { KELightThemeBtnView(activity, it) },
            Triple(listOf(R.attr.kenbv_text, R.attr.kenbv_enabled, R.attr.kenbv_bold), R.id.ll_container) { KENormalBtnView(activity, it) },
            Triple(listOf(R.attr.kesnbv_text, R.attr.kesnbv_enabled, R.attr.kesnbv_bold), R.id.ll_container) { KEStrokeNormalBtnView(activity, it) },
            Triple(listOf(R.attr.kestbv_text, R.attr.kestbv_enabled, R.attr.kestbv_bold), R.id.ll_container) { KEStrokeThemeBtnView(activity, it) },
            Triple(green, R.id.tv_text) { KEGreenBtnView(activity, it) },
            Triple(green, R.id.ll_container) { KEGreenBtnViewWithoutShadow(activity, it) },
            Triple(green, R.id.tv_text) { KELightGreenBtnView(activity, it) })
        // Each button gets text Join, enabled false and bold true. The OR in the assertFalse fails
        // if either the button or its mirroring view is still enabled, and enabling the button
        // must then enable that view too.
        for ((ids, stateId, make) in buttons) {
            val btn = make(attrs(ids[0] to "Join", ids[1] to "false", ids[2] to "true"))
            val label = btn.findViewById<TextView>(R.id.tv_text)
            val stateView = btn.findViewById<View>(stateId)
            assertEquals("Join", label.text.toString())
            assertSame(Typeface.defaultFromStyle(Typeface.BOLD), label.typeface)
            assertFalse(btn.isEnabled || stateView.isEnabled)
            btn.isEnabled = true
            assertTrue(stateView.isEnabled)
        }
        val theme = KEThemeBtnView(activity, attrs(R.attr.ketbv_text to "Go", R.attr.ketbv_textSize to "30px"))
        // A 30px attribute reads back as 30 pixels, but setTextSize(34) is expected to read back
        // as 17, so that method does not take its argument as raw pixels.
        assertEquals(30f, theme.getTextView().textSize)
        theme.setTextSize(34)
        assertEquals(17f, theme.getTextView().textSize)
        val tag = KEStrokeSolidThemeBtnView(activity)
        // setStype(true) must switch the tag text to the stress-light color; the orange variant
        // below checks both states with its own colors.
        tag.setStype(true)
        assertEquals(activity.getColor(R.color.dict_color_text_stress_light),
            tag.findViewById<TextView>(R.id.tv_tag).currentTextColor)
        val orange = KEOrangeSelectBtnView(activity)
        orange.setText("Math")
        val orangeTag = orange.findViewById<TextView>(R.id.tv_tag)
        orange.setStype(true)
        // Text and color are compared in one list so a failure shows both values.
        assertEquals(listOf("Math", activity.getColor(R.color.ke_text_orange)), listOf(orangeTag.text.toString(), orangeTag.currentTextColor))
        orange.setStype(false)
        assertEquals(activity.getColor(R.color.ke_general_light_black), orangeTag.currentTextColor)
    }

    @Test
    fun dialogsShowTextsAndCallBackButtons() {
        // Every callback appends one word, so the final lists show both which buttons fired and
        // the order they fired in.
        val calls = mutableListOf<String>()
        val short = KeDialogShort(activity)
        short.setTitle("Leave class?")
        short.setMsg("The lesson keeps going")
        short.setPositiveButton("Leave") { calls += "leave" }
        short.setNegativeButton("Stay") { calls += "stay" }
        short.show()
        assertEquals("Leave class?", short.findViewById<TextView>(R.id.ke_tv_title).text.toString())
        // Setting a message makes the subtitle view visible.
        assertEquals(View.VISIBLE, short.findViewById<TextView>(R.id.ke_tv_sub_title).visibility)
        assertEquals("Stay", short.findViewById<TextView>(R.id.ke_bt_negative).text.toString())
        // The positive click runs its callback and closes the dialog; the negative callback never
        // fires, so stay never enters the list.
        short.findViewById<View>(R.id.ke_bt_positive).performClick()
        assertFalse(short.isShowing)

        val confirm = ConfirmNewDialog(activity)
        confirm.setMsg("Delete note?")
        confirm.setPositiveButton("OK") { calls += "ok" }
        confirm.show()
        assertEquals("Delete note?", confirm.findViewById<TextView>(R.id.tv_message).text.toString())
        // With no negative button set, ConfirmNewDialog hides tv_negative completely.
        assertEquals(View.GONE, confirm.findViewById<View>(R.id.tv_negative).visibility)
        confirm.findViewById<View>(R.id.tv_positive).performClick()
        assertFalse(confirm.isShowing)

        val notice = KEDialogNotice3(activity)
        notice.setPositiveButton("Retry", object : KEDialogNotice3.CustomOnClick { override fun onClick() { calls += "retry" } })
        notice.show()
        // The right button is a KEThemeBtnView, so its label is read through getTextView.
        notice.findViewById<KEThemeBtnView>(R.id.btn_right).performClick()
        assertEquals("Retry", notice.findViewById<KEThemeBtnView>(R.id.btn_right).getTextView().text.toString())
        assertEquals(listOf("leave", "ok", "retry"), calls)

        val notice1 = KEDialogNotice(activity)
        val body = TextView(activity).apply { text = "Homework is due" }
        notice1.setCustomView(body)
        notice1.setBtn("Got it") { calls += "got" }
        notice1.show()
        // assertSame proves that setCustomView places the given view itself as the first child of
        // custom_view.
        assertSame(body, notice1.findViewById<FrameLayout>(R.id.custom_view).getChildAt(0))
        notice1.btn.performClick()
        assertFalse(notice1.isShowing)

        val keep = KEDialogShortNoDismiss(activity)
        keep.setPositiveButton("Check") { calls += "check" }
        keep.show()
        keep.findViewById<View>(R.id.ke_bt_positive).performClick()
        // Unlike KeDialogShort, this variant stays open after its positive callback runs.
        assertTrue(keep.isShowing)

        val green = KEDialogGreenBtn(activity)
        green.setTitle("Class starts")
        green.setButton("Enter", object : KEDialogGreenBtn.CustomOnClick { override fun onClick() { calls += "enter" } })
        green.show()
        assertEquals("Class starts", green.findViewById<TextView>(R.id.ke_tv_title).text.toString())
        // The main button records enter, then the close icon dismisses the dialog without adding
        // anything, as the expected list confirms.
        green.findViewById<View>(R.id.btn_view).performClick()
        green.findViewById<View>(R.id.iv_close).performClick()
        assertEquals(listOf("leave", "ok", "retry", "got", "check", "enter"), calls)
        assertFalse(green.isShowing)

        val long = KeDialogLong(activity)
        long.setTitle("Class rules")
        long.setMsg("Be on time")
        long.setNegativeButton("Close") { calls += "close" }
        long.show()
        val rules = long.findViewById<TextView>(R.id.ke_tv_sub_title)
        assertEquals("Be on time", rules.text.toString())
        // The message view must sit directly inside ke_sub_content.
        assertSame(long.findViewById<View>(R.id.ke_sub_content), rules.parent)
        long.findViewById<View>(R.id.ke_bt_negative).performClick()
        assertEquals("close", calls.last())
        assertFalse(long.isShowing)

        val old = KEDialog(activity)
        old.setTitleText("New version")
        old.setSubTitleText("Update now?")
        old.setNegBtnText("Later")
        old.getKEPosBtn().setOnClickListener { calls += "update" }
        // KEDialog is expected to be showing right after construction, with no show() call, so its
        // texts are set while it is already on screen.
        assertTrue(old.isShowing)
        assertEquals(listOf("New version", "Update now?", "Later"),
            listOf(R.id.ke_tv_title, R.id.ke_tv_sub_title, R.id.ke_bt_negative).map { old.findViewById<TextView>(it).text.toString() })
        assertEquals(View.VISIBLE, old.getKENegBtn().visibility)
        old.getKEPosBtn().performClick()
        assertEquals("update", calls.last())

        val permission = KePermissionDialog(activity)
        permission.setType(KePermissionDialog.PERMISSIONS_CAMERA)
        // setType must show the dialog by itself: the latest dialog Robolectric recorded is this
        // one, with the title expected for the camera type.
        assertSame(permission, ShadowDialog.getLatestDialog())
        assertEquals("开启拍照权限", permission.findViewById<TextView>(R.id.ke_tv_title).text.toString())
    }

    @Test
    fun filtersSelectOneOrMany() {
        // A local builder: columnNum sets the grid's column count, and each name becomes one
        // unchosen option.
        fun bean(columns: Int, vararg names: String) = FiltersBean().apply {
            columnNum = columns
            options = names.map { FiltersBean.OptionBean(it) }
        }
        val single = bean(3, "Math", "English", "Art")
        val clicked = mutableListOf<Int>()
        // At 900 by 600 pixels every option is laid out, so a child's index equals its option
        // index.
        val singleView = show(FilterSingleSelectView(activity, single), 900, 600)
        singleView.setOnItemClickListener(object : FilterSingleSelectAdapter.OnRecyclerItemClickListener {
            override fun onItemClick(position: Int) { clicked += position }
        })
        // Idling after each click lets the view's posted updates run before the next click.
        singleView.getChildAt(1).performClick(); idle()
        singleView.getChildAt(2).performClick(); idle()
        assertEquals(listOf(1, 2), clicked)
        // With single selection, clicking English and then Art leaves only Art chosen, both in the
        // view's list and in the beans' flags, while the listener saw positions 1 and 2.
        assertEquals(listOf("Art"), singleView.getChooseTagList()!!.map { it.name })
        assertEquals(listOf(false, false, true), single.options.map { it.isChosen })
        assertEquals(activity.getColor(R.color.dict_color_text_stress_light),
            singleView.getChildAt(2).findViewById<TextView>(R.id.tv_tag).currentTextColor)

        // Grade 2 starts chosen. Clicking Grade 1 adds it and clicking Grade 2 turns it off, so
        // only Grade 1 is left.
        val multi = bean(2, "Grade 1", "Grade 2", "Grade 3").apply { options[1].isChosen = true }
        val multiView = show(FilterMultiSelectView(activity, multi), 900, 600)
        multiView.getChildAt(0).performClick(); idle()
        multiView.getChildAt(1).performClick(); idle()
        assertEquals(listOf("Grade 1"), multiView.getChooseTagList()!!.map { it.name })
        // cancelAllChosen must clear both the view's chosen list and every option's flag.
        multiView.cancelAllChosen()
        assertTrue(multiView.getChooseTagList()!!.isEmpty() && multi.options.none { it.isChosen })
    }

    @Test
    fun layoutsFitLabelsCapHeightAndRouteDrags() {
        // A label row 300 pixels wide receives 30 labels, far too long to fit together.
        val labels = show(KELabelLayout(activity), 300)
        labels.setLabels(List(30) { "label number $it with a long name" })
        labels.requestLayout(); idle()
        // Each label's measured width plus a 10 dp gap must add up to at most 300 pixels, with 1
        // to 29 labels present, so labels that would overflow the width are left out.
        val widths = (0 until labels.childCount).sumOf { labels.getChildAt(it).measuredWidth + dp(10) }
        assertTrue(labels.childCount in 1 until 30 && widths <= 300)

        var pulls = 0
        // A 1000-pixel child inside a scroll view with a 100px maximum must leave the view 100
        // pixels tall.
        val scroll = MaxHeightScrollView(activity, attrs(R.attr.mhs_max_height to "100px"))
        scroll.addView(View(activity).apply { minimumHeight = 1000 })
        scroll.setPullDownListener(object : PullDownListener { override fun onPullDown() { pulls++ } })
        show(scroll)
        assertEquals(100, scroll.height)
        // Down at y 0, a move to 80 and then up: this 80-pixel downward drag is expected to call
        // the pull-down listener once.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 80f, MotionEvent.ACTION_UP to 80f)
            .forEach { scroll.dispatchTouchEvent(touch(it.first, 10f, it.second)) }
        val pull = PullDownLinearLayout(activity).apply { addView(View(activity)) }
        pull.setPullDownListener(object : PullDownListener { override fun onPullDown() { pulls++ } })
        // The layout lets the down through, takes the 80-pixel downward move, and reports the pull
        // on up, which brings pulls to 2.
        assertFalse(pull.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 0f, 0f)))
        assertTrue(pull.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 0f, 80f)))
        pull.onTouchEvent(touch(MotionEvent.ACTION_UP, 0f, 80f))
        assertEquals(2, pulls)

        val intercept = InterceptMoveFrameLayout(activity, null)
        intercept.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 0f, 0f))
        // Against the down at the origin, a move of 5 across and 30 down is intercepted but 30
        // across and 5 down is not, so only mostly vertical drags are taken from the children.
        assertTrue(intercept.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 5f, 30f)))
        assertFalse(intercept.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 30f, 5f)))
        val refresh = show(VpSwipeRefreshLayout(activity, null).apply { addView(View(activity)) }, MATCH_PARENT, 500)
        refresh.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 0f, 0f))
        // A move of 200 by 10 must stay with the child, and the 200 by 300 move that follows in
        // the same gesture stays too, so a horizontal decision holds until the next down.
        assertFalse(refresh.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 200f, 10f)))
        assertFalse(refresh.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 200f, 300f)))
        // A new down clears that state, and a straight 300-pixel drag downward is intercepted.
        refresh.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 0f, 0f))
        assertTrue(refresh.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 0f, 300f)))
    }

    @Test
    fun netErrorLoadingAndEmptyViewsSwitchAndRetry() {
        var retries = 0
        val network = show(NetworkView(activity), MATCH_PARENT, MATCH_PARENT)
        // Every retry tap on either network view adds one to retries.
        network.setBtnOnClick { retries++ }
        network.showEmptyView("No classes yet")
        val empty = network.findViewById<View>(R.id.lv_empty)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals("No classes yet", empty.findViewById<TextView>(R.id.tv_title).text.toString())
        network.showNetErrorView()
        // Switching to the error state hides the empty view and shows nev_net_error.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(empty, network.findViewById<View>(R.id.nev_net_error)).map { it.visibility })
        network.findViewById<View>(R.id.nev_net_error).findViewById<View>(R.id.tv_btn_title).performClick()

        val ke = show(KENetworkView(activity), MATCH_PARENT, MATCH_PARENT)
        ke.setBtnOnClick { retries++ }
        ke.showLoadingView()
        val loading = ke.findViewById<View>(R.id.lv_loading)
        assertEquals(View.VISIBLE, loading.visibility)
        assertEquals(activity.getString(R.string.ke_loading_title), loading.findViewById<TextView>(R.id.tv_title).text.toString())
        // The loading page shows the default loading title and hides its button.
        assertEquals(View.GONE, loading.findViewById<View>(R.id.tv_btn_title).visibility)
        ke.showNetFailView()
        ke.findViewById<View>(R.id.nfv_net_fail).findViewById<View>(R.id.tv_btn_title).performClick()
        // Each of the two network views' retry buttons has fired once.
        assertEquals(2, retries)

        val emptyPage = KEEmptyView(activity, attrs())
        emptyPage.setBtn("Browse classes") { retries++ }
        emptyPage.findViewById<View>(R.id.tv_btn).performClick()
        // The empty page's own button is a third way to reach the counter.
        assertEquals(3, retries)

        val fail = KENetFailView(activity, attrs(R.attr.ke_net_fail_top_margin to "40px", R.attr.ke_net_fail_bottom_margin to "6px"))
        val image = fail.findViewById<View>(R.id.iv_img).layoutParams as ViewGroup.MarginLayoutParams
        // The two margin attributes become the image's top and bottom margins, in pixels.
        assertEquals(listOf(40, 6), listOf(image.topMargin, image.bottomMargin))
    }

    @Test
    fun textViewsStyleSpansAndExpandAndFold() {
        val span = KESpanTextView(activity, attrs())
        // Indexes 13 to 18 cover terms in Agree to the terms, and exactly one color span and one
        // 2x size span are expected there.
        span.setText("Agree to the terms", 13, 18, 0xFF112233.toInt(), 2f)
        val text = span.text as Spanned
        val color = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        assertEquals(listOf(13, 18, 0xFF112233.toInt()), listOf(text.getSpanStart(color), text.getSpanEnd(color), color.foregroundColor))
        assertEquals(2f, text.getSpans(0, text.length, RelativeSizeSpan::class.java).single().sizeChange)

        val phone = KEPhoneTextView(activity, attrs())
        // The space after Call ends at index 5, so the click span over the 11-digit number runs
        // from 5 to 16.
        phone.setPhoneStyleText("Call 13812345678 now")
        val link = phone.text as Spanned
        val click = link.getSpans(0, link.length, com.youdao.keuirepos.textview.KEClickAndColorSpan::class.java).single()
        assertEquals(listOf(5, 16), listOf(link.getSpanStart(click), link.getSpanEnd(click)))

        // With the shadow SIM ready, clicking the span starts an activity whose data is the number
        // as a tel: URI.
        shadowOf(activity.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_READY)
        click.onClick(phone)
        assertEquals("tel:13812345678", shadowOf(activity).nextStartedActivity.dataString)

        // 200 characters overflow the 100px maximum width and must shrink the text below 20px; a
        // single character must bring it back to 20.
        val resize = KEAutoResizeTextView(activity, attrs(R.attr.maxWidth to "100px", android.R.attr.textSize to "20px"))
        resize.text = "long ".repeat(40)
        assertTrue(resize.textSize < 20f)
        resize.text = "a"
        assertEquals(20f, resize.textSize)
        val spanResize = KESPanAutoResizeTextView(activity, attrs(R.attr.maxWidth to "20px", android.R.attr.textSize to "20px"))
        // The same check for span text under a 20px maximum width, where 0 to 5 marks 12:30 as the
        // span.
        spanResize.setText("12:30 until the class begins", 0, 5)
        assertTrue(spanResize.textSize < 20f)
        spanResize.setText("1:05", 0, 4)
        assertEquals(20f, spanResize.textSize)
        val image = KEImageSpanTextView(activity, attrs())
        image.setSpanText(ColorDrawable(Color.RED), "Live")
        // The image span covers only character 0, and the text is that character, a space and the
        // given text.
        val imageSpan = (image.text as Spanned).getSpans(0, 1, KEImageSpanTextView.CenteredImageSpan::class.java).single()
        assertEquals(listOf("图 Live", 0, 1), listOf(image.text.toString(), (image.text as Spanned).getSpanStart(imageSpan), (image.text as Spanned).getSpanEnd(imageSpan)))

        // Two collapsed lines and a 10 ms animation, so a single idle() finishes each toggle.
        val expandable = object : InLineExpandableTextView(activity, attrs(R.attr.collapsedLines to "2", R.attr.animationDuration to "10")) {
            init { onFinishInflate() } // what inflating it from a layout does
        }
        show(expandable)
        // Four lines are more than the two collapsed ones, so the toggle must appear and maxLines
        // must be 2.
        expandable.setText("one\ntwo\nthree\nfour"); idle()
        val content = expandable.findViewById<TextView>(R.id.expandable_text)
        val toggle = expandable.findViewById<View>(R.id.expand_collapse)
        assertEquals(View.VISIBLE, toggle.visibility)
        assertEquals(2, content.maxLines)
        val folded = content.height
        // Expanding makes the text taller, and collapsing again returns exactly to the folded
        // height.
        toggle.performClick(); idle()
        assertTrue(content.height > folded)
        toggle.performClick(); idle()
        assertEquals(folded, content.height)
    }

    @Test
    fun ratingBarRedPointAndStatusBarView() {
        val ratings = mutableListOf<Float>()
        val stars = KEStarRatingBarView(activity, attrs())
        stars.setOnRatingChangedListener { _, rating, _ -> ratings += rating }
        // setRating(3) notifies the listener once with 3, and setting the tips text notifies it of
        // nothing.
        stars.setRating(3)
        stars.setTipsText("Good")
        assertEquals(listOf(3f), ratings)
        assertEquals("Good", stars.findViewById<TextView>(R.id.tv_star_tips).text.toString())

        val point = show(KERedPoint(activity, attrs()), WRAP_CONTENT)
        // With no text the red point is a dot 9 dp wide; with "3" it becomes 15 dp by 15 dp with
        // white text.
        assertEquals(dp(9), point.width)
        point.setKEText("3"); idle()
        assertEquals(listOf(dp(15), dp(15), Color.WHITE), listOf(point.width, point.height, point.currentTextColor))

        val bar = StatusBarView(activity, attrs())
        // The bar starts 1 pixel tall, and setStatusBar must resize it to the platform's
        // status_bar_height dimension.
        activity.setContentView(LinearLayout(activity).apply { addView(bar, LinearLayout.LayoutParams(MATCH_PARENT, 1)) })
        bar.setStatusBar(activity)
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        assertEquals(activity.resources.getDimensionPixelSize(id), bar.layoutParams.height)
    }

    @Test
    fun timePickerPicksFromItsArrays() {
        // Both columns read the same string array; the first index is 1 from the attribute, and
        // the second column defaults to 0.
        val picker = KETimePickerView(activity, attrs(
            R.attr.first_text_array to "@array/profile_service_language_entries",
            R.attr.second_text_array to "@array/profile_service_language_entries",
            R.attr.first_selected_index to "1", R.attr.text_hint to "day"))
        assertEquals(listOf(1, 0), listOf(picker.getFirstValue(), picker.getSecondValue()))
        assertEquals("day", picker.findViewById<com.youdao.keuirepos.time.NumberPickerView>(R.id.picker_day).hintText)
        // After both arrays are replaced, selecting 2 and 1 picks Wed and 10:00, and the getters
        // must report those indexes.
        picker.setContentArrays(arrayOf("Mon", "Tue", "Wed"), arrayOf("9:00", "10:00", "11:00"))
        picker.setSelectedIndex(2, 1)
        assertEquals(listOf(2, 1), listOf(picker.getFirstValue(), picker.getSecondValue()))
    }

    @Test
    fun toasterShowsItsLayout() {
        // Toaster inflates the layout and hands the view to the lambda; the latest toast's view
        // must carry the text set there.
        Toaster.show(activity, R.layout.item_tv_label_layout) { (it as TextView).text = "Saved" }
        assertEquals("Saved", (ShadowToast.getLatestToast().view as TextView).text.toString())
    }

    @Test
    fun topSmoothLayoutManagerSnapsTargetToTop() {
        // Fifty rows, each 100 pixels high, inside a list 500 pixels tall.
        val list = RecyclerView(activity)
        list.layoutManager = TopSmoothLayoutManager(activity)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 50
            override fun onCreateViewHolder(p: ViewGroup, t: Int) =
                object : RecyclerView.ViewHolder(TextView(activity).apply { layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, 100) }) {}
            override fun onBindViewHolder(h: RecyclerView.ViewHolder, i: Int) { (h.itemView as TextView).text = "$i" }
        }
        show(list, MATCH_PARENT, 500)
        // After a smooth scroll to row 20 and three seconds of idling, row 20 must be first with
        // its top at exactly 0, so the target lands on the top edge.
        list.smoothScrollToPosition(20)
        idle(3000)
        val manager = list.layoutManager as LinearLayoutManager
        assertEquals(20, manager.findFirstVisibleItemPosition())
        assertEquals(0, manager.findViewByPosition(20)!!.top)
    }

    @Test
    fun appAccountTabShowsAvatarAndLogOutDialog() {
        // Launches the app's main activity and selects its third tab, index 2, to reach the
        // account screen.
        val main = Robolectric.buildActivity(com.youdao.uclass.assistant.activity.MainActivity::class.java).setup().get()
        main.findViewById<com.google.android.material.tabs.TabLayout>(AppR.id.tab_layout).getTabAt(2)!!.select(); idle()
        val avatar = main.findViewById<View>(AppR.id.iv_avatar)
        assertTrue(avatar is com.youdao.keuirepos.image.CircleImageView2 && avatar.isShown)
        // Tapping log out must open the app's own KeDialogShort, titled with the logout
        // confirmation string.
        main.findViewById<View>(AppR.id.tab_log_out).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is com.youdao.uclass.common.view.KeDialogShort && dialog.isShowing)
        assertEquals(main.getString(AppR.string.account_tab_logout_confirm_msg),
            dialog.findViewById<TextView>(AppR.id.ke_tv_title).text.toString())
    }
}
