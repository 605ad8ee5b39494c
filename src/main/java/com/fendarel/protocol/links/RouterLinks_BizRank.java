package com.fendarel.protocol.links;

public class RouterLinks_BizRank {

    public static String RankMainActivity = "calvera://hunan-yfyxh/rank/main|@|com.calvera.rank.ui.RankMainActivity";

}
