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
    DownloadTaskListener listener;

    public String getId() {
        return id;
    }

    public File getSaveFile() {
        return new File(saveDirPath, fileName);
    }

    public static class Builder {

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
            task.notificationContext = context.getApplicationContext();
            task.notificationTitle = title;
            task.notificationIcon = icon;
            return this;
        }

        public Builder setListener(DownloadTaskListener listener) {
            task.listener = listener;
            return this;
        }

        public DownloadTask build() {
            return task;
        }
    }
}
