/*
 * Request body that ties an order to a user id and one apply-record id; both fields have setters
 * only and are filled before sending.
 */
package com.calvera.learning.model.command;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 按报名记录创建课程订单
 */
public class CreateLearningOrderCommand extends BaseCommand {

    private String userId;
    private String applyRecordId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setApplyRecordId(String applyRecordId) {
        this.applyRecordId = applyRecordId;
    }
}
