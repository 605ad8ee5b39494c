/*
 * Carries only the exam ID. No user ID is set in this command.
 */
package com.calvera.exam.model.command.user;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 取消当前用户的考试报名
 */
public class OfflineExamApplyCancelCommand extends BaseCommand {

    private String offlineExamId;

    public void setOfflineExamId(String offlineExamId) {
        this.offlineExamId = offlineExamId;
    }
}
