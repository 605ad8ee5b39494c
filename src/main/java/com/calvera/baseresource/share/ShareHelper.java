/*
 * Configures the social sharing SDK and sends plain-text shares through the Android chooser. init
 * sets the SDK debug flag, marks sdkInitialized, registers WeChat and QQ Zone credentials from
 * AppConfig, then runs ShareInitializer. share builds an ACTION_SEND intent and pins it to the
 * target app's package only when that app is installed.
 */
package com.calvera.baseresource.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baseresource.common.pay.util.PayAppUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

public final class ShareHelper {

    public static boolean sdkInitialized = false;

    public static void init(boolean needTest, Context context) {
        Config.DEBUG = needTest;
        sdkInitialized = true;
        // Each platform registration has its own try block, so an exception while registering one
        // set of credentials still lets the other registration and ShareInitializer run.
        try {
            PlatformConfig.setWeixin(AppConfig.config.getWxAppID(), AppConfig.config.getWxAppSecret());
        } catch (Exception e) {
        }
        try {
            PlatformConfig.setQQZone(AppConfig.config.getQqAppID(), AppConfig.config.getQqAppKey());
        } catch (Exception e) {
        }

        ShareInitializer.init(context);
    }

    /***
     * @param context 上下文
     * @param platformCode 平台名
     * @param content 分享内容
     * @param subject 分享主题 用户短信 邮件等分享
     */
    public static void share(Activity context, String platformCode, String content, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/*");
        // Any platformCode other than "qq", including null, selects com.tencent.mm. If the
        // selected app is missing, no package is set and the chooser offers every app that handles
        // text.
        if (TextUtils.equals(platformCode, "qq")){
            if (PayAppUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
                intent.setPackage("com.tencent.mobileqq");
            }
        }else {
            if (PayAppUtils.isAppInstalled(context, "com.tencent.mm")) {
                intent.setPackage("com.tencent.mm");
            }
        }
        context.startActivity(Intent.createChooser(intent, "来自示例app"));

    }
}
