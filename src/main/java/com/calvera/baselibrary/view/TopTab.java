/*
 * A row of equal-width text tabs built from a title list. A click, or pager scrolling passed to
 * scrollIndicator, marks one child selected, and the text colours come from a colour state list
 * that can react to that flag. A click then reaches up to two listeners, one for each interface.
 */
package com.calvera.baselibrary.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.hnyf.R;

import java.util.List;

/**
 * 顶部页签：选中的页签以主题色显示
 */
public class TopTab extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(TopTab tabBar, View v, int position);
    }

    private OnTabClickListener tabClickListener;
    private OnItemClickListener itemClickListener;

    public TopTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabList(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.home_tab_text));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes before either listener runs, so both already see the new
                    // tab; the position-only listener is called first.
                    selectTab(position);
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(position);
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(TopTab.this, v, position);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly among all tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // An empty list leaves no children, so this selects nothing.
        selectTab(0);
    }

    public void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // An out-of-range position such as -1 clears every tab.
            getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Follows the pager while it scrolls; a negative offset keeps the current tab.
     */
    public void scrollIndicator(int position, float offset) {
        if (offset >= 0) {
            // Rounds to the nearer tab: position 2 with offset 0.6 selects 3, and with offset 0.4
            // it stays on 2.
            selectTab(Math.round(position + offset));
        }
    }

    public void setOnItemClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    /**
     * The two overloads fill separate slots, so each call replaces only its own listener; a bare
     * null needs a cast to pick one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * An int overload beside View's boolean setSelected; it only moves the tab selection.
     */
    public void setSelected(int position) {
        selectTab(position);
    }
}
