/*
 * Checks whether a package is installed by asking the PackageManager for its info;
 * NameNotFoundException means it is absent, so false is returned.
 */
package com.calvera.baseresource.common.pay.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 支付、分享用到的第三方应用
 */
public final class PayAppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
