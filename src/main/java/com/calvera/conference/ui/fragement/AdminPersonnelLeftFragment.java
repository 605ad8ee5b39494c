/*
 * Fills the shared conference record list with sign-in records. It supplies the sign query path
 * and a sign-in record query scoped to the conference. Each row is parsed as an apply record and
 * shows the user's name and the time of signing in.
 */
package com.calvera.conference.ui.fragement;

import android.widget.TextView;

import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.conference.ConferenceUrls;
import com.calvera.conference.model.entity.ConferenceApplyRecord;
import com.calvera.conference.model.qo.ConferenceQO;
import com.calvera.conference.model.qo.ConferenceSignInRecordQO;

import java.text.SimpleDateFormat;

/**
 * 签到记录：已签到的参会者与签到时间
 */
public class AdminPersonnelLeftFragment extends ConferenceRecordFragment<ConferenceApplyRecord> {

    @Override
    protected String getPath() {
        return ConferenceUrls.conferenceSignQueryPath;
    }

    @Override
    protected BaseQO createQuery(ConferenceQO conferenceQO) {
        ConferenceSignInRecordQO qo = new ConferenceSignInRecordQO();
        qo.setConferenceQO(conferenceQO);
        return qo;
    }

    @Override
    protected Class<ConferenceApplyRecord> getRowClass() {
        return ConferenceApplyRecord.class;
    }

    @Override
    protected void bindRow(ConferenceApplyRecord item, TextView title, TextView subtitle) {
        title.setText(item.getUserName());
        // Month and day, then hour and minute on a 24-hour clock, with no year; createDate must be
        // non-null, or the formatter throws.
        subtitle.setText("签到时间:" + new SimpleDateFormat("MM-dd HH:mm").format(item.getCreateDate()));
    }
}
