package com.fendarel.protocol.links;

public class RouterLinks_BizSchool {

    public static String LectureRoomActivity = "calvera://hunan-yfyxh/school/special/main|@|com.calvera.school.ui.LectureRoomActivity";
    public static String LectureRoomListActivity = "calvera://hunan-yfyxh/school/special/account|@|com.calvera.school.ui.LectureRoomListActivity";

}
