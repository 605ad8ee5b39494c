/*
 * Holds criteria for querying conference join records by user, status and a nested ConferenceQO,
 * plus a fetchConference flag.
 */
package com.calvera.conference.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

public class ConferenceJoinRecordQO extends BaseQO<String> {

    private String userId;

    private ConferenceQO conferenceQO;

    private Boolean fetchConference;

    private String status;

    /**
     * Swaps in a new ConferenceQO holding only the id and drops any criteria set on the previous
     * one. That new object brings its own defaults, such as orderBySort and orderByCreateDate at
     * BaseQO.ORDER_DESC and fetchManagers set to false.
     */
    public void queryApplyNumCount(String id) {

        this.setConferenceQO(new ConferenceQO());
        this.getConferenceQO().setId(id);
    }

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getFetchConference() {
        return fetchConference;
    }

    public void setFetchConference(Boolean fetchConference) {
        this.fetchConference = fetchConference;
    }
}
