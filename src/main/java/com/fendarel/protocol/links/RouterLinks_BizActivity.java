package com.fendarel.protocol.links;

public class RouterLinks_BizActivity {

    public static String ActiveActivity = "calvera://hunan-yfyxh/activity/list|@|com.calvera.activity.ui.ActiveActivity";

}
