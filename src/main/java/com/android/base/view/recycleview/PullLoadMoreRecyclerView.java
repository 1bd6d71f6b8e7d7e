/*
 * Builds its own SwipeRefreshLayout and RecyclerView in the constructor and nests them to fill
 * this frame. Two flags gate the listener: loading blocks a second load-more while one is running,
 * and hasMore, cleared by the caller through setHasMore, stops further load-more calls. Callers
 * set a listener, a layout manager and an adapter before the user scrolls or pulls, and call
 * setPullLoadMoreCompleted when data arrives.
 */
package com.android.base.view.recycleview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A RecyclerView under a SwipeRefreshLayout: pulling down calls onRefresh, scrolling to the last
 * row calls onLoadMore while there is more to load. setPullLoadMoreCompleted ends either.
 */
public class PullLoadMoreRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    private boolean hasMore = true;
    private boolean loading;

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from the start, so it reopens load-more and marks the view
                // busy until setPullLoadMoreCompleted.
                hasMore = true;
                loading = true;
                listener.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The cast needs a LinearLayoutManager, as set by setLinearLayout.
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // Only a downward scroll (dy > 0) that brings the last adapter item into view
                // fires; e.g. with 20 items, last visible position 19 triggers one onLoadMore, and
                // further scrolling is ignored until loading is cleared.
                if (dy > 0 && hasMore && !loading
                        && manager.findLastVisibleItemPosition() == view.getAdapter().getItemCount() - 1) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** Ends the running refresh or load-more. */
    public void setPullLoadMoreCompleted() {
        // Clearing loading re-arms the scroll check, and stopping the spinner ends the pull-down
        // indicator after a refresh.
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
    }
}
