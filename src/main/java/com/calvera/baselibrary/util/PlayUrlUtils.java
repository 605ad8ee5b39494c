package com.calvera.baselibrary.util;

/**
 * 文件与播放地址的类型
 */
public final class PlayUrlUtils {

    /**
     * Whether the path is not a jpg or png picture.
     */
    public static boolean isInvalidImage(String path) {
        String lower = path == null ? "" : path.toLowerCase();
        return !(lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png"));
    }
}
