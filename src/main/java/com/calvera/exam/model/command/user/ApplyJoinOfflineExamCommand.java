/*
 * Carries one exam application: who applies, for which exam, the form answers and the IDs of five
 * images. It has setters only and nothing here reads the fields back. Every value must therefore
 * be set before the command is sent, and unset fields stay null.
 */
package com.calvera.exam.model.command.user;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 报名线下考试：报名表与五张照片的图片 id
 */
public class ApplyJoinOfflineExamCommand extends BaseCommand {

    private String userId;
    private String offlineExamId;
    private String userName;
    private String idCard;
    private String gender;
    private String email;
    private String education;
    /**
     * A boxed Double, so an unset work time stays null rather than 0.0.
     */
    private Double workTime;
    private String workUnit;
    /**
     * The five image fields hold image IDs, not image data. The matching record entity returns the
     * same five as Image objects.
     */
    private String realImageId;
    private String degreeImageId;
    private String idCardImageId;
    private String workImageId;
    private String otherImageId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOfflineExamId(String offlineExamId) {
        this.offlineExamId = offlineExamId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setWorkTime(Double workTime) {
        this.workTime = workTime;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public void setRealImageId(String realImageId) {
        this.realImageId = realImageId;
    }

    public void setDegreeImageId(String degreeImageId) {
        this.degreeImageId = degreeImageId;
    }

    public void setIdCardImageId(String idCardImageId) {
        this.idCardImageId = idCardImageId;
    }

    public void setWorkImageId(String workImageId) {
        this.workImageId = workImageId;
    }

    public void setOtherImageId(String otherImageId) {
        this.otherImageId = otherImageId;
    }
}
