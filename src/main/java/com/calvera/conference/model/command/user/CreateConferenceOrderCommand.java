/*
 * Carries the same fields as the join request (conference, user and stay situation) but is a
 * separate type, for registration that creates a payment order.
 */
package com.calvera.conference.model.command.user;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 报名并创建会议缴费订单
 */
public class CreateConferenceOrderCommand extends BaseCommand {

    private String conferenceId;
    private String userId;
    private String staySituation;

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStaySituation(String staySituation) {
        this.staySituation = staySituation;
    }
}
