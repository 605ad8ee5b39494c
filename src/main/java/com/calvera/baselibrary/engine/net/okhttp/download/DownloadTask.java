/*
 * Describes one download and is built with Builder. Its package-private fields are read directly
 * by DownloadManager, which also writes contentLength once the response arrives.
 */
package com.calvera.baselibrary.engine.net.okhttp.download;

import android.content.Context;

import java.io.File;

/**
 * 一个下载任务：地址、保存位置、通知栏标题与监听
 */
public class DownloadTask {

    String id;
    String url;
    String saveDirPath;
    String fileName;
    Context notificationContext;
    String notificationTitle;
    int notificationIcon;
    /**
     * Must be set before the task is queued, because DownloadManager calls it directly.
     */
    DownloadTaskListener listener;
    /**
     * 0 before the download starts.
     */
    long contentLength;

    /**
     * Progress, end and failure of a download, for callers that need only those.
     */
    public interface OnDownloadListener {
        void onDownloadProgress(DownloadTask downloadTask, long downloadedBytes);

        void onDownloadSuccess(DownloadTask downloadTask);

        void onDownloadFailed(DownloadTask downloadTask);
    }

    public String getId() {
        return id;
    }

    /**
     * The length the server gave, once the download has started; -1 when it gave none.
     */
    public long getContentLength() {
        return contentLength;
    }

    /**
     * Builds a new File from saveDirPath and fileName on each call. DownloadManager writes to this
     * path and replaces any file already there.
     */
    public File getSaveFile() {
        return new File(saveDirPath, fileName);
    }

    public static class Builder {

        /**
         * The setters change this one task, and build returns that same object, so calling a
         * setter after build alters the task already built.
         */
        private final DownloadTask task = new DownloadTask();

        public Builder setId(String id) {
            task.id = id;
            return this;
        }

        public Builder setUrl(String url) {
            task.url = url;
            return this;
        }

        public Builder setSaveDirPath(String saveDirPath) {
            task.saveDirPath = saveDirPath;
            return this;
        }

        public Builder setFileName(String fileName) {
            task.fileName = fileName;
            return this;
        }

        /**
         * The download shows a notification with this title and icon when it ends.
         */
        public Builder setNotificationConfig(Context context, String title, int icon) {
            // The application context is kept, so the task does not hold on to the caller's
            // activity.
            task.notificationContext = context.getApplicationContext();
            task.notificationTitle = title;
            task.notificationIcon = icon;
            return this;
        }

        public Builder setListener(DownloadTaskListener listener) {
            task.listener = listener;
            return this;
        }

        /**
         * Adapts the short listener. Progress passes only the byte offset, success drops the file,
         * failure drops the error code, and pause and cancel are ignored.
         */
        public Builder setListener(final OnDownloadListener listener) {
            return setListener(new DownloadTaskListener() {
                @Override
                public void onDownloading(DownloadTask task, long offset, long totalLength, String limitRate) {
                    listener.onDownloadProgress(task, offset);
                }

                @Override
                public void onPause(DownloadTask task, long offset, long totalLength, String limitRate) {
                }

                @Override
                public void onCancel(DownloadTask task) {
                }

                @Override
                public void onDownloadSuccess(DownloadTask task, File saveFile) {
                    listener.onDownloadSuccess(task);
                }

                @Override
                public void onError(DownloadTask task, int errorCode) {
                    listener.onDownloadFailed(task);
                }
            });
        }

        public DownloadTask build() {
            return task;
        }
    }
}
