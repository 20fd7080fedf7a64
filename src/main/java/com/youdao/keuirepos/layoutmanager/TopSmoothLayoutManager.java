/*
 * A linear layout manager whose smoothScrollToPosition scrolls the target item until it lines up
 * with the start of the list, rather than stopping once the item is in view. Each call builds a
 * new inner scroller, gives it the target position and starts it. The scroller takes its direction
 * from the outer manager and uses its own speed and snap rule.
 */
package com.youdao.keuirepos.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description:
 * 将item滚动至顶部的layoutManager
 */
public class TopSmoothLayoutManager extends LinearLayoutManager {
    /**
     * Defaults to a vertical list that is not reversed.
     */
    public TopSmoothLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public TopSmoothLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made for each call, and startSmoothScroll replaces any smooth scroll
        // that is already running.
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll((smoothScroller));
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Returns milliseconds per pixel. At 480 dpi this is 15 / 480 = 0.03125 ms, so a 1000
            // px distance takes about 31 ms. Denser screens get a smaller value per pixel.
            return 15f / displayMetrics.densityDpi;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer LinearLayoutManager, which gives the direction toward
            // targetPosition from its orientation and reverseLayout.
            return TopSmoothLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Once the target is laid out, its top is aligned with the list's top. This preference
            // only affects vertical scrolling.
            return SNAP_TO_START;
        }
    }
}
