/*
 * Read-only medical worker profile combining the shared UserBaseInfo and UserContactInfo with
 * hospital, office and card number strings. The nested objects are separate and may be null, so
 * calling getBaseInfo().getName() needs a null check first.
 */
package com.calvera.baselibrary.model.user.entity;

/**
 * 医务人员资料
 */
public class MedicalWorker {

    private String id;
    private UserBaseInfo baseInfo;
    private UserContactInfo contactInfo;
    private String hospitalName;
    private String administrativeOfficeName;
    private String creditCardNo;

    public String getId() {
        return id;
    }

    public UserBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public UserContactInfo getContactInfo() {
        return contactInfo;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getAdministrativeOfficeName() {
        return administrativeOfficeName;
    }

    public String getCreditCardNo() {
        return creditCardNo;
    }
}
