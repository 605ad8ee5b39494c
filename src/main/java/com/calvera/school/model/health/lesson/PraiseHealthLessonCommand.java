/*
 * Command body for the praise endpoint: the lesson, the acting user, and cancel, which tells
 * withdrawing a praise apart from adding one. cancel is the only field with a getter and stays
 * null until it is set.
 */
package com.calvera.school.model.health.lesson;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 点赞或取消点赞健康课程
 */
public class PraiseHealthLessonCommand extends BaseCommand {

    private String healthLessonId;
    private Boolean cancel;
    private String userId;

    public void setHealthLessonId(String healthLessonId) {
        this.healthLessonId = healthLessonId;
    }

    public Boolean getCancel() {
        return cancel;
    }

    public void setCancel(Boolean cancel) {
        this.cancel = cancel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
