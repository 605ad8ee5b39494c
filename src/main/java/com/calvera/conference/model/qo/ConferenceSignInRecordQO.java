/*
 * Holds criteria for querying conference sign-in records by user and a nested ConferenceQO, with a
 * fetchConference flag. It has no helper to build the nested QO, so callers must create it before
 * setting conference criteria.
 */
package com.calvera.conference.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

public class ConferenceSignInRecordQO extends BaseQO<String> {

    private String userId;

    /**
     * Null until set, so getConferenceQO returns null on a fresh instance.
     */
    private ConferenceQO conferenceQO;

    private Boolean fetchConference;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ConferenceQO getConferenceQO() {
        return conferenceQO;
    }

    public void setConferenceQO(ConferenceQO conferenceQO) {
        this.conferenceQO = conferenceQO;
    }

    public Boolean getFetchConference() {
        return fetchConference;
    }

    public void setFetchConference(Boolean fetchConference) {
        this.fetchConference = fetchConference;
    }
}
