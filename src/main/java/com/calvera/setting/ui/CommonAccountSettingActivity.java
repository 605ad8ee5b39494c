/*
 * A settings screen that lists app actions and shows a QR code of the app's share address.
 * onCreate takes the share address from the app config when one is set, then initViews binds every
 * row to this activity's onClick and draws the code. The logout row doubles as a login row:
 * initViews, onResume and the logout confirmation all set its title, and the password row's
 * visibility, from the login state. Clicks branch on the view id to a dialog, another screen or a
 * route. Logging out goes through a confirmation dialog whose listener clears the cached user,
 * doctor and notice data and logs out of IM.
 */
package com.calvera.setting.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.data.DoctorCache;
import com.calvera.baselibrary.data.NoticeCache;
import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.util.AppUtils;
import com.calvera.baselibrary.util.QrCodeUtils;
import com.calvera.baselibrary.util.ToastUtils;
import com.calvera.baseresource.RouteConstants;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.baseresource.view.ItemView;
import com.calvera.im.ui.SDKCoreHelper;
import com.calvera.setting.R;
import com.fendarel.RouterUtils;
import com.google.zxing.WriterException;

public class CommonAccountSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 版本信息
     */
    private ItemView versionItem;

    /**
     * 二维码图像
     */
    private ImageView qrImageView;

    /**
     * 功能导航
     */
    private ItemView guideItem;

    /**
     * 关于我们
     */
    private ItemView aboutItem;

    /**
     * 服务协议
     */
    private ItemView protocolItem;

    /**
     * 修改密码
     */
    ItemView modifySecretItem;

    /**
     * 注销
     */
    ItemView logoutItem;

    /**
     * 分享APP
     */
    private RelativeLayout shareItem;

    /**
     * Default share address, used for both the QR code and the share screen unless the app config
     * supplies one.
     */
    private String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.calvera.hnyf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        setTitle("设置");
        showTitleBack();
        // Both the config and its share address must be non-null to replace the default. This runs
        // before initViews so the QR code encodes the final value.
        if (AppConfig.config != null && AppConfig.config.getAppShareAddress() != null) {
            shareUrl = AppConfig.config.getAppShareAddress();
        }
        initViews();

    }

    protected void initViews() {
        qrImageView = (ImageView) findViewById(R.id.qr);
        versionItem = (ItemView) findViewById(R.id.llSettingVersionInfo);
        versionItem.setOnClickListener(this);
        guideItem = (ItemView) findViewById(R.id.llSettingGuide);
        guideItem.setOnClickListener(this);
        aboutItem = (ItemView) findViewById(R.id.llSettingAbout);
        aboutItem.setOnClickListener(this);
        protocolItem = (ItemView) findViewById(R.id.llSettingProtocol);
        protocolItem.setOnClickListener(this);
        modifySecretItem = (ItemView) findViewById(R.id.llSettingModifySecret);
        modifySecretItem.setOnClickListener(this);
        logoutItem = (ItemView) findViewById(R.id.llSettingLogOut);
        logoutItem.setOnClickListener(this);
        shareItem = (RelativeLayout) findViewById(R.id.llSettingShare);
        shareItem.setOnClickListener(this);
        // 设置二维码
        String url = shareUrl;
        // If encoding throws, the bitmap stays null and the image view is given null.
        Bitmap qrCodeBitmap = null;
        try {
            qrCodeBitmap = QrCodeUtils.createQrCode(url, 100);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        qrImageView.setImageBitmap(qrCodeBitmap);
        // 设置注销状态
        if (checkLogin()) {
            modifySecretItem.setVisibility(View.VISIBLE);
            logoutItem.setTitle("退出当前账号");
        } else {
            logoutItem.setTitle("登录");
            modifySecretItem.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume so the rows show the login state again when the user comes
        // back, for example after toLogin.
        if (checkLogin()) {
            modifySecretItem.setVisibility(View.VISIBLE);
            logoutItem.setTitle("退出当前账号");
        } else {
            logoutItem.setTitle("登录");
            modifySecretItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id. The guide row, and any id not listed, do nothing.
        int id = v.getId();
        if (id == R.id.llSettingVersionInfo) {
            // The dialog shows the version name and is closed by its single button.
            new AlertDialog.Builder(CommonAccountSettingActivity.this).setTitle("版本信息")
                    .setMessage("版本名称:" + AppUtils.getVersionName(CommonAccountSettingActivity.this))
                    .setPositiveButton("确定", new DismissListener()).create().show();
        } else if (id == R.id.llSettingGuide) {
            // 功能导航无操作
        } else if (id == R.id.llSettingAbout) {
            startActivity(new Intent(CommonAccountSettingActivity.this, AboutUsActivity.class));
        } else if (id == R.id.llSettingModifySecret) {
            RouterUtils.getInstance().openUri(RouteConstants.MODIFY_PASSWORD);
        } else if (id == R.id.llSettingLogOut) {
            // The login state is checked again at click time, so the row acts on the current state
            // rather than on the title it shows.
            if (checkLogin()) {
                // Stores the current user in the inherited user field before asking for
                // confirmation.
                user = getCurrentUser();
                new AlertDialog.Builder(this).setMessage("确定退出当前账号吗？")
                        .setPositiveButton("确定", new LogoutListener(this))
                        .setNegativeButton("取消", new DismissListener()).create().show();
            } else {
                toLogin();
            }
        } else if (id == R.id.llSettingShare) {
            // The share screen receives the same address as the QR code, under the extra key
            // "url".
            Intent pageIntent = new Intent();
            pageIntent.putExtra("url", shareUrl);
            pageIntent.setClass(this, ShareAppActivity.class);
            startActivity(pageIntent);
        } else if (id == R.id.llSettingProtocol) {
            startActivity(new Intent(CommonAccountSettingActivity.this, ServiceProtocolHtmlActivity.class));
        }
    }

    /**
     * Closes the settings screen's dialog.
     */
    static final class DismissListener implements DialogInterface.OnClickListener {

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Used both by the version dialog and by the cancel button of the logout dialog.
            dialog.dismiss();
        }
    }

    static final class LogoutListener implements DialogInterface.OnClickListener {
        final CommonAccountSettingActivity activity;

        LogoutListener(CommonAccountSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // The rows are switched to the logged-out state at once, matching onResume.
            this.activity.logoutItem.setTitle("登录");
            this.activity.modifySecretItem.setVisibility(View.GONE);
            // Two toasts are shown in turn, one for the account logout and one for the IM logout.
            ToastUtils.showToast(this.activity, "退出成功");
            // Local data is cleared in this order: user cache, doctor cache, then the notices
            // after the dialog is closed.
            UserCache.logout(this.activity);
            DoctorCache.clearDoctor(this.activity);
            dialog.dismiss();
            NoticeCache.clearNotice(this.activity);
            ToastUtils.showToast(this.activity, "退出IM账号");
            try {
                // The IM logout runs last, and any exception it throws is only printed, so the
                // local logout above stands even if it fails.
                SDKCoreHelper.logout(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
