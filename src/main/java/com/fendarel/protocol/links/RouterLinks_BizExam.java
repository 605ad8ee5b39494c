package com.fendarel.protocol.links;

public class RouterLinks_BizExam {

    /**
     * The exam/main route resolves to a class in the offline package, while online/main resolves
     * to the online package.
     */
    public static String ExamMainActivity = "calvera://hunan-yfyxh/exam/main|@|com.calvera.exam.offline.activity.ExamMainActivity";
    public static String ExamJoinMainActivity = "calvera://hunan-yfyxh/exam/join/main|@|com.calvera.exam.activity.ExamJoinMainActivity";
    public static String OnlineExamMainActivity = "calvera://hunan-yfyxh/exam/online/main|@|com.calvera.exam.online.activity.OnlineExamMainActivity";

}
