/*
 * Title bar view that inflates its layout into itself, then builds a TitleBarController over the
 * inflated children. The order matters: the controller looks up its views by id in its
 * constructor, so they must already exist.
 */
package com.calvera.baseresource.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.calvera.baseresource.R;

/**
 * 标题栏：返回、标题、右侧按钮
 */
public class NormalTitleView extends RelativeLayout {

    private final TitleBarController titleBarController;

    public NormalTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_title_view, this);
        titleBarController = new TitleBarController(this);
    }

    public TitleBarController getTitleBarController() {
        return titleBarController;
    }
}
