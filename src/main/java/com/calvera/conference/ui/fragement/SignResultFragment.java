/*
 * Shows the conference's approved attendees, each with a name and a company, using the shared
 * record list.
 */
package com.calvera.conference.ui.fragement;

import android.widget.TextView;

import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.conference.ConferenceUrls;
import com.calvera.conference.model.entity.ConferenceApplyRecord;
import com.calvera.conference.model.qo.ConferenceApplyRecordQO;
import com.calvera.conference.model.qo.ConferenceQO;

/**
 * 与会人员：报名通过的参会者及其单位
 */
public class SignResultFragment extends ConferenceRecordFragment<ConferenceApplyRecord> {

    @Override
    protected String getPath() {
        // The path is the conference prefix followed by the apply query path.
        return ConferenceUrls.conferencePath + ConferenceUrls.applyQueryPath;
    }

    @Override
    protected BaseQO createQuery(ConferenceQO conferenceQO) {
        ConferenceApplyRecordQO qo = new ConferenceApplyRecordQO();
        qo.setConferenceQO(conferenceQO);
        // Only approved applications are requested; approved is the same status value that
        // ConferenceApplyRecordAdapter labels as passed.
        qo.setStatus("approved");
        return qo;
    }

    @Override
    protected Class<ConferenceApplyRecord> getRowClass() {
        return ConferenceApplyRecord.class;
    }

    @Override
    protected void bindRow(ConferenceApplyRecord item, TextView title, TextView subtitle) {
        title.setText(item.getUserName());
        subtitle.setText(item.getCompany());
    }
}
