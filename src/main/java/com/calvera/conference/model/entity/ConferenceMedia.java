/*
 * File of a study resource, carrying only its URL.
 */
package com.calvera.conference.model.entity;

/**
 * 学习资料的文件
 */
public class ConferenceMedia {

    private String url;

    public String getUrl() {
        return url;
    }
}
