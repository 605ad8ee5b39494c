/*
 * Request body naming, by learningId, the course whose study points are being applied for.
 */
package com.calvera.learning.model.command;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 申请学分
 */
public class ApplyPointCommand extends BaseCommand {

    private String learningId;

    public void setLearningId(String learningId) {
        this.learningId = learningId;
    }
}
