package com.fendarel.protocol.links;

public class RouterLinks_BizPolicy {

    public static String PolicyMainActivity = "calvera://hunan-yfyxh/policy/main|@|com.calvera.policy.activity.PolicyMainActivity";

}
