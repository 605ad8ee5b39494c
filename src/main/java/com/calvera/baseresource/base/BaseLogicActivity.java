/*
 * Base screen that reads the cached user at creation and tags its network requests with an id of
 * its own, made from its class name and identity hash so two open instances of one class differ.
 * The tag is made current on create and resume and handed to PostEngine as cancelled on destroy.
 */
package com.calvera.baseresource.base;

import android.os.Bundle;
import android.view.View;

import com.calvera.baselibrary.base.CommonActivity;
import com.calvera.baselibrary.data.MedicalWorkerCache;
import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baseresource.RouterUris;
import com.fendarel.RouterUtils;

/**
 * 登录状态与网络回调的页面基类
 */
public class BaseLogicActivity extends CommonActivity implements View.OnClickListener {

    /**
     * 当前用户，页面创建时取得
     */
    public User user;

    /**
     * The tag of this screen's requests: results of a destroyed screen are dropped.
     */
    private final String netTag = getClass().getName() + "@" + hashCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; a login finished later is seen only by calling getCurrentUser again.
        user = getCurrentUser();
        PostEngine.setCurrentTag(netTag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on each return, because another screen's onCreate or onResume will have made
        // its own tag current in the meantime.
        PostEngine.setCurrentTag(netTag);
    }

    @Override
    protected void onDestroy() {
        if (cancelNetListenerAfterDestroy()) {
            PostEngine.setCancelledTag(netTag);
        }
        super.onDestroy();
    }

    /**
     * 页面销毁后是否丢弃其未返回的请求结果
     */
    protected boolean cancelNetListenerAfterDestroy() {
        return true;
    }

    /**
     * Empty default, so subclasses can pass this as a click listener and handle only the ids they
     * need.
     */
    @Override
    public void onClick(View v) {
    }

    public boolean checkLogin() {
        return UserCache.isLoggedIn(this);
    }

    public User getCurrentUser() {
        return UserCache.getUser(this);
    }

    /**
     * 当前用户是否已认证为医务人员
     */
    public boolean isMedicalWorker() {
        // Any cached medical worker record counts.
        return MedicalWorkerCache.getMedicalWorker(this) != null;
    }

    public void toLogin() {
        // Opens the login route only; this screen stays open.
        RouterUtils.getInstance().openUri(RouterUris.LOGIN);
    }
}
