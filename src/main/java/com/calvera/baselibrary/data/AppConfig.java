/*
 * Process-wide static values that start at null or 0 and are read and written directly by other
 * code.
 */
package com.calvera.baselibrary.data;

import com.calvera.baselibrary.model.base.entity.CommonConfig;
import com.calvera.baselibrary.model.base.entity.VersionInfo;

/**
 * 运行期的全局配置
 */
public final class AppConfig {

    /**
     * 服务器下发的公共配置，由 PostEngine.getCommonConfig 写入
     */
    public static CommonConfig config;

    /**
     * 服务器下发的最新版本，由 PostEngine.getCommonConfig 写入
     */
    public static VersionInfo versionInfo;

    /**
     * Both stay 0 until some code assigns them.
     */
    public static int screenWidth;
    public static float density;

    /**
     * 上传图片的最大边长，0 为不缩小
     */
    public static int maxImageSize;
}
