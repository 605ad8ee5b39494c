/*
 * Passes the gender tapped in the picker to the sign-up screen it was built with. Dialog click
 * callbacks run on the main thread, so the view is updated directly.
 */
package com.calvera.exam.activity;

import com.calvera.exam.widget.GenderPicker;

/**
 * Gender picker callback. It writes the selected text into the gender field, which is sent
 * unchanged in the apply command.
 */
final class GenderSelectListener implements GenderPicker.OnGenderSelectListener {
    final ExamJoinSignUpActivity activity;

    GenderSelectListener(ExamJoinSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGenderSelected(String gender) {
        this.activity.genderView.setText(gender);
    }
}
