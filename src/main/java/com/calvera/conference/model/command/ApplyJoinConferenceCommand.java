/*
 * Registration request body: who registers, for which conference, and the stay situation text. It
 * has setters only, so it is filled in before being sent.
 */
package com.calvera.conference.model.command;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 报名免费或线下缴费的会议
 */
public class ApplyJoinConferenceCommand extends BaseCommand {

    private String userId;
    private String conferenceId;
    private String staySituation;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setStaySituation(String staySituation) {
        this.staySituation = staySituation;
    }
}
