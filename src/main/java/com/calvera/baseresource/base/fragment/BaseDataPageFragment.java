/*
 * Loads a list page by page. Pull-to-refresh requests page 1 and replaces the adapter items;
 * load-more requests pageNo + 1 and appends the results. pageNo holds the latest requested page
 * and hasMore whether the server reported further pages. Both fields outlive the view, so when the
 * view is recreated, initRecyclerView reuses the existing adapter and hasMore instead of
 * reloading. Each response goes first to handleResult, and toItems then converts its PaginationO
 * into rows.
 */
package com.calvera.baseresource.base.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baseresource.R;
import com.calvera.baseresource.view.recyclerview.BaseRefreshAndLoadRecyclerView;
import com.calvera.baseresource.view.recyclerview.listener.ItemClickListener;

import java.util.List;

/**
 * 实现加载分页数据列表
 *
 */
public abstract class BaseDataPageFragment<T> extends BaseDataFragment<T> {
    private int pageNo;
    private boolean hasMore = true;

    @Override
    protected final void initRecyclerView() {
        // On first creation the adapter is built and an initial refresh is triggered. A recreated
        // view keeps the loaded items and only restores the load-more state.
        if (adapter == null) {
            adapter = createAdapter();
            recyclerView.refresh();
        } else {
            recyclerView.setHasMore(hasMore);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setOnPullActionListener(new BaseRefreshAndLoadRecyclerView.PullActionListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }

            @Override
            public void onLoadMore() {
                loadPage(pageNo + 1);
            }
        });
        recyclerView.setOnDataItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, int position) {
                // The item is read from the fragment's adapter field, not from the adapter passed
                // to the callback.
                T data = BaseDataPageFragment.this.adapter.getItem(position);
                onItemClicked(position, data);
            }
        });
        recyclerView.addDivider(ContextCompat.getColor(getContext(), R.color.line_normal_color),
                (int) this.getResources().getDimension(R.dimen.line_normal_height));
    }

    protected final void loadPage(final int pageNo) {
        if (pageNo == 1) {
            // A refresh resets hasMore, so a list that had reached its last page can load again.
            hasMore = true;
        }

        if (!hasMore) {
            // Load-more after the last page sends no request and only tells the view there is
            // nothing more.
            recyclerView.setHasMore(false);
            return;
        }

        // The latest requested page is stored before the response arrives; an answer for any
        // other page came too late and is dropped.
        this.pageNo = pageNo;
        String url = getRequestUrl();
        BaseQO baseQO = buildQuery(keywords);
        baseQO.setPageNo(pageNo);
        baseQO.setResultType(BaseQO.RESULT_TYPE_PAGINATION);
        PostEngine.requestObject(url, baseQO, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                if (pageNo != BaseDataPageFragment.this.pageNo) {
                    return;
                }
                handleResult(resultO);
                PaginationO paginationO = resultO.getObject(PaginationO.class);
                // A missing pagination object counts as more pages available. For example, a
                // result with isLastPage true sets hasMore to false, and later load-more calls
                // stop at the check above.
                hasMore = paginationO == null || !paginationO.isLastPage();
                recyclerView.setHasMore(hasMore);
                // add or set
                if (pageNo > 1) {
                    // Later pages are appended, while page 1 replaces the whole list, which also
                    // drops rows from an earlier keyword.
                    adapter.addItems(toItems(paginationO));
                } else {
                    adapter.setItems(toItems(paginationO));
                }
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                handleResult(resultO);
                // On failure the loading state ends and hasMore is left unchanged. A failed later
                // page is asked for again by the next load-more.
                if (pageNo > 1 && pageNo == BaseDataPageFragment.this.pageNo) {
                    // For example, if load-more for page 3 fails, pageNo drops back to 2, so the
                    // next onLoadMore requests page 3 again. A failed refresh leaves pageNo at 1.
                    BaseDataPageFragment.this.pageNo--;
                }
                recyclerView.finishLoading();
                // The user sees the message from the failed result.
                toast(resultO.getMessage());
            }
        });
    }

    public abstract List<T> toItems(PaginationO paginationO);
}
