/*
 * Read-only article resource holding its id and its content text, both filled outside this class.
 */
package com.calvera.baselibrary.model.knowledge.entity.resource;

/**
 * 图文资源
 */
public class KBArticle {

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
