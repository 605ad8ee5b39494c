package com.calvera.home.ui.main.banner;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.model.PaginationO;

/**
 * 加载更多的请求监听器
 */
public final class LoadMoreListener extends NetResponseListener {
    final HomeBannerPresenter presenter;

    public LoadMoreListener(HomeBannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(JSONResultO jsonResultO) {
        presenter.loadingMore = false;
        presenter.view.hideLoading();
        PaginationO paginationO = jsonResultO.getObject(PaginationO.class);
        // firstItemIndex changes only on the first page: 0 when that page has items, -1 when it
        // is empty. Later pages leave it as it was.
        if (paginationO.getPageNo() <= 1) {
            if (paginationO.getList().size() > 0) {
                presenter.firstItemIndex = 0;
            } else {
                presenter.firstItemIndex = -1;
            }
        }
    }

    @Override
    public void onFailed(JSONResultO jsonResultO) {
        presenter.loadingMore = false;
        presenter.view.hideLoading();
        presenter.view.showToast(jsonResultO.getMessage());

    }
}
