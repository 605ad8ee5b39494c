/*
 * Mutable play and praise counters of a lesson; they are boxed Integers, so a count missing from
 * the response reads as null, not zero.
 */
package com.calvera.school.model.entity;

/**
 * 健康课程计数：播放与点赞
 */
public class HealthLessonStatus {

    private Integer playNum;
    private Integer praiseNum;

    public Integer getPlayNum() {
        return playNum;
    }

    public void setPlayNum(Integer playNum) {
        this.playNum = playNum;
    }

    public Integer getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(Integer praiseNum) {
        this.praiseNum = praiseNum;
    }
}
