/*
 * Account status; forbidden is primitive, so an unset value reads as false.
 */
package com.calvera.baselibrary.model.user.entity;

/**
 * 用户的账户状态
 */
public class UserStatus {

    private boolean forbidden;

    public boolean getForbidden() {
        return forbidden;
    }
}
