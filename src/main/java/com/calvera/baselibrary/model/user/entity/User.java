/*
 * User account combining base info, contact info and status with two balances. userType and both
 * balances have setters, so callers can update them in place without reloading the whole user,
 * while the nested objects stay read-only.
 */
package com.calvera.baselibrary.model.user.entity;

/**
 * 用户
 */
public class User {

    private String id;
    private String userType;
    private UserBaseInfo baseInfo;
    private UserContactInfo contactInfo;
    private UserStatus status;
    /**
     * The money balance is a boxed Double while points are a boxed Integer, so points are whole
     * numbers here even though PointTrade and KBLessonSaleInfo use Double for points.
     */
    private Double accountRMB;
    private Integer accountPoint;

    public String getId() {
        return id;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public UserBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public UserContactInfo getContactInfo() {
        return contactInfo;
    }

    public UserStatus getStatus() {
        return status;
    }

    public Double getAccountRMB() {
        return accountRMB;
    }

    public void setAccountRMB(Double accountRMB) {
        this.accountRMB = accountRMB;
    }

    public Integer getAccountPoint() {
        return accountPoint;
    }

    public void setAccountPoint(Integer accountPoint) {
        this.accountPoint = accountPoint;
    }
}
