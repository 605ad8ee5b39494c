/*
 * Read-only payment order pointing back to its business order through orderType and orderId, with
 * boxed amounts that may be null. Success is found by comparing getStatus() with
 * STATUS_PAY_SUCCESS; calling equals on the constant keeps a null status from throwing.
 */
package com.calvera.baselibrary.model.va.entity;

/**
 * 待支付的订单：所属的订单种类（conference、offline_exam、knowledge、learning）与订单 id，应付金额与积分
 */
public class PaymentOrder {

    public static final String STATUS_PAY_SUCCESS = "pay_success";

    private String id;
    private String orderType;
    private String orderId;
    private Double amount;
    private Double pointAmount;
    private String status;

    public String getId() {
        return id;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getPointAmount() {
        return pointAmount;
    }

    public String getStatus() {
        return status;
    }
}
