package com.calvera.baseresource;

/**
 * 页面路由，与 com.fendarel.protocol.links 中的地址一致
 */
public final class RouteConstants {

    public static final String LOGIN = RouterUris.LOGIN;
    public static final String MODIFY_PASSWORD = "calvera://hunan-yfyxh/user/password/modify";
    public static final String MAIN_PAGE = "calvera://hunan-yfyxh/home/main";
    public static final String PROTOCOL_PAGE = "calvera://hunan-yfyxh/setting/protocol/service";
    public static final String SETTING = "calvera://hunan-yfyxh/setting/account";
}
