/*
 * Wraps the payment order for the pay flow. A null payment order stops PaidApplyClickListener from
 * starting payment.
 */
package com.calvera.exam.model.entity;

import com.calvera.baselibrary.model.va.entity.PaymentOrder;

/**
 * 考试报名费订单
 */
public class OfflineExamApplyOrder {

    private String id;
    private PaymentOrder paymentOrder;

    public PaymentOrder getPaymentOrder() {
        return paymentOrder;
    }
}
