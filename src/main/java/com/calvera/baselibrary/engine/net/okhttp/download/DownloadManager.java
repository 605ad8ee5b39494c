/*
 * Runs downloads one at a time on a single background thread. Each task is fetched with the shared
 * OkHttp client and copied to its save file in 8 KB chunks. Progress for every chunk, and then
 * success or failure, is posted to the main looper. Because all of these go through the same
 * handler, the listener receives them in order. A task with notification settings also raises a
 * notification when it ends.
 */
package com.calvera.baselibrary.engine.net.okhttp.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.calvera.baselibrary.engine.net.okhttp.request.OkHttpClientManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载管理：任务依次在后台下载到指定文件，进度与结果回到主线程
 */
public final class DownloadManager {

    private static Context context;
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * With a single thread, a second task waits until the first one finishes or fails.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        DownloadManager.context = context;
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void addDownloadTask(final DownloadTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
    }

    private void download(final DownloadTask task) {
        final File file = task.getSaveFile();
        Response response;
        try {
            // A blocking call on the executor thread. A non-2xx status is handled the same way as
            // a connection failure.
            response = OkHttpClientManager.getInstance().getClient().newCall(new Request.Builder().url(task.url).build()).execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
        } catch (IOException e) {
            fail(task, DownloadTaskListener.ERROR_NETWORK);
            return;
        }
        // -1 when the server sends no length. It is stored on the task before any progress is
        // posted.
        final long total = response.body().contentLength();
        task.contentLength = total;
        byte[] buffer = new byte[8192];
        long done = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                // Copied into a final local so the posted Runnable keeps this chunk's value. For
                // example, a 20000-byte body reports progress of 8192, 16384 and 20000.
                final long offset = done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        task.listener.onDownloading(task, offset, total, null);
                    }
                });
            }
        } catch (IOException e) {
            // Any IOException during the copy, whether from reading the network or writing the
            // file, deletes the partial file and reports ERROR_STORAGE.
            file.delete();
            fail(task, DownloadTaskListener.ERROR_STORAGE);
            return;
        } finally {
            // Once the status check has passed, the response is closed on every path.
            response.close();
        }
        // Posted after all the progress posts, so onDownloadSuccess arrives last.
        main.post(new Runnable() {
            @Override
            public void run() {
                notifyDone(task, "下载完成");
                task.listener.onDownloadSuccess(task, file);
            }
        });
    }

    private void fail(final DownloadTask task, final int errorCode) {
        main.post(new Runnable() {
            @Override
            public void run() {
                notifyDone(task, "下载失败");
                task.listener.onError(task, errorCode);
            }
        });
    }

    private static void notifyDone(DownloadTask task, String text) {
        // Tasks built without setNotificationConfig raise no notification.
        if (task.notificationContext == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) task.notificationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 on, a notification needs a channel; creating one again with an existing
            // id is allowed.
            manager.createNotificationChannel(new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
        }
        // The URL's hash is the notification id, so a new notice for the same URL replaces the
        // earlier one.
        manager.notify(task.url.hashCode(), new NotificationCompat.Builder(task.notificationContext, "download")
                .setSmallIcon(task.notificationIcon).setContentTitle(task.notificationTitle).setContentText(text).build());
    }
}
