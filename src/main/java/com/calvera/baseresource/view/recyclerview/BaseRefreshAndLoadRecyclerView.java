/*
 * SwipeRefreshLayout around a vertical RecyclerView that reports refresh and load-more to one
 * PullActionListener. The loading flag blocks repeat load-more calls until finishLoading,
 * setHasMore or a refresh clears it, and load-more never starts while refreshing. The caller ends
 * each action with finishLoading or setHasMore, which also stop the refresh spinner.
 */
package com.calvera.baseresource.view.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新、滑到底部加载更多的列表
 */
public class BaseRefreshAndLoadRecyclerView extends SwipeRefreshLayout {

    public interface PullActionListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface ScrollItemListener {
        void onScrolled(int lastItemPosition, int lastItemCompletePosition, int itemHeight);
    }

    protected final RecyclerView recyclerView;
    private PullActionListener pullActionListener;
    private boolean hasMore = true;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    /**
     * True while a refresh() run is posted but has not run yet.
     */
    private boolean refreshPosted;

    public BaseRefreshAndLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // Loads more only when the last visible position is the adapter's last one; the
                // cast relies on the LinearLayoutManager set above.
                if (hasMore && loadMoreEnabled && !loading && !isRefreshing() && pullActionListener != null
                        && manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
                    loading = true;
                    pullActionListener.onLoadMore();
                }
            }
        });
    }

    public void setOnPullActionListener(PullActionListener pullActionListener) {
        this.pullActionListener = pullActionListener;
    }

    /**
     * Refreshes on the next frame, so a listener set right after this call still hears it.
     * Calls made before that frame come to one refresh.
     */
    public void refresh() {
        if (refreshPosted) {
            return;
        }
        refreshPosted = true;
        post(new Runnable() {
            @Override
            public void run() {
                // Cleared before refreshing, so a refresh() called from the listener can post
                // again.
                refreshPosted = false;
                setRefreshing(true);
                startRefresh();
            }
        });
    }

    private void startRefresh() {
        // A refresh clears any pending load-more, so loading can start again once the refresh
        // ends.
        loading = false;
        if (pullActionListener != null) {
            pullActionListener.onRefresh();
        }
    }

    /**
     * Also ends loading and the spinner, so it closes either kind of action.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        finishLoading();
    }

    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
    }

    public void finishLoading() {
        setRefreshing(false);
        loading = false;
    }

    /**
     * Touch listeners go to the list, not to this layout.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        recyclerView.setOnTouchListener(listener);
    }
}
