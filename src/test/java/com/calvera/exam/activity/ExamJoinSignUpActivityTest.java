/*
 * Tests offline exam sign-up for cached user u1, who has a name and mobile but no ID card. The
 * exam is opened from the list screen, so the price extra it passes is checked on the way. One
 * test goes from the missing ID card prompt through the photo pick and crop to applying and
 * cancelling. The other pays for an approved application, first without enough points, then by
 * WeChat, then by points. Dialog steps go through confirmDialog, which expects the newest dialog
 * to be a support AlertDialog.
 */
package com.calvera.exam.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.common.pay.PayForActivity;
import com.calvera.exam.R;
import com.calvera.exam.model.entity.OfflineExamApplyRecord;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamJoinSignUpActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = StubServer.start();
        TestApp.loadConfig();
        // With no idCard in this user, the first tap on sign-up is refused with a toast.
        UserCache.saveUser(RuntimeEnvironment.getApplication(), JsonUtils.fromJson(
                "{\"id\":\"u1\",\"baseInfo\":{\"name\":\"张三\"},\"contactInfo\":{\"mobile\":\"13800000001\"}}", User.class), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the newest dialog, typing the text first when it asks for some. */
    private static void confirmDialog(String text) {
        // The cast fails if the newest dialog is not a support AlertDialog, such as a plain
        // platform dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) findEditText(dialog.getWindow().getDecorView())).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Searches depth first and returns the first EditText in child order, or null if the tree has
     * none.
     */
    private static View findEditText(View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ExamJoinSignUpActivity openExamFromTheList() throws Exception {
        ExamJoinMainActivity list = Robolectric.setupActivity(ExamJoinMainActivity.class);
        TestApp.waitForText(list, "2027年基层卫生技能考试");
        TestApp.clickText(list.getWindow().getDecorView(), "2027年基层卫生技能考试");
        Intent open = nextStarted(list);
        // The list must pass a price of 100.0; the -1 default would make the assertion fail if the
        // extra were missing.
        assertEquals(100.0, open.getDoubleExtra("priceRMB", -1), 0);
        return Robolectric.buildActivity(ExamJoinSignUpActivity.class, open).setup().get();
    }

    @Test
    public void userAppliesWithAPhotoThenCancels() throws Exception {
        final ExamJoinSignUpActivity exam = openExamFromTheList();
        exam.findViewById(R.id.conf_btn_sign).performClick();
        TestApp.waitForToast("请补全身份证号信息再报名");

        exam.findViewById(R.id.rl_id_card).performClick();
        // The ID card is entered through a dialog with a text field, which confirmDialog fills in.
        confirmDialog("430102199001011234");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(TestGallery.class, "media");
        // A picture the media store no longer has is refused.
        TestGallery.path = null;
        exam.findViewById(R.id.rl_personal_photo).performClick();
        exam.popupWindow.getContentView().findViewById(R.id.tv_popup_album).performClick();
        // With the gallery path cleared, this URI resolves to no picture and the screen shows the
        // format toast.
        shadowOf(exam).receiveResult(nextStarted(exam), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        TestApp.waitForToast("图片格式不正确，请重新选择!");
        TestGallery.path = picture.getPath();
        exam.findViewById(R.id.rl_personal_photo).performClick();
        exam.popupWindow.getContentView().findViewById(R.id.tv_popup_album).performClick();
        Intent pick = nextStarted(exam);
        shadowOf(exam).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
        Intent crop = nextStarted(exam);
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(exam).receiveResult(crop, Activity.RESULT_OK, null);
        // A confirm dialog may or may not follow the crop; it is accepted only when it is showing,
        // so both cases pass.
        Dialog mobileNetwork = ShadowDialog.getLatestDialog();
        if (mobileNetwork != null && mobileNetwork.isShowing()) {
            confirmDialog(null);
        }
        TestApp.waitForToast("个人照片上传成功");

        exam.findViewById(R.id.conf_btn_sign).performClick();
        confirmDialog(null);
        TestApp.waitForText(exam, "取消报名");
        ListView records = (ListView) exam.findViewById(R.id.conf_list_apply_record);
        // The adapter's item at index 1 must be the new record with status wait.
        assertEquals("wait", ((OfflineExamApplyRecord) records.getAdapter().getItem(1)).getStatus());
        JsonObject record = server.rows("offlineExamApplyRecord").get(0);
        // The stored row must carry realImage, so the uploaded photo was sent with the
        // application.
        assertTrue(record.has("realImage"));

        exam.findViewById(R.id.conf_btn_sign).performClick();
        confirmDialog(null);
        TestApp.waitForToast("取消报名成功");
        TestApp.waitForText(exam, "确定报名");
    }

    @Test
    public void approvedApplicantPaysTheFeeWithPoints() throws Exception {
        JsonObject record = JsonUtils.fromJson("{\"userId\":\"u1\",\"offlineExamId\":\"e1\",\"userName\":\"张三\","
                + "\"idCard\":\"430102199001011234\",\"status\":\"approved\"}", JsonObject.class);
        // An approved record for u1 on e1 makes the pay button appear once the exam loads.
        server.store.getAsJsonArray("offlineExamApplyRecord").add(record);
        JsonObject user = server.rows("user").get(0);
        // 100 points is below the 200-point price, which yields the 积分不足 toast below.
        user.addProperty("accountPoint", 100);

        final ExamJoinSignUpActivity exam = openExamFromTheList();
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return exam.payButton.getVisibility() == View.VISIBLE;
            }
        });

        Intent payIntent = startPayment(exam);
        PayForActivity pay = TestApp.open(payIntent, PayForActivity.class);
        pay.findViewById(com.calvera.baseresource.R.id.btn_pay_point).performClick();
        TestApp.waitForToast("积分不足");
        // The pay screen must stay open after refusing points.
        assertTrue(!pay.isFinishing());
        pay.findViewById(com.calvera.baseresource.R.id.btn_pay_wx).performClick();
        // The pay screen's result code and intent are handed back to the exam screen by hand,
        // since the shadow does not deliver them.
        shadowOf(exam).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        TestApp.waitForToast("支付失败:支付未完成");

        user.addProperty("accountPoint", 500);
        // With 500 points, paying 200 leaves 300, the balance asserted below.
        TestApp.pay(exam, startPayment(exam), "应付：100.0元或200积分", com.calvera.baseresource.R.id.btn_pay_point);
        TestApp.waitForToast("报名成功！");
        assertEquals(300, user.get("accountPoint").getAsInt());
        // The second payment order row, not the first, must be the one marked paid.
        assertEquals("pay_success", server.rows("paymentOrder").get(1).get("status").getAsString());

        // Closing the success dialog should lead the screen to hide the pay button.
        ShadowDialog.getLatestDialog().dismiss();
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return exam.payButton.getVisibility() == View.GONE;
            }
        });
    }

    /**
     * Taps pay, accepts the confirm dialog, and returns the payment intent the screen then
     * started.
     */
    private Intent startPayment(ExamJoinSignUpActivity exam) throws Exception {
        exam.payButton.performClick();
        confirmDialog(null);
        return TestApp.nextStarted(exam);
    }
}
