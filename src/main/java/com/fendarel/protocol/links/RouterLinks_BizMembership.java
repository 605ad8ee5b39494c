package com.fendarel.protocol.links;

public class RouterLinks_BizMembership {

    public static String OrgActivity = "calvera://hunan-yfyxh/membership/organization/list|@|com.calvera.membership.ui.OrgActivity";;
    public static String MemberBranchActivity = "calvera://hunan-yfyxh/membership/member/branch|@|com.calvera.membership.ui.MemberBranchActivity";
    public static String MembershipNingXiaMainActivity = "calvera://hunan-yfyxh/membership/ningxia|@|com.calvera.membership.ui.MembershipNingXiaMainActivity";
    /**
     * The members_in_org route is separate from organization/list, and each resolves to its own
     * activity.
     */
    public static String MemberActivity = "calvera://hunan-yfyxh/membership/members_in_org|@|com.calvera.membership.ui.MemberActivity";
    public static String MembershipMainActivity = "calvera://hunan-yfyxh/membership/main|@|com.calvera.membership.ui.MembershipMainActivity";;
    /**
     * The apply path resolves to the auth activity, so the route path and the class name do not
     * share a word.
     */
    public static String MemberAuthActivity = "calvera://hunan-yfyxh/membership/apply|@|com.calvera.membership.ui.MemberAuthActivity";

}
