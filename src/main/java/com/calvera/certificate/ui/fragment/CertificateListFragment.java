/*
 * Base fragment for a paged, keyword-filtered list. Subclasses supply the query, URL, adapter,
 * item parsing, click handling and prompt text, and this class drives paging through the recycler
 * view's pull actions. A refresh requests page 1 and replaces the adapter's items, while load-more
 * requests pageIndex + 1 and appends. The fields pageIndex, hasNextPage and keywords are shared by
 * those callbacks and by applyKeywords. onCreateView must run before onViewCreated, because
 * onViewCreated attaches the adapter and listener to the view found there.
 */
package com.calvera.certificate.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baseresource.base.fragment.BaseLogicFragment;
import com.calvera.baseresource.view.recyclerview.BaseRefreshAndLoadRecyclerView;
import com.calvera.baseresource.view.recyclerview.IRecyclerView;
import com.calvera.baseresource.view.recyclerview.adapter.IAdapter;
import com.calvera.baseresource.view.recyclerview.listener.ItemClickListener;
import com.calvera.certificate.R;

import java.util.List;

/**
 * 证件列表基类
 *
 */

public abstract class CertificateListFragment<T> extends BaseLogicFragment {
    /**
     * Last page requested. It starts at 0, so the first load-more asks for page 1, and a refresh
     * sets it to 1.
     */
    int pageIndex;

    /**
     * Trimmed search text passed to createQuery. It is null until applyKeywords first runs.
     */
    protected String keywords;
    /**
     * Becomes false when a response reports its last page. After that, load-more sends nothing
     * until a page-1 request sets it back to true.
     */
    boolean hasNextPage = true;
    IRecyclerView recyclerView;
    protected TextView promptView;
    /**
     * Holds the rows. setItems fills it for page 1 and addItems extends it for later pages.
     */
    IAdapter<T> adapter;

    /**
     * Taken from the host in onAttach when the host implements the interface, or set through
     * setKeywordsListener.
     */
    private KeywordsListener keywordsListener;

    /**
     * pageIndex is 1-based. keywords may be null before the first applyKeywords call, or empty
     * after an empty search.
     */
    protected abstract BaseQO createQuery(int pageIndex, String keywords);

    @NonNull
    protected abstract IAdapter<T> createAdapter();

    /**
     * May receive null, because the callers pass getObject's result through unchecked.
     */
    protected abstract List<T> parseItems(PaginationO paginationO);

    protected abstract void onItemClicked(T item);

    /**
     * Set on the prompt view once each time the view is created.
     */
    protected abstract SpannableString createPromptText();

    protected abstract String getRequestUrl();

