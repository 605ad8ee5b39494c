/*
 * Full-screen popup that offers a newer app version, taking its text from AppConfig.versionInfo.
 * show fills it either for install, when the APK is already downloaded, or for download, and
 * onClick tells the two apart by the update button's label. Each button first lets the optional
 * UpdateCallback handle the action. If the callback returns false, the dialog either checks the
 * saved APK through UpdateManager or starts UpdateService with the download URL and version. The
 * APK name built here must match the one UpdateManager and UpdateService build, or the downloaded
 * file is not found.
 */
package com.calvera.baseresource.common.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.util.NetworkUtils;
import com.calvera.baseresource.R;

import java.io.File;

/**
 * Update Dialog
 */

public final class UpdateDialog extends PopupWindow implements View.OnClickListener {

    public TextView updateButton;
    public TextView reloadButton;
    private Activity activity;
    private UpdateCallback updateCallback;
    private View contentView;
    private View dialogView;
    private TextView versionText;
    private TextView contentText;
    private TextView netAlertText;
    private ImageView closeButton;
    private String apkName;

    public UpdateDialog(Activity context) {
        super(context);
        activity = context;
        // The layout is inflated with no parent; it becomes the popup's content below.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.dialog_update, null);
        closeButton = (ImageView) dialogView.findViewById(R.id.img_close);
        versionText = (TextView) dialogView.findViewById(R.id.tv_update_version);
        contentText = (TextView) dialogView.findViewById(R.id.tv_update_content);
        updateButton = (TextView) dialogView.findViewById(R.id.tv_update);
        reloadButton = (TextView) dialogView.findViewById(R.id.tv_update_reload);
        netAlertText = (TextView) dialogView.findViewById(R.id.tv_net_alert);
        closeButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        setContentView(dialogView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        dw.setAlpha(204);
        this.setBackgroundDrawable(dw);
        setOutsideTouchable(false);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {

            }
        });
        // The activity's content view serves only as the anchor whose window the popup is shown
        // over.
        contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public final void show(boolean isInstallable, UpdateCallback cb) {
        // Any exception from showing is ignored, so the texts below are still filled even when the
        // popup did not appear.
        try {
            if (!isShowing()) {
                showAtLocation(contentView, Gravity.CENTER, 0, 0);
            }
        } catch (Exception ignored) {
        }
        updateCallback = cb;
        // Requires AppConfig.versionInfo to be non-null; showUpdate checks this before it creates
        // the dialog.
        apkName = "示例应用" + AppConfig.versionInfo.getAndroidVersion() + ".apk";
        String version = AppConfig.versionInfo.getAndroidVersion();
        String content = AppConfig.versionInfo.getAndroidVersionRemark();

        versionText.setText("升级到新版本: " + version);
        contentText.setText(content);
        netAlertText.setVisibility(View.GONE);
        // When installable, the dialog offers install plus the reload button that discards the
        // file and downloads again. Otherwise it offers a download and shows the network warning
        // when no network is available.
        if (isInstallable) {
            reloadButton.setVisibility(View.VISIBLE);
            updateButton.setText("立即安装");
        } else {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                netAlertText.setVisibility(View.VISIBLE);
            }
            reloadButton.setVisibility(View.GONE);
            updateButton.setText("立即更新");
        }
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_update) {
            // The label set in show decides the action, so these literals must stay equal to the
            // ones used in show.
            if (TextUtils.equals(updateButton.getText(),"立即安装")) {
                boolean result = false;
                if (updateCallback != null) {
                    // A true result means the callback took over the install, and the default path
                    // below is skipped. With no callback the default always runs.
                    result = updateCallback.handleInstall();
                }

                if (!result) {
                    File apkFile = new File(UpdateManager.apkDir, apkName);
                    // When the file is missing, pressing install does nothing.
                    if (apkFile.exists()) {
                        // The file is installed only once its MD5 matches the server's.
                        UpdateManager.getInstance(activity).checkApk(apkFile);
                    }

                }
            } else if (TextUtils.equals(updateButton.getText(),"立即更新")) {
                boolean result = false;
                if (updateCallback != null) {
                    result = updateCallback.handleUpdate();
                }

                if (!result) {
                    // These extra keys must match the ones UpdateService reads in onStartCommand.
                    Intent startIntent = new Intent(activity, UpdateService.class);
                    startIntent.putExtra("LOAD_DATA_URL_KEY", AppConfig.versionInfo.getAndroidDownloadUrl());
                    startIntent.putExtra("LATEST_VERSION_KEY", AppConfig.versionInfo.getAndroidVersion());
                    activity.startService(startIntent);
                }
            }
            // reload button
        } else if (viewId == R.id.tv_update_reload) {
            // The reload button asks the callback through handleUpdate, the same hook used for a
            // fresh download.
            boolean result = false;
            if (updateCallback != null) {
                result = updateCallback.handleUpdate();
            }

            if (!result) {
                File apkFile = new File(UpdateManager.apkDir, apkName);
                if (apkFile.exists()) {
                    // Deleting the file and saving -2, which differs from the -1 that marks a
                    // finished download, makes showUpdate and UpdateService both treat the APK as
                    // not yet downloaded.
                    apkFile.delete();
                    ConfigPrefs.saveDownloadedBytes(activity, -2L);
                }
                Intent startIntent = new Intent(activity, UpdateService.class);
                startIntent.putExtra("LOAD_DATA_URL_KEY", AppConfig.versionInfo.getAndroidDownloadUrl());
                startIntent.putExtra("LATEST_VERSION_KEY", AppConfig.versionInfo.getAndroidVersion());
                activity.startService(startIntent);
            }
        } else if (viewId == R.id.img_close) {
            dismiss();
        }
    }

    /**
     * Each method returns true when it has taken over the action and false to let the dialog run
     * its default.
     */
    public interface UpdateCallback {
        boolean handleInstall();

        boolean handleUpdate();
    }

}
