/*
 * Vertical layout holding a hidden update label above a SwipeRefreshLayout that wraps the
 * subclass's scrolling view. A pull-down, or doPullRefreshing, shows the label and calls
 * onPullDownToRefresh, and subclasses call pullUp when scrolled to the end. Each request is closed
 * by its matching call: onPullDownRefreshComplete stops the spinner and hides the label, and
 * onPullUpRefreshComplete allows the next load.
 */
package com.calvera.baseresource.view.pullrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的外层：下拉由 SwipeRefreshLayout 承担，上拉由子类在滑到底部时触发
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private final SwipeRefreshLayout swipeLayout;
    private final TextView updatedLabel;
    private final T refreshableView;
    /**
     * While this is null, a pull only shows the label and the spinner.
     */
    protected OnRefreshListener<T> refreshListener;
    protected boolean pullLoadEnabled;
    protected boolean hasMoreData = true;
    /**
     * True from pullUp until onPullUpRefreshComplete, which blocks repeat loads; if the caller
     * never completes a load, no further load starts.
     */
    protected boolean pullingUp;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        updatedLabel = new TextView(context);
        updatedLabel.setPadding(0, 8, 0, 8);
        updatedLabel.setVisibility(GONE);
        addView(updatedLabel);
        swipeLayout = new SwipeRefreshLayout(context);
        // Called from this constructor, before subclass fields are initialized, so implementations
        // must not rely on them.
        refreshableView = createRefreshableView(context);
        swipeLayout.addView(refreshableView);
        addView(swipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullDown();
            }
        });
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        swipeLayout.setEnabled(enabled);
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    /**
     * Loads more when the list is scrolled to its end.
     */
    public void setScrollLoadEnabled(boolean enabled) {
        setPullLoadEnabled(enabled);
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        updatedLabel.setText("最后更新：" + label);
    }

    /**
     * Starts a pull-down refresh after the delay, as if the user had pulled.
     */
    public void doPullRefreshing(boolean smooth, long delayMillis) {
        // setRefreshing(true) only shows the spinner and does not fire the swipe listener, so
        // pullDown is called directly.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
                pullDown();
            }
        }, delayMillis);
    }

    private void pullDown() {
        updatedLabel.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh();
        }
    }

    protected void pullUp() {
        // A load runs only when loading is enabled, more data is expected, no load is pending and
        // a listener is set.
        if (pullLoadEnabled && hasMoreData && !pullingUp && refreshListener != null) {
            pullingUp = true;
            refreshListener.onPullUpToRefresh();
        }
    }

    public void onPullDownRefreshComplete() {
        swipeLayout.setRefreshing(false);
        updatedLabel.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        pullingUp = false;
    }
}
