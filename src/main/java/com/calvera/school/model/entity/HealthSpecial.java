/*
 * Lecture room record; LectureRoomRAdapter shows its title and intro, and authorInfo identifies
 * the author only by user id.
 */
package com.calvera.school.model.entity;

/**
 * 健康专题（讲堂）
 */
public class HealthSpecial {

    private String id;
    private String title;
    private String intro;
    private PostAuthorInfo authorInfo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public PostAuthorInfo getAuthorInfo() {
        return authorInfo;
    }
}
