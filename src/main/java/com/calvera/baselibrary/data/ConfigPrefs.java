/*
 * Reads and writes the config_base preferences: entries, the current city, pay-type rules, the use
 * count, download progress and the saved version. Most values are stored as JSON strings and
 * decoded with JsonUtils. Every method reaches the file through prefs, which caches one instance
 * in a static field.
 */
package com.calvera.baselibrary.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvera.baselibrary.model.base.entity.City;
import com.calvera.baselibrary.model.entry.MainEntry;
import com.calvera.baselibrary.model.operating.entity.PayTypeRule;
import com.calvera.hnyf.R;
import com.calvera.baselibrary.util.json.JsonUtils;

import java.util.List;

/**
 * 配置缓存（config_base）的读取
 */
public final class ConfigPrefs {

    /**
     * Public and static, so any code may replace it; prefs opens the file only while this is null.
     */
    public static SharedPreferences preferences;

    static SharedPreferences prefs(Context context) {
        if (preferences == null) {
            // The application context is used, so the cached instance does not keep the caller's
            // activity alive.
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

    /**
     * 某一位置（如 top_entry、navigation_bar_entry）的入口，没有时为空列表
     */
    public static List<MainEntry> getEntries(Context context, String positionKey) {
        return JsonUtils.fromJsonList(prefs(context).getString(positionKey, null), MainEntry.class);
    }

    /**
     * 当前城市：用户选定或定位得到的城市，没有时为 null
     */
    public static City getCity(Context context) {
        return JsonUtils.fromJson(prefs(context).getString("current_city", null), City.class);
    }

    /**
     * Gives the same result as getCity.
     */
    public static City getCurrentCity(Context context) {
        return getCity(context);
    }

    public static void saveCity(Context context, City city) {
        prefs(context).edit().putString("current_city", JsonUtils.toJson(city)).apply();
    }

    /**
     * 尚未选定城市时所用的城市
     */
    public static City getDefaultCity(Context context) {
        // Decoded from a string resource that holds JSON, not from the preferences.
        return JsonUtils.fromJson(context.getString(R.string.default_city), City.class);
    }

    private static PayTypeRule payTypeRule(Context context, String module) {
        // Rules are decoded from JSON on every call and scanned in order. The first rule whose
        // module equals the argument wins, and the result is null when none match.
        for (PayTypeRule rule : JsonUtils.fromJsonList(prefs(context).getString("pay_type_rules", null), PayTypeRule.class)) {
            if (module.equals(rule.getModule())) {
                return rule;
            }
        }
        return null;
    }

    /**
     * 该模块（如 offline_exam、conference、knowledge）是否开放积分支付
     */
    public static boolean isPointPayOpen(Context context, String module) {
        PayTypeRule rule = payTypeRule(context, module);
        // A module with no rule counts as closed for both kinds of payment.
        return rule != null && rule.isPointPay();
    }

    /**
     * 该模块是否开放人民币支付
     */
    public static boolean isRmbPayOpen(Context context, String module) {
        PayTypeRule rule = payTypeRule(context, module);
        return rule != null && rule.isRmbPay();
    }

    /**
     * 进入应用的次数
     */
    public static int getUseCount(Context context) {
        // 0 when the count was never written.
        return prefs(context).getInt("use_count", 0);
    }

    /**
     * 已下载的更新安装包字节数：-1 为已下载完，-2 为已删除
     */
    public static long getDownloadedBytes(Context context) {
        // 0 when nothing was saved. Since -1 and -2 mark the states above, only positive values
        // are byte counts.
        return prefs(context).getLong("downloaded_bytes", 0L);
    }

    public static void saveDownloadedBytes(Context context, long bytes) {
        prefs(context).edit().putLong("downloaded_bytes", bytes).apply();
    }

    /**
     * 上次启动时记下的版本名
     */
    public static String getSavedVersionName(Context context) {
        return prefs(context).getString("version_name", null);
    }
}
