/*
 * Derives a server time from the device clock, the static timeOffset and the current time held in
 * AppConfig.config.
 */
package com.calvera.baselibrary.util;

import com.calvera.baselibrary.data.AppConfig;

import java.text.SimpleDateFormat;

/**
 * Utility for system time.
 */

public final class TimeUtils {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 时间偏移
     */
    public static long timeOffset;

    /**
     * 服务器时间
     */
    public static long getServerTime() {
        // Example: a clock of 10000 with timeOffset 1000 and getCurrentTime() 5000 gives 9000 +
        // 5000 = 14000.
        long time = System.currentTimeMillis() - timeOffset;
        return time + AppConfig.config.getCurrentTime();
    }

}
