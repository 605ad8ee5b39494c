/*
 * Asks the launcher to show a number on this app's icon by broadcasting the count together with
 * the package name.
 */
package com.calvera.baselibrary.utils.badge;

import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标：通过启动器的角标广播设置
 */
public final class BadgeUtil {

    public static void setCount(Context context, int count) throws BadgeException {
        // Negative counts throw before anything is sent; zero is passed on as it is.
        if (count < 0) {
            throw new BadgeException("badge count " + count);
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        context.sendBroadcast(intent);
    }
}
