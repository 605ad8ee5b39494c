package com.fendarel.protocol.links;

public class RouterLinks_BizVote {

    public static String VoteMainActivity = "calvera://hunan-yfyxh/vote/main|@|com.calvera.vote.ui.VoteMainActivity";

}
