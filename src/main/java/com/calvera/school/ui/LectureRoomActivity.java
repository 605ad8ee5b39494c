/*
 * Lists the approved, visible lessons of one lecture room by title and opens the player for a
 * tapped lesson. onCreate builds a bare ListView, wires the click handler, then posts the lesson
 * query; the response replaces the lessons field and installs a title adapter. The click handler
 * looks up lessons by position, which works because the titles are built from that same list in
 * the same order.
 */
package com.calvera.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.school.SchoolApi;
import com.calvera.school.model.entity.HealthLesson;
import com.calvera.school.model.qo.HealthLessonQO;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲堂（路由 school/special/main，extra "special_id"）：讲堂中的课程，点开播放
 */
public class LectureRoomActivity extends BaseActivity {

    /**
     * Starts empty so no row exists before the response; the success callback replaces the list
     * rather than filling it.
     */
    private List<HealthLesson> lessons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView lessonList = new ListView(this);
        setContentView(lessonList);
        setTitle("讲堂");
        showTitleBack();
        lessonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole lesson is serialized to JSON under health_lesson_data, so the player
                // receives counts and room as well as the id.
                startActivity(new Intent(LectureRoomActivity.this, LecVideoPlayActivity.class)
                        .putExtra("health_lesson_data", JsonUtils.toJson(lessons.get(position))));
            }
        });
        HealthLessonQO qo = new HealthLessonQO();
        // A missing special_id extra sends a null specialId.
        qo.setSpecialId(getIntent().getStringExtra("special_id"));
        qo.setShow(true);
        qo.setCheckStatus("approved");
        qo.setResultType(BaseQO.RESULT_TYPE_LIST);
        PostEngine.requestObject(SchoolApi.QUERY_HEALTH_LESSON, qo, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                lessons = resultO.getList(HealthLesson.class);
                List<String> titles = new ArrayList<>();
                for (HealthLesson lesson : lessons) {
                    titles.add(lesson.getTitle());
                }
                // A new adapter is set on each response; an empty result shows an empty list.
                lessonList.setAdapter(new ArrayAdapter<>(LectureRoomActivity.this, android.R.layout.simple_list_item_1, titles));
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                // On failure no adapter is set, so the list stays blank and only the server
                // message is shown.
                toast(resultO.getMessage());
            }
        });
    }
}
