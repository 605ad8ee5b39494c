/*
 * Names the app's screen routes as URI strings that all share one scheme and host, with the path
 * giving the area and then the page. Several names hold the very same string, so a router
 * comparing strings treats them as one page. Changing one such constant does not change the others
 * that hold its value.
 */
package com.calvera.baseresource;

/**
 * 页面路由，与 com.fendarel.protocol.links 中的地址一致；没有对应页面的路由打开时返回 false
 */
public final class RouteConstants {

    /**
     * Taken from RouterUris rather than written out, so both constants always name the same login
     * page.
     */
    public static final String LOGIN = RouterUris.LOGIN;
    public static final String MAIN_PAGE = "calvera://hunan-yfyxh/home/main";
    public static final String PROTOCOL_PAGE = "calvera://hunan-yfyxh/setting/protocol/service";
    public static final String SETTING = "calvera://hunan-yfyxh/setting/account";
    public static final String MODIFY_PASSWORD = "calvera://hunan-yfyxh/user/password/modify";
    public static final String MY_CONFERENCE = "calvera://hunan-yfyxh/conference/account/doctor";
    public static final String CONFERENCE = "calvera://hunan-yfyxh/conference/main";
    /**
     * Same conference account path as the doctor's page, ending in manager instead of doctor.
     */
    public static final String MEDICAL_WORKER_CONFERENCE = "calvera://hunan-yfyxh/conference/account/manager";
    /**
     * Nested one level below the conference main path.
     */
    public static final String CONFERENCE_LEARNING = "calvera://hunan-yfyxh/conference/main/conference_learning";
    public static final String SCHOOL = "calvera://hunan-yfyxh/school/special/main";
    public static final String DOCTOR_SCHOOL = "calvera://hunan-yfyxh/school/special/account";
    public static final String GROUP = "calvera://hunan-yfyxh/group/main";
    /**
     * Lies in the membership area, not the group area.
     */
    public static final String GROUP_MEMBER = "calvera://hunan-yfyxh/membership/members_in_org";
    public static final String MY_POST = "calvera://hunan-yfyxh/group/account";
    public static final String ACTIVITY = "calvera://hunan-yfyxh/activity/list";
    public static final String TO_BE_MEDICAL_WORKER = "calvera://hunan-yfyxh/doctor/apply";
    public static final String MEDICAL_APPRAISAL = "calvera://hunan-yfyxh/medical/appraisal";
    /**
     * Extends the medical appraisal path by one more segment.
     */
    public static final String MEDICAL_APPRAISAL_XINXIANG = "calvera://hunan-yfyxh/medical/appraisal/xinxiang";
    public static final String RECOVERY = "calvera://hunan-yfyxh/knowledge/recovery/main";
    public static final String KNOWLEDGE = "calvera://hunan-yfyxh/knowledge/market/main";
    /**
     * Holds the same string as MY_LESSON_RECOVERY, so both open one page.
     */
    public static final String MY_LESSON_MARKET = "calvera://hunan-yfyxh/knowledge/account";
    public static final String MY_LESSON_RECOVERY = "calvera://hunan-yfyxh/knowledge/account";
    public static final String SKILL_TRAINING = "calvera://hunan-yfyxh/knowledge/skill/main";
    public static final String CITY_SELECT = "calvera://hunan-yfyxh/user/location/change";
    public static final String HOSPITAL = "calvera://hunan-yfyxh/user/organization/nearby";
    public static final String HOSPITAL_DETAIL = "calvera://hunan-yfyxh/user/hospital/detail";
    public static final String MY_QUESTION = "calvera://hunan-yfyxh/question/account/user";
    public static final String DOCTOR_QUESTION = "calvera://hunan-yfyxh/question/account/doctor";
    public static final String QUESTION = "calvera://hunan-yfyxh/question/search/list";
    public static final String QUESTION_DETAIL = "calvera://hunan-yfyxh/question/detail";
    public static final String QUESTION_CREATE_URI = "calvera://hunan-yfyxh/question/raise/guide";
    public static final String DOCTOR = "calvera://hunan-yfyxh/doctor/search";
    public static final String ARTICLE = "calvera://hunan-yfyxh/article/list";
    /**
     * NEWS, NEWS_LIST and NEWS_LIST_URI are one string, just as NEWS_DETAIL_URI repeats
     * NEWS_DETAIL.
     */
    public static final String NEWS = "calvera://hunan-yfyxh/news/list";
    public static final String NEWS_LIST = "calvera://hunan-yfyxh/news/list";
    public static final String NEWS_LIST_URI = "calvera://hunan-yfyxh/news/list";
    public static final String NEWS_DETAIL = "calvera://hunan-yfyxh/news/detail";
    public static final String NEWS_DETAIL_URI = "calvera://hunan-yfyxh/news/detail";
    public static final String MAGAZINE = "calvera://hunan-yfyxh/periodical/main";
    public static final String LEARNING = "calvera://hunan-yfyxh/learning/main";
    public static final String RANK = "calvera://hunan-yfyxh/rank/main";
    /**
     * Lies under the learning area's account path, not a score area of its own.
     */
    public static final String SCORE = "calvera://hunan-yfyxh/learning/account/grade";
    public static final String MEMBERSHIP = "calvera://hunan-yfyxh/membership/main";
    /**
     * The membership path with a different last segment.
     */
    public static final String MEMBERSHIP_NINGXIA = "calvera://hunan-yfyxh/membership/ningxia";
    public static final String TO_BE_MEMBER = "calvera://hunan-yfyxh/membership/apply";
    public static final String MEMBER_BRANCH = "calvera://hunan-yfyxh/membership/member/branch";
    public static final String NURSE = "calvera://hunan-yfyxh/nurse/main";
    public static final String CREDIT = "calvera://hunan-yfyxh/credit/main";
    public static final String CERTIFICATE = "calvera://hunan-yfyxh/certificate/main";
    public static final String MY_ACCOUNT_PAY = "calvera://hunan-yfyxh/user/pay/wallet/doctor";
    /**
     * The three exam routes differ only in what follows the exam segment.
     */
    public static final String ONLINE_OFFLINE_EXAM = "calvera://hunan-yfyxh/exam/join/main";
    public static final String OFFLINE_EXAM = "calvera://hunan-yfyxh/exam/main";
    public static final String PRACTICE = "calvera://hunan-yfyxh/exam/online/main";
    public static final String MY_PRESENTER = "calvera://hunan-yfyxh/user/presenter";
    public static final String COLLECTION = "calvera://hunan-yfyxh/user/favorite";
    public static final String PERSONAL_DATA = "calvera://hunan-yfyxh/doctor/info/user";
    public static final String MEDICAL_WORKER_PERSONAL_DATA = "calvera://hunan-yfyxh/doctor/info/account";
    /**
     * Same string as TO_BE_MEDICAL_WORKER and certifyUri, so all three open the one apply page.
     */
    public static final String INTENT_URI_MEDICAL_WORKER_CHANGE = "calvera://hunan-yfyxh/doctor/apply";
    public static final String certifyUri = "calvera://hunan-yfyxh/doctor/apply";
    public static final String VOTE = "calvera://hunan-yfyxh/vote/main";
    public static final String POLICY_AND_REGULATION = "calvera://hunan-yfyxh/policy/main";

    /** Extra keys of the hospital list flow. */
    public static final String HOSPITAL_LIST = "hospital_list";
    /**
     * Plain words, not routes; only their text has to match between the screen that puts an extra
     * and the one that reads it.
     */
    public static final String HOSPITAL_LIST_NEXT = "hospital_list_next";

    /** The list a question search shows its results in (SearchActivity's class type). */
    public static final String QUESTION_CLASS_TYPE = "com.calvera.question.ui.QuestionListFragment";
}
