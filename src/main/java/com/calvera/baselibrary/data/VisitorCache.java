/*
 * Reads the visitor id from the "user_info" preferences file, giving an empty string when none is
 * stored.
 */
package com.calvera.baselibrary.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 无账户用户缓存类
 */

public final class VisitorCache {

    /**
     * This handle is separate from UserCache.prefs but opens the same file.
     */
    public static SharedPreferences prefs;

    /**
     * 返回无账户用户ID
     */
    public static String getVisitorId(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        }
        return prefs.getString("visitor_id", "");
    }

}
