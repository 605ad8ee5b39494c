/*
 * Tests the account info screen of signed-in user u1 against the stub server. setUp caches only
 * the user id and waits until the server-loaded mobile number shows, so every test starts with the
 * profile loaded. Edits are made through popups, a date dialog, and the gallery pick-then-crop
 * flow. They are saved with the title-bar button, and the result is checked in UserCache. The
 * avatar helpers rely on TestGallery being registered as the media provider and on its path field
 * choosing what a pick resolves to.
 */
package com.calvera.doctor.ui;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.doctor.R;
import com.calvera.stub.StubServer;
import com.calvera.test.TestApp;
import com.calvera.test.TestGallery;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    private StubServer server;
    private AccountInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = StubServer.start();
        TestApp.loadConfig();
        // Only the id is cached; the name, gender and mobile shown come from the server.
        UserCache.saveUser(RuntimeEnvironment.getApplication(), JsonUtils.fromJson("{\"id\":\"u1\"}", User.class), true);
        activity = Robolectric.setupActivity(AccountInfoActivity.class);
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.visibleTexts(activity.getWindow().getDecorView()).contains("13800000001");
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Taps the title-bar save and waits for the success toast, so UserCache holds the saved
     * profile when this returns.
     */
    private void submitAndWait() throws Exception {
        activity.findViewById(com.calvera.baseresource.R.id.base_title_right).performClick();
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "信息保存成功!".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void profileLoadsAndEditedNicknameAndBirthdayAreSaved() throws Exception {
        assertTrue(TestApp.visibleTexts(activity.getWindow().getDecorView()).contains("张三"));
        assertTrue(TestApp.visibleTexts(activity.getWindow().getDecorView()).contains("男"));

        activity.findViewById(R.id.llayout_account_nickname).performClick();
        // The nickname popup is the latest popup window; its confirm button applies the typed
        // text.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edt_edit_text)).setText("小张");
        popup.getContentView().findViewById(R.id.tv_edit_confirm).performClick();

        activity.findViewById(R.id.llayout_account_birth).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so (1990, 0, 15) is 1990-01-15, the value asserted
        // below.
        dialog.updateDate(1990, 0, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A save that fails keeps the edits for the next one.
        server.stop();
        // The count is taken before the failing save, so any new toast marks its end, whatever the
        // text.
        final int toasts = ShadowToast.shownToastCount();
        activity.findViewById(com.calvera.baseresource.R.id.base_title_right).performClick();
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        // The new instance goes into the same field, so tearDown stops it.
        server = StubServer.start();
        submitAndWait();
        User saved = UserCache.getUser(activity);
        assertEquals("小张", saved.getBaseInfo().getNickName());
        assertEquals("1990-01-15", new SimpleDateFormat("yyyy-MM-dd").format(saved.getBaseInfo().getBirthday()));
        // A successful save finishes the screen.
        assertTrue(activity.isFinishing());
    }

    /** Picks the gallery's picture; the crop app's request follows, if any. */
    private Intent pickFromGallery() {
        activity.findViewById(R.id.llayout_account_head).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result carries a content URI under the media authority, which TestGallery resolves
        // using its path field.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Null when the activity started no crop request, as when the picked picture cannot be
        // found.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks a picture from the gallery and hands the crop app's result back as these bytes. */
    private void pickAvatar(byte[] cropped) throws Exception {
        Intent crop = pickFromGallery();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The bytes are written where the crop intent's EXTRA_OUTPUT points, as the crop app
        // would, before its result is delivered.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(cropped);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndSaved() throws Exception {
        // Storage permission and a mounted state are set before the first pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestGallery.path = picture.getPath();
        Robolectric.setupContentProvider(TestGallery.class, "media");

        // A picture the media store no longer has gives nothing to crop.
        TestGallery.path = null;
        assertNull(pickFromGallery());
        TestGallery.path = picture.getPath();
        // A cropped file that is not an image fails its upload; the picture after it is uploaded.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        pickAvatar("not an image".getBytes());
        TestApp.waitForToast("图片读取失败!");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        pickAvatar(png.toByteArray());
        TestApp.waitForToast("头像已上传，请确认提交");

        submitAndWait();
        // After the save, the cached user's head image must have an entry under "default".
        assertNotNull(UserCache.getUser(activity).getBaseInfo().getHeadImage().getSpecImageMap().get("default"));
    }

    @Test
    public void profileWithoutBaseInfoOpens() throws Exception {
        JsonObject bare = new JsonObject();
        bare.addProperty("id", "u9");
        server.store.getAsJsonArray("user").add(bare);
        UserCache.saveUser(RuntimeEnvironment.getApplication(), JsonUtils.fromJson("{\"id\":\"u9\"}", User.class), true);
        AccountInfoActivity bareInfo = Robolectric.setupActivity(AccountInfoActivity.class);
        // The pause and idle let the asynchronous load and its callbacks finish; the test needs
        // only that the screen did not close itself for a user without baseInfo.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bareInfo.isFinishing());
    }
}
