package com.calvera.baseresource.common.version;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.calvera.baselibrary.data.ConfigPrefs;

import java.io.File;

/**
 * Update manager
 */

public final class UpdateManager {
    public static Context context;
    public static String apkDir;
    private static UpdateManager instance;
    public String apkName;
    public String apkUrl;
    public String apkVersion;
    public String updateMessage = "";
    public int downloadState = 0;
    String serviceMd5;
    boolean installAllowed = false;
    private String storeUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.calvera.baseresource";

    static {
        apkDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "example-app/apkTmp/";
    }

    private UpdateManager(Context context) {
        this.context = context;
        if (ConfigPrefs.preferences == null) {
            ConfigPrefs.preferences = context.getSharedPreferences("config_base", Context.MODE_PRIVATE);
        }
        serviceMd5 = ConfigPrefs.preferences.getString("SP_APK_SIGN_KEY", null);
    }

    public static UpdateManager getInstance(Context context) {
        UpdateManager.context = context;
        if (instance == null) {
            instance = new UpdateManager(context);
        }
        return instance;
    }

    /**
     * delete apk
     */
    public final void deleteApk() {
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
                Intent install_intent = new Intent("android.intent.action.VIEW");
                install_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install_intent.setDataAndType(data, "application/vnd.android.package-archive");
                context.startActivity(install_intent);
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
}
