/*
 * Focusable popup, full width and as tall as its content, inflated from a layout in which every
 * listed choice view shares one click listener; that listener tells the choices apart by view id.
 */
package com.calvera.doctor.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 自底部弹出的选项，选项的点击交给页面处理
 */
class ChoicePopup extends PopupWindow {

    ChoicePopup(Activity activity, int layoutId, int[] choiceIds, View.OnClickListener listener) {
        super(activity.getLayoutInflater().inflate(layoutId, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Every id must exist in the layout, or findViewById returns null and this call throws.
        for (int id : choiceIds) {
            getContentView().findViewById(id).setOnClickListener(listener);
        }
    }
}
