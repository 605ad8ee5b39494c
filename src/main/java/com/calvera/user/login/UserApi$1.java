package com.calvera.user.login;

import android.content.Context;

import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.user.entity.User;

/**
 * Stores the fetched user in UserCache. Failures are ignored and leave the cache unchanged.
 */
public final class UserApi$1 extends NetResponseListener {

    /**
     * 上下文
     */
    final Context context;

    public UserApi$1(Context context) {
        this.context = context;
    }

    @Override
    public final void onSuccess(JSONResultO result) {
        User user = result.getObject(User.class);
        UserCache.saveUser(this.context, user, true);
    }

    @Override
    public final void onFailed(JSONResultO result) {
    }
}
