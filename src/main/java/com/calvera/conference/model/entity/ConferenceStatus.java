/*
 * Status of a conference as seen by the current user. It holds counts and flags for applying,
 * finishing, removal, sorting and showing; the user's own sign-in state and whether sign-in is
 * open; and two status strings, myJoinStatus and payStatus, whose values the constants name.
 * signIn and signInOpen start as false, and every other field starts as null.
 */
package com.calvera.conference.model.entity;

import java.io.Serializable;

/**
 * 流程状态
 *
 */

public class ConferenceStatus implements Serializable {
    /**
     * 已签到
     */
    public final static String STATUS_SIGN_IN_SUCCESS = "sign_in_success";
    /**
     * 未签到
     */
    public final static String STATUS_NOT_SIGN_IN = "not_sign_in";
    /**
     * 待审批
     */
    public final static String STATUS_APPLY_WAIT = "apply_wait";
    /**
     * 审批不通过
     */
    public final static String STATUS_APPLY_DISAPPROVED = "apply_disapproved";
    /**
     * 未报名
     */
    public final static String STATUS_NOT_APPLY = "not_apply";
    /**
     * 审批通过
     */
    public final static String STATUS_APPLY_APPRROVED = "apply_approved";
    /**
     * 取消报名
     */
    public final static String STATUS_APPLY_CANCEL = "apply_cancel";
    /**
     * 转账异常
     */
    public static final String STATUS_TRANSFER_FAIL = "transfer_fail";
    /**
     * 支付异常
     */
    public static final String STATUS_PAY_FAIL = "pay_fail";
    /**
     * 转账成功
     */
    public static final String STATUS_TRANSFER_SUCCESS = "transfer_success";
    /**
     * 支付成功
     */
    public static final String STATUS_PAY_SUCCESS = "pay_success";
    /**
     * 未支付
     */
    public static final String STATUS_UNPAY = "un_pay";
    /**
     * 是否是报名中
     */
    private Boolean applyOpen;
    /**
     * 是否结束
     */
    private Boolean finish;
    /**
     * 报名人数
     */
    private Integer applyNum;
    /**
     * 加入 会议 人数
     */
    private Integer joinNum;
    /**
     * 是否删除
     */
    private Boolean remove;
    /**
     * 排序 权重
     */
    private Integer sort;
    /**
     * 是否显示
     */
    private Boolean show;

    /**
     * 我 是否 已 签到
     */
    private Boolean signIn = false;

    /**
     * 当前是否可签到
     */
    private Boolean signInOpen = false;

    /**
     * 报名状态
     */
    private String myJoinStatus;
    /**
     * 支付状态
     */
    private String payStatus;

    /**
     * Holds one of the join-status strings, for example "apply_wait" while approval is pending.
     * The setter does not check the value.
     */
    public String getMyJoinStatus() {
        return myJoinStatus;
    }

    public void setMyJoinStatus(String myJoinStatus) {
        this.myJoinStatus = myJoinStatus;
    }

    /**
     * applyOpen, finish, remove and show are boxed Booleans with no default, so null means unset.
     */
    public Boolean getApplyOpen() {
        return applyOpen;
    }

    public void setApplyOpen(Boolean applyOpen) {
        this.applyOpen = applyOpen;
    }

    /**
     * applyNum and joinNum are separate counts, and nothing here relates them to each other.
     */
    public Integer getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(Integer applyNum) {
        this.applyNum = applyNum;
    }

    public Integer getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(Integer joinNum) {
        this.joinNum = joinNum;
    }

    public Boolean getFinish() {
        return finish;
    }

    public void setFinish(Boolean finish) {
        this.finish = finish;
    }

    public Boolean getRemove() {
        return remove;
    }

    public void setRemove(Boolean remove) {
        this.remove = remove;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    /**
     * signIn starts as false, but the setter accepts null, so callers that unbox it still need a
     * null check.
     */
    public Boolean getSignIn() {
        return signIn;
    }

    public void setSignIn(Boolean signIn) {
        this.signIn = signIn;
    }

    /**
     * Same rule as signIn: false by default, but it can be set to null.
     */
    public Boolean getSignInOpen() {
        return signInOpen;
    }

    public void setSignInOpen(Boolean signInOpen) {
        this.signInOpen = signInOpen;
    }

    /**
     * Holds a pay-status string. The pay and transfer STATUS_ constants here equal those in
     * ConferenceApplyOrder.
     */
    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
