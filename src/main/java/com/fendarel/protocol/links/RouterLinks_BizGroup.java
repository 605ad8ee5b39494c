package com.fendarel.protocol.links;

public class RouterLinks_BizGroup {

    public static String GroupActivity = "calvera://hunan-yfyxh/group/detail|@|com.calvera.group.ui.GroupActivity";
    public static String MyGroupActivity = "calvera://hunan-yfyxh/group/account|@|com.calvera.group.ui.MyGroupActivity";
    public static String GroupSearchActivity = "calvera://hunan-yfyxh/group/search|@|com.calvera.group.ui.GroupSearchActivity";
    /**
     * The post detail nests under group/post rather than group/detail, which belongs to the group
     * page itself.
     */
    public static String PostActivity = "calvera://hunan-yfyxh/group/post/detail|@|com.calvera.group.ui.PostActivity";
    public static String GroupMainActivity = "calvera://hunan-yfyxh/group/main|@|com.calvera.group.ui.GroupMainActivity";

}
