package com.fendarel.protocol.links;

public class RouterLinks_BizQuestion {

    public static String AccountConsultActivity = "calvera://hunan-yfyxh/question/account/user|@|com.calvera.question.ui.AccountConsultActivity";
    public static String ConsultationGuidanceActivity = "calvera://hunan-yfyxh/question/raise/guide|@|com.calvera.question.ui.ConsultationGuidanceActivity";
    /**
     * The question/detail route resolves to the edit list activity, not to a class named for
     * detail.
     */
    public static String ConsultEditListActivity = "calvera://hunan-yfyxh/question/detail|@|com.calvera.question.ui.ConsultEditListActivity";
    public static String ConsultListActivity = "calvera://hunan-yfyxh/question/search/list|@|com.calvera.question.ui.ConsultListActivity";
    public static String DoctorConsultActivity = "calvera://hunan-yfyxh/question/account/doctor|@|com.calvera.question.ui.DoctorConsultActivity";
    public static String ShowConsultationPhotoActivity = "calvera://hunan-yfyxh/question/photo/show|@|com.calvera.question.ui.ShowConsultationPhotoActivity";

}
