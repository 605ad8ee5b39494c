/*
 * A RelativeLayout, made from layout XML, that stores a BaseViewStateListener for the screen it
 * wraps.
 */
package com.calvera.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 页面内容的外层，持有页面的状态回调
 */
public class ProgressLayout extends RelativeLayout {

    private BaseViewStateListener baseViewStateListener;

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBaseViewStateListener(BaseViewStateListener baseViewStateListener) {
        // Replaces any earlier listener; null clears it.
        this.baseViewStateListener = baseViewStateListener;
    }
}
