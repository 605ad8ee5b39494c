/*
 * Read-only contact data of a user, holding only the mobile number.
 */
package com.calvera.baselibrary.model.user.entity;

/**
 * 用户的联系方式
 */
public class UserContactInfo {

    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
