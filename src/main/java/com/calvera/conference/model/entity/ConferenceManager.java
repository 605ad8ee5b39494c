/*
 * Conference staff member: user id, display name and mobile number, all read-only.
 */
package com.calvera.conference.model.entity;

/**
 * 会议工作人员
 */
public class ConferenceManager {

    private String userId;
    private String name;
    private String mobile;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
