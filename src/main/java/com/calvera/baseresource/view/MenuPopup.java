/*
 * Popup list of icon-and-text items, built once in the constructor from parallel arrays. Clicking
 * an item updates every item's selected state and text, closes the popup and reports the clicked
 * index.
 */
package com.calvera.baseresource.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 下拉菜单：每项一个图标与文字；单选时标出选中项
 */
public class MenuPopup extends PopupWindow {

    public interface OnItemSelectedListener {
        void onItemSelected(int item);
    }

    private final LinearLayout items;

    /**
     * @param labels         the item texts
     * @param selectedLabels the item texts while selected
     * @param single         whether the chosen item stays marked
     */
    public MenuPopup(Context context, Integer[] icons, final String[] labels, final String[] selectedLabels,
                     final boolean single, final OnItemSelectedListener listener) {
        // Focusable with a background drawable set, so a touch outside the popup closes it.
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        items = (LinearLayout) getContentView();
        items.setOrientation(LinearLayout.VERTICAL);
        // icons and selectedLabels are read with the same index as labels, so each needs at least
        // labels.length entries.
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            final TextView item = new TextView(context);
            item.setText(labels[i]);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(32, 24, 48, 24);
            item.setCompoundDrawablePadding(16);
            item.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every item is reset on each click. In single mode only the clicked item is
                    // selected and shows its selectedLabels text; otherwise every item goes back
                    // to labels. With three items, clicking item 1 in single mode selects item 1
                    // only.
                    for (int j = 0; j < items.getChildCount(); j++) {
                        boolean chosen = single && j == index;
                        items.getChildAt(j).setSelected(chosen);
                        ((TextView) items.getChildAt(j)).setText(chosen ? selectedLabels[j] : labels[j]);
                    }
                    // The popup is closed before the listener runs.
                    dismiss();
                    listener.onItemSelected(index);
                }
            });
            items.addView(item);
        }
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
