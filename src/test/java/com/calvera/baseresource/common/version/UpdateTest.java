package com.calvera.baseresource.common.version;

import android.app.AlertDialog;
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
import java.security.MessageDigest;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private static final byte[] APK = "an apk the server serves".getBytes(StandardCharsets.UTF_8);

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = StubServer.start();
        server.files.put("app.apk", APK);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void offerVersion(String md5) throws Exception {
        JsonObject versionInfo = new JsonObject();
        versionInfo.addProperty("androidVersion", "99.0");
        versionInfo.addProperty("androidVersionRemark", "修复若干问题");
        versionInfo.addProperty("androidDownloadUrl", "http://127.0.0.1:18080/files/app.apk");
        versionInfo.addProperty("androidMd5", md5);
        server.store.getAsJsonObject("config").add("versionInfo", versionInfo);
        TestApp.loadConfig();
    }

    /** Taps 立即更新 and runs the service it starts. */
    private static void update(PopupWindow dialog) {
        dialog.getContentView().findViewById(R.id.tv_update).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndOfferedForInstall() throws Exception {
        offerVersion("0123456789abcdef0123456789abcdef");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        });
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = dialog.getContentView();
        assertTrue(TestApp.visibleTexts(content).contains("升级到新版本: 99.0"));
        assertTrue(TestApp.visibleTexts(content).contains("立即更新"));

        final File apk = new File(UpdateManager.apkDir, "示例应用99.0.apk");
        update(dialog);
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !apk.exists() && ConfigPrefs.getDownloadedBytes(RuntimeEnvironment.getApplication()) == -2;
            }
        });
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        offerVersion(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(APK))));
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
}
