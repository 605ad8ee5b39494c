/*
 * Two-choice popup for taking a photo or picking one from the gallery; the caller's listener tells
 * the choices apart by tv_camera and tv_gallery.
 */
package com.calvera.doctor.ui.view;

import android.app.Activity;
import android.view.View;

import com.calvera.doctor.R;

/**
 * 选择头像来源：拍照或相册
 */
public class PhotoSelectPopup extends ChoicePopup {

    public PhotoSelectPopup(Activity activity, View.OnClickListener listener) {
        super(activity, R.layout.popup_photo_select, new int[]{R.id.tv_camera, R.id.tv_gallery}, listener);
    }
}