    /**
     * Receives the fragment's current keywords each time its view is created.
     */
    public interface KeywordsListener {
        void onKeywordsChanged(String keywords);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws when the host does not implement KeywordsListener. The catch lets such
        // hosts attach and leaves the field as it was.
        try {
            keywordsListener = (KeywordsListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_certificate_list, null);

        recyclerView = (IRecyclerView) rootView.findViewById(R.id.cert_list);
        promptView = (TextView) rootView.findViewById(R.id.cert_tv_list);

        promptView.setText(createPromptText());

        recyclerView.setOnDataItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, int index) {
                // Reads from the fragment's own adapter field rather than the adapter argument,
                // and casts to T unchecked.
                Object item = CertificateListFragment.this.adapter.getItem(index);
                onItemClicked((T) item);
            }
        });

        // getDimension returns pixels as a float, and the cast truncates it, for example 1.5
        // becomes 1.
        int height = (int) getResources().getDimension(R.dimen.line_normal_height);
        recyclerView.setDivider(ContextCompat.getColor(getContext(), R.color.line_normal_color), height);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reused when the view is recreated, so already loaded items survive.
        if (adapter == null) {
            adapter = createAdapter();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnPullActionListener(new BaseRefreshAndLoadRecyclerView.PullActionListener() {
            @Override
            public void onRefresh() {
                // A refresh always targets page 1, so hasNextPage is reset to true before the
                // request.
                final int pageIndex = 1;

                //列表首页
                if (pageIndex == 1) {
                    hasNextPage = true;
                }
                if (!hasNextPage) {
                    recyclerView.setLoadMoreEnabled(false);
                    return;
                }

                // Recording page 1 sends the success handler down the setItems branch and marks
                // any load-more still in flight as stale.
                CertificateListFragment.this.pageIndex = pageIndex;

                String requestUrl = getRequestUrl();

                PostEngine.requestObject(requestUrl, createQuery(pageIndex, keywords), new NetResponseListener() {
                    @Override
                    public void onSuccess(JSONResultO resultO) {
                        PaginationO paginationO = resultO.getObject(PaginationO.class);
                        // A missing page object counts as having more pages. Only an explicit last
                        // page turns load-more off.
                        hasNextPage = paginationO == null || !paginationO.isLastPage();
                        recyclerView.setLoadMoreEnabled(hasNextPage);

                        if (CertificateListFragment.this.pageIndex > 1) {
                            adapter.addItems(parseItems(paginationO));
                        } else {
                            adapter.setItems(parseItems(paginationO));
                        }
                    }

                    @Override
                    public void onFailed(JSONResultO resultO) {
                        // A failed refresh leaves pageIndex at 1.
                        recyclerView.loadFailed();
                        toast(resultO.getMessage());
                    }
                });
            }

            @Override
            public void onLoadMore() {
                // For example, after page 2 has loaded this requests page 3. From the initial 0 it
                // requests page 1, which also resets hasNextPage.
                final int pageIndex = CertificateListFragment.this.pageIndex + 1;
                //列表首页
                if (pageIndex == 1) {
                    hasNextPage = true;
                }
                // Once the last page has arrived, no request is sent and load-more stays off until
                // a refresh.
                if (!hasNextPage) {
                    recyclerView.setLoadMoreEnabled(false);
                    return;
                }

                // pageIndex moves forward when the request is sent, and back when it fails.
                CertificateListFragment.this.pageIndex = pageIndex;

                String requestUrl = getRequestUrl();

                PostEngine.requestObject(requestUrl, createQuery(pageIndex, keywords), new NetResponseListener() {
                    @Override
                    public void onSuccess(JSONResultO resultO) {
                        // A refresh sent since this request makes its answer stale.
                        if (pageIndex != CertificateListFragment.this.pageIndex) {
                            return;
                        }
                        PaginationO paginationO = resultO.getObject(PaginationO.class);
                        // Same last-page rule as a refresh.
                        hasNextPage = paginationO == null || !paginationO.isLastPage();
                        recyclerView.setLoadMoreEnabled(hasNextPage);

                        // Later pages are appended. Page 1, reached by a load-more from the
                        // initial pageIndex of 0, replaces the items.
                        if (CertificateListFragment.this.pageIndex > 1) {
                            adapter.addItems(parseItems(paginationO));
                        } else {
                            adapter.setItems(parseItems(paginationO));
                        }
                    }

                    @Override
                    public void onFailed(JSONResultO resultO) {
                        // The page index goes back, so the next load-more asks for this page again.
                        CertificateListFragment.this.pageIndex = pageIndex - 1;
                        recyclerView.loadFailed();
                        toast(resultO.getMessage());
                    }
                });
            }
        });

        // Restores the load-more state when the view is recreated after the last page was reached.
        recyclerView.setLoadMoreEnabled(hasNextPage);

        // The keywords may still be null here if applyKeywords has never been called.
        if (keywordsListener != null) {
            keywordsListener.onKeywordsChanged(keywords);
        }
    }

    /**
     * 切换提示文字与列表的显示：show 为 true 时显示提示文字并隐藏列表，否则显示列表并隐藏提示文字。
     *
     * @param show 是否显示提示文字
     */

    public final void showPrompt(boolean show) {
        promptView.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        // Showing the list also calls reload on it, while showing the prompt only hides the list.
        if (!show) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.reload();
        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }

    public final void applyKeywords(String keywords) {
        // Null becomes an empty string so that trim below cannot be called on null.
        if (TextUtils.isEmpty(keywords)) {
            keywords = "";
        }
        // Applying the same text twice, for example "abc" then "abc", returns without a request.
        if (TextUtils.equals(this.keywords, keywords)) {
            return;
        }
        // Stored trimmed, so input made only of spaces counts as empty below.
        this.keywords = keywords.trim();
        //没有搜索词时重置分页并清空列表
        if (TextUtils.isEmpty(this.keywords)) {
            pageIndex = 1;
            hasNextPage = true;
            adapter.setItems(null);
        } else {
            // The new keywords reach the server through createQuery when onRefresh builds the
            // page-1 request.
            recyclerView.refresh();
        }
    }

    /**
     * Replaces any listener taken in onAttach. A later onAttach replaces this one again if the
     * host implements the interface.
     */
    public void setKeywordsListener(KeywordsListener keywordsListener) {
        this.keywordsListener = keywordsListener;
    }
}
