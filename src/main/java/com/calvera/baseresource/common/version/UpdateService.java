/*
 * Started service that downloads the update APK in the background. It reports progress in a
 * notification and through UPDATE_DOWNLOAD_ACTION broadcasts that UpdateManager listens for. Each
 * start reads the URL and version extras and the saved byte count. Then, on a TaskExecutor thread,
 * it either rebroadcasts an already complete file or queues a DownloadTask. Progress callbacks
 * store the bytes received, success stores -1, and UpdateDialog and UpdateManager store -2 when
 * they delete the file. The service stops itself after success, after failure and after the early
 * rebroadcast.
 */
package com.calvera.baseresource.common.version;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.calvera.baselibrary.config.BroadcastActions;
import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.util.TaskExecutor;
import com.calvera.baselibrary.engine.net.okhttp.download.DownloadManager;
import com.calvera.baselibrary.engine.net.okhttp.download.DownloadTask;
import com.calvera.baseresource.R;

import java.io.File;

public class UpdateService extends Service {

    Context context;
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;
    String downloadUrl;
    String latestVersion;
    String apkName;
    File apkFile;
    /**
     * The last byte count from ConfigPrefs, loaded again on every start.
     */
    private Long downloadedBytes = 0L;
    private int progress = 0;
    /**
     * A fixed id, so every update replaces the same notification and cancel removes it.
     */
    int notificationId = 1000;

    /**
     * One Intent is reused for every broadcast; each send sets the action and the extras the
     * receiver reads.
     */
    Intent broadcastIntent = new Intent();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        context = this;
        downloadedBytes = ConfigPrefs.getDownloadedBytes(context);

        if (intent != null) {
            downloadUrl = intent.getStringExtra("LOAD_DATA_URL_KEY");
            latestVersion = intent.getStringExtra("LATEST_VERSION_KEY");
            // Must match the name UpdateDialog and UpdateManager build for the same version.
            apkName = "示例应用" + latestVersion + ".apk";
            // Copied into a final local so the worker thread uses the value read here.
            final long longValue = downloadedBytes;
            TaskExecutor.getInstance(1).execute(new Runnable() {
                @Override
                public final void run() {
                    long downloadedBytes = longValue;
                    File dir = new File(UpdateManager.apkDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    apkFile = new File(dir, apkName);
                    final String apkFilePath = apkFile.getAbsolutePath();
                    // -1 marks a finished download of this file
                    if (apkFile.exists() && downloadedBytes == -1 && apkFile.length() > 0) {
                        // Nothing is downloaded here; the done broadcast sends UpdateManager
                        // straight to checkApk with this path.
                        broadcastIntent.setAction(BroadcastActions.UPDATE_DOWNLOAD_ACTION);
                        broadcastIntent.putExtra("CURRENT_BYTES_KEY", (long) 0);
                        broadcastIntent.putExtra("CONTENT_LENGTH_KEY", (long) 0);
                        broadcastIntent.putExtra("DOWNLOAD_DONE_KEY", true);
                        broadcastIntent.putExtra("FILE_PATH_KEY", apkFilePath);
                        sendBroadcast(broadcastIntent);
                        stopSelf();
                    } else {
                        // A negative count, such as -2 after a deletion, gives a start point of 0.
                        long startPoint = downloadedBytes >= 0 ? downloadedBytes : 0;

                        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // API 26 and later drop notifications posted without a channel, so the
                        // "update" channel is created first.
                        if (Build.VERSION.SDK_INT >= 26) {
                            notificationManager.createNotificationChannel(new NotificationChannel("update", "更新", NotificationManager.IMPORTANCE_LOW));
                        }
                        notificationBuilder = new NotificationCompat.Builder(UpdateService.this.context, "update")
                                .setSmallIcon(R.mipmap.ic_launcher).setContentText("0%").setContentTitle("示例应用更新").setProgress(100, 0, false);
                        // The notification is posted at 0% before the task is queued.
                        notificationManager.notify(notificationId, notificationBuilder.build());
                        DownloadManager.getInstance().addDownloadTask(
                                new DownloadTask.Builder()
                                        .setId(latestVersion)
                                        .setUrl(downloadUrl)
                                        .setSaveDirPath(dir.getPath())
                                        .setFileName(apkFile.getName())
                                        .setListener(new DownloadTask.OnDownloadListener() {
                                            @Override
                                            public void onDownloadProgress(DownloadTask downloadTask, long downloadedBytes) {
                                                long contentLength = downloadTask.getContentLength();
                                                // For example, 512 of 2048 bytes gives 25. A length
                                                // of 0 or less gives 0 instead of a division by
                                                // zero. Multiplying before dividing keeps
                                                // whole-percent precision.
                                                long progress = contentLength > 0 ? (downloadedBytes * 100) / contentLength : 0;
                                                broadcastIntent.setAction(BroadcastActions.UPDATE_DOWNLOAD_ACTION);
                                                broadcastIntent.putExtra("CURRENT_BYTES_KEY", downloadedBytes);
                                                broadcastIntent.putExtra("CONTENT_LENGTH_KEY", contentLength);
                                                broadcastIntent.putExtra("DOWNLOAD_DONE_KEY", false);
                                                sendBroadcast(broadcastIntent);
                                                updateProgress(progress);
                                                // Stored on every callback, so an interrupted
                                                // download leaves a non-negative count that
                                                // showUpdate will not treat as complete.
                                                ConfigPrefs.saveDownloadedBytes(context, downloadedBytes);
                                            }

                                            @Override
                                            public void onDownloadSuccess(DownloadTask downloadTask) {
                                                cancelNotification();
                                                // -1 marks this file as downloaded in full.
                                                ConfigPrefs.saveDownloadedBytes(context, -1L);
                                                broadcastIntent.setAction(BroadcastActions.UPDATE_DOWNLOAD_ACTION);
                                                broadcastIntent.putExtra("CURRENT_BYTES_KEY", (long) 0);
                                                broadcastIntent.putExtra("CONTENT_LENGTH_KEY", (long) 0);
                                                broadcastIntent.putExtra("DOWNLOAD_DONE_KEY", true);
                                                // The path lets UpdateManager's receiver find the
                                                // file for checkApk.
                                                broadcastIntent.putExtra("FILE_PATH_KEY", apkFilePath);
                                                sendBroadcast(broadcastIntent);
                                                stopSelf();
                                            }

                                            @Override
                                            public void onDownloadFailed(DownloadTask downloadTask) {
                                                // Nothing is stored on failure, so the last progress
                                                // count stays saved.
                                                cancelNotification();
                                                stopSelf();
                                            }
                                        }).build());
                    }
                }
            });
        }

        // Service's default result is START_STICKY for current targets, so a killed service may be
        // restarted with a null intent, which the check above skips.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so it returns no binder.
        return null;
    }

    public final void updateProgress(long progress) {
        // Posts only when the percentage rises: the values 24, 25, 25 post twice. It must run
        // after the download branch has set notificationBuilder and notificationManager.
        if (this.progress < (int) progress) {
            notificationBuilder.setContentText(progress + "%");
            notificationBuilder.setProgress(100, (int) progress, false);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
        this.progress = (int) progress;
    }

    public final void cancelNotification() {
        // Relies on notificationManager, which is set only in the download branch that calls this
        // method.
        notificationManager.cancel(notificationId);
    }

}
