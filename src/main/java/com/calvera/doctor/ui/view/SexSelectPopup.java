/*
 * Two-choice popup for the sex field; the caller's listener tells the choices apart by tv_sex_male
 * and tv_sex_female.
 */
package com.calvera.doctor.ui.view;

import android.app.Activity;
import android.view.View;

import com.calvera.doctor.R;

/**
 * 选择性别
 */
public class SexSelectPopup extends ChoicePopup {

    public SexSelectPopup(Activity activity, View.OnClickListener listener) {
        super(activity, R.layout.popup_sex_select, new int[]{R.id.tv_sex_male, R.id.tv_sex_female}, listener);
    }
}
