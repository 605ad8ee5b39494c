/*
 * Read-only file resource with an id, an address and content text; PlayUrlUtils can classify the
 * address by its extension.
 */
package com.calvera.baselibrary.model.knowledge.entity.resource;

/**
 * 视频或文件资源
 */
public class KBFile {

    private String id;
    private String url;
    private String content;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
