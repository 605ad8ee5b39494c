/*
 * Course apply record that exposes only its id.
 */
package com.calvera.learning.model.entity;

/**
 * 课程报名记录
 */
public class LearningApplyRecord {

    private String id;

    public String getId() {
        return id;
    }
}
