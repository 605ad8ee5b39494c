/*
 * One favorite record, wrapping the lecture room it refers to.
 */
package com.calvera.school.model.entity;

/**
 * 专题收藏记录
 */
public class HealthSpecialCollectRecord {

    private HealthSpecial special;

    public HealthSpecial getSpecial() {
        return special;
    }
}
