/*
 * Shows the current user's registration records for one conference as plain text lines. It posts a
 * list query combining the user id with a conference query built from the extra's id. Each
 * returned record becomes one line of time, name and status.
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
import com.calvera.conference.model.entity.ConferenceApplyRecord;
import com.calvera.conference.model.qo.ConferenceApplyRecordQO;
import com.calvera.conference.model.qo.ConferenceQO;

import java.text.SimpleDateFormat;

/**
 * 报名详情（extra "conference_id"）：当前用户在该会议的报名记录
 */
public class SignupInformationDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView detail = new TextView(this);
        detail.setPadding(32, 32, 32, 32);
        setContentView(detail);
        setTitle("报名详情");
        showTitleBack();
        ConferenceQO conferenceQO = new ConferenceQO();
        conferenceQO.setId(getIntent().getStringExtra("conference_id"));
        ConferenceApplyRecordQO qo = new ConferenceApplyRecordQO();
        qo.setUserId(getCurrentUser().getId());
        qo.setConferenceQO(conferenceQO);
        // List results, which onSuccess reads back with getList.
        qo.setResultType(BaseQO.RESULT_TYPE_LIST);
        PostEngine.requestObject(ConferenceUrls.conferencePath + ConferenceUrls.applyQueryPath, qo, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                StringBuilder text = new StringBuilder();
                for (ConferenceApplyRecord record : resultO.getList(ConferenceApplyRecord.class)) {
                    // Each line is the creation time as year-month-day hour:minute, then name and
                    // status, separated by two spaces.
                    text.append(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(record.getCreateDate()))
                            .append("  ").append(record.getUserName()).append("  ").append(record.getStatus()).append('\n');
                }
                // With no records the view stays empty.
                detail.setText(text);
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                toast(resultO.getMessage());
            }
        });
    }
}
