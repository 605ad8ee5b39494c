package com.calvera.baselibrary.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置缓存（config_base）的读取
 */
public final class ConfigPrefs {

    public static SharedPreferences preferences;

    static SharedPreferences prefs(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences("config_base", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * 服务器下发的接口地址，没有时为 null
     */
    public static String getApi(Context context) {
        return prefs(context).getString("api", null);
    }
}
