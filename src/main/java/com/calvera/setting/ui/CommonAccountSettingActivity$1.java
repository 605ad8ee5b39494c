package com.calvera.setting.ui;

import android.content.DialogInterface;

/**
 * Closes the settings screen's dialog.
 */
final class CommonAccountSettingActivity$1 implements DialogInterface.OnClickListener {

    final CommonAccountSettingActivity activity;

    CommonAccountSettingActivity$1(CommonAccountSettingActivity commonAccountSettingActivity) {
        this.activity = commonAccountSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
