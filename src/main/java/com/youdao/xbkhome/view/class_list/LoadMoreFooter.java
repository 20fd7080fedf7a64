/*
 * Adds a load-more footer to a HeaderAndFooterRecyclerView and asks the listener for more data
 * when the user reaches the bottom. The constructor inflates the footer into the footer container
 * and registers a scroll listener. When the list can no longer scroll down, checkLoadMore fires
 * onLoadMore only in ENDLESS or FAILED state, moving to LOADING first. The caller must then set
 * the next state. setState matches each state to how the progress bar and the bottom prompt are
 * shown.
 */
package com.youdao.xbkhome.view.class_list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youdao.xbkHome.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadMoreFooter {

    private final OnLoadMoreListener loadMoreListener;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_DISABLED, STATE_LOADING, STATE_FINISHED, STATE_ENDLESS, STATE_FAILED})
    public @interface State {}


    public static final int STATE_DISABLED = 0;

    public static final int STATE_LOADING = 1;

    public static final int STATE_FINISHED = 2;

    public static final int STATE_ENDLESS = 3;

    public static final int STATE_FAILED = 4;

    /**
     * The footer starts DISABLED, so nothing loads until the caller sets ENDLESS. Calling
     * setState(STATE_DISABLED) at the start returns early, so the layout's own visibility applies
     * until the state changes.
     */
    private int state = STATE_DISABLED;
    ProgressBar progressBar;
    LinearLayout bottomPromp;

    public LoadMoreFooter(Context context, HeaderAndFooterRecyclerView recyclerView, OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;

        View loadMoreView = LayoutInflater.from(context)
                .inflate(R.layout.home_footer_load_more, recyclerView.getFooterContainer(), false);
        progressBar = loadMoreView.findViewById(R.id.progress_bar);
        bottomPromp = loadMoreView.findViewById(R.id.bottom_promp);
        recyclerView.addFooterView(loadMoreView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) is false once the bottom is reached. Both callbacks check
                // it, so the bottom is caught during a scroll and also when the scroll state
                // changes.
                if (!recyclerView.canScrollVertically(1)) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    checkLoadMore();
                }
            }
        });
    }

    @State
    public int getState() {
        return state;
    }

    @SuppressLint("SwitchIntDef")
    public void setState(@State int state) {
        // Setting the state it already has does nothing, so calls like setState(STATE_LOADING)
        // while loading cause no extra view changes.
        if (this.state == state) {
            return;
        }
        this.state = state;
        switch (state) {
            case STATE_LOADING:
                progressBar.setVisibility(View.VISIBLE);
                bottomPromp.setVisibility(View.GONE);
                break;
            // FAILED looks the same as DISABLED. The difference is in checkLoadMore: FAILED
            // retries at the next bottom scroll, while DISABLED never triggers a load.
            case STATE_FAILED:
            case STATE_DISABLED:
                progressBar.setVisibility(View.INVISIBLE);
                bottomPromp.setVisibility(View.GONE);
                break;
            case STATE_FINISHED:
                progressBar.setVisibility(View.INVISIBLE);
                bottomPromp.setVisibility(View.VISIBLE);
                break;
            case STATE_ENDLESS:
                // GONE here collapses the progress bar, unlike the INVISIBLE used in the other
                // states, which keeps its space.
                progressBar.setVisibility(View.GONE);
                bottomPromp.setVisibility(View.GONE);
                break;
            default:
                // The new value is already stored in state before the AssertionError is thrown.
                progressBar.setVisibility(View.INVISIBLE);
                bottomPromp.setVisibility(View.GONE);
                throw new AssertionError("Unknown load more state.");
        }
    }

    private void checkLoadMore() {
        if (getState() == STATE_ENDLESS || getState() == STATE_FAILED) {
            // Moving to LOADING before calling the listener makes later scroll events skip loading
            // until the caller sets ENDLESS or FAILED again.
            setState(STATE_LOADING);
            loadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }
}
