/*
 * Read-only news item holding only its id and title.
 */
package com.calvera.baselibrary.model.news.entity;

/**
 * 新闻
 */
public class News {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
