/*
 * Holds the login route on its own; RouteConstants.LOGIN reuses this value.
 */
package com.calvera.baseresource;

/**
 * 公共页面的路由
 */
public final class RouterUris {

    public static final String LOGIN = "calvera://hunan-yfyxh/user/login";
}
