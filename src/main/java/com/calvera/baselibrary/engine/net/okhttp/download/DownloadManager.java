package com.calvera.baselibrary.engine.net.okhttp.download;

import android.content.Context;

/**
 * 下载管理
 */
public final class DownloadManager {

    private static Context context;

    public static void init(Context context) {
        DownloadManager.context = context;
    }
}
