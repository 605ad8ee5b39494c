package com.fendarel.protocol.links;

public class RouterLinks_BizArticle {

    /**
     * The medical entries nest under article/medical, and their classes sit outside the ui
     * package.
     */
    public static String MedicalMainActivity = "calvera://hunan-yfyxh/article/medical/main|@|com.calvera.article.medical.MedicalMainActivity";
    public static String MedicalLawCaseMainActivity = "calvera://hunan-yfyxh/article/medical/law_case/main|@|com.calvera.article.medical.MedicalLawCaseMainActivity";
    public static String ArticleDetailActivity = "calvera://hunan-yfyxh/article/detail|@|com.calvera.article.ui.ArticleDetailActivity";
    public static String ArticleActivity = "calvera://hunan-yfyxh/article/list|@|com.calvera.article.ui.ArticleActivity";

}
