/*
 * Starts the pay screen with the order serialized to JSON under PAYMENT_ORDER, and turns the
 * Intent that comes back into a single PayResultListener call. handleResult reads only the extras,
 * never a result code.
 */
package com.calvera.baseresource.common.pay.payment;

import android.app.Activity;
import android.content.Intent;

import com.calvera.baselibrary.model.base.entity.MultiPayInfo;
import com.calvera.baselibrary.model.va.entity.PaymentOrder;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.common.pay.PayForActivity;
import com.calvera.baseresource.common.pay.PayResultListener;

/**
 * 打开支付页，并读取它返回的结果
 */
public final class PayResultHelper {

    public static void startPay(Activity activity, PaymentOrder order, int requestCode) {
        Intent intent = new Intent(activity, PayForActivity.class);
        intent.putExtra(PayForActivity.PAYMENT_ORDER, JsonUtils.toJson(order));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Pays the order's money and points together.
     */
    public static void startMultiPay(Activity activity, PaymentOrder order, MultiPayInfo multiPayInfo, int requestCode) {
        // Same as startPay but with MULTI_PAY set, so the screen offers money channels that also
        // settle the points.
        Intent intent = new Intent(activity, PayForActivity.class);
        intent.putExtra(PayForActivity.PAYMENT_ORDER, JsonUtils.toJson(order));
        intent.putExtra(PayForActivity.MULTI_PAY, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A missing result, as from a screen closed without paying, is a cancel.
     */
    public static void handleResult(Intent data, PayResultListener listener) {
        String result = data == null ? null : data.getStringExtra(PayForActivity.PAY_RESULT);
        // Only the two exact constants count as success or failure; any other string, including
        // cancel, reaches onPayCancel. A failure's message may be null.
        if (PayForActivity.RESULT_SUCCESS.equals(result)) {
            listener.onPaySuccess();
        } else if (PayForActivity.RESULT_FAILED.equals(result)) {
            listener.onPayFailed(data.getStringExtra(PayForActivity.PAY_MESSAGE));
        } else {
            listener.onPayCancel();
        }
    }
}
