/*
 * Shows short or long toasts from text or a string resource; showToast and showShort give the same
 * short toast as show.
 */
package com.calvera.baselibrary.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public final class ToastUtils {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast.makeText resolves the id to its text, so it must name a string resource.
     */
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showShort(Context context, String text) {
        show(context, text);
    }

    public static void showLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
