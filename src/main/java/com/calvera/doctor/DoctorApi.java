/*
 * Request paths for the user's profile and for medical-worker data.
 */
package com.calvera.doctor;

/**
 * 个人资料接口
 */
public final class DoctorApi {

    public static final String QUERY_USER = "/user/query";
    public static final String MODIFY_USER_BY_SELF = "/user/modify/self";
    public static final String QUERY_MEDICAL_WORKER = "/medical_worker/query";
}
