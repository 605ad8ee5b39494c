/*
 * Payment screen for one PaymentOrder, taken as JSON from the intent or, for a lesson, created on
 * the server first. showOrder picks which buttons to show from the pay methods the module has open
 * and the amounts on the order. A click either pays points straight on the server or runs a money
 * channel and then reports to the server. Every exit goes through finishWith, which sets the
 * result extras and closes.
 */
package com.calvera.baseresource.common.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvera.baselibrary.data.BaseApiUrls;
import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.knowledge.command.user.CreateKBLessonSaleOrderCommand;
import com.calvera.baselibrary.model.knowledge.entity.trade.KBLessonSaleOrder;
import com.calvera.baselibrary.model.va.entity.PaymentOrder;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.R;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.baseresource.common.pay.model.CommonPayCommand;
import com.calvera.pay.channel.PaymentChannel;

/**
 * 支付页：显示订单应付的金额或积分，以及该模块开放的支付方式；积分由服务器扣除，人民币经支付渠道。
 * 结果以 Intent 返回，由 PayResultHelper.handleResult 读取；调用方只在 RESULT_OK 时读取，所以成功、失败、取消都以 RESULT_OK 返回。
 */
public class PayForActivity extends BaseActivity {

    /**
     * Key of the order as a JSON string, read when PAY_OBJ is not lesson.
     */
    public static final String PAYMENT_ORDER = "payment_order";
    /** Instead of an order: what to buy (PAY_OBJ) and its id (PAY_OBJ_ID_FLAG); the order is made here. */
    public static final String PAY_OBJ = "pay_obj";
    public static final String PAY_OBJ_ID_FLAG = "pay_obj_id";
    public static final String PAY_OBJ_LESSON = "lesson";
    /** Whether a certificate is paid for. */
    public static final String CERTIFICATE_FLAG = "certificate_flag";
    /** True when the money and the points are both to be paid, through a money channel. */
    public static final String MULTI_PAY = "multi_pay";
    public static final String PAY_RESULT = "pay_result";
    public static final String PAY_MESSAGE = "pay_message";
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAILED = "failed";
    public static final String RESULT_CANCEL = "cancel";

    /**
     * Set by showOrder and null until then; the buttons get their listener only inside showOrder.
     */
    private PaymentOrder order;
    private boolean multi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for);
        setTitle("支付");
        showTitleBack();
        multi = getIntent().getBooleanExtra(MULTI_PAY, false);
        // A lesson purchase has no order yet, so one is created for the current user and shown
        // when the server answers. If that request fails, the screen closes with a failed result
        // and the server's message.
        if (PAY_OBJ_LESSON.equals(getIntent().getStringExtra(PAY_OBJ))) {
            CreateKBLessonSaleOrderCommand command = new CreateKBLessonSaleOrderCommand();
            command.setUserId(getCurrentUser().getId());
            command.setLessonId(getIntent().getStringExtra(PAY_OBJ_ID_FLAG));
            PostEngine.requestObject(BaseApiUrls.CREATE_LESSON_SALE_ORDER, command, new NetResponseListener() {
                @Override
                public void onSuccess(JSONResultO resultO) {
                    showOrder(resultO.getObject(KBLessonSaleOrder.class).getPaymentOrder());
                }

                @Override
                public void onFailed(JSONResultO resultO) {
                    finishWith(RESULT_FAILED, resultO.getMessage());
                }
            });
        } else {
            showOrder(JsonUtils.fromJson(getIntent().getStringExtra(PAYMENT_ORDER), PaymentOrder.class));
        }
    }

    private void showOrder(PaymentOrder order) {
        this.order = order;
        // A method shows only when the module allows it for this order type and the order has a
        // positive amount for it; a null amount counts as not payable.
        boolean byPoint = ConfigPrefs.isPointPayOpen(this, order.getOrderType()) && positive(order.getPointAmount());
        boolean byMoney = ConfigPrefs.isRmbPayOpen(this, order.getOrderType()) && positive(order.getAmount());
        // Builds the amount text. With 99.0 money and 500.0 points it reads 99.0元+500积分 in multi
        // mode and 99.0元或500积分 otherwise. Points alone give 500积分, and nothing payable gives an
        // empty amount.
        String amount = byMoney ? order.getAmount() + "元" : "";
        if (byPoint) {
            amount += (byMoney ? (multi ? "+" : "或") : "") + order.getPointAmount().intValue() + "积分";
        }
        // In multi mode the money channel settles the points too, so the separate point button is
        // hidden whenever money is payable.
        if (multi && byMoney) {
            byPoint = false;
        }
        ((TextView) findViewById(R.id.tv_pay_amount)).setText("应付：" + amount);
        show(R.id.btn_pay_point, byPoint);
        show(R.id.btn_pay_wx, byMoney);
        show(R.id.btn_pay_alipay, byMoney);
    }

    private static boolean positive(Double value) {
        return value != null && value > 0;
    }

    /**
     * The listener is set even on hidden buttons; only visible ones can be tapped.
     */
    private void show(int id, boolean visible) {
        View button = findViewById(id);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay_point) {
            payOnServer("point");
        } else if (v.getId() == R.id.btn_pay_wx || v.getId() == R.id.btn_pay_alipay) {
            // The money channel runs first. The server is told only when PaymentChannel.pay
            // returns true, with the suffix _point in multi mode, e.g. wx_point. A false return
            // closes the screen as failed.
            String channel = v.getId() == R.id.btn_pay_wx ? "wx" : "alipay";
            if (PaymentChannel.pay(this, channel, order.getAmount())) {
                payOnServer(multi ? channel + "_point" : channel);
            } else {
                finishWith(RESULT_FAILED, "支付未完成");
            }
        }
    }

    /**
     * Asks the server to settle the order by the channel; a refusal, such as too few points, is shown
     * and the screen stays.
     */
    private void payOnServer(String channel) {
        // The order id goes into the field that matches the order type; any type other than
        // conference, offline_exam or knowledge is sent as a learning order.
        CommonPayCommand command = new CommonPayCommand();
        command.setPayChannel(channel);
        switch (order.getOrderType()) {
            case "conference":
                command.setConferenceOrderId(order.getOrderId());
                break;
            case "offline_exam":
                command.setOfflineExamOrderId(order.getOrderId());
                break;
            case "knowledge":
                command.setLessonSaleOrderId(order.getOrderId());
                break;
            default:
                command.setLearningOrderId(order.getOrderId());
                break;
        }
        // Both callbacks dismiss this dialog.
        showProgressDialog();
        PostEngine.requestObject("/common/pay", command, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                dismissProgressDialog();
                finishWith(RESULT_SUCCESS, null);
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                dismissProgressDialog();
                toast(resultO.getMessage());
            }
        });
    }

    /**
     * Back counts as a cancel but still returns RESULT_OK with the cancel extra.
     */
    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCEL, null);
    }

    /**
     * message may be null, and the caller's failure callback then receives null.
     */
    private void finishWith(String result, String message) {
        setResult(Activity.RESULT_OK, new Intent().putExtra(PAY_RESULT, result).putExtra(PAY_MESSAGE, message));
        finish();
    }
}
