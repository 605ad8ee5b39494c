/*
 * Empties every key of the private "notice_cache" preferences file in one call.
 */
package com.calvera.baselibrary.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 消息缓存
 */

public final class NoticeCache {

    /**
     * 清除消息缓存
     */
    public static void clearNotice(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("notice_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // apply() clears the in-memory values at once and writes to disk in the background.
        editor.clear().apply();
    }
}
