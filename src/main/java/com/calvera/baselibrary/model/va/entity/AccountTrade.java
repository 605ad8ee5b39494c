/*
 * Read-only money trade with an id and a boxed amount that may be null.
 */
package com.calvera.baselibrary.model.va.entity;

/**
 * 账户交易
 */
public class AccountTrade {

    private String id;
    private Double amount;

    public String getId() {
        return id;
    }

    public Double getAmount() {
        return amount;
    }
}
