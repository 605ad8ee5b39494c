/*
 * Callbacks a download task reports to; DownloadManager calls onDownloading, onDownloadSuccess and
 * onError on the main thread.
 */
package com.calvera.baselibrary.engine.net.okhttp.download;

import java.io.File;

/**
 * 下载进度与结果，在主线程回调；错误码 7 为存储读写失败，8 为网络失败
 */
public interface DownloadTaskListener {

    int ERROR_STORAGE = 7;
    int ERROR_NETWORK = 8;

    /**
     * From DownloadManager, limitRate is always null, and totalLength is -1 when the length is
     * unknown.
     */
    void onDownloading(DownloadTask task, long offset, long totalLength, String limitRate);

    void onPause(DownloadTask task, long offset, long totalLength, String limitRate);

    void onCancel(DownloadTask task);

    void onDownloadSuccess(DownloadTask task, File saveFile);

    void onError(DownloadTask task, int errorCode);
}
