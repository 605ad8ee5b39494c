/*
 * Reads the running app's own package info and returns its version code as text or its version
 * name.
 */
package com.calvera.baselibrary.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public final class AppUtils {

    /**
     * Looks up the app's own package name; the checked NameNotFoundException is rethrown as an
     * unchecked IllegalStateException, so callers need no try block.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 版本号（versionCode）
     */
    public static String getVersion(Context context) {
        // Turns the integer code into text, so a versionCode of 12 becomes "12".
        return String.valueOf(packageInfo(context).versionCode);
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }
}
