package com.fendarel.protocol.links;

public class RouterLinks_BizDoctor {

    /**
     * The apply path is a prefix of the apply/record/list path, so any matching done elsewhere on
     * route text has to keep the two apart.
     */
    public static String ApplyEditActivity = "calvera://hunan-yfyxh/doctor/apply|@|com.calvera.doctor.ui.ApplyEditActivity";
    /**
     * The two info routes differ only in their last segment, user versus account.
     */
    public static String AccountInfoActivity = "calvera://hunan-yfyxh/doctor/info/user|@|com.calvera.doctor.ui.AccountInfoActivity";
    public static String ApplyRecordListActivity = "calvera://hunan-yfyxh/doctor/apply/record/list|@|com.calvera.doctor.ui.ApplyRecordListActivity";
    public static String DoctorDetailActivity = "calvera://hunan-yfyxh/doctor/detail|@|com.calvera.doctor.ui.DoctorDetailActivity";
    public static String AccountDocActivity = "calvera://hunan-yfyxh/doctor/info/account|@|com.calvera.doctor.ui.AccountDocActivity";
    public static String DoctorSearchActivity = "calvera://hunan-yfyxh/doctor/search|@|com.calvera.doctor.ui.DoctorSearchActivity";
    public static String DoctorWishActivity = "calvera://hunan-yfyxh/doctor/wish|@|com.calvera.doctor.ui.DoctorWishActivity";

}
