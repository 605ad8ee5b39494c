/*
 * ListView version of the pull-refresh layout. It owns the list's scroll listener, forwards every
 * scroll event to the one set through setOnScrollListener, and triggers pullUp when the last item
 * is visible.
 */
package com.calvera.baseresource.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可下拉刷新的列表，滑到最后一项时上拉加载
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private AbsListView.OnScrollListener scrollListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Requires a non-empty list already scrolled past its first item, with the last
                // item on screen. With 20 items, first visible 15 and 5 visible, 15+5 >= 20, so it
                // loads; a list that fits without scrolling never loads.
                if (totalItemCount > 0 && firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    pullUp();
                }
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    /**
     * Replaces only the forwarded listener; the list keeps the listener set in the constructor.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }
}
