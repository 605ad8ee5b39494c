/*
 * Stores search-keyword histories in the private "history_keywords" preferences file, one JSON
 * string list per module key, so that different callers keep separate histories.
 */
package com.calvera.baselibrary.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvera.baselibrary.util.json.JsonUtils;

import java.util.List;

/**
 * 搜索关键词缓存模块。
 */

public final class HistoryKeywordCache {

    /**
     * The same modulePrefs key must be used for saving and reading, or the history will not be
     * found.
     */
    public static List<String> getHistoryKeywords(Context context, String modulePrefs) {
        SharedPreferences preferences = context.getSharedPreferences("history_keywords", Context.MODE_PRIVATE);
        String values = preferences.getString(modulePrefs, "");
        return JsonUtils.fromJsonList(values, String.class);
    }

    public static void saveHistoryKeywords(List<String> values, String modulePrefs, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("history_keywords", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A null or empty list clears this module's history alone.
        if (values == null || values.size() == 0) {
            editor.remove(modulePrefs).apply();
            return;
        }
        // The list is stored as given: order, duplicates and length are not changed here, so any
        // trimming or de-duplication is up to the caller.
        editor.putString(modulePrefs, JsonUtils.toJson(values));
        editor.apply();
    }
}
