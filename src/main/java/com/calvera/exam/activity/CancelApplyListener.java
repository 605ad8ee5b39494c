package com.calvera.exam.activity;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.model.JSONResultO;

/**
 * Result of cancelApply. On success it hides the pay button (8 is View.GONE) and reloads records,
 * which resets the button label and the form locking.
 */
final class ExamJoinSignUpActivity$15 extends NetResponseListener {
    final ExamJoinSignUpActivity activity;

    ExamJoinSignUpActivity$15(ExamJoinSignUpActivity examJoinSignUpActivity) {
        this.activity = examJoinSignUpActivity;
    }

    @Override
    public final void onSuccess(JSONResultO resultO) {
        this.activity.toast("取消报名成功");
        this.activity.payButton.setVisibility(8);
        this.activity.loadApplyRecords();
    }

    @Override
    public final void onFailed(JSONResultO resultO) {
        this.activity.toast(resultO.getMessage());
    }
}
