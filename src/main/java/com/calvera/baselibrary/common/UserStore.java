/*
 * Static front for the current user that passes every read and write straight to UserCache, with
 * the login flag forwarded unchanged.
 */
package com.calvera.baselibrary.common;

import android.content.Context;

import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.model.user.entity.User;

/**
 * 当前用户，保存在 UserCache 中
 */
public final class UserStore {

    public static User getUser(Context context) {
        return UserCache.getUser(context);
    }

    public static void saveUser(Context context, User user, boolean login) {
        UserCache.saveUser(context, user, login);
    }
}
