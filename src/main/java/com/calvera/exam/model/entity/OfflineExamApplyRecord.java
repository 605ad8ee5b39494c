/*
 * Read-only view of one submitted application. It mirrors the apply command's fields but returns
 * the images as Image objects instead of IDs. It also carries the exam it belongs to. There are no
 * setters, and id has no getter.
 */
package com.calvera.exam.model.entity;

import com.calvera.baselibrary.model.base.entity.Image;

/**
 * 考试报名记录：status 为 wait、approved、disapproved 或 cancel
 */
public class OfflineExamApplyRecord {

    private String id;
    /**
     * Kept as a raw string. ExamApplyRecordAdapter.statusText turns it into a label, and any value
     * it does not know shows as cancelled.
     */
    private String status;
    private OfflineExam offlineExam;
    private String userName;
    private String idCard;
    private String gender;
    private String email;
    private String education;
    /**
     * Boxed, so a missing work time stays null rather than 0.0.
     */
    private Double workTime;
    private String workUnit;
    private Image realImage;
    private Image degreeImage;
    private Image idCardImage;
    private Image workImage;
    private Image otherImage;

    public String getStatus() {
        return status;
    }

    public OfflineExam getOfflineExam() {
        return offlineExam;
    }

    public String getUserName() {
        return userName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getEducation() {
        return education;
    }

    public Double getWorkTime() {
        return workTime;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public Image getRealImage() {
        return realImage;
    }

    public Image getDegreeImage() {
        return degreeImage;
    }

    public Image getIdCardImage() {
        return idCardImage;
    }

    public Image getWorkImage() {
        return workImage;
    }

    public Image getOtherImage() {
        return otherImage;
    }
}
