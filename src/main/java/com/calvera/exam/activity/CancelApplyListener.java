/*
 * Handles the result of cancelling an exam application for ExamJoinSignUpActivity, using that
 * activity's package-visible pay button and its record loader.
 */
package com.calvera.exam.activity;

import android.view.View;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.model.JSONResultO;

/**
 * Result of cancelApply. On success it hides the pay button and reloads records,
 * which resets the button label and the form locking.
 */
final class CancelApplyListener extends NetResponseListener {
    /**
     * Holds the activity so the callback can update its views after the request returns.
     */
    final ExamJoinSignUpActivity activity;

    CancelApplyListener(ExamJoinSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONResultO resultO) {
        this.activity.toast("取消报名成功");
        this.activity.payButton.setVisibility(View.GONE);
        // Runs last, after the pay button is hidden, so the reloaded records decide what the
        // screen shows next.
        this.activity.loadApplyRecords();
    }

    @Override
    public final void onFailed(JSONResultO resultO) {
        this.activity.toast(resultO.getMessage());
    }
}
