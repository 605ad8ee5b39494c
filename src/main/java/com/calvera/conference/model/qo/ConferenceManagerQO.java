/*
 * Holds criteria for querying conference managers by user and a nested ConferenceQO, with
 * queryExistManager filling both in one call.
 */
package com.calvera.conference.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

public class ConferenceManagerQO extends BaseQO<String> {

    private ConferenceQO conferenceQO;

    private Boolean fetchConference;

    private String userId;

    /**
     * Replaces conferenceQO with a new one holding only conferenceId and sets userId, so earlier
     * conference criteria are lost; userId is overwritten even when null.
     */
    public void queryExistManager(String conferenceId, String userId) {

        this.setConferenceQO(new ConferenceQO());
        this.getConferenceQO().setId(conferenceId);
        this.setUserId(userId);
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
