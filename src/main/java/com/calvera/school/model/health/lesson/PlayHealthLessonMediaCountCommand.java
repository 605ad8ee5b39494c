/*
 * Command body for the play endpoint, naming the lesson that one playback is counted against.
 */
package com.calvera.school.model.health.lesson;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 播放一次健康课程
 */
public class PlayHealthLessonMediaCountCommand extends BaseCommand {

    private String healthLessonId;

    public void setHealthLessonId(String healthLessonId) {
        this.healthLessonId = healthLessonId;
    }
}
