/*
 * Draws a scrolling column of strings three rows tall and turns touch into a picked index. One
 * scroll offset, mCurrY, drives everything: drawing places row i at i * mItemHeight - mCurrY from
 * the centre, and a drag moves it directly. Flings and snaps move it through an OverScroller that
 * computeScroll reads on each frame. When a scroll stops, settle either snaps to the nearest row
 * or writes mPickedIndex. mItemHeight comes from the height in onSizeChanged, so setters that
 * change sizes also request layout.
 */
package com.youdao.keuirepos.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * A vertical wheel of text values: the picked value sits in the middle row between two divider
 * lines, with an optional hint (e.g. a unit) drawn right of it. Drag or fling to scroll; the wheel
 * settles on the nearest row. The minimum value is 0, so the value equals the picked index.
 */
public class NumberPickerView extends View {
    /**
     * Rows visible at once; onMeasure asks for this many rows, and onSizeChanged divides the
     * height by it.
     */
    private static final int SHOW_COUNT = 3;
    /**
     * Length in ms of a snap or tap scroll.
     */
    private static final int SNAP_DURATION = 250;

    private String[] mDisplayedValues = new String[0];
    /**
     * Kept within 0 to length - 1, or 0 when there are no values; only
     * setPickedIndexRelativeToMin, scrollToIndex and settle write it.
     */
    private int mPickedIndex = 0;

    private int mNormalTextColor = 0xFFAAB0B6;
    private int mSelectedTextColor = 0xFF36404A;
    private int mHintTextColor = 0xFF36404A;
    private int mDividerColor = 0xFFB8B8B8;
    /**
     * Text sizes in px; the constructor sets them from sp, and the setters take px.
     */
    private int mNormalTextSize;
    private int mSelectedTextSize;
    private int mHintTextSize;
    private int mDividerHeight = 2;
    private int mHintMargin;
    private String mHintText;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();

    /** Scroll position in px: row i is centred when mCurrY == i * mItemHeight. */
    private int mCurrY = 0;
    /**
     * Height of one row in px; it is 0 until the first onSizeChanged and at least 1 after that,
     * and the checks for values of 0 or less guard the divisions by it.
     */
    private int mItemHeight = 0;

