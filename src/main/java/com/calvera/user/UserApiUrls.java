/*
 * Relative endpoint paths for user login, registration, lookup and SMS verification requests.
 */
package com.calvera.user;

/**
 * 用户接口
 */
public final class UserApiUrls {

    public static final String LOGIN_URL = "/user/login";
    public static final String REGISTER_URL = "/user/register";
    public static final String QUERY_USER_URL = "/user/query";
    public static final String SMS_VALID_URL = "/common/sms/valid/send";
}
