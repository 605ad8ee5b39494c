/*
 * Text edit popup for a nickname under a title the caller chooses; the confirmed text goes to one
 * optional listener.
 */
package com.calvera.doctor.ui.view;

import android.app.Activity;

/**
 * 编辑昵称
 */
public class NicknameEditPopup extends TextEditPopup {

    public interface NicknameChangeListener {
        void onNicknameChanged(String nickname);
    }

    private NicknameChangeListener changeListener;

    public NicknameEditPopup(Activity activity, String nickname, String title) {
        // The base class takes the title before the text, the reverse of this constructor's order.
        super(activity, title, nickname);
    }

    public void setChangeListener(NicknameChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    void onTextConfirmed(String text) {
        if (changeListener != null) {
            changeListener.onNicknameChanged(text);
        }
    }
}
