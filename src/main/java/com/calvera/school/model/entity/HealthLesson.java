/*
 * Lesson record deserialized from the lesson query. LectureRoomActivity shows its title and sends
 * the whole object as JSON to the player. Counts live in status, and praiseStatus is a boxed
 * Boolean that stays null when the response omits it.
 */
package com.calvera.school.model.entity;

/**
 * 健康课程：标题、简介、所属专题、计数与本人是否点赞
 */
public class HealthLesson {

    private String id;
    private String title;
    private String intro;
    private HealthSpecial special;
    private HealthLessonStatus status;
    private Boolean praiseStatus;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public HealthSpecial getSpecial() {
        return special;
    }

    public HealthLessonStatus getStatus() {
        return status;
    }

    public Boolean getPraiseStatus() {
        return praiseStatus;
    }
}
