/*
 * Conference helpers. One maps a download URL to a file under the app's cache download folder. The
 * other picks a member-type label from the app's package name.
 */
package com.calvera.conference;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.calvera.baselibrary.util.UrlUtils2;
import com.calvera.baseresource.base.BaseApplicationRes;

import java.io.File;

public final class ConferenceUtils {

    public static File getDownloadFile(@NonNull String downloadUrl) {
        String fileName = null;
        try {
            // The extension is the last dot-separated part of the last path segment, so
            // ".../a/b.pdf" gives "pdf". A name with no dot gives the whole name.
            String[] split = downloadUrl.split("/");
            String name = split[split.length - 1];
            split = name.split("\\.");
            String extension = split[split.length - 1];
            // The whole URL, encoded, forms the file name.
            fileName = UrlUtils2.encode(downloadUrl, "UTF-8") + "." + extension;
        } catch (Exception e) {
            // fileName stays null when the url can't be handled
        }
        return new File(StorageUtils.getOwnCacheDirectory(BaseApplicationRes.getInstance(), "hunan-yfyxh" + "/" + "download"), fileName);
    }

    /**
     * Only package "com.calvera.nxyy" gets the label 会员; every other package gets 医务人员.
     */
    public static String getMemberTypeName(Context context) {
        if (TextUtils.equals(context.getPackageName(), "com.calvera.nxyy")) {
            return "会员";
        }
        return "医务人员";
    }
}
