/*
 * Plain getters over two raw strings. Nothing here checks their values, and either may be null.
 */
package com.calvera.exam.model.entity;

/**
 * 考试对当前用户的状态：报名状态与缴费状态
 */
public class OfflineExamStatus {

    private String joinStatus;
    private String payStatus;

    public String getJoinStatus() {
        return joinStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
