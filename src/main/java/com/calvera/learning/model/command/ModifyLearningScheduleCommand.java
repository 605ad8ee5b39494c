/*
 * Request body reporting progress on one lesson of one course for one user, identified by course
 * id, lesson id and user id; the fields are set-only.
 */
package com.calvera.learning.model.command;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 学完一课
 */
public class ModifyLearningScheduleCommand extends BaseCommand {

    private String learningId;
    private String learningResourceId;
    private String userId;

    public void setLearningId(String learningId) {
        this.learningId = learningId;
    }

    public void setLearningResourceId(String learningResourceId) {
        this.learningResourceId = learningResourceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
