/*
 * Conference registration order entity. It links the apply record, order base info, user info and
 * conference with payment references: the payment order id and object, the point trade and the
 * account trade. It also holds the pay type, status, refund and show flags. Pay type and status
 * are plain strings whose values the public constants name, and the setters accept any string.
 * Beyond getters and setters the class has no logic.
 */
package com.calvera.conference.model.entity;

import com.calvera.baselibrary.model.base.entity.OperatingAgencyDataEntity;
import com.calvera.baselibrary.model.point.entity.PointTrade;
import com.calvera.baselibrary.model.va.entity.AccountTrade;
import com.calvera.baselibrary.model.va.entity.PaymentOrder;

/**
 * 会议 报名  订单
 *
 */

public class ConferenceApplyOrder extends OperatingAgencyDataEntity {

    /**
     * 积分支付
     */
    public static final String PAY_TYPE_POINT = "point";
    /**
     * 三方支付
     */
    public static final String PAY_TYPE_3RD = "3rd";
    /**
     * 余额支付
     */
    public static final String PAY_TYPE_BALANCE = "balance";
    /**
     * 混合支付余额 积分支付
     */
    public static final String PAY_TYPE_BALANCE_POINT = "balance_point";
    /**
     * 混合余额移动支付
     */
    public static final String PAY_TYPE_BALANCE_3RD = "3rd_balance";
    /**
     * 混合 积分 移动支付
     */
    public static final String PAY_TYPE_POINT_3RD = "3rd_point";
    /**
     * Mixes third-party, balance and point payment. Like the other mixed types that include
     * third-party payment, the string starts with "3rd_" even though the constant name ends in
     * _3RD.
     */
    public static final String PAY_TYPE_BALANCE_POINT_3RD = "3rd_balance_point";

    /**
     * 支付成功
     */
    public static final String STATUS_PAY_SUCCESS = "pay_success";
    /**
     * 转账成功
     */
    public static final String STATUS_TRANSFER_SUCCESS = "transfer_success";
    /**
     * 转账失败
     */
    public static final String STATUS_TRANSFER_FAIL = "transfer_fail";
    /**
     * 支付失败
     */
    public static final String STATUS_PAY_FAIL = "pay_fail";
    /**
     * 未支付
     */
    public static final String STATUS_UNPAY = "un_pay";
    /**
     * 是否退款
     */
    private Boolean isRefund;
    /**
     * A fixed serialVersionUID keeps serialized forms readable while fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 报名信息
     */
    private ConferenceApplyRecord applyRecord;
    /**
     * 基本信息
     */
    private OrderBaseInfo baseInfo;
    /**
     * 用户信息
     */
    private OrderUserInfo userInfo;
    /**
     * 会议信息
     */
    private Conference conference;
    /**
     * 支付订单 id
     */
    private String paymentOrderId;
    /**
     * 支付方式
     */
    private String payType;
    /**
     * 状态
     */
    private String status;

    /**
     * Boxed flag with no default, so it is null until set.
     */
    private Boolean show;
    /**
     * The full payment order. paymentOrderId is stored separately, and nothing here keeps the two
     * consistent.
     */
    private PaymentOrder paymentOrder;

    /**
     * 积分流水
     */
    private PointTrade pointTrade;
    /**
     * 余额账变
     */
    private AccountTrade accountTrade;

    public ConferenceApplyRecord getApplyRecord() {
        return applyRecord;
    }

    public void setApplyRecord(ConferenceApplyRecord applyRecord) {
        this.applyRecord = applyRecord;
    }

    public Conference getConference() {
        return conference;
    }

    public void setConference(Conference conference) {
        this.conference = conference;
    }

    public OrderBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(OrderBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public OrderUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(OrderUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The STATUS_ strings here equal the same-named ones in ConferenceStatus, so a status can be
     * checked against either set.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaymentOrderId() {
        return paymentOrderId;
    }

    public void setPaymentOrderId(String paymentOrderId) {
        this.paymentOrderId = paymentOrderId;
    }

    /**
     * One of the PAY_TYPE_ strings, for example "3rd_point" for points plus third-party payment.
     * It is not checked on set.
     */
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    /**
     * The accessors are named getRefund and setRefund for the field isRefund. Property-based
     * mappers see "refund", while field-based ones see "isRefund".
     */
    public Boolean getRefund() {
        return isRefund;
    }

    public void setRefund(Boolean refund) {
        isRefund = refund;
    }

    public PaymentOrder getPaymentOrder() {
        return paymentOrder;
    }

    public void setPaymentOrder(PaymentOrder paymentOrder) {
        this.paymentOrder = paymentOrder;
    }

    public PointTrade getPointTrade() {
        return pointTrade;
    }

    public void setPointTrade(PointTrade pointTrade) {
        this.pointTrade = pointTrade;
    }

    public AccountTrade getAccountTrade() {
        return accountTrade;
    }

    public void setAccountTrade(AccountTrade accountTrade) {
        this.accountTrade = accountTrade;
    }
}
