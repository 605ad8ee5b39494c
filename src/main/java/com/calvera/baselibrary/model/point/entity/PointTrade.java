/*
 * Read-only point trade with an id and a boxed point value that may be null.
 */
package com.calvera.baselibrary.model.point.entity;

/**
 * 积分交易
 */
public class PointTrade {

    private String id;
    private Double point;

    public String getId() {
        return id;
    }

    public Double getPoint() {
        return point;
    }
}
