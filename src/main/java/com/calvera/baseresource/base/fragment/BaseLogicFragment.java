/*
 * Gives fragments access to the signed-in user held by UserCache. onCreate loads currentUser and,
 * the first time, stores its id in userId. isUserChanged later compares the cached user's id
 * against that stored id. openLogin opens the login route through RouterUtils.
 */
package com.calvera.baseresource.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.calvera.baselibrary.base.BaseFragment;
import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baseresource.RouterUris;
import com.fendarel.RouterUtils;

public class BaseLogicFragment extends BaseFragment {
    public User currentUser;
    private String userId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUser = loadCurrentUser();

        if (TextUtils.isEmpty(userId)) {
            // userId is filled only while empty, so it keeps the first user's id even if
            // loadCurrentUser later returns another user.
            userId = currentUser.getId();
        }
    }

    public static void openLogin() {
        RouterUtils.getInstance().openUri(RouterUris.LOGIN);
    }

    public final User loadCurrentUser() {
        this.currentUser = UserCache.getUser(context);
        return this.currentUser;
    }

    public final boolean isUserChanged() {
        boolean hasChanged = true;

        User cachedUser = UserCache.getUser(context);
        try {
            // An empty userId, or any exception while reading the cached id, leaves the result
            // true; for example, reading the id when no user is cached fails.
            if (!TextUtils.isEmpty(userId) && TextUtils.equals(cachedUser.getId(), userId)) {
                hasChanged = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasChanged;
    }
}
