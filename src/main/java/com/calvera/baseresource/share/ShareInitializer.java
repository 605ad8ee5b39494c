/*
 * Hands the sharing SDK's PlatformConfig the application context rather than whichever context was
 * passed in.
 */
package com.calvera.baseresource.share;

import android.content.Context;

import com.umeng.socialize.PlatformConfig;

/**
 * 分享 SDK 初始化
 */
final class ShareInitializer {

    static void init(Context context) {
        PlatformConfig.init(context.getApplicationContext());
    }
}
