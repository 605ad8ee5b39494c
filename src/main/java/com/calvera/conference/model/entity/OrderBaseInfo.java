/*
 * Base data of a conference order: payment finish and creation times, remark, amount, payment
 * channel, point amount and balance. It is a plain bean with no logic. The PAY_CHANNEL_ constants
 * name the channel strings, which combine wx, alipay, balance, point and union pay.
 */
package com.calvera.conference.model.entity;

import java.util.Date;

/**
 * 基本信息
 *
 */

public class OrderBaseInfo {

    /**
     * Combined channels list the third-party channel first, then balance, then point, as in
     * "wx_balance_point". No constant combines union pay with balance or point.
     */
    public static final String PAY_CHANNEL_WX = "wx";
    public static final String PAY_CHANNEL_ALIPAY = "alipay";
    public static final String PAY_CHANNEL_BALANCE = "balance";
    public static final String PAY_CHANNEL_POINT = "point";
    /**
     * The only channel whose string is not its constant suffix in lower case: UNION_PAY maps to
     * "china_union_pay".
     */
    public static final String PAY_CHANNEL_UNION_PAY = "china_union_pay";
    public static final String PAY_CHANNEL_WX_BALANCE = "wx_balance";
    public static final String PAY_CHANNEL_WX_POINT = "wx_point";
    public static final String PAY_CHANNEL_ALIPAY_BALANCE = "alipay_balance";
    public static final String PAY_CHANNEL_ALIPAY_POINT = "alipay_point";
    public static final String PAY_CHANNEL_BALANCE_POINT = "balance_point";
    public static final String PAY_CHANNEL_WX_BALANCE_POINT = "wx_balance_point";
    public static final String PAY_CHANNEL_ALIPAY_BALANCE_POINT = "alipay_balance_point";

    /**
     * 支付时间
     */
    private Date payFinishDate;
    /**
     * 创建时间
     */
    private Date createDate;
    /**
     * 备注
     */
    private String remark;
    /**
     * 金额
     */
    private Double amount;
    /**
     * 支付渠道
     */
    private String payChannel;
    /**
     * 积分
     */
    private Double pointAmount;
    /**
     * 余额
     */
    private Double balance;

    /**
     * amount, pointAmount and balance are boxed Doubles, so null means unset.
     */
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The Date getters return the stored mutable instance, so changing it changes this object.
     */
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getPayFinishDate() {
        return payFinishDate;
    }

    public void setPayFinishDate(Date payFinishDate) {
        this.payFinishDate = payFinishDate;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public Double getPointAmount() {
        return pointAmount;
    }

    public void setPointAmount(Double pointAmount) {
        this.pointAmount = pointAmount;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }
}
