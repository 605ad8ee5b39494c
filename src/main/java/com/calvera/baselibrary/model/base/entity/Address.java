/*
 * An address made of a city, a district and a free-text detail, exposed through getters only.
 */
package com.calvera.baselibrary.model.base.entity;

/**
 * 地址
 */
public class Address {

    private City city;
    private Area area;
    private String detail;

    public City getCity() {
        return city;
    }

    public Area getArea() {
        return area;
    }

    public String getDetail() {
        return detail;
    }
}
