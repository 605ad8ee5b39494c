package com.calvera.baselibrary.base;

import android.app.Application;

import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.hnyf.R;

/**
 * 应用基类：保存实例并初始化网络
 */
public class BaseApplicationLib extends Application {

    private static BaseApplicationLib instance;

    public static BaseApplicationLib getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String apiBase = getString(R.string.api_base);
        PostEngine.initNet(this, apiBase, apiBase, getPackageName());
    }
}
