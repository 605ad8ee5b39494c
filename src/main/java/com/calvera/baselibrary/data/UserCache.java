/*
 * Holds the user's JSON, a login flag and a device id in the private "user_info" preferences file
 * through one lazily opened static handle. Saving null clears the file. getUser falls back to a
 * blank User and clears the file when nothing parses. logout also clears the doctor and
 * medical-worker caches.
 */
package com.calvera.baselibrary.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baselibrary.model.user.entity.User;

/**
 * 用户信息缓存
 */

public final class UserCache {

    /**
     * Opened on first use by any method here; VisitorCache opens the same file through its own
     * handle.
     */
    public static SharedPreferences prefs;

    /**
     * 保存用户信息
     */
    public static void saveUser(Context context, User user, boolean login) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        }
        if (user == null) {
            // Clearing the whole file also removes device_id and visitor_id, since both live in
            // "user_info".
            prefs.edit().clear().apply();
        } else {
            // For the two package names listed, the user type is forced to "user" before storing,
            // whatever the caller set.
            if (TextUtils.equals(context.getPackageName(), "com.calvera") ||
                    TextUtils.equals(context.getPackageName(), "com.calvera.pmp")) {
                user.setUserType("user");
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("user", JsonUtils.toJson(user, null));
            editor.putBoolean("login", login);
            editor.apply();
        }
    }

    /**
     * 当前用户信息
     */
    public static User getUser(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        }
        User _user = JsonUtils.fromJson(prefs.getString("user", null), User.class);
        // When no JSON is stored or it does not parse, callers still get a non-null blank User.
        // The file is cleared too, so isLoggedIn then returns false.
        if (_user == null) {
            _user = new User();
            saveUser(context, null, false);
        }
        return _user;
    }

    /**
     * 当前是否处于登录状态
     */
    public static boolean isLoggedIn(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        }
        return prefs.getBoolean("login", false);
    }

    /**
     * 清除缓存的登录数据、个人信息
     */
    public static void logout(Context context) {
        // The user file is cleared first, then the doctor and medical-worker files; all three use
        // apply(), so their disk writes finish later.
        saveUser(context, null, false);

        DoctorCache.clearDoctor(context);

        MedicalWorkerCache.clearMedicalWorker(context);
    }

    /**
     * 保存设备信息
     */
    public static void saveDeviceId(Context context, String deviceId) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        // An empty or null id removes the key instead of storing an empty string.
        if (TextUtils.isEmpty(deviceId)) {
            editor.remove("device_id").apply();
        } else {
            editor.putString("device_id", deviceId).apply();
        }

    }
}
