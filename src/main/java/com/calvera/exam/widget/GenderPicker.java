/*
 * Shows an item-list dialog of the two GENDERS entries and reports the text of the tapped entry to
 * the listener. An item-list dialog closes itself after a tap.
 */
package com.calvera.exam.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 选择性别：男或女
 */
public class GenderPicker {

    public interface OnGenderSelectListener {
        void onGenderSelected(String gender);
    }

    private static final String[] GENDERS = {"男", "女"};

    private final Context context;
    private final OnGenderSelectListener listener;

    public GenderPicker(Context context, OnGenderSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(int gravity) {
        AlertDialog dialog = new AlertDialog.Builder(context).setItems(GENDERS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped index, 0 or 1, so it always falls within GENDERS.
                listener.onGenderSelected(GENDERS[which]);
            }
        }).create();
        // The gravity is set on the window before show, so the dialog opens in place; for example,
        // Gravity.BOTTOM puts it at the bottom.
        dialog.getWindow().setGravity(gravity);
        dialog.show();
    }
}
