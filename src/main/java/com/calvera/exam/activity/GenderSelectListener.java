package com.calvera.exam.activity;

import com.calvera.exam.widget.GenderPicker;

/**
 * Gender picker callback. It writes the selected text into the gender field, which is sent
 * unchanged in the apply command.
 */
final class ExamJoinSignUpActivity$16 implements GenderPicker.OnGenderSelectListener {
    final ExamJoinSignUpActivity activity;

    ExamJoinSignUpActivity$16(ExamJoinSignUpActivity examJoinSignUpActivity) {
        this.activity = examJoinSignUpActivity;
    }

    @Override
    public final void onGenderSelected(String str) {
        this.activity.genderView.setText(str);
    }
}
