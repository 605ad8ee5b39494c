/*
 * Lesson purchase order holding its own id and the PaymentOrder to be paid; both are read-only
 * here.
 */
package com.calvera.baselibrary.model.knowledge.entity.trade;

import com.calvera.baselibrary.model.va.entity.PaymentOrder;

/**
 * 课程购买订单
 */
public class KBLessonSaleOrder {

    private String id;
    private PaymentOrder paymentOrder;

    public String getId() {
        return id;
    }

    public PaymentOrder getPaymentOrder() {
        return paymentOrder;
    }
}
