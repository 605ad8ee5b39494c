/*
 * Shows a confirm dialog where only the confirm button acts. It calls the click listener with a
 * null view, so the listener must not use its argument. Cancel only closes the dialog.
 */
package com.calvera.baseresource.view.dialog;

import android.app.Activity;
import android.view.View;

/**
 * 确认对话框：确定时调用点击监听
 */
public final class DialogUtils {

    public static void showConfirm(Activity activity, String message, final View.OnClickListener confirmListener) {
        DialogHelper.showConfirmDialog(activity, message, new SimpleDialogFragment.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                confirmListener.onClick(null);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
