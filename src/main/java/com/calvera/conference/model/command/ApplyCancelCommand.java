/*
 * Request body naming the conference whose registration is cancelled; no user id is carried here.
 */
package com.calvera.conference.model.command;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 取消当前用户的会议报名
 */
public class ApplyCancelCommand extends BaseCommand {

    private String conferenceId;

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }
}
