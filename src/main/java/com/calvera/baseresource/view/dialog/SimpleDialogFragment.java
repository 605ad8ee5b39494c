/*
 * Dialog fragment built as an AlertDialog with the message and two buttons that forward to the
 * callback. Closing it by back or by touching outside calls neither method.
 */
package com.calvera.baseresource.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 一条提示与确定、取消两个按钮
 */
public class SimpleDialogFragment extends DialogFragment {

    public interface DialogCallback {
        void onPositive();

        void onNegative();
    }

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Set directly by DialogHelper before show(); they are read when the dialog is built.
     */
    String message;
    DialogCallback callback;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // callback must be set, or pressing either button throws
                        // NullPointerException.
                        callback.onPositive();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onNegative();
                    }
                }).create();
    }
}
