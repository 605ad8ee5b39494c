package com.fendarel.protocol.links;

public class RouterLinks_LibApplication {

    public static String AppCenterActivity = "calvera://hunan-yfyxh/application/main|@|com.calvera.application.ui.AppCenterActivity";

}
