/*
 * Request body for the fee order. PaidApplyClickListener leaves either ID null when the activity
 * lacks it.
 */
package com.calvera.exam.model.command.user;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 为已通过的报名创建报名费订单
 */
public class CreateOfflineExamOrderCommand extends BaseCommand {

    private String userId;
    private String offlineExamId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOfflineExamId(String offlineExamId) {
        this.offlineExamId = offlineExamId;
    }
}
