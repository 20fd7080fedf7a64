/*
 * A ViewGroup whose first child is a header container and whose content is the first other child.
 * Touches are intercepted once a downward move passes the touch slop while canPull holds.
 * onTouchEvent turns the finger distance, halved, into mOffset. setOffset reports that distance
 * and any crossing of the trigger line to the listener, then requests layout. onLayout puts the
 * header's bottom edge at mOffset and, when targetScrollWithLayout is on, moves the content down
 * by the same amount.
 */
package com.youdao.xbkhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh around one scrolling child: pulling down from the child's top shows the header
 * above it (the child moves with it when targetScrollWithLayout is on); released past the trigger
 * distance it stays open and refreshes until setRefreshing(false).
 */
public class XbkSwipeRefreshLayout extends ViewGroup {

    /**
     * onPullDistance receives every new offset, onPullEnable fires only when the offset crosses
     * the trigger distance in either direction, and onRefresh fires once per release past that
     * distance.
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    /**
     * Half the finger travel becomes offset: a 400 px drag moves the header 200 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final FrameLayout mHeaderContainer;
    private final int mTouchSlop;
    /**
     * 64 dp in pixels, for example 192 at density 3; it is the header's minimum height and the
     * offset a release must reach to refresh.
     */
    private final int mTriggerDistance;
    private OnPullRefreshListener mListener;
    private boolean mRefreshing;
    /**
     * Set from outside according to whether the list is at its top; it starts true, so a pull
     * works before any report arrives.
     */
    private boolean mPullFlag = true;
    private boolean mTargetScrollWithLayout = true;
    private boolean mBeingDragged;
    /**
     * The last value sent through onPullEnable, kept so that the listener hears only changes.
     */
    private boolean mPullEnable;
    private float mInitialDownY;
    private int mOffset;

    public XbkSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public XbkSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
        mHeaderContainer = new FrameLayout(context);
        // Added in the constructor, so the header is always child 0 and any inflated content comes
        // after it.
        addView(mHeaderContainer);
    }

    public void setHeaderView(View header) {
        mHeaderContainer.removeAllViews();
        // The header view gets exactly the trigger height, while the container can grow taller
        // during a long pull; a new header replaces the old one.
        mHeaderContainer.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTriggerDistance));
    }

    public void setHeaderViewBackgroundColor(int color) {
        mHeaderContainer.setBackgroundColor(color);
    }

    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        mTargetScrollWithLayout = targetScrollWithLayout;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    /** Whether a pull may start (the list says so when it is at its top). */
    public void setPullFlag(boolean pullFlag) {
        mPullFlag = pullFlag;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Opens or closes the header without calling onRefresh. */
    public void setRefreshing(boolean refreshing) {
        // Opening parks the header at exactly the trigger distance, which also fires
        // onPullEnable(true) if it was off.
        mRefreshing = refreshing;
        setOffset(refreshing ? mTriggerDistance : 0);
    }

    private View getTarget() {
        // Returns the first child that is not the header container; when there is no such child,
        // measuring and layout skip the content.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderContainer) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void setOffset(int offset) {
        // Negative offsets, from dragging back above the start point, clamp to 0.
        mOffset = Math.max(0, offset);
        // With a 192 px trigger, an offset of 191 gives false and 192 gives true.
        boolean enable = mOffset >= mTriggerDistance;
        if (mListener != null) {
            mListener.onPullDistance(mOffset);
            if (enable != mPullEnable) {
                mListener.onPullEnable(enable);
            }
        }
        mPullEnable = enable;
        // Both the header's measured height and every child position depend on mOffset, so a full
        // layout pass is needed rather than a redraw.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super only sets this view's own size from the specs; the children are then measured
        // explicitly to the padded content box.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View target = getTarget();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The header height is the larger of the offset and the trigger: an offset of 300 px with
        // a 192 px trigger gives 300, so the header fills all the revealed space.
        mHeaderContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(mOffset, mTriggerDistance), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View target = getTarget();
        if (target != null) {
            int targetTop = top + (mTargetScrollWithLayout ? mOffset : 0);
            target.layout(left, targetTop, left + target.getMeasuredWidth(), targetTop + target.getMeasuredHeight());
        }
        int headerHeight = mHeaderContainer.getMeasuredHeight();
        // The header's bottom sits on the offset line, so at offset 0 the header lies entirely
        // above the top edge and out of view.
        mHeaderContainer.layout(left, top + mOffset - headerHeight, left + mHeaderContainer.getMeasuredWidth(), top + mOffset);
    }

    private boolean canPull() {
        View target = getTarget();
        // A pull can start only when the view is enabled, not already refreshing, allowed by
        // setPullFlag, and the content cannot scroll further up; a missing or non-visible target
        // counts as being at the top.
        return isEnabled() && !mRefreshing && mPullFlag
                && (target == null || target.getVisibility() != VISIBLE || !target.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward motion beyond the slop starts a drag; the start point moves by the
                // slop, so the offset grows from 0 instead of jumping by the slop distance.
                if (ev.getY() - mInitialDownY > mTouchSlop) {
                    mInitialDownY += mTouchSlop;
                    mBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child, and from then on the events
        // go to onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A drag already in progress runs to its end here even if canPull no longer holds.
        if (!canPull() && !mBeingDragged) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down event arrives here only when no child consumed it; returning true keeps
                // the rest of the gesture coming here.
                mInitialDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mBeingDragged = true;
                // With a down at y=100 and a slop of 24, the start becomes 124; at y=524 the
                // offset is (524-124)*0.5 = 200.
                setOffset((int) ((ev.getY() - mInitialDownY) * DRAG_RATE));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                // Only a real lift at or past the trigger refreshes; a cancel, or a lift short of
                // the trigger, pulls the header back to 0.
                if (mOffset >= mTriggerDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // setRefreshing snaps the offset to exactly the trigger distance before the
                    // listener is told to refresh.
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    setOffset(0);
                }
                return true;
        }
        return true;
    }

    /**
     * Because the request is not passed to super, it also never reaches this layout's own parents.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // the list asks this while it scrolls; a pull from its top must still be caught
    }
}
