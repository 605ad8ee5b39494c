/*
 * Holds criteria for querying conference apply records, with a nested ConferenceQO for the
 * conference side and two helpers that fill common criteria in one call.
 */
package com.calvera.conference.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

public class ConferenceApplyRecordQO extends BaseQO<String> {

    private String userId;

    private ConferenceQO conferenceQO;

    private Boolean fetchConference;
    /**
     * Starts at BaseQO.ORDER_DESC, so a fresh instance already asks for create-date ordering until
     * it is set to something else.
     */
    private Integer orderByCreateDate = BaseQO.ORDER_DESC;
    private String status;

    /**
     * Replaces any existing conferenceQO with a new one carrying only the given id, discarding
     * criteria set on the old one, so call it before adding other conference criteria.
     */
    public void queryApplyNumCount (String id) {

        this.setConferenceQO(new ConferenceQO());
        this.getConferenceQO().setId(id);

    }

    /**
     * Does the same replacement as queryApplyNumCount, then overwrites userId and status; null
     * arguments are stored as given.
     */
    public void queryUserRecord (String conferenceId,String userId,String status){

        this.setConferenceQO(new ConferenceQO());
        this.getConferenceQO().setId(conferenceId);
        this.setUserId(userId);
        this.setStatus(status);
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

    public Integer getOrderByCreateDate() {
        return orderByCreateDate;
    }

    public void setOrderByCreateDate(Integer orderByCreateDate) {
        this.orderByCreateDate = orderByCreateDate;
    }
}
