/*
 * A city with an id, a name, the bdName and bdCode pair, and its province; ConfigPrefs stores it
 * as JSON under current_city.
 */
package com.calvera.baselibrary.model.base.entity;

/**
 * 城市
 */
public class City {

    private String id;
    private String name;
    private String bdName;
    private String bdCode;
    private Province province;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBdName() {
        return bdName;
    }

    public String getBdCode() {
        return bdCode;
    }

    public Province getProvince() {
        return province;
    }
}
