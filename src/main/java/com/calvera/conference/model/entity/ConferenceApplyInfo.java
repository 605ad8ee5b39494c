/*
 * Apply-phase settings of a conference. They cover the application window, the number of places,
 * flow rules, whether offline sign-in is supported, and the sign-in dates, kept both as a JSON
 * string and as nested date lists. Each setter writes only its own field, and nothing here keeps
 * the two sign-in forms in step.
 */
package com.calvera.conference.model.entity;

import java.util.Date;
import java.util.List;

/**
 * 申请信息
 *
 */

public class ConferenceApplyInfo {
    /**
     * 申请 开始 日期
     */
    private Date applyBeginDate;
    /**
     * 申请 结束 日期
     */
    private Date applyEndDate;
    /**
     * 可 报名 人数
     */
    private Integer allowJoinNum;

    /**
     * 过程 规则
     */
    private List<String> conferenceFlowRules;

    /**
     * 是否支持 线下 签到
     */
    private Boolean offlineSignIn;
    /**
     * 签到日期 JSON
     */
    private String signInDateJSON;

    /**
     * 签到 日期 二维 数组
     */
    private List<List<Date>> signInDates;

    /**
     * java.util.Date is mutable, and the getter returns the stored instance, so changing it
     * changes this object.
     */
    public Date getApplyBeginDate() {
        return applyBeginDate;
    }

    public void setApplyBeginDate(Date applyBeginDate) {
        this.applyBeginDate = applyBeginDate;
    }

    public Date getApplyEndDate() {
        return applyEndDate;
    }

    public void setApplyEndDate(Date applyEndDate) {
        this.applyEndDate = applyEndDate;
    }

    /**
     * Boxed Integer, null when unset, so callers must check before unboxing.
     */
    public Integer getAllowJoinNum() {
        return allowJoinNum;
    }

    public void setAllowJoinNum(Integer allowJoinNum) {
        this.allowJoinNum = allowJoinNum;
    }

    /**
     * Boolean rather than boolean, so an unset value is null and neither true nor false.
     */
    public Boolean getOfflineSignIn() {
        return offlineSignIn;
    }

    public void setOfflineSignIn(Boolean offlineSignIn) {
        this.offlineSignIn = offlineSignIn;
    }

    public String getSignInDateJSON() {
        return signInDateJSON;
    }

    public void setSignInDateJSON(String signInDateJSON) {
        this.signInDateJSON = signInDateJSON;
    }

    /**
     * Each inner list is one group of dates. The nesting is kept exactly as set.
     */
    public List<List<Date>> getSignInDates() {
        return signInDates;
    }

    public void setSignInDates(List<List<Date>> signInDates) {
        this.signInDates = signInDates;
    }

    public List<String> getConferenceFlowRules() {
        return conferenceFlowRules;
    }

    public void setConferenceFlowRules(List<String> conferenceFlowRules) {
        this.conferenceFlowRules = conferenceFlowRules;
    }
}
