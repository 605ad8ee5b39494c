/*
 * Shows the titles of one conference's study files as plain text, one title per line. onCreate
 * makes a single padded TextView the whole screen and builds the query from the conference_id
 * extra. It posts the query once; on success the callback fills the view, and on failure it shows
 * the server's message as a toast.
 */
package com.calvera.conference.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.conference.ConferenceUrls;
import com.calvera.conference.model.entity.ConferenceStudyFile;
import com.calvera.conference.model.qo.ConferenceLessonQO;
import com.calvera.conference.model.qo.ConferenceQO;
import com.calvera.conference.model.qo.ConferenceStudyFileQO;

/**
 * 会议学习资料一览（extra "conference_id"）
 */
public class StudyDataDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the anonymous response listener below can write into it after the request
        // returns.
        final TextView files = new TextView(this);
        files.setPadding(32, 32, 32, 32);
        setContentView(files);
        setTitle("学习资料");
        showTitleBack();
        // The conference id travels two levels deep: the file query holds a lesson query, which
        // holds the conference query; a missing extra leaves the id null.
        ConferenceQO conferenceQO = new ConferenceQO();
        conferenceQO.setId(getIntent().getStringExtra("conference_id"));
        ConferenceLessonQO lessonQO = new ConferenceLessonQO();
        lessonQO.setConferenceQO(conferenceQO);
        ConferenceStudyFileQO qo = new ConferenceStudyFileQO();
        qo.setLessonQO(lessonQO);
        // Asks for a list result, which is why the success callback reads it with getList.
        qo.setResultType(BaseQO.RESULT_TYPE_LIST);
        PostEngine.requestObject(ConferenceUrls.studyFileQueryPath, qo, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                StringBuilder text = new StringBuilder();
                // Every title is followed by a newline, so files A and B give the text "A", break,
                // "B", break; an empty list leaves the view empty.
                for (ConferenceStudyFile file : resultO.getList(ConferenceStudyFile.class)) {
                    text.append(file.getTitle()).append('\n');
                }
                files.setText(text);
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                toast(resultO.getMessage());
            }
        });
    }
}
