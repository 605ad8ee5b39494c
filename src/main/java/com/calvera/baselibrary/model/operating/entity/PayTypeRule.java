/*
 * Read-only payment rule for one module; both flags are primitive, so an absent value reads as
 * false rather than null.
 */
package com.calvera.baselibrary.model.operating.entity;

/**
 * 某个模块（如 offline_exam、knowledge）开放的支付方式
 */
public class PayTypeRule {

    private String module;
    private boolean pointPay;
    private boolean rmbPay;

    public String getModule() {
        return module;
    }

    public boolean isPointPay() {
        return pointPay;
    }

    public boolean isRmbPay() {
        return rmbPay;
    }
}
