package com.fendarel.protocol.links;

public class RouterLinks_BizGuide {

    public static String SplashActivity = "calvera://hunan-yfyxh/guide/main|@|com.calvera.guide.ui.SplashActivity";

}
