package com.calvera.baselibrary.model.user.entity;

/**
 * 用户
 */
public class User {

    private String id;
    private String userType;

    public String getId() {
        return id;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
