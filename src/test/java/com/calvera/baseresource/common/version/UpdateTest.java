/*
 * Drives the in-app update flow under Robolectric. The stub server publishes version info and
 * serves the APK bytes, the home screen shows the update popup, tapping it starts UpdateService,
 * and the downloaded file is checked against the advertised MD5. setUp resets the app and starts a
 * fresh server before each test. offerVersion rewrites the server's config and reloads it, so it
 * must run before the home screen that reads that config is created. Both tests share the fixed
 * APK folder and the downloaded-bytes preference, which is why a leftover APK is deleted first.
 */
package com.calvera.baseresource.common.version;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baseresource.R;
import com.calvera.home.ui.HomeActivity;
import com.calvera.stub.StubServer;
import com.calvera.test.TestApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * These are the bytes the stub server hands out as app.apk; the first test later hashes these
     * same bytes so the advertised MD5 matches what is downloaded.
     */
    private static final byte[] APK = "an apk the server serves".getBytes(StandardCharsets.UTF_8);

    /**
     * Tests that stop the server partway assign a new instance here, so tearDown always stops the
     * one that is running.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = StubServer.start();
        server.files.put("app.apk", APK);
        // The APK folder is fixed for the process, so a file an earlier test left there is removed.
        new File(UpdateManager.apkDir, "示例应用99.0.apk").delete();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Publishes version 99.0 with the given MD5 under config.versionInfo; the download URL points
     * at the stub server's copy of APK.
     */
    private void offerVersion(String md5) throws Exception {
        JsonObject versionInfo = new JsonObject();
        versionInfo.addProperty("androidVersion", "99.0");
        versionInfo.addProperty("androidVersionRemark", "修复若干问题");
        versionInfo.addProperty("androidDownloadUrl", "http://127.0.0.1:18080/files/app.apk");
        versionInfo.addProperty("androidMd5", md5);
        server.store.getAsJsonObject("config").add("versionInfo", versionInfo);
        // Without this reload the app would keep the config loaded during reset and offer no
        // update.
        TestApp.loadConfig();
    }

    /** Taps 立即更新 and runs the service it starts. */
    private static UpdateService update(PopupWindow dialog) {
        // The click only records the service intent in the application shadow, so the service is
        // built from that intent and its start command is run by hand; the returned service lets
        // callers check whether it stopped itself.
        dialog.getContentView().findViewById(R.id.tv_update).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1).get();
    }

    private static PopupWindow dialogOf(HomeActivity home) throws Exception {
        // The popup appears only after the asynchronous version check, so this polls the
        // application shadow; the home argument itself is not read.
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndOfferedForInstall() throws Exception {
        // This digest does not match APK, so the download completes but its check must fail.
        offerVersion("0123456789abcdef0123456789abcdef");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        PopupWindow dialog = dialogOf(home);
        View content = dialog.getContentView();
        assertTrue(TestApp.visibleTexts(content).contains("升级到新版本: 99.0"));
        assertTrue(TestApp.visibleTexts(content).contains("立即更新"));

        final File apk = new File(UpdateManager.apkDir, "示例应用99.0.apk");
        update(dialog);
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are awaited together: the rejected file must be gone and the
                // saved downloaded-bytes value must have reached -2, so the service is done with
                // this download before the test goes on.
                return !apk.exists() && ConfigPrefs.getDownloadedBytes(RuntimeEnvironment.getApplication()) == -2;
            }
        });
        // The pause and idle let any late main-thread work run, so the null check below cannot
        // pass merely because it ran too early.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // The digest is read as a positive BigInteger and printed with %032x, which left-pads to
        // 32 hex digits, so a digest starting with zero bytes still gives the full-length string.
        offerVersion(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(APK))));
        // The same popup is tapped again, now with the matching digest, so this second download
        // passes its check.
        update(dialog);
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("立即安装", install.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(apk.exists());
        assertFalse(home.isFinishing());
    }

    @Test
    public void failedDownloadEndsItsNotificationAndAnUncheckedApkIsNotInstalled() throws Exception {
        // A non-matching digest again, so no download in this test can pass its check.
        offerVersion("0123456789abcdef0123456789abcdef");
        PopupWindow offer = dialogOf(Robolectric.setupActivity(HomeActivity.class));
        // Stopping the server before the tap makes the service's download fail.
        server.stop();
        final UpdateService service = update(offer);
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(service).isStoppedBySelf();
            }
        });
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // After the failure the service must leave no notification behind.
        assertEquals(0, shadowOf(notifications).size());
        // A fresh server is needed for the second home screen's config fetch and for tearDown.
        server = StubServer.start();

        // A file under the expected name that the app did not check is not installed.
        final File apk = new File(UpdateManager.apkDir, "示例应用99.0.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "another app".getBytes(StandardCharsets.UTF_8));
        // Together with the file written above, this saved value leads the next home screen to
        // offer 立即安装, which the assertion below confirms.
        ConfigPrefs.saveDownloadedBytes(RuntimeEnvironment.getApplication(), -1L);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        PopupWindow dialog = dialogOf(home);
        assertTrue(TestApp.visibleTexts(dialog.getContentView()).contains("立即安装"));
        dialog.getContentView().findViewById(R.id.tv_update).performClick();
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The app deletes the unchecked file instead of installing it.
                return !apk.exists();
            }
        });
        // Every activity the home screen started is drained from its shadow, and none may carry
        // the APK install MIME type.
        for (Intent started = shadowOf(home).getNextStartedActivity(); started != null; started = shadowOf(home).getNextStartedActivity()) {
            assertNotEquals("application/vnd.android.package-archive", started.getType());
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
