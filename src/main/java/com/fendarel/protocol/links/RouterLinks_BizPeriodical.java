package com.fendarel.protocol.links;

public class RouterLinks_BizPeriodical {

    public static String PeriodicalActivity = "calvera://hunan-yfyxh/periodical/main|@|com.calvera.periodical.activity.PeriodicalActivity";

}
