/*
 * Shows the current user's favorited lecture rooms in a list that refreshes on pull and loads more
 * pages on scroll, fetched one page at a time from the server. onCreateView wires the list to
 * three static listeners that hold the fragment. Pulls call requestData, the network reply fills
 * or extends the adapter, and taps open the tapped item's page. pageNo, hasMore and adapter are
 * fields of the fragment and outlast a rebuilt view, so a rebuilt view reuses the loaded adapter.
 * requestData records the page it sends, and the reply reads that page to decide whether to
 * replace or append.
 */
package com.calvera.school.ui.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baseresource.base.fragment.BaseLogicFragment;
import com.calvera.baseresource.view.recyclerview.BaseRefreshAndLoadRecyclerView;
import com.calvera.baseresource.view.recyclerview.IRecyclerView;
import com.calvera.baseresource.view.recyclerview.listener.ItemClickListener;
import com.calvera.school.R;
import com.calvera.school.SchoolApi;
import com.calvera.school.model.entity.HealthSpecial;
import com.calvera.school.model.entity.HealthSpecialCollectRecord;
import com.calvera.school.model.qo.HealthSpecialCollectRecordQO;
import com.calvera.school.model.qo.HealthSpecialQO;
import com.calvera.school.ui.adapter.LectureRoomRAdapter;
import com.fendarel.RouterUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteSchoolFragment extends BaseLogicFragment {

    IRecyclerView recyclerView;
    LectureRoomRAdapter adapter;
    /**
     * pageNo is the last page requested, starting at 1, and load-more asks for pageNo + 1. The
     * reply treats pageNo 1 as a fresh list. pageSize 10 is sent with every request.
     */
    int pageNo = 1, pageSize = 10;
    /**
     * Cleared when a reply reports the last page. It is set back to true only when page 1 is
     * requested, so load-more stops until the next refresh.
     */
    boolean hasMore = true;
    User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_school, container, false);
        // The user is read again each time the view is created, and requestData takes its id from
        // it.
        user = loadCurrentUser();
        recyclerView = (IRecyclerView) view.findViewById(R.id.list_favorite);
        recyclerView.setOnPullActionListener(new PullListener(this));

        // adapter is null only on the first view creation for this fragment instance, and then a
        // refresh starts the first load. Later creations keep the loaded items and only restore
        // the load-more flag.
        if (adapter == null) {
            adapter = new LectureRoomRAdapter(context);
            recyclerView.refresh();
        } else {
            recyclerView.setHasMore(hasMore);
        }
        recyclerView.setAdapter(adapter);

        recyclerView.setOnDataItemClickListener(new SpecialClickListener(this));
        return view;
    }

    /**
     * 请求指定页的收藏列表，第一页会重置是否还有更多数据
     */
    void requestData(int page) {
        // Page 1 means a refresh, so it re-enables paging even after an earlier reply reported the
        // last page.
        if (page == 1) {
            hasMore = true;
        }
        // With no more pages, the list is told so and no request is sent.
        if (!hasMore) {
            recyclerView.setHasMore(false);
        } else {
            String userId = user.getId();
            // An empty or null id sends nothing. The list just gets hasMore back, which is always
            // true in this branch.
            if (TextUtils.isEmpty(userId)) {
                recyclerView.setHasMore(hasMore);
            } else {
                // pageNo is set when the request goes out, not when it succeeds, and the reply
                // reads it to choose between replacing and appending.
                pageNo = page;
                // The query asks for this user's collect records, newest first, each with its
                // lecture room filled in, including that room's image and collect status.
                HealthSpecialCollectRecordQO healthSpecialCollectRecordQO = new HealthSpecialCollectRecordQO();
                HealthSpecialQO healthSpecialQO = new HealthSpecialQO();
                healthSpecialQO.setFetchImage(true);
                healthSpecialQO.setFetchCollectStatus(true);
                healthSpecialCollectRecordQO.setHealthSpecialQO(healthSpecialQO);
                healthSpecialCollectRecordQO.setFetchHealthSpecial(true);
                healthSpecialCollectRecordQO.setUserId(userId);
                healthSpecialCollectRecordQO.setResultType(BaseQO.RESULT_TYPE_PAGINATION);
                healthSpecialCollectRecordQO.setPageNo(pageNo);
                healthSpecialCollectRecordQO.setPageSize(pageSize);
                healthSpecialCollectRecordQO.setOrderByCreateDate(BaseQO.ORDER_DESC);
                PostEngine.requestObject(SchoolApi.FavoriteLectureRoom, healthSpecialCollectRecordQO, new FavoritesListener(this));
            }
        }
    }

    /**
     * Pull to refresh loads page 1; scrolling to the end loads the page after the last one sent.
     */
    static final class PullListener implements BaseRefreshAndLoadRecyclerView.PullActionListener {
        final FavoriteSchoolFragment fragment;

        PullListener(FavoriteSchoolFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.requestData(1);
        }

        @Override
        public void onLoadMore() {
            // Example: after page 2 was requested, load-more asks for page 3.
            fragment.requestData(fragment.pageNo + 1);
        }
    }

    /**
     * A tapped lecture room opens its page (route school/special/main) with its id.
     */
    static final class SpecialClickListener implements ItemClickListener {
        final FavoriteSchoolFragment fragment;

        SpecialClickListener(FavoriteSchoolFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(RecyclerView.Adapter adapter, int position) {
            // The item is taken from the fragment's own adapter by position; the adapter argument
            // is not used.
            HealthSpecial special = fragment.adapter.getItem(position);
            RouterUtils.getInstance().openUri("calvera://hunan-yfyxh/school/special/main?special_id=" + special.getId());
        }
    }

    static final class FavoritesListener extends NetResponseListener {
        final FavoriteSchoolFragment fragment;

        FavoritesListener(FavoriteSchoolFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onSuccess(JSONResultO jsonResultO) {
            PaginationO paginationO = jsonResultO.getObject(PaginationO.class);
            // hasMore is kept on the fragment so that the next requestData and a rebuilt view both
            // see it.
            this.fragment.hasMore = !paginationO.isLastPage();
            this.fragment.recyclerView.setHasMore(this.fragment.hasMore);
            List<HealthSpecial> specials = new ArrayList<>();
            // Each record is unwrapped to its lecture room. Null records are skipped, and an empty
            // or null list yields an empty page.
            List<HealthSpecialCollectRecord> list = paginationO.getList(HealthSpecialCollectRecord.class);
            if (list != null && list.size() > 0) {
                for (HealthSpecialCollectRecord healthSpecialCollectRecord : list) {
                    if (healthSpecialCollectRecord != null) {
                        specials.add(healthSpecialCollectRecord.getSpecial());
                    }
                }
            }
            // Page 1 replaces the list and any higher page appends. For example, requestData(2)
            // set pageNo to 2, so its reply is appended to the items already shown.
            if (this.fragment.pageNo > 1) {
                this.fragment.adapter.addData(specials);
            } else {
                this.fragment.adapter.setData(specials);
            }
        }

        @Override
        public final void onFailed(JSONResultO jsonResultO) {
            this.fragment.toast(jsonResultO.getMessage());
            // On failure the list only stops its loading indicator, and the shown items and
            // hasMore stay as they were.
            this.fragment.recyclerView.finishLoading();
        }
    }
}
