/*
 * Creates a SimpleDialogFragment, fills its package-private message and callback fields directly
 * and shows it under the tag simple_dialog. showConfirmDialog maps the positive and negative
 * buttons onto onConfirm and onCancel.
 */
package com.calvera.baseresource.view.dialog;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

/**
 * 显示提示对话框
 */
public final class DialogHelper {

    public static void showDialog(Activity activity, String message, SimpleDialogFragment.DialogCallback callback) {
        SimpleDialogFragment dialog = new SimpleDialogFragment();
        dialog.message = message;
        dialog.callback = callback;
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "simple_dialog");
    }

    public static void showConfirmDialog(Activity activity, String message, final SimpleDialogFragment.OnDialogClickListener listener) {
        showDialog(activity, message, new SimpleDialogFragment.DialogCallback() {
            @Override
            public void onPositive() {
                listener.onConfirm();
            }

            @Override
            public void onNegative() {
                listener.onCancel();
            }
        });
    }
}
