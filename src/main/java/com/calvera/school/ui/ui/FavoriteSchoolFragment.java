package com.calvera.school.ui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baseresource.base.fragment.BaseLogicFragment;
import com.calvera.baseresource.view.recyclerview.IRecyclerView;
import com.calvera.school.R;
import com.calvera.school.SchoolApi;
import com.calvera.school.model.qo.HealthSpecialCollectRecordQO;
import com.calvera.school.model.qo.HealthSpecialQO;
import com.calvera.school.ui.adapter.LectureRoomRAdapter;

/**
 * Lists the current user's favourite lecture rooms page by page. The adapter and paging fields
 * live on the fragment, so they outlast a recreated view.
 */
public class FavoriteSchoolFragment extends BaseLogicFragment {

    IRecyclerView recyclerView;
    LectureRoomRAdapter adapter;
    /**
     * pageNo holds the page of the last request actually sent. The response listener reads it to
     * decide between appending and replacing.
     */
    int pageNo = 1, pageSize = 10;
    boolean hasMore = true;
    User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_school, container, false);
        user = loadCurrentUser();
        recyclerView = (IRecyclerView) view.findViewById(R.id.list_favorite);
        recyclerView.setOnPullActionListener(new FavoriteSchoolFragment$1(this));

        // On first creation a new adapter is built and a refresh is triggered. On a recreated view
        // the existing adapter keeps its items, and only the load footer is restored from hasMore,
        // without a new request.
        if (adapter == null) {
            adapter = new LectureRoomRAdapter(context);
            recyclerView.refresh();
        } else {
            recyclerView.setHasMore(hasMore);
        }
        recyclerView.setAdapter(adapter);

        recyclerView.setOnDataItemClickListener(new FavoriteSchoolFragment$2(this));
        return view;
    }

    /**
     * 请求指定页的收藏列表，第一页会重置是否还有更多数据
     */
    void requestData(int page) {
        // Page 1 is a refresh, so paging is re-enabled even after the last page was reached.
        if (page == 1) {
            hasMore = true;
        }
        // Past the last page, only the loading indicator is closed and no request is sent.
        if (!hasMore) {
            recyclerView.setHasMore(false);
        } else {
            String userId = user.getId();
            // With no user id, loading is closed without a request and hasMore is left as it was.
            if (TextUtils.isEmpty(userId)) {
                recyclerView.setHasMore(hasMore);
            } else {
                // pageNo changes only when a request goes out, so a skipped request never shifts
                // paging.
                pageNo = page;
                HealthSpecialCollectRecordQO healthSpecialCollectRecordQO = new HealthSpecialCollectRecordQO();
                HealthSpecialQO healthSpecialQO = new HealthSpecialQO();
                healthSpecialQO.setFetchImage(true);
                healthSpecialQO.setFetchCollectStatus(true);
                healthSpecialCollectRecordQO.setHealthSpecialQO(healthSpecialQO);
                healthSpecialCollectRecordQO.setFetchHealthSpecial(true);
                healthSpecialCollectRecordQO.setUserId(userId);
                // Paginated result with 10 per page, newest favourites first.
                healthSpecialCollectRecordQO.setResultType(BaseQO.RESULT_TYPE_PAGINATION);
                healthSpecialCollectRecordQO.setPageNo(pageNo);
                healthSpecialCollectRecordQO.setPageSize(pageSize);
                healthSpecialCollectRecordQO.setOrderByCreateDate(BaseQO.ORDER_DESC);
                PostEngine.requestObject(SchoolApi.FavoriteLectureRoom, healthSpecialCollectRecordQO, new FavoriteSchoolFragment$3(this));
            }
        }
    }
}
