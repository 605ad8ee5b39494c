package com.calvera.conference;

/**
 * 本地url工具类
 *
 */

public final class ConferenceUrls {

    /**
     * 会议Path
     */
    public static String conferencePath = "/conference";
    /**
     * 查询会议
     */
    public static String conferenceQueryPath = "/conference/query";
    /**
     * 查询会议签到
     */
    public static String conferenceSignQueryPath = "/conference/sign/query";
    /**
     * 取消会议报名Path
     */
    public static String applyCancelPath = "/conference/apply/cancel";
    /**
     * 参会查询Path
     */
    public static String joinQueryPath = "/join/query";
    /**
     * 学习资料path
     */
    public static String studyFilePath = "/study_file";
    /**
     * 查询会议资料
     */
    public static String studyFileQueryPath = conferencePath + studyFilePath + "/query";
    /**
     * 申请报名
     */
    public static String applyJoinPath = conferencePath + "/apply/join";
    /**
     * 创建会议订单Path
     */
    public static String orderCreatePath = conferencePath + "/order/create";
    /**
     * 查询会议订单
     */
    public static String orderQueryPath = conferencePath + "/order/query";
    /**
     * 查询报名
     */
    public static String applyQueryPath = "/apply/query";
    /**
     * 签到Path
     */
    public static String signInPath = "/sign_in";
    /**
     * 查询签到记录Path
     */
    public static String signQueryPath = "/sign/query";
    /**
     * 报名校验Path
     */
    public static String applyCheckPath = "/apply/check";
    /**
     * 查询会议负责人
     */
    public static String managerQueryPath = conferencePath + "/manager/query";
    /**
     * 添加会议负责人
     */
    public static String managerCreatePath = "/manager/create";
    /**
     * 删除会议负责人
     */
    public static String managerDeletePath = "/manager/delete";
    /**
     * 修改会议签到日期
     */
    public static String signInDateModifyPath = "/sign_in_date/modify";
}
