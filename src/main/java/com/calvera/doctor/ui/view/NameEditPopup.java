/*
 * Text edit popup titled for a name that passes the confirmed text to up to two public listeners.
 */
package com.calvera.doctor.ui.view;

import android.app.Activity;

/**
 * 编辑姓名；两个监听者都会收到新的姓名
 */
public class NameEditPopup extends TextEditPopup {

    public interface NameChangeListener {
        void onNameChanged(String name);
    }

    public NameChangeListener changeListener;
    public NameChangeListener secondaryListener;

    public NameEditPopup(Activity activity, String name) {
        super(activity, "姓名", name);
    }

    @Override
    void onTextConfirmed(String text) {
        // Either listener may be null and is then skipped; changeListener is always called before
        // secondaryListener.
        for (NameChangeListener listener : new NameChangeListener[]{changeListener, secondaryListener}) {
            if (listener != null) {
                listener.onNameChanged(text);
            }
        }
    }
}
