package com.fendarel.protocol.links;

public class RouterLinks_BizSetting {

    /**
     * The service protocol route sits under setting, while a separate pay protocol route lives
     * under user/pay.
     */
    public static String ServiceProtocolHtmlActivity = "calvera://hunan-yfyxh/setting/protocol/service|@|com.calvera.setting.ui.ServiceProtocolHtmlActivity";
    public static String AccountSettingActivity = "calvera://hunan-yfyxh/setting/account|@|com.calvera.setting.ui.AccountSettingActivity";

}
