/*
 * Supplies each guide page as a centred white label on a coloured background showing its place.
 * For example, position 1 of three pages reads "2 / 3".
 */
package com.calvera.guide.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 启动页（路由 guide/main）：首次使用时的三页引导
 */
public class SplashActivity extends CommonGuideViewActivity {

    private static final int[] PAGE_COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00};

    @Override
    public View createPageView(int position) {
        TextView page = new TextView(this);
        page.setGravity(Gravity.CENTER);
        // position indexes PAGE_COLORS directly, so the page count must not exceed its three
        // entries.
        page.setBackgroundColor(PAGE_COLORS[position]);
        page.setTextColor(Color.WHITE);
        page.setTextSize(24);
        page.setText((position + 1) + " / " + getPageCount());
        return page;
    }
}
