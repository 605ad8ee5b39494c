/*
 * Read-only category id and title, as held in KBLesson's two repository fields.
 */
package com.calvera.baselibrary.model.knowledge.entity.lesson;

/**
 * 知识库分类
 */
public class KBRepository {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
