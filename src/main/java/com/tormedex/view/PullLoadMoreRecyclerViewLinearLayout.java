/*
 * Wraps a SwipeRefreshLayout and a RecyclerView from one inflated layout and turns gestures into
 * calls on a single OnLoadMoreListener. A pull calls onRefresh, and each scroll runs
 * checkLoadMore, which calls onLoadMore once the last item is visible. Further calls are blocked
 * until the caller reports setLoadMoreCompleted, or for good once hasMore is false.
 * initLinearLayout must be called first, because checkLoadMore does nothing without a
 * LinearLayoutManager.
 */
package com.tormedex.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ishugui.R;

/**
 * A RecyclerView with pull-to-refresh and load-more: when the last item shows and more data is
 * expected (setHasMore), onLoadMore is called once, until setLoadMoreCompleted.
 */
public class PullLoadMoreRecyclerViewLinearLayout extends LinearLayout {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private OnLoadMoreListener listener;
    /**
     * Starts true, so load-more stays armed until the caller reports the data is exhausted.
     */
    private boolean hasMore = true;
    private boolean loadingMore;

    public PullLoadMoreRecyclerViewLinearLayout(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_pull_load_more, this, true);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.pull_load_swipe);
        recyclerView = (RecyclerView) findViewById(R.id.pull_load_recycler);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden before the listener runs, so it never stays up while the
                // reload happens.
                swipeRefreshLayout.setRefreshing(false);
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Scroll callbacks come often, so the guard flags in checkLoadMore are what keep
                // onLoadMore from firing more than once per page.
                checkLoadMore();
            }
        });
    }

    /**
     * Lays the items out in a vertical list.
     */
    public void initLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Turns pull-to-refresh on or off.
     */
    public void setPullRefreshEnable(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }

    public void setOnPullLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * The requested page has arrived (or failed): the next reach of the end loads again.
     */
    public void setLoadMoreCompleted() {
        loadingMore = false;
    }

    private void checkLoadMore() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!hasMore || loadingMore || listener == null || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int count = manager.getItemCount();
        // With 20 items, onLoadMore fires once position 19 is visible; a list with 0 items never
        // triggers it.
        if (count > 0 && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= count - 1) {
            // The flag is set before the listener is called, so scrolls during the load do not ask
            // for the same page again.
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
