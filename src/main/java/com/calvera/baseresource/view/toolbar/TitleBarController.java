/*
 * Finds the back, left, title and right views inside a title bar and exposes them, with small
 * helpers for text, visibility and drawables. Clicks go through one onClick: the constructor
 * registers this controller on the right view, and onClick maps the clicked view to the listener
 * for its slot. The two listener slots are set separately and either may be null, in which case
 * the click is ignored.
 */
package com.calvera.baseresource.view.toolbar;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.baseresource.R;

/**
 * 标题栏的返回、标题和右侧按钮
 */
public class TitleBarController implements View.OnClickListener {

    /**
     * One interface serves both slots: the left slot is called only with onBackClick and the right
     * slot only with onRightClick.
     */
    public interface TitleClickListener {
        void onRightClick();

        void onBackClick();
    }

    public TitleClickListener titleLeftListener;
    private TitleClickListener titleRightListener;
    private final View backView;
    private final ImageView leftView;
    private final TextView titleText;
    private final TextView rightView;

    public TitleBarController(View titleView) {
        // All four lookups happen once. A missing right view would fail at the setOnClickListener
        // call below.
        backView = titleView.findViewById(R.id.base_title_back);
        leftView = (ImageView) titleView.findViewById(R.id.base_title_left);
        titleText = (TextView) titleView.findViewById(R.id.base_title_text);
        rightView = (TextView) titleView.findViewById(R.id.base_title_right);
        rightView.setOnClickListener(this);
    }

    /**
     * An ImageView gets the drawable as its content; any other view gets it as background.
     */
    public static void setDrawable(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static void setVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view gives up its space to its neighbours.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleLeftClickListener(TitleClickListener listener) {
        titleLeftListener = listener;
    }

    public void setTitleRightClickListener(TitleClickListener listener) {
        titleRightListener = listener;
    }

    public View getLeftView() {
        return leftView;
    }

    public View getBackView() {
        return backView;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getRightView() {
        return rightView;
    }

    public void setTitle(String title) {
        titleText.setText(title);
        // Setting a title also makes the title view visible again if it was hidden.
        setTitleVisible(true);
    }

    public void setTitleVisible(boolean visible) {
        setVisible(titleText, visible);
    }

    public void setRightVisible(boolean visible) {
        setVisible(rightView, visible);
    }

    @Override
    public void onClick(View v) {
        // Compares by identity, so only these exact view instances are recognised.
        if (v == backView && titleLeftListener != null) {
            titleLeftListener.onBackClick();
        } else if (v == rightView && titleRightListener != null) {
            titleRightListener.onRightClick();
        }
    }
}
