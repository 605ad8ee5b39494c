/*
 * Read-only title and intro strings of a lesson, both filled outside this class.
 */
package com.calvera.baselibrary.model.knowledge.entity.lesson;

/**
 * 课程的标题与简介
 */
public class KBLessonBaseInfo {

    private String title;
    private String intro;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }
}
