/*
 * Prepares process-wide services once at start-up: screen metrics into AppConfig, then network,
 * image loading, crash handling and sharing.
 */
package com.calvera.hnyf;

import android.util.DisplayMetrics;

import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.engine.image.ImageLoader;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baseresource.base.BaseApplicationRes;
import com.calvera.baseresource.crash.CrashHandler;
import com.calvera.baseresource.share.ShareHelper;

/**
 * 应用：屏幕参数、网络、图片加载、崩溃处理与分享
 */
public class HnyfApplication extends BaseApplicationRes {

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Raw pixel width and density go into static fields, so they can be read without a
        // Context.
        AppConfig.screenWidth = metrics.widthPixels;
        AppConfig.density = metrics.density;
        String apiBase = getString(R.string.api_base);
        // The same api_base string is passed for both base URL arguments.
        PostEngine.initNet(this, apiBase, apiBase, getPackageName());
        ImageLoader.init();
        CrashHandler.getInstance().init(this, true);
        ShareHelper.init(false, this);
    }
}
