/*
 * Course order that exposes only its PaymentOrder.
 */
package com.calvera.learning.model.entity;

import com.calvera.baselibrary.model.va.entity.PaymentOrder;

/**
 * 后付费课程的订单
 */
public class LearningOrder {

    private PaymentOrder paymentOrder;

    public PaymentOrder getPaymentOrder() {
        return paymentOrder;
    }
}
