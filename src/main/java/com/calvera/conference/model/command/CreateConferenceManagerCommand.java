/*
 * Request body for adding a staff member: the operating user, the conference, and the mobile
 * number of the person to add, who is named by phone rather than by user id.
 */
package com.calvera.conference.model.command;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 按手机号添加会议工作人员
 */
public class CreateConferenceManagerCommand extends BaseCommand {

    private String operateUserId;
    private String conferenceId;
    private String managerUserMobile;

    public void setOperateUserId(String operateUserId) {
        this.operateUserId = operateUserId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setManagerUserMobile(String managerUserMobile) {
        this.managerUserMobile = managerUserMobile;
    }
}
