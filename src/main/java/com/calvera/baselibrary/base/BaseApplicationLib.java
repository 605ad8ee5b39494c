/*
 * Publishes the running Application through a static field set in onCreate; getInstance returns
 * null until then.
 */
package com.calvera.baselibrary.base;

import android.app.Application;

/**
 * 应用基类：保存实例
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
    }
}
