/*
 * Read-only lesson resource. resourceType is plain text rather than an enum, so callers compare
 * strings. storageInfoMap values are strings too, so a duration of "125" must be parsed before
 * use, and a missing key yields null.
 */
package com.calvera.baselibrary.model.knowledge.entity.resource;

import java.util.Map;

/**
 * 课程资源：resourceType 为 media、article 或 file；storageInfoMap 中 duration（秒）、size（字节）、suffix 均为文字
 */
public class KBResource {

    private String id;
    private String title;
    private String resourceType;
    private String url;
    private Map<String, String> storageInfoMap;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getStorageInfoMap() {
        return storageInfoMap;
    }
}
