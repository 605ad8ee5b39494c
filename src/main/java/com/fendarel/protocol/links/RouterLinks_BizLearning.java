package com.fendarel.protocol.links;

public class RouterLinks_BizLearning {

    public static String LearningEntryActivity = "calvera://hunan-yfyxh/learning/main|@|com.calvera.learning.ui.LearningEntryActivity";
    /**
     * The grade screen nests under learning/account and still resolves to the learning ui package.
     */
    public static String AccountGradeActivity = "calvera://hunan-yfyxh/learning/account/grade|@|com.calvera.learning.ui.AccountGradeActivity";
    public static String LearningActivity = "calvera://hunan-yfyxh/learning/detail|@|com.calvera.learning.ui.LearningActivity";

}
