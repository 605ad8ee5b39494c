/*
 * Sets the opacity of an activity's whole window, where 0 is fully transparent and 1 is opaque.
 */
package com.calvera.baselibrary.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 窗口透明度（弹窗时调暗背景）
 */
public final class WindowUtils {

    public static void setWindowAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // Changing the fields alone has no effect; setAttributes is what applies them to the
        // window.
        activity.getWindow().setAttributes(params);
    }
}
