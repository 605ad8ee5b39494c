package com.calvera.school.ui.ui;

import com.calvera.baseresource.view.recyclerview.BaseRefreshAndLoadRecyclerView;

/**
 * Pull to refresh loads page 1; scrolling to the end loads the page after the last one sent.
 */
final class FavoriteSchoolFragment$1 implements BaseRefreshAndLoadRecyclerView.PullActionListener {
    final FavoriteSchoolFragment fragment;

    FavoriteSchoolFragment$1(FavoriteSchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestData(1);
    }

    @Override
    public void onLoadMore() {
        fragment.requestData(fragment.pageNo + 1);
    }
}
