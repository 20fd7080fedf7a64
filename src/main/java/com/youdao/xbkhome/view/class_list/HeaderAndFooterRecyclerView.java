/*
 * A RecyclerView that wraps any adapter it is given in FooterAdapter. The wrapper adds one extra
 * row holding mFooterContainer after the caller's items and forwards change notifications from the
 * inner adapter at the same positions. A scroll listener reports after each scroll whether the
 * list is at its top, through RefreshPullStateListener. It also logs a slide event with
 * ListLogManager's map when a drag begins.
 */
package com.youdao.xbkhome.view.class_list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.youdao.commoninfo.info.YDCommonLogManager;

/**
 * RecyclerView whose adapter is shown followed by a footer row holding the footer views. It tells
 * the refresh layout whether a pull may start (only at the list's top) and logs "LessonListSlide"
 * with the list's log map each time the user drags it.
 */
public class HeaderAndFooterRecyclerView extends RecyclerView {

    public interface RefreshPullStateListener {
        void onPullState(boolean canPull);
    }

    /**
     * The inner adapter's view types must differ from Integer.MIN_VALUE, or its rows of that type
     * would be created and bound as footer rows.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    /**
     * One container serves the whole life of the view and is shared across adapters; views added
     * to it appear in whichever footer row holds it at the moment.
     */
    private final LinearLayout mFooterContainer;
    private RefreshPullStateListener mPullStateListener;
    private ListLogManager mLogManager;

    public HeaderAndFooterRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public HeaderAndFooterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mFooterContainer = new LinearLayout(context);
        mFooterContainer.setOrientation(LinearLayout.VERTICAL);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Logs once per drag start rather than once per scroll frame, and logs nothing
                // until setLogManager has been called.
                if (newState == SCROLL_STATE_DRAGGING && mLogManager != null) {
                    YDCommonLogManager.getInstance().logWithActionName(getContext(), "LessonListSlide", mLogManager.getLogMap());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mPullStateListener != null) {
                    // A false from canScrollVertically(-1) means the list cannot move further up,
                    // which is when a pull may start.
                    mPullStateListener.onPullState(!canScrollVertically(-1));
                }
            }
        });
    }

    public ViewGroup getFooterContainer() {
        return mFooterContainer;
    }

    public void addFooterView(View footer) {
        mFooterContainer.addView(footer);
    }

    public void SetRefreshPullState(RefreshPullStateListener listener) {
        mPullStateListener = listener;
    }

    public void setLogManager(ListLogManager logManager) {
        mLogManager = logManager;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Every adapter gets wrapped, so getAdapter() returns the FooterAdapter rather than the
        // one passed in; its positions match the inner adapter for every row but the last.
        super.setAdapter(adapter == null ? null : new FooterAdapter(adapter));
    }

    /** The caller's adapter at its own positions and view types, then the footer row. */
    private class FooterAdapter extends Adapter<ViewHolder> {
        @SuppressWarnings("rawtypes")
        private final Adapter mInner;

        @SuppressWarnings("rawtypes")
        FooterAdapter(Adapter inner) {
            mInner = inner;
            // Because the footer is last, inner positions carry over unchanged; a move is reported
            // as a full data change.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always one more than the inner count, so an empty inner adapter still shows the
            // footer row at position 0.
            return mInner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With 5 inner items, positions 0 to 4 ask the inner adapter and position 5 is the
            // footer.
            return position == mInner.getItemCount() ? TYPE_FOOTER : mInner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != TYPE_FOOTER) {
                return mInner.onCreateViewHolder(parent, viewType);
            }
            // the container outlives adapters: take it from the previous footer row
            if (mFooterContainer.getParent() != null) {
                ((ViewGroup) mFooterContainer.getParent()).removeView(mFooterContainer);
            }
            // Each footer holder gets a new FrameLayout row, and the shared container moves into
            // it.
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.addView(mFooterContainer);
            // An anonymous subclass is needed because ViewHolder is abstract; the footer holder
            // needs no fields.
            return new ViewHolder(row) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Footer rows need no binding; their content is whatever views sit in the container.
            if (holder.getItemViewType() != TYPE_FOOTER) {
                mInner.onBindViewHolder(holder, position);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            // The footer holder is never passed to the inner adapter, which did not create it.
            if (holder.getItemViewType() != TYPE_FOOTER) {
                mInner.onViewAttachedToWindow(holder);
            }
        }
    }
}
