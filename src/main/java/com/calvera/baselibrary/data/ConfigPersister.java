/*
 * Writes server-sent configuration into the config_base preferences that ConfigPrefs reads back.
 * Entry lists are grouped by position and stored as JSON strings, one key per position. Pay-type
 * rules go under a single key as one JSON list. Both methods use apply, so the writes reach disk
 * in the background.
 */
package com.calvera.baselibrary.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvera.baselibrary.model.entry.MainEntry;
import com.calvera.baselibrary.model.operating.entity.PayTypeRule;
import com.calvera.baselibrary.util.json.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存服务器下发的配置到 config_base
 */
public final class ConfigPersister {

    /**
     * Each entry list is stored under its position key (defaultPositionKey), replacing the lists
     * of the previous config; the navigation bar's entries ("navi_bar") are stored under
     * "navigation_bar_entry", where the splash screen reads them.
     */
    public static void saveMainEntries(Context context, List<MainEntry> entries) {
        SharedPreferences prefs = ConfigPrefs.prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Earlier entry keys are cleared first, so a position missing from the new config
        // disappears. A put for the same key later in this editor replaces its removal.
        for (String key : prefs.getAll().keySet()) {
            if (key.endsWith("_entry")) {
                editor.remove(key);
            }
        }
        Map<String, List<MainEntry>> positions = new LinkedHashMap<>();
        // A null list leaves only the removals.
        if (entries != null) {
            for (MainEntry entry : entries) {
                // Example: the keys navi_bar, top_entry, navi_bar give navigation_bar_entry with
                // two entries in their original order, and top_entry with one.
                String position = "navi_bar".equals(entry.getDefaultPositionKey())
                        ? "navigation_bar_entry" : entry.getDefaultPositionKey();
                if (!positions.containsKey(position)) {
                    positions.put(position, new ArrayList<MainEntry>());
                }
                positions.get(position).add(entry);
            }
        }
        for (Map.Entry<String, List<MainEntry>> position : positions.entrySet()) {
            editor.putString(position.getKey(), JsonUtils.toJson(position.getValue()));
        }
        // Removals and puts are applied together in one apply.
        editor.apply();
    }

    public static void savePayTypeRules(Context context, List<PayTypeRule> rules) {
        ConfigPrefs.prefs(context).edit().putString("pay_type_rules", JsonUtils.toJson(rules)).apply();
    }
}
