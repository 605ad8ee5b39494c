/*
 * Adds a toast helper and a single tracked loading dialog with a fixed message to the
 * click-handling fragment; showLoadingDialog replaces any dialog still showing, and
 * dismissLoadingDialog closes it.
 */
package com.calvera.baselibrary.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvera.baselibrary.util.ToastUtils;
import com.calvera.baselibrary.view.LoadingDialog;

public class BaseFragment extends BaseClickFragment {

    /**
     * 可提交对话框
     */
    protected LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public final void toast(CharSequence text) {
        ToastUtils.show(context, text);
    }

    public final void dismissLoadingDialog() {
        // The reference is cleared only when the dialog was showing; a dialog already hidden stays
        // referenced until the next show replaces it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public final void showLoadingDialog() {
        // Does nothing unless the fragment is currently added to an activity.
        if (isAdded()) {
            // A dialog still showing is dismissed before the new one takes its place.
            dismissLoadingDialog();
            loadingDialog = new LoadingDialog(context, "正在加载,请稍后");
            loadingDialog.show();
        }
    }
}
