/*
 * One file of a lesson as returned by the lesson item query: a type label and the file's URL.
 */
package com.calvera.school.model.entity;

/**
 * 健康课程的一项：标签与文件地址
 */
public class HealthLessonItem {

    private String type;
    private String fileUrl;

    public String getType() {
        return type;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
