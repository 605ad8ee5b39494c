/*
 * Keeps ViewFlipper's detach from throwing: an IllegalArgumentException from the super call is
 * caught.
 */
package com.calvera.baseresource.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * 轮播文字；移出窗口时若系统已注销其广播接收则只停止轮播
 */
public class SafeViewFlipper extends ViewFlipper {

    public SafeViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException receiverGone) {
            // Flipping is stopped here because the detach that threw did not finish its own
            // cleanup.
            stopFlipping();
        }
    }
}
