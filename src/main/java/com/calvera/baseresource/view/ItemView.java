/*
 * Settings row that inflates its layout into itself and takes its title from the standard
 * android:text attribute on the XML tag; setTitle replaces the title later.
 */
package com.calvera.baseresource.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.baseresource.R;

/**
 * 设置项：标题和右侧箭头；标题取自布局中的 android:text
 */
public class ItemView extends RelativeLayout {

    private final TextView titleView;

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_item_view, this);
        titleView = (TextView) findViewById(R.id.item_view_title);
        // The attribute array has one entry, so index 0 is android:text. getText yields null when
        // the attribute is absent, which leaves the title empty.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(array.getText(0));
        // A TypedArray must be recycled once it has been read.
        array.recycle();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
