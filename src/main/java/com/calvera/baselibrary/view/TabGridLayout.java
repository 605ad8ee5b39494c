/*
 * Lays out a list of views as rows of columnCount cells stacked vertically; callers fill the
 * public fields and then call refreshViews.
 */
package com.calvera.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 按列数排成多行的格子
 */
public class TabGridLayout extends LinearLayout {

    public List<View> views;
    public int columnCount = 4;
    public int itemWidth;
    public LinearLayout.LayoutParams itemLayoutParams;

    public TabGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void refreshViews() {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < views.size(); i++) {
            // A new row starts every columnCount items, so 10 views in 4 columns give rows of 4, 4
            // and 2; views must be non-null and columnCount above zero.
            if (i % columnCount == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            View view = views.get(i);
            // A view can have only one parent, so it leaves its old row first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            row.addView(view, itemLayoutParams);
        }
    }
}
