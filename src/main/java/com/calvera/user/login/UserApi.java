/*
 * Static helpers that build user commands or queries and post them through PostEngine. login,
 * queryByMobile and register hand the response to the caller's listener; refreshUser uses
 * SaveUserListener instead, which writes the fetched user into UserCache. refreshUser needs a user
 * already in the cache, because it reads that user's id to build the query.
 */
package com.calvera.user.login;

import android.content.Context;

import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.model.user.command.LoginCommand;
import com.calvera.baselibrary.model.user.command.RegisterCommand;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baselibrary.model.user.qo.UserQO;
import com.calvera.user.UserApiUrls;

/**
 * 用户的登录、注册与查询
 */
public final class UserApi {

    public static void login(String mobile, String password, NetResponseListener listener) {
        // The mobile and password go into the command exactly as the caller passes them.
        PostEngine.requestObject(UserApiUrls.LOGIN_URL, new LoginCommand(mobile, password), listener);
    }

    /**
     * The user who holds the mobile number, or null data when it is free.
     */
    public static void queryByMobile(String mobile, NetResponseListener listener) {
        UserQO qo = new UserQO();
        qo.setMobile(mobile);
        // The unique result type asks for a single user instead of a list or a page.
        qo.setResultType(BaseQO.RESULT_TYPE_UNIQUE);
        PostEngine.requestObject(UserApiUrls.QUERY_USER_URL, qo, listener);
    }

    public static void register(String mobile, String validCode, String password, NetResponseListener listener) {
        PostEngine.requestObject(UserApiUrls.REGISTER_URL, new RegisterCommand(mobile, validCode, password), listener);
    }

    /**
     * Reloads the signed-in user from the server into UserCache.
     */
    public static void refreshUser(Context context) {
        UserQO qo = new UserQO();
        // Reads the id from the cached user, so call this only after a user has been saved.
        qo.setId(UserCache.getUser(context).getId());
        qo.setResultType(BaseQO.RESULT_TYPE_UNIQUE);
        // The listener gets the application context, so the pending request does not hold on to
        // the calling activity.
        PostEngine.requestObject(UserApiUrls.QUERY_USER_URL, qo, new SaveUserListener(context.getApplicationContext()));
    }

    /**
     * Stores the fetched user in UserCache. Failures are ignored and leave the cache unchanged.
     */
    static final class SaveUserListener extends NetResponseListener {

        /**
         * 上下文
         */
        final Context context;

        /**
         * Keeps the context for the UserCache write when the response arrives.
         */
        SaveUserListener(Context context) {
            this.context = context;
        }

        @Override
        public final void onSuccess(JSONResultO result) {
            User user = result.getObject(User.class);
            // Overwrites the cached user with the server copy, passing true as LoginActivity does.
            UserCache.saveUser(this.context, user, true);
        }

        @Override
        public final void onFailed(JSONResultO result) {
        }
    }
}