    private final OverScroller mScroller;
    /**
     * Obtained on the first event of a gesture and recycled on up or cancel.
     */
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private float mDownY;
    private float mLastY;
    /**
     * Set once the finger moves past the touch slop; until then the gesture counts as a tap.
     */
    private boolean mDragging;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // By default the picked text is drawn larger than the others; sp follows the user's font
        // scale.
        mNormalTextSize = sp(14);
        mSelectedTextSize = sp(16);
        mHintTextSize = sp(14);
        // 8 dp gap between the picked text and the hint.
        mHintMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        // The flings use no overscroll range, so they stop at the first and last rows.
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mHintPaint.setTextAlign(Paint.Align.LEFT);
    }

    private int sp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }

    // ---- values ----

    /** Replaces the shown values (null means none) and keeps the picked index where it still fits. */
    public void refreshByNewDisplayedValues(String[] newDisplayedValues) {
        // Stops any scroll first, so computeScroll does not write an old offset into the new list.
        mScroller.forceFinished(true);
        // The array is cloned, so later changes to the caller's array do not reach the wheel.
        mDisplayedValues = newDisplayedValues == null ? new String[0] : newDisplayedValues.clone();
        // Example: picked 5 with a new list of 3 gives index 2; an empty list gives max(0, -1) =
        // 0.
        int index = Math.max(0, Math.min(mPickedIndex, mDisplayedValues.length - 1));
        setPickedIndexRelativeToMin(index);
        // The width depends on the longest value, so the view is measured again.
        requestLayout();
    }

    public String[] getDisplayedValues() {
        return mDisplayedValues.clone();
    }

    /** Picks the given row (clamped to the shown values) without animation. */
    public void setPickedIndexRelativeToMin(int pickedIndex) {
        mScroller.forceFinished(true);
        int max = mDisplayedValues.length - 1;
        // An empty list leaves the index at 0, and getContentByCurrValue checks the length before
        // reading it.
        mPickedIndex = max < 0 ? 0 : Math.max(0, Math.min(pickedIndex, max));
        // Before the first layout mItemHeight is 0, so mCurrY becomes 0; onSizeChanged later
        // recomputes it from mPickedIndex.
        mCurrY = mPickedIndex * mItemHeight;
        invalidate();
    }

    public int getPickedIndexRelativeToMin() {
        return mPickedIndex;
    }

    /** The picked value; the minimum is 0, so this is the picked row. */
    public int getValue() {
        return mPickedIndex;
    }

    public String getContentByCurrValue() {
        // Returns the entry at the picked index, which may itself be null.
        return mDisplayedValues.length == 0 ? null : mDisplayedValues[mPickedIndex];
    }

    // ---- look ----

    public String getHintText() {
        return mHintText;
    }

    public void setHintText(String hintText) {
        mHintText = hintText;
        // The hint adds to the measured width, so the view is measured again as well as redrawn.
        requestLayout();
        invalidate();
    }

    public void setHintTextSize(int hintTextSize) {
        mHintTextSize = hintTextSize;
        requestLayout();
        invalidate();
    }

    public void setHintTextColor(int hintTextColor) {
        mHintTextColor = hintTextColor;
        invalidate();
    }

    public void setHintMargin(int hintMargin) {
        mHintMargin = hintMargin;
        requestLayout();
        invalidate();
    }

    public void setHintTextTypeface(Typeface typeface) {
        // A new typeface changes text widths, so the view is measured again.
        mHintPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setContentTextTypeface(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public int getDividerColor() {
        return mDividerColor;
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    public void setDividerHeight(int dividerHeight) {
        // Only a redraw is needed; the dividers are drawn inside the middle row.
        mDividerHeight = dividerHeight;
        invalidate();
    }

    public int getSelectedTextColor() {
        return mSelectedTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        mSelectedTextColor = selectedTextColor;
        invalidate();
    }

    public int getNormalTextColor() {
        return mNormalTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        mNormalTextColor = normalTextColor;
        invalidate();
    }

    public int getNormalTextSize() {
        return mNormalTextSize;
    }

    public void setNormalTextSize(int normalTextSize) {
        mNormalTextSize = normalTextSize;
        requestLayout();
        invalidate();
    }

    public int getSelectedTextSize() {
        return mSelectedTextSize;
    }

    public void setSelectedTextSize(int selectedTextSize) {
        mSelectedTextSize = selectedTextSize;
        requestLayout();
        invalidate();
    }

    // ---- measure and draw ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured at the larger of the two sizes, so the widest value fits whether it is picked
        // or not.
        mTextPaint.setTextSize(Math.max(mSelectedTextSize, mNormalTextSize));
        float maxTextWidth = 0;
        for (String value : mDisplayedValues) {
            // Null entries are skipped here and in onDraw.
            if (value != null) {
                maxTextWidth = Math.max(maxTextWidth, mTextPaint.measureText(value));
            }
        }
        float hintWidth = hintWidth();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Each row is twice the text's line height (the text size where no metrics are known).
        float lineHeight = Math.max(fm.descent - fm.ascent, mTextPaint.getTextSize());
        // Example: ascent -15 and descent 4 give a line height of 19 and a row of 38 px, so three
        // rows need 114 px plus padding.
        int rowHeight = (int) Math.ceil(lineHeight * 2);
        // The hint is drawn right of the centred text, so leave room for it on both sides.
        int desiredWidth = (int) Math.ceil(maxTextWidth + 2 * (hintWidth > 0 ? hintWidth + mHintMargin : 0))
                + getPaddingLeft() + getPaddingRight();
        int desiredHeight = rowHeight * SHOW_COUNT + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most size from the parent override the desired size.
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float hintWidth() {
        if (mHintText == null || mHintText.length() == 0) {
            return 0;
        }
        // The size is set here because measuring can run before onDraw has set it.
        mHintPaint.setTextSize(mHintTextSize);
        return mHintPaint.measureText(mHintText);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding is removed before dividing, and the max with 1 keeps later divisions by the row
        // height defined. Example: a height of 120 with no padding gives rows of 40.
        mItemHeight = Math.max(1, (h - getPaddingTop() - getPaddingBottom()) / SHOW_COUNT);
        // A running scroll is measured in the old row height, so it is stopped and the offset is
        // realigned to the picked row.
        mScroller.forceFinished(true);
        mCurrY = mPickedIndex * mItemHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItemHeight <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // Only rows within one of the visible three are drawn. Example: mCurrY 80 with rows of 40
        // puts row 2 in the centre, so rows 0 to 4 are drawn, clamped to the list.
        int first = Math.max(0, mCurrY / mItemHeight - SHOW_COUNT / 2 - 1);
        // With no values, last is -1 and the loop draws nothing.
        int last = Math.min(mDisplayedValues.length - 1, mCurrY / mItemHeight + SHOW_COUNT / 2 + 1);
        float selectedHalfWidth = 0;
        for (int i = first; i <= last; i++) {
            String text = mDisplayedValues[i];
            if (text == null) {
                continue;
            }
            float offset = i * mItemHeight - mCurrY;
            // The row less than half a row from the centre gets the selected look, so the
            // highlight follows the finger before the pick changes.
            boolean selected = Math.abs(offset) < mItemHeight / 2f;
            mTextPaint.setTextSize(selected ? mSelectedTextSize : mNormalTextSize);
            mTextPaint.setColor(selected ? mSelectedTextColor : mNormalTextColor);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Subtracting the midpoint of ascent and descent centres the glyphs on the row's
            // centre line.
            float baseline = centerY + offset - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, centerX, baseline, mTextPaint);
            if (selected) {
                // Used to place the hint just right of the picked text; it stays 0 when no row is
                // near the centre, and the hint then starts at the centre.
                selectedHalfWidth = mTextPaint.measureText(text) / 2f;
            }
        }

        mDividerPaint.setColor(mDividerColor);
        // The dividers mark the top and bottom edges of the middle row and are drawn inside it.
        float top = centerY - mItemHeight / 2f;
        float bottom = centerY + mItemHeight / 2f;
        canvas.drawRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + mDividerHeight, mDividerPaint);
        canvas.drawRect(getPaddingLeft(), bottom - mDividerHeight, getWidth() - getPaddingRight(), bottom, mDividerPaint);

        if (mHintText != null && mHintText.length() > 0) {
            mHintPaint.setTextSize(mHintTextSize);
            mHintPaint.setColor(mHintTextColor);
            Paint.FontMetrics fm = mHintPaint.getFontMetrics();
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            // The hint stays fixed on the centre line while the values scroll past it.
            canvas.drawText(mHintText, centerX + selectedHalfWidth + mHintMargin, baseline, mHintPaint);
        }
    }

    // ---- touch and scrolling ----

    private int maxScrollY() {
        // Offset of the last row; 0 for zero or one values.
        return Math.max(0, (mDisplayedValues.length - 1) * mItemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to scroll, no layout yet, or the view disabled, the event gets the default
        // handling.
        if (mDisplayedValues.length == 0 || mItemHeight <= 0 || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownY = mLastY = event.getY();
                mDragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture while the wheel is
                    // touched.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true on down is what brings the rest of the gesture to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Moving the finger up lowers y, which raises mCurrY and shows later rows; the
                    // offset is clamped between the first and last rows.
                    mCurrY = Math.max(0, Math.min(maxScrollY(), mCurrY + (int) (mLastY - y)));
                    invalidate();
                }
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Velocity in px per second, capped at the system maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        // The velocity is negated because the content moves opposite to the
                        // finger; the fling is bounded to the rows, and settle snaps where it
                        // stops.
                        mScroller.fling(0, mCurrY, 0, -velocity, 0, 0, 0, maxScrollY());
                        invalidate();
                    } else {
                        snapToNearest();
                    }
                } else {
                    // A tap above or below the middle row moves one row that way.
                    float centerY = getHeight() / 2f;
                    // Example: with rows of 40, a tap 45 px below the centre gives round(1.125) =
                    // 1, so the wheel moves one row down.
                    int rows = Math.round((event.getY() - centerY) / mItemHeight);
                    int target = Math.max(0, Math.min(mDisplayedValues.length - 1, mPickedIndex + rows));
                    scrollToIndex(target);
                    // The tap is also reported as a click, so a click listener and accessibility
                    // see it.
                    performClick();
                }
                mDragging = false;
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still lands on a row.
                mDragging = false;
                snapToNearest();
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void snapToNearest() {
        // Example: mCurrY 70 with rows of 40 gives round(1.75) = 2.
        scrollToIndex(Math.round(mCurrY / (float) mItemHeight));
    }

    private void scrollToIndex(int index) {
        // Clamped, so a snap past either end goes to the first or last row.
        int target = Math.max(0, Math.min(mDisplayedValues.length - 1, index));
        int dy = target * mItemHeight - mCurrY;
        // Already on the row: the pick is written now, because no scroll will finish to call
        // settle.
        if (dy == 0) {
            mPickedIndex = target;
            invalidate();
            return;
        }
        // The pick is written only when computeScroll sees this scroll finish.
        mScroller.startScroll(0, mCurrY, 0, dy, SNAP_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Without a row height there is nothing to animate.
        if (mItemHeight <= 0) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            // The scroller's position is kept between the first and last rows.
            mCurrY = Math.max(0, Math.min(maxScrollY(), mScroller.getCurrY()));
            if (mScroller.isFinished()) {
                settle();
            }
            // Asks for another frame so the scroll, or a snap started by settle, keeps animating.
            postInvalidateOnAnimation();
        } else if (!mDragging && mCurrY % mItemHeight != 0) {
            snapToNearest();
        }
    }

    /** Called when a scroll stops: pick the row it stopped on, snapping if it is between rows. */
    private void settle() {
        int nearest = Math.round(mCurrY / (float) mItemHeight);
        if (mCurrY != nearest * mItemHeight) {
            scrollToIndex(nearest);
        } else {
            // The nearest row is clamped to the list; with no values it becomes 0.
            mPickedIndex = Math.max(0, Math.min(mDisplayedValues.length - 1, nearest));
        }
    }
}
