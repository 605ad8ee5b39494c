package com.fendarel.protocol.links;

public class RouterLinks_BizKnowledge {

    public static String KnowLedgeActivity = "calvera://hunan-yfyxh/knowledge/market/main|@|com.calvera.knowledge.market.ui.KnowLedgeActivity";
    public static String MyLessonActivity = "calvera://hunan-yfyxh/knowledge/account|@|com.calvera.knowledge.market.ui.MyLessonActivity";
    public static String RecoveryMainActivity = "calvera://hunan-yfyxh/knowledge/recovery/main|@|com.calvera.knowledge.recovery.RecoveryMainActivity";
    /**
     * The skill main and detail routes share the knowledge/skill prefix and the same package.
     */
    public static String SkillMainActivity = "calvera://hunan-yfyxh/knowledge/skill/main|@|com.calvera.knowledge.skill.SkillMainActivity";
    public static String SkillDetailActivity = "calvera://hunan-yfyxh/knowledge/skill/detail|@|com.calvera.knowledge.skill.SkillDetailActivity";

}
