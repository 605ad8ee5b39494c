package com.fendarel.protocol.links;

public class RouterLinks_BizMedical {
    /**
     * 搜索查询医工
     */
    public static String MedicalWorkerSearchActivity = "calvera://hunan-yfyxh/medical/search|@|com.calvera.medical.ui.MedicalWorkerSearchActivity";
    /**
     * The detail route parallels the search route and resolves to the same ui package.
     */
    public static String MedicalWorkerDetailActivity = "calvera://hunan-yfyxh/medical/detail|@|com.calvera.medical.ui.MedicalWorkerDetailActivity";
}
