package com.fendarel.protocol.links;

public class RouterLinks_BizHome {

    public static String HomeActivity = "calvera://hunan-yfyxh/home/main|@|com.calvera.home.ui.HomeActivity";

}
