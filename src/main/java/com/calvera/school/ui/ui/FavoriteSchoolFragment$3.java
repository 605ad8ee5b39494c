package com.calvera.school.ui.ui;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.school.model.entity.HealthSpecialCollectRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the favourites response and updates the fragment's paging state and adapter.
 */
final class FavoriteSchoolFragment$3 extends NetResponseListener {
    final FavoriteSchoolFragment fragment;

    FavoriteSchoolFragment$3(FavoriteSchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(JSONResultO jsonResultO) {
        PaginationO paginationO = jsonResultO.getObject(PaginationO.class);
        // hasMore is set before finishLoad so the footer shows whether more pages follow.
        this.fragment.hasMore = !paginationO.isLastPage();
        this.fragment.recyclerView.setHasMore(this.fragment.hasMore);
        List arrayList = new ArrayList();
        // Each record is unwrapped to its special. Null records are skipped, and a null or empty
        // list yields an empty page.
        List<HealthSpecialCollectRecord> list = paginationO.getList(HealthSpecialCollectRecord.class);
        if (list != null && list.size() > 0) {
            for (HealthSpecialCollectRecord healthSpecialCollectRecord : list) {
                if (healthSpecialCollectRecord != null) {
                    arrayList.add(healthSpecialCollectRecord.getSpecial());
                }
            }
        }
        // Pages after the first are appended. Page 1 replaces the items so a refresh drops stale
        // entries.
        if (this.fragment.pageNo > 1) {
            this.fragment.adapter.addData(arrayList);
        } else {
            this.fragment.adapter.setData(arrayList);
        }
    }

    @Override
    public final void onFailed(JSONResultO jsonResultO) {
        this.fragment.toast(jsonResultO.getMessage());
        this.fragment.recyclerView.finishLoading();
    }
}
