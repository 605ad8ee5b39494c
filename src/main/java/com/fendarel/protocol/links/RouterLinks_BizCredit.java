package com.fendarel.protocol.links;

public class RouterLinks_BizCredit {

    public static String CreditMainActivity = "calvera://hunan-yfyxh/credit/main|@|com.calvera.credit.ui.CreditMainActivity";

}
