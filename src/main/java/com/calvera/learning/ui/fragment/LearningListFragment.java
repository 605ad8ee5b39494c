/*
 * Course list page built on BaseDataPageViewFragment. It supplies the query URL, builds a
 * LearningQO from the search keywords, turns each result page into Learning items, and renders
 * them as title rows showing the course score. Tapping a row serializes the course to JSON and
 * opens it through the router at the learning/detail path, using the learning_data extra that
 * LearningActivity reads.
 */
package com.calvera.learning.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.base.fragment.BaseDataPageViewFragment;
import com.calvera.baseresource.view.recyclerview.adapter.IAdapter;
import com.calvera.baseresource.view.recyclerview.adapter.TextRowAdapter;
import com.calvera.learning.LearningApi;
import com.calvera.learning.model.entity.Learning;
import com.calvera.learning.model.qo.LearningQO;
import com.fendarel.RouterUtils;

import java.util.List;

/**
 * 课程列表，可按标题搜索；点开进入课程（路由 learning/detail，extra "learning_data"）
 */
public class LearningListFragment extends BaseDataPageViewFragment<Learning> {

    @Override
    public final void onItemClicked(int position, Learning learning) {
        Intent extras = new Intent();
        // The whole course travels as JSON, so the detail page can show its title from this copy
        // before loading any lessons.
        extras.putExtra("learning_data", JsonUtils.toJson(learning));
        RouterUtils.getInstance().openUri("calvera://hunan-yfyxh/learning/detail", extras);
    }

    @Override
    public final String getRequestUrl() {
        return LearningApi.QUERY_LEARNING;
    }

    @Override
    public final BaseQO buildQuery(String keywords) {
        LearningQO qo = new LearningQO();
        qo.setFetchLearningStatus(true);
        // Null or empty keywords leave title null, so the query carries no title filter.
        if (!TextUtils.isEmpty(keywords)) {
            qo.setTitle(keywords);
        }
        return qo;
    }

    @Override
    public final List<Learning> toItems(PaginationO pagination) {
        // Each page's list is converted straight to Learning objects.
        return pagination.getList(Learning.class);
    }

    @NonNull
    @Override
    public final IAdapter<Learning> createAdapter() {
        return new TextRowAdapter<Learning>() {
            @Override
            protected void bind(Learning learning, TextView title, TextView subtitle) {
                title.setText(learning.getBaseInfo().getTitle());
                // The score is concatenated as a boxed Double, so 1.5 shows as 可获学分:  1.5学分.
                subtitle.setText("可获学分:  " + learning.getBaseInfo().getScore() + "学分");
            }
        };
    }
}
