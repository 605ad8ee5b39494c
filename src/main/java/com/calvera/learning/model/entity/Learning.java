/*
 * Read-only course record holding the id, sale method, order status, base info and status.
 * LearningActivity rebuilds it from JSON with JsonUtils, and the list screen serializes it the
 * same way.
 */
package com.calvera.learning.model.entity;

/**
 * 课程
 */
public class Learning {

    private String id;
    private String saleMethod;
    private String learningOrderStatus;
    private LearningBaseInfo baseInfo;
    private LearningStatus status;

    public String getId() {
        return id;
    }

    public String getSaleMethod() {
        return saleMethod;
    }

    public String getLearningOrderStatus() {
        return learningOrderStatus;
    }

    public LearningBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public LearningStatus getStatus() {
        return status;
    }
}
