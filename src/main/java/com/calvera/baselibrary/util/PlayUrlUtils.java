/*
 * Classifies files and addresses by their lowercase extension through MimeTypeMap, and opens a
 * downloaded file with an app for its type.
 */
package com.calvera.baselibrary.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 文件与播放地址的类型
 */
public final class PlayUrlUtils {

    private static String extension(String path) {
        // Lowercasing first lets "A.MP4" match "mp4"; a null path is treated as an empty one.
        return MimeTypeMap.getFileExtensionFromUrl(path == null ? "" : path.toLowerCase());
    }

    /**
     * Whether the player can play the address: an http(s) or file address of a video or audio.
     */
    public static boolean isPlayableUrl(String url) {
        return url != null && url.matches("(?i)(https?|file)://.*") && (isAudioUrl(url) || isVideoUrl(url));
    }

    public static boolean isVideoUrl(String url) {
        String extension = extension(url);
        return extension.equals("mp4") || extension.equals("m3u8") || extension.equals("flv") || extension.equals("mov");
    }

    public static boolean isAudioUrl(String url) {
        String extension = extension(url);
        return extension.equals("mp3") || extension.equals("m4a") || extension.equals("aac") || extension.equals("wav");
    }

    public static boolean isPdfFile(File file) {
        return extension(file.getName()).equals("pdf");
    }

    public static boolean isImageFile(File file) {
        // True for jpg, jpeg or png names, and also for gif, which isInvalidImage alone would
        // reject.
        return !isInvalidImage(file.getName()) || extension(file.getName()).equals("gif");
    }

    /**
     * Opens a downloaded file in the app the system has for its type.
     */
    public static void openFile(File file, Context context) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        // The new-task flag lets a context that is not an activity, such as the application
        // context, start the viewer.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Whether the path is not a jpg or png picture.
     */
    public static boolean isInvalidImage(String path) {
        String lower = path == null ? "" : path.toLowerCase();
        // Checks the name ending directly rather than through the extension helper, so
        // "photo.JPEG" counts as a valid image.
        return !(lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png"));
    }
}
