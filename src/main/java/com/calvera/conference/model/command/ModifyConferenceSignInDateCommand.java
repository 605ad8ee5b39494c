/*
 * Request body replacing a conference's sign-in periods.
 */
package com.calvera.conference.model.command;

import com.calvera.baselibrary.model.common.BaseCommand;
import java.util.Date;
import java.util.List;

/**
 * 修改会议的签到时间段
 */
public class ModifyConferenceSignInDateCommand extends BaseCommand {

    private String conferenceId;
    /**
     * A list of periods, each itself a list of dates. Nothing here checks how many dates a period
     * holds.
     */
    private List<List<Date>> signInDates;

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setSignInDates(List<List<Date>> signInDates) {
        this.signInDates = signInDates;
    }
}
