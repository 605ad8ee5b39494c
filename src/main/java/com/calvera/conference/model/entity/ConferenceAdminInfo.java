/*
 * Conference administrator, exposing only the user id.
 */
package com.calvera.conference.model.entity;

/**
 * 会议的管理者
 */
public class ConferenceAdminInfo {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
