/*
 * Checks two baselibrary utilities under Robolectric. The background check runs against a shadowed
 * process list whose importance changes, and the blur runs on a bitmap that is half black and half
 * white.
 */
package com.calvera.baselibrary.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.calvera.baselibrary.util.image.ImageCompressor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void appIsInBackgroundOnlyWhenItsProcessIs() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, null);
        process.importance = 400;
        // The list holds this same object, and the test relies on the shadow reading it again,
        // since importance changes after the list is set.
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        assertTrue(AppForegroundChecker.isAppInBackground(context));
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        assertFalse(AppForegroundChecker.isAppInBackground(context));
    }

    @Test
    public void blurSpreadsAnEdgeAndKeepsTheSize() {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 60; y++) {
                // Columns 0 to 29 are black and 30 to 59 white, so the edge lies between x 29 and
                // x 30.
                bitmap.setPixel(x, y, x < 30 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap blurred = ImageCompressor.blurBitmap(bitmap);
        assertEquals(60, blurred.getWidth());
        assertEquals(60, blurred.getHeight());
        // Pixel (29, 30) is in the last black column. After blurring it must have picked up some
        // white, with a red channel strictly between 0 and 255.
        int nearEdge = blurred.getPixel(29, 30);
        assertNotEquals(Color.BLACK, nearEdge);
        assertTrue(Color.red(nearEdge) > 0 && Color.red(nearEdge) < 255);
    }
}
