/*
 * Study resource entry with an id, a title, a type, and either a direct url or an attached media
 * object, chosen by videoType.
 */
package com.calvera.conference.model.entity;

/**
 * 会议学习资料；videoType 为 videourl 时 url 为链接
 */
public class ConferenceStudyFile {

    private String id;
    private String title;
    private String videoType;
    private String url;
    private ConferenceMedia media;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getUrl() {
        return url;
    }

    public ConferenceMedia getMedia() {
        return media;
    }
}
