/*
 * Base popup for editing one piece of text. It inflates a shared layout and fills in the title and
 * the starting text. On confirm it passes the trimmed input to onTextConfirmed and then closes.
 * Any dismissal, including one from outside the confirm button, sets the activity window's alpha
 * back to full, so a caller that dims the window before showing the popup gets it back.
 */
package com.calvera.doctor.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvera.baselibrary.utils.WindowUtils;
import com.calvera.doctor.R;

/**
 * 编辑一项文字；确定后交给子类，关闭时恢复窗口亮度
 */
abstract class TextEditPopup extends PopupWindow {

    TextEditPopup(final Activity activity, String title, String text) {
        super(activity.getLayoutInflater().inflate(R.layout.popup_text_edit, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        ((TextView) getContentView().findViewById(R.id.tv_edit_title)).setText(title);
        // Final so the confirm handler can read what the user typed when it is tapped.
        final EditText input = (EditText) getContentView().findViewById(R.id.edt_edit_text);
        input.setText(text);
        getContentView().findViewById(R.id.tv_edit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so "  abc  " arrives as "abc" and input made only of
                // spaces arrives empty.
                onTextConfirmed(input.getText().toString().trim());
                // The subclass runs before dismiss, so its listeners get the text while the popup
                // is still showing.
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether after confirm or from a tap outside the popup.
                WindowUtils.setWindowAlpha(1f, activity);
            }
        });
    }

    /**
     * Called once for each confirm, always with trimmed text; closing the popup without confirming
     * never calls it.
     */
    abstract void onTextConfirmed(String text);
}
