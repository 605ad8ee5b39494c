/*
 * Paged, searchable list of conferences built on the base data-page fragment. It supplies the
 * adapter, the request path, a query built from the search keywords and how each page is turned
 * into items. Rows show the title and the begin date, and a tap opens ConferenceDetailActivity for
 * that conference.
 */
package com.calvera.conference.ui.fragement;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baseresource.base.fragment.BaseDataPageViewFragment;
import com.calvera.baseresource.view.recyclerview.adapter.IAdapter;
import com.calvera.baseresource.view.recyclerview.adapter.TextRowAdapter;
import com.calvera.conference.model.entity.Conference;
import com.calvera.conference.model.qo.ConferenceQO;
import com.calvera.conference.ui.ConferenceDetailActivity;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 会议列表，按标题搜索；点击打开会议详情
 */
public class ConferenceListFragment extends BaseDataPageViewFragment<Conference> {

    @Override
    public IAdapter<Conference> createAdapter() {
        return new TextRowAdapter<Conference>() {
            @Override
            protected void bind(Conference item, TextView title, TextView subtitle) {
                title.setText(item.getBaseInfo().getTitle());
                // A missing begin date gives an empty subtitle instead of a label with no date
                // after it.
                subtitle.setText(item.getBaseInfo().getBeginDate() == null ? ""
                        : "举办时间:" + new SimpleDateFormat("yyyy-MM-dd").format(item.getBaseInfo().getBeginDate()));
            }
        };
    }

    @Override
    public String getRequestUrl() {
        return "/conference/query";
    }

    @Override
    public BaseQO buildQuery(String keywords) {
        ConferenceQO qo = new ConferenceQO();
        // Null or empty keywords leave the title unset, so the query has no title filter; any
        // other text is set as the title with the like flag turned on.
        if (!TextUtils.isEmpty(keywords)) {
            qo.setTitle(keywords);
            qo.setTitleLike(true);
        }
        return qo;
    }

    @Override
    public List<Conference> toItems(PaginationO paginationO) {
        // Each page's list is parsed as Conference objects.
        return paginationO.getList(Conference.class);
    }

    @Override
    public void onItemClicked(int position, Conference data) {
        // The id is sent under conference_id, the same extra key StudyDataDetailActivity reads.
        startActivity(new Intent(getContext(), ConferenceDetailActivity.class).putExtra("conference_id", data.getId()));
    }
}
