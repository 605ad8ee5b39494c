/*
 * One registration record: applicant details, stay situation, status and creation time, all
 * read-only.
 */
package com.calvera.conference.model.entity;

import java.util.Date;

/**
 * 会议报名记录：status 为 wait、approved、disapproved 或 cancel
 */
public class ConferenceApplyRecord {

    private String id;
    private String userName;
    private String company;
    private String department;
    private String mobile;
    private String staySituation;
    /**
     * Status is a plain string, not an enum, so any value is kept as is.
     * SignupInformationDetailActivity prints it unchanged.
     */
    private String status;
    private Date createDate;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getCompany() {
        return company;
    }

    public String getDepartment() {
        return department;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStaySituation() {
        return staySituation;
    }

    public String getStatus() {
        return status;
    }

    public Date getCreateDate() {
        return createDate;
    }
}
