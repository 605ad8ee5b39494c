// Stand-in for the Umeng share SDK's platform keys: it keeps the keys the app gives; no share
// platform is reached from this machine, and the app shares through the system's share sheet.
package com.umeng.socialize;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    public static final Map<String, String[]> KEYS = new HashMap<>();
    public static Context context;

    public static void init(Context context) {
        PlatformConfig.context = context;
    }

    public static void setWeixin(String appId, String secret) {
        KEYS.put("weixin", new String[]{appId, secret});
    }

    public static void setQQZone(String appId, String key) {
        KEYS.put("qq", new String[]{appId, key});
    }
}
