/*
 * Process-wide singleton that decides whether to offer an update and verifies a downloaded APK
 * before install. showUpdate compares the server version with the installed one and opens
 * UpdateDialog. When UpdateService broadcasts a finished download, the receiver registered in the
 * constructor passes the file to checkApk, and the Md5Task result reaches Md5CheckListener. A
 * match opens the install dialog. A mismatch deletes the file and saves -2 as the downloaded byte
 * count. The static context and apkDir are shared with the dialog and the listener.
 */
package com.calvera.baseresource.common.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.calvera.baselibrary.config.BroadcastActions;
import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.data.VisitorCache;
import com.calvera.baselibrary.model.base.entity.VersionInfo;
import com.calvera.baselibrary.util.AppUtils;
import com.calvera.baselibrary.util.Md5Task;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.File;

/**
 * Update manager
 */

public final class UpdateManager {
    public static Context context;
    /**
     * Set once in the static block below; UpdateDialog, UpdateService and this class all keep the
     * APK in this folder.
     */
    public static String apkDir;
    private static UpdateManager instance;
    public String apkName;
    public String apkUrl;
    public String apkVersion;
    public String updateMessage = "";
    public int downloadState = 0;
    /**
     * The server's APK checksum, read from preferences under "SP_APK_SIGN_KEY"; it is null when
     * none has been stored.
     */
    String serviceMd5;
    /**
     * Set to true or false by Md5CheckListener after each check.
     */
    boolean installAllowed = false;
    private String storeUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.calvera.baseresource";

    static {
        apkDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "example-app/apkTmp/";
    }

    private UpdateManager(Context context) {
        UpdateManager.context = context;
        // The shared preferences may not have been opened yet, so they are opened here before the
        // read below.
        if (ConfigPrefs.preferences == null) {
            ConfigPrefs.preferences = context.getSharedPreferences("config_base", Context.MODE_PRIVATE);
        }
        serviceMd5 = ConfigPrefs.preferences.getString("SP_APK_SIGN_KEY", null);
        // The update service reports a finished download by broadcast; the file is checked before
        // it is offered for install.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Progress broadcasts carry false here, so only the final broadcast starts a
                // check.
                if (intent.getBooleanExtra("DOWNLOAD_DONE_KEY", false)) {
                    checkApk(new File(intent.getStringExtra("FILE_PATH_KEY")));
                }
            }
        }, new IntentFilter(BroadcastActions.UPDATE_DOWNLOAD_ACTION));
    }

    public static UpdateManager getInstance(Context context) {
        context = context;
        // Only the first call constructs, so the receiver is registered once and the static
        // context is the one given on that first call.
        if (instance == null) {
            instance = new UpdateManager(context);
        }
        return instance;
    }

    /**
     * Offers the server's version when it is newer than the app's: to install when its APK has
     * been downloaded in full, else to download it.
     */
    public final void showUpdate(Activity activity) {
        VersionInfo versionInfo = AppConfig.versionInfo;
        // Returns without a dialog when versionInfo is null or its version is not newer than the
        // installed version name.
        if (versionInfo == null || !isNewer(versionInfo.getAndroidVersion(), AppUtils.getVersionName(activity))) {
            return;
        }
        apkName = "示例应用" + versionInfo.getAndroidVersion() + ".apk";
        // The APK is installable only when the file exists and the saved byte count is -1. A file
        // from an interrupted download has a non-negative count and is offered for download
        // instead.
        boolean installable = new File(apkDir, apkName).exists() && ConfigPrefs.getDownloadedBytes(activity) == -1;
        new UpdateDialog(activity).show(installable, null);
    }

    /**
     * Compares the dotted numbers in order, e.g. 1.10.0 is newer than 1.9.3.
     */
    static boolean isNewer(String version, String current) {
        String[] latest = version.split("\\.");
        String[] installed = current.split("\\.");
        for (int i = 0; i < Math.max(latest.length, installed.length); i++) {
            // Each part is cut at its first non-digit and prefixed with "0", so an empty part
            // parses as 0: "3-rc" gives 3 and "rc" gives 0. A missing part counts as 0, so 1.2
            // equals 1.2.0. A part beyond int range throws NumberFormatException.
            int a = i < latest.length ? Integer.parseInt("0" + latest[i].replaceAll("\\D.*", "")) : 0;
            int b = i < installed.length ? Integer.parseInt("0" + installed[i].replaceAll("\\D.*", "")) : 0;
            if (a != b) {
                return a > b;
            }
        }
        // When all parts are equal, the server version is not newer.
        return false;
    }

    /**
     * Checks a downloaded APK's MD5 against the server's before offering to install it.
     */
    final void checkApk(File apkFile) {
        apkName = apkFile.getName();
        // Read again so that a checksum stored after construction is used.
        serviceMd5 = ConfigPrefs.preferences.getString("SP_APK_SIGN_KEY", null);
        new Md5Task(new Md5CheckListener(this, apkFile)).execute(apkFile);
    }

    /**
     * delete apk
     */
    public final void deleteApk() {
        // Requires apkName, which showUpdate or checkApk sets.
        File apkFile = new File(apkDir, apkName);
        if (apkFile.exists()) {
            apkFile.delete();
            ConfigPrefs.saveDownloadedBytes(context, -2L);
        }
    }

    final void showInstallDialog(final File apkFile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("安装提示");
        builder.setMessage("安装包已下载完毕:\n" + apkFile.getName());
        // ok button
        builder.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Uri data = Uri.fromFile(apkFile);
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets startActivity work even when the stored context is not an
                // Activity.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setDataAndType(data, "application/vnd.android.package-archive");
                context.startActivity(installIntent);
            }
        });
        // cancel button
        builder.setNegativeButton("以后安装", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // create dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    static final class Md5CheckListener implements Md5Task.OnMd5Listener {
        final UpdateManager updateManager;
        final File apkFile;

        Md5CheckListener(UpdateManager updateManager, File apkFile) {
            this.updateManager = updateManager;
            this.apkFile = apkFile;
        }

        @Override
        public final void onMd5(final String clientMd5) {

            BuglyLog.i("UpdateManager", "visitor id==" + VisitorCache.getVisitorId(context) + "\n" +
                    "client md5==" + clientMd5 + "\n" +
                    "service md5==" + updateManager.serviceMd5);

            // A null client or server checksum fails this test, so the file is deleted just as on
            // a mismatch. Case is ignored because hex digests can differ only in letter case.
            if (clientMd5 != null && clientMd5.equalsIgnoreCase(updateManager.serviceMd5)) {
                updateManager.showInstallDialog(apkFile);
                updateManager.installAllowed = true;
            } else {
                updateManager.installAllowed = false;
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                // -2 differs from the -1 completion marker, so later checks treat the file as not
                // downloaded.
                ConfigPrefs.saveDownloadedBytes(context, -2L);
            }

        }
    }
}
