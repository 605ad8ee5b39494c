/*
 * Read-only holder of a picture's id and its per-spec address map; neither field has a setter, so
 * both are filled from outside the class.
 */
package com.calvera.baselibrary.model.base.entity;

import java.util.Map;

/**
 * 服务器保存的图片，specImageMap 中 "default" 为其地址
 */
public class Image {

    private String id;
    private Map<String, String> specImageMap;

    public String getId() {
        return id;
    }

    public Map<String, String> getSpecImageMap() {
        return specImageMap;
    }
}
