/*
 * Looks for this app's own process among the running processes that ActivityManager reports, and
 * returns true only when that process's importance value equals 400.
 */
package com.calvera.baselibrary.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * App 前后台判断。
 */

public final class AppForegroundChecker {
    /**
     * 当前应用在前后台的判断
     *
     * @return 应用进程处于后台时为 true
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : tasks) {
            // Only a process whose name equals the package name is checked; processes with other
            // names are skipped.
            if (runningAppProcessInfo.processName.equals(context
                    .getPackageName())) {
                if (runningAppProcessInfo.importance == 400) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // When no process matches, the result is false.
        return false;
    }
}
