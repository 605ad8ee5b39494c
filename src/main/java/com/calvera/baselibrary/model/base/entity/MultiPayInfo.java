/*
 * Read-only pair of a money amount and a point amount; both are boxed Doubles, so either may read
 * as null rather than zero.
 */
package com.calvera.baselibrary.model.base.entity;

/**
 * 组合支付：同时支付的金额与积分
 */
public class MultiPayInfo {

    private Double amount;
    private Double pointAmount;

    public Double getAmount() {
        return amount;
    }

    public Double getPointAmount() {
        return pointAmount;
    }
}
