/*
 * Checks and requests runtime permissions from an activity. The single checks return true only
 * when the permission is already granted and otherwise start a request, while requestPermissions
 * asks for every missing app permission at once. All requests use request code 1, so the
 * activity's result callback cannot tell them apart by code alone.
 */
package com.calvera.baselibrary.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public final class PermissionUtils {

    private static final String[] APP_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Whether the app may use the permission; when not, it is asked for.
     */
    private static boolean check(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous, so false here means "not granted yet"; the user's answer
        // arrives later in the activity's permission result callback.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
        return false;
    }

    public static boolean checkLocationPermission(Activity activity) {
        return check(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean checkCameraPermission(Activity activity) {
        return check(activity, Manifest.permission.CAMERA);
    }

    public static boolean checkStoragePermission(Activity activity) {
        return check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Asks for the app's permissions that are not granted yet.
     */
    public static void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : APP_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // The request is only made when something is missing; for example, with camera granted and
        // the other two not, it holds storage and location only.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }
}
