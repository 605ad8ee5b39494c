package com.calvera.baselibrary.config;

/**
 * 应用内广播
 */
public final class BroadcastActions {

    /**
     * 更新安装包的下载进度与完成
     */
    public static final String UPDATE_DOWNLOAD_ACTION = "com.calvera.action.UPDATE_DOWNLOAD";
}
