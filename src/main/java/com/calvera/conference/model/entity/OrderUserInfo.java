/*
 * Holds a single user id, exposed read-only through getUserId; the class has no setter.
 */
package com.calvera.conference.model.entity;

/**
 * 订单的用户
 */
public class OrderUserInfo {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
