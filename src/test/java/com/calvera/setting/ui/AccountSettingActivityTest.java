/*
 * Checks the account settings screen when logged out and when logged in. Logged out, it checks the
 * title, the login row, the share QR code, the version dialog and the share screen's chooser.
 * Logged in, it checks logging out through the confirm dialog. setUp saves no user, so a test that
 * needs one saves it before building the activity.
 */
package com.calvera.setting.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.setting.R;
import com.calvera.stub.StubServer;
import com.calvera.test.TestApp;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = StubServer.start();
        TestApp.loadConfig();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the text of the TextView with the given id under a view, both for the title bar and
     * for the item title inside a row.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsTitleRowsVersionAndShareCode() throws Exception {
        AccountSettingActivity activity = Robolectric.setupActivity(AccountSettingActivity.class);

        assertEquals("设置", text(activity.mTitleView, R.id.base_title_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_title_back).getVisibility());
        assertEquals("登录", text(activity.findViewById(R.id.llSettingLogOut), R.id.item_view_title));
        assertEquals(View.GONE, activity.findViewById(R.id.llSettingModifySecret).getVisibility());

        // The QR bitmap's pixels are copied into an ARGB int array and decoded with zxing's
        // QRCodeReader, so the test checks the encoded link rather than the picture.
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("http://127.0.0.1:18080/share/app", decoded);

        activity.findViewById(R.id.llSettingVersionInfo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The version dialog shows the version name in its standard message view.
        assertEquals("版本名称:1.0", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog is closed before the share row is clicked.
        dialog.dismiss();

        activity.findViewById(R.id.llSettingShare).performClick();
        // The share screen is built from the intent the settings screen started.
        ShareAppActivity share = Robolectric.buildActivity(ShareAppActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TestApp.clickText(share.getWindow().getDecorView(), "分享到QQ");
        // The share action starts a chooser; its title is checked, and its wrapped intent must
        // carry the same link as the QR code.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals("来自示例app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("http://127.0.0.1:18080/share/app", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void loggedInOffersLogoutWhichClearsTheUser() {
        // Saving u1 before the activity is built makes the screen start logged in.
        UserCache.saveUser(RuntimeEnvironment.getApplication(), JsonUtils.fromJson("{\"id\":\"u1\"}", User.class), true);
        AccountSettingActivity activity = Robolectric.setupActivity(AccountSettingActivity.class);
        View logout = activity.findViewById(R.id.llSettingLogOut);
        assertEquals("退出当前账号", text(logout, R.id.item_view_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llSettingModifySecret).getVisibility());

        logout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle runs what the dialog's positive button posted.
        shadowOf(Looper.getMainLooper()).idle();

        // The user cache no longer reports a login, and the same row view reads the login title
        // again, so the screen updated in place.
        assertFalse(UserCache.isLoggedIn(activity));
        assertEquals("登录", text(logout, R.id.item_view_title));
        assertEquals(View.GONE, activity.findViewById(R.id.llSettingModifySecret).getVisibility());
    }
}
