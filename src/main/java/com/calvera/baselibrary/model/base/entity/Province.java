/*
 * Read-only holder of a province id; nothing in this class sets it.
 */
package com.calvera.baselibrary.model.base.entity;

/**
 * 省份
 */
public class Province {

    private String id;

    public String getId() {
        return id;
    }
}
