/*
 * One user's progress in a course: currentFinishSort, whether the course is finished, the
 * point-apply flag and the course itself, all boxed or nullable.
 */
package com.calvera.learning.model.entity;

/**
 * 本人的课程进度
 */
public class UserLearningSchedule {

    private Integer currentFinishSort;
    private Boolean finish;
    private Boolean applyPoint;
    private Learning learning;

    public Integer getCurrentFinishSort() {
        return currentFinishSort;
    }

    public Boolean getFinish() {
        return finish;
    }

    public Boolean getApplyPoint() {
        return applyPoint;
    }

    public Learning getLearning() {
        return learning;
    }
}
