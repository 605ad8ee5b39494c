/*
 * Turns a confirmed pay dialog into a server order and then into a payment flow. The click builds
 * the order command from the activity's user and exam ID, shows a progress dialog, and posts the
 * command. Both reply callbacks clear the progress dialog before anything else. The pay result
 * comes back to the activity, not to this listener.
 */
package com.calvera.exam.activity;

import android.content.DialogInterface;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baseresource.common.pay.payment.PayResultHelper;
import com.calvera.exam.ExamApi;
import com.calvera.exam.model.command.user.CreateOfflineExamOrderCommand;
import com.calvera.exam.model.entity.OfflineExamApplyOrder;

/**
 * Positive button of the pay dialog. It creates an order for this user and exam, then hands the
 * payment order to PayResultHelper with request code 291, which onActivityResult handles.
 */
final class PaidApplyClickListener implements DialogInterface.OnClickListener {
    final ExamJoinSignUpActivity activity;

    PaidApplyClickListener(ExamJoinSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pay dialog is dismissed first so it is gone before the progress dialog appears.
        dialog.dismiss();
        CreateOfflineExamOrderCommand command = new CreateOfflineExamOrderCommand();
        // User and exam IDs are set only when present. Otherwise the command goes out without
        // them.
        if (!(activity.user == null || activity.user.getId() == null)) {
            command.setUserId(activity.user.getId());
        }
        if (activity.offlineExamId != null) {
            command.setOfflineExamId(activity.offlineExamId);
        }
        // Shown only after the command is fully built; both callbacks below dismiss it.
        activity.showProgressDialog();
        PostEngine.requestObject(ExamApi.CREATE_OFFLINE_EXAM_ORDER, command, new NetResponseListener() {
            @Override
            public final void onSuccess(JSONResultO resultO) {
                // Dismissed on both outcomes so the progress dialog never stays up after a reply.
                activity.dismissProgressDialog();
                OfflineExamApplyOrder offlineExamApplyOrder = resultO.getObject(OfflineExamApplyOrder.class);
                // A missing order or payment order is treated as a failed order, and no payment is
                // started.
                if (offlineExamApplyOrder == null || offlineExamApplyOrder.getPaymentOrder() == null) {
                    activity.toast("订单创建失败!");
                } else {
                    // 291: 支付请求码
                    PayResultHelper.startPay(activity, offlineExamApplyOrder.getPaymentOrder(), 291);
                }
            }

            @Override
            public final void onFailed(JSONResultO resultO) {
                // On failure the server's message is shown as given, and no payment is attempted.
                activity.dismissProgressDialog();
                activity.toast(resultO.getMessage());
            }
        });
    }
}
