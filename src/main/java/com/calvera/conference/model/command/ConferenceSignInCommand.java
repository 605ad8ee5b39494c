/*
 * Sign-in request body. ScanQRCodeActivity fills it with the conference from its own extra and the
 * user from the scanned code.
 */
package com.calvera.conference.model.command;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 工作人员为参会者签到
 */
public class ConferenceSignInCommand extends BaseCommand {

    private String conferenceId;
    private String userId;

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
