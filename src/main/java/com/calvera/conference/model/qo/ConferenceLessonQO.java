/*
 * Holds criteria for querying conference lessons, narrowed only by a nested ConferenceQO that is
 * null until set.
 */
package com.calvera.conference.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

public class ConferenceLessonQO extends BaseQO<String> {

    private ConferenceQO conferenceQO;

    public ConferenceQO getConferenceQO() {
        return conferenceQO;
    }

    public void setConferenceQO(ConferenceQO conferenceQO) {
        this.conferenceQO = conferenceQO;
    }
}
