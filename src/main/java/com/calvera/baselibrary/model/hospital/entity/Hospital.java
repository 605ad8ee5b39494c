/*
 * Read-only hospital record with an id, a name and a list of Image objects; the list is never
 * created here, so it may be null.
 */
package com.calvera.baselibrary.model.hospital.entity;

import com.calvera.baselibrary.model.base.entity.Image;

import java.util.List;

/**
 * 医院
 */
public class Hospital {

    private String id;
    private String name;
    private List<Image> images;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Image> getImages() {
        return images;
    }
}
