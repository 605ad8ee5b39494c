/*
 * Shows the lessons of one course, which is passed in as JSON, with a fixed 学习结果 footer row after
 * them. Each time the screen resumes, it reloads the course's lessons for the current user, stores
 * them in resources, and rebuilds the rows, marking finished ones with 已学完. Tapping a lesson opens
 * LearningPlayActivity with that lesson as JSON; tapping the footer opens CommonResultActivity
 * with the course. The course must be present before onResume queries with its id, which onCreate
 * guarantees by finishing when it is null.
 */
package com.calvera.learning.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.learning.LearningApi;
import com.calvera.learning.model.entity.Learning;
import com.calvera.learning.model.entity.LearningResource;
import com.calvera.learning.model.qo.LearningResourceQO;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程（路由 learning/detail，extra "learning_data"）：课程中的课，点开播放；末行为学习结果
 */
public class LearningActivity extends BaseActivity {

    /**
     * Parsed from the extra once; both onResume and the footer tap rely on it being non-null.
     */
    private Learning learning;
    private ListView resourceList;
    /**
     * Kept in step with the visible rows; the click handler indexes into it by list position.
     */
    private List<LearningResource> resources = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        learning = JsonUtils.fromJson(getIntent().getStringExtra("learning_data"), Learning.class);
        // With no course there is nothing to query. Calling finish inside onCreate skips onStart
        // and onResume, so the reload never sees a null course.
        if (learning == null) {
            finish();
            return;
        }
        resourceList = new ListView(this);
        // Inflated with the ListView as parent but not attached, so it gets list layout params for
        // use as a footer.
        TextView result = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, resourceList, false);
        result.setText("学习结果");
        // The footer is added before any adapter is set, which ListView required on older platform
        // versions. It stays after whatever rows the later adapters supply.
        resourceList.addFooterView(result);
        setContentView(resourceList);
        setTitle(learning.getBaseInfo().getTitle());
        showTitleBack();
        resourceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below resources.size() are lessons, and the next one is the footer.
                // For example, with 3 lessons, positions 0 to 2 open the player and position 3
                // opens the result page.
                if (position < resources.size()) {
                    startActivity(new Intent(LearningActivity.this, LearningPlayActivity.class)
                            .putExtra("learning_resource_data", JsonUtils.toJson(resources.get(position))));
                } else {
                    startActivity(new Intent(LearningActivity.this, CommonResultActivity.class)
                            .putExtra("learning_data", JsonUtils.toJson(learning)));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a lesson finished in the player shows as finished.
        LearningResourceQO qo = new LearningResourceQO();
        qo.setLearningId(learning.getId());
        qo.setLoginUserId(getCurrentUser().getId());
        qo.setFetchMedia(true);
        qo.setFetchQuestion(true);
        qo.setFetchLearning(true);
        qo.setResultType(BaseQO.RESULT_TYPE_LIST);
        PostEngine.requestObject(LearningApi.QUERY_LEARNING_RESOURCE, qo, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                // The list object is replaced wholesale, so later taps index into the newly loaded
                // lessons.
                resources = resultO.getList(LearningResource.class);
                List<String> titles = new ArrayList<>();
                for (LearningResource resource : resources) {
                    // Only the exact status "finish" adds the 已学完 suffix; any other or null status
                    // shows the bare title.
                    titles.add(resource.getTitle() + ("finish".equals(resource.getFinishStatus()) ? "（已学完）" : ""));
                }
                // A fresh adapter is built on each load, and setting it keeps the footer after the
                // new rows.
                resourceList.setAdapter(new ArrayAdapter<>(LearningActivity.this, android.R.layout.simple_list_item_1, titles));
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                toast(resultO.getMessage());
            }
        });
    }
}
