/*
 * One of these is called for each result read back from the pay screen.
 */
package com.calvera.baseresource.common.pay;

/**
 * 支付结果
 */
public interface PayResultListener {

    void onPaySuccess();

    void onPayCancel();

    void onPayFailed(String message);
}
