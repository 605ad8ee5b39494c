/*
 * Builds a dialog in code with a spinner beside one line of text; the LinearLayout's default
 * horizontal orientation puts them side by side.
 */
package com.calvera.baselibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈和一行提示
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        // 16 dp converted to pixels: at density 2.0 this is 32 px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        content.addView(text);
        setContentView(content);
        // Pressing back does not close it, so the caller must dismiss it.
        setCancelable(false);
    }

    public LoadingDialog(Context context, int messageResId) {
        this(context, context.getString(messageResId));
    }
}
