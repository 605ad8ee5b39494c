package com.calvera.setting.ui;

import android.content.DialogInterface;

import com.calvera.baselibrary.data.DoctorCache;
import com.calvera.baselibrary.data.NoticeCache;
import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.util.ToastUtils;
import com.calvera.im.ui.SDKCoreHelper;

/**
 * Confirm handler of the logout dialog.
 */
final class CommonAccountSettingActivity$3 implements DialogInterface.OnClickListener {
    final CommonAccountSettingActivity activity;

    CommonAccountSettingActivity$3(CommonAccountSettingActivity commonAccountSettingActivity) {
        this.activity = commonAccountSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The rows are switched to the logged-out state at once, matching onResume. 8 is
        // View.GONE.
        this.activity.logoutItem.setTitle("登录");
        this.activity.modifySecretItem.setVisibility(8);
        ToastUtils.showToast(this.activity, "退出成功");
        UserCache.logout(this.activity);
        DoctorCache.clearDoctor(this.activity);
        dialogInterface.dismiss();
        NoticeCache.clearNotice(this.activity);
        ToastUtils.showToast(this.activity, "退出IM账号");
        // A failing IM logout is only printed, so the local logout already done still stands.
        try {
            SDKCoreHelper.logout(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
