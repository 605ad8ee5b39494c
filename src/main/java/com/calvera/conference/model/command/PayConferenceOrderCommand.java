/*
 * Command for paying a conference order. It carries the order id, the payment channel, the amount,
 * the point amount and the balance as a plain bean with getters and setters.
 */
package com.calvera.conference.model.command;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 会议报名费支付Command
 *
 */

public class PayConferenceOrderCommand extends BaseCommand {

    /**
     * A fixed serialVersionUID keeps serialized forms readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 会议订单 id
     */
    private String conferenceOrderId;
    /**
     * 支付渠道
     */
    public String payChannel;
    /**
     * 支付金额
     */
    private Double amount;
    /**
     * 积分支付金额
     */
    private Double pointAmount;
    /**
     * 余额
     */
    private Double balance;

    public String getConferenceOrderId() {
        return conferenceOrderId;
    }

    public void setConferenceOrderId(String conferenceOrderId) {
        this.conferenceOrderId = conferenceOrderId;
    }


    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * amount, pointAmount and balance are boxed Doubles, so an unset value is null rather than 0.
     */
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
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
