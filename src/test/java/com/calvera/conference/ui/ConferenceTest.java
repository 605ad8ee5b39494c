/*
 * Exercises the conference screens against the stub server. A user is signed in by caching a
 * minimal User, and each screen is built directly or from the intent the previous screen recorded.
 * Steps then wait for the text or toast that marks a finished server call. The tests cover listing
 * and search, sign-up with and without a mobile, free and paid applications, staff and
 * sign-in-period admin, QR sign-in, the combined conference and education home, and opening a
 * study file. Because openNext consumes intents in order, each test must open its screens in the
 * order they were started.
 */
package com.calvera.conference.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.crash.EntryNavigator;
import com.calvera.conference.R;
import com.calvera.conference.model.entity.Conference;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = StubServer.start();
        TestApp.loadConfig();
        // The default city is stored as the chosen city before any screen opens.
        ConfigPrefs.saveCity(RuntimeEnvironment.getApplication(), ConfigPrefs.getDefaultCity(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only id and userType are cached; the screens take the remaining profile data from the stub
     * server's rows.
     */
    private static void signIn(String id, String userType) {
        UserCache.saveUser(RuntimeEnvironment.getApplication(),
                JsonUtils.fromJson("{\"id\":\"" + id + "\",\"userType\":\"" + userType + "\"}", User.class), true);
    }

    private static List<String> texts(Activity activity) {
        return TestApp.visibleTexts(activity.getWindow().getDecorView());
    }

    /**
     * The newest dialog must be a support AlertDialog or the cast fails; the idle runs the click's
     * posted main-thread work before the caller continues.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call removes one intent from the shadow's queue of started activities, so calls must
     * follow the order the screens were launched.
     */
    private static <T extends Activity> T openNext(Activity from, Class<T> type) {
        return TestApp.open(shadowOf(from).getNextStartedActivity(), type);
    }

    private static ConferenceDetailActivity openDetail(String conferenceId) throws Exception {
        ConferenceDetailActivity detail = Robolectric.buildActivity(ConferenceDetailActivity.class,
                new Intent().putExtra("conference_id", conferenceId)).setup().get();
        // The detail counts as loaded once its organizer line shows: "c1" expects 省医学会 and any
        // other id expects 市护理学会, so only these two seeded conferences are supported.
        TestApp.waitForText(detail, "主办单位:" + ("c1".equals(conferenceId) ? "省医学会" : "市护理学会"));
        return detail;
    }

    @Test
    public void listSearchesConferencesByTitle() throws Exception {
        // Searched after the screen was made anew, as on a rotation.
        final ConferenceMainActivity main = Robolectric.buildActivity(ConferenceMainActivity.class).setup().recreate().get();
        TestApp.waitForText(main, "2027年湖南省全科医学学术年会");
        TestApp.search(main, "护理");
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are required, so a list that only appended the match while still
                // showing the other conference would not pass.
                return texts(main).contains("基层护理技能培训会") && !texts(main).contains("2027年湖南省全科医学学术年会");
            }
        });
    }

    @Test
    public void signUpWithoutAMobileAsksForIt() throws Exception {
        signIn("u1", "medical_worker");
        // Removing contactInfo from the seeded worker row leaves the sign-up screen without a
        // mobile number.
        server.rows("medicalWorker").get(0).remove("contactInfo");
        ConferenceDetailActivity detail = openDetail("c2");
        TestApp.clickText(detail.getWindow().getDecorView(), "我要报名");
        SignupInformationActivity signUp = openNext(detail, SignupInformationActivity.class);
        TestApp.waitForText(signUp, "长沙市第一医院");
        signUp.findViewById(R.id.conf_btn_sign).performClick();
        assertEquals("请重新认证，补全手机号信息再报名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeConferenceIsAppliedForAndCancelled() throws Exception {
        signIn("u1", "medical_worker");
        ConferenceDetailActivity detail = openDetail("c2");
        assertTrue(texts(detail).contains("免费"));
        TestApp.clickText(detail.getWindow().getDecorView(), "我要报名");
        SignupInformationActivity signUp = openNext(detail, SignupInformationActivity.class);
        TestApp.waitForText(signUp, "长沙市第一医院");

        signUp.findViewById(R.id.conf_btn_sign).performClick();
        confirmDialog();
        TestApp.waitForToast("报名成功！");
        TestApp.waitForText(signUp, "取消报名");
        // The application's status is read straight from the server row, so it is the stored state
        // and not just the screen's text.
        assertEquals("wait", server.rows("conferenceApplyRecord").get(0).get("status").getAsString());

        signUp.findViewById(R.id.conf_btn_sign).performClick();
        confirmDialog();
        TestApp.waitForToast("成功取消！");
        // The same first row is expected to change to cancel rather than a new row being added.
        assertEquals("cancel", server.rows("conferenceApplyRecord").get(0).get("status").getAsString());
    }

    @Test
    public void paidConferenceIsAppliedForWithPoints() throws Exception {
        signIn("u1", "medical_worker");
        ConferenceDetailActivity detail = openDetail("c1");
        TestApp.clickText(detail.getWindow().getDecorView(), "我要报名");
        SignupInformationActivity signUp = openNext(detail, SignupInformationActivity.class);
        TestApp.waitForText(signUp, "长沙市第一医院");
        signUp.findViewById(R.id.conf_btn_sign).performClick();
        confirmDialog();
        // The one payment intent is reused for both the failed WeChat attempt and the points
        // payment.
        Intent payIntent = TestApp.nextStarted(signUp);
        // WeChat Pay does not go through (the channel stand-in answers unpaid); the sign-up says so.
        TestApp.pay(signUp, payIntent, "应付：300.0元或200积分", com.calvera.baseresource.R.id.btn_pay_wx);
        TestApp.waitForToast("支付失败:支付未完成");
        TestApp.pay(signUp, payIntent, "应付：300.0元或200积分", com.calvera.baseresource.R.id.btn_pay_point);
        // The user's point balance on the server row must be 300 once the 200-point payment has
        // gone through.
        assertEquals(300, server.rows("user").get(0).get("accountPoint").getAsInt());
        assertEquals("pay_success", server.rows("paymentOrder").get(0).get("status").getAsString());
    }

    @Test
    public void adminAddsStaffByMobile() throws Exception {
        signIn("u2", "doctor");
        ConferenceDetailActivity detail = openDetail("c1");
        // u2 is signed in as a doctor here, and the manager button is tapped on conference c1.
        detail.findViewById(R.id.btn_con_manager).performClick();
        AdminPersonnelActivity admin = openNext(detail, AdminPersonnelActivity.class);
        admin.findViewById(R.id.personnel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.clickText(admin.getWindow().getDecorView(), "添加工作人员");
        AddPersonActivity add = openNext(admin, AddPersonActivity.class);
        ((EditText) add.findViewById(R.id.input)).setText("13800000001");
        add.findViewById(com.calvera.baseresource.R.id.base_title_right).performClick();
        TestApp.waitForToast("添加成功！");
        assertEquals("u1", server.rows("conference").get(0).getAsJsonArray("managers").get(0).getAsJsonObject().get("userId").getAsString());
    }

    @Test
    public void adminRemovesASignInPeriod() throws Exception {
        // The raw row is read into a Conference and written back out, so the extra carries the
        // JSON the app's own serializer produces.
        String conference = JsonUtils.toJson(JsonUtils.fromJson(server.rows("conference").get(0).toString(), Conference.class));
        final ManagerSignTimeActivity signTime = Robolectric.buildActivity(ManagerSignTimeActivity.class,
                new Intent().putExtra("conferenceStr", conference)).setup().get();
        TestApp.waitForText(signTime, "2027-03-10 08:00 至 2027-03-10 09:00");
        TestApp.clickText(signTime.getWindow().getDecorView(), "删除");
        signTime.findViewById(R.id.btn_sign_time_submit).performClick();
        // Waiting for the screen to finish means the submit's server call has completed before the
        // row is read.
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return signTime.isFinishing();
            }
        });
        assertEquals(0, server.rows("conference").get(0).getAsJsonObject("applyInfo").getAsJsonArray("signInDates").size());
    }

    @Test
    public void staffScansAnApprovedAttendeeIn() throws Exception {
        // An approved record for u1 in c1 lets the scan below sign that user in.
        JsonObject record = JsonUtils.fromJson("{\"conferenceId\":\"c1\",\"userId\":\"u1\",\"userName\":\"张三\",\"status\":\"approved\"}", JsonObject.class);
        server.store.getAsJsonArray("conferenceApplyRecord").add(record);
        signIn("u2", "doctor");
        // The scanner view returns this code on its next scan; it is built from the same
        // conference and user as the record above.
        ZXingScannerView.nextScan = QRCodeActivity.signInCode("c1", "u1");
        // Setting up the activity is enough to trigger the scan, so no click is needed.
        Robolectric.buildActivity(ScanQRCodeActivity.class, new Intent().putExtra("conference_id", "c1")).setup();
        TestApp.waitForToast("签到成功");

        // Switching to the attendee shows the sign-in from their side on the detail screen.
        signIn("u1", "medical_worker");
        ConferenceDetailActivity detail = openDetail("c1");
        assertTrue(texts(detail).contains("再次签到"));
        assertFalse(server.rows("conferenceSignIn").isEmpty());
    }

    @Test
    public void conferenceAndEducationHomeSearchesTheShownPage() throws Exception {
        assertTrue(EntryNavigator.navigateByKey(RuntimeEnvironment.getApplication(), "conference_learning"));
        final ConferenceLearningMainActivity main = Robolectric.buildActivity(ConferenceLearningMainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestApp.waitForText(main, "2027年湖南省全科医学学术年会");
        assertTrue(texts(main).contains("继续教育"));
        ((ViewPager) main.findViewById(R.id.conf_main_fragment_container)).setCurrentItem(1, false);
        TestApp.waitForText(main, "基层高血压规范化诊疗");
        TestApp.search(main, "糖尿病");
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(main).contains("糖尿病足护理") && !texts(main).contains("基层高血压规范化诊疗");
            }
        });
    }

    @Test
    public void studyFileOpensInTheDocumentViewer() throws Exception {
        ConferenceDetailActivity detail = openDetail("c1");
        final RecyclerView files = TestApp.find(detail.findViewById(R.id.lvConferenceCondition), RecyclerView.class);
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll scrolls to the last item and lays the list out at 480 by 2000 so more
                // rows get bound; it stops once more than one item has loaded.
                files.scrollToPosition(files.getAdapter().getItemCount() - 1);
                files.layout(0, 0, 480, 2000);
                return files.getAdapter().getItemCount() > 1;
            }
        });
        TestApp.clickText(detail.getWindow().getDecorView(), "会议日程.pdf");
        // Not on wifi here, so watching is confirmed first.
        Dialog mobile = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.visibleTexts(mobile.getWindow().getDecorView()).contains("您正在使用的是非wifi网络,是否继续观看?"));
        ((AlertDialog) mobile).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlayActivity play = openNext(detail, PlayActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = (WebView) ((ViewGroup) play.findViewById(R.id.play_container)).getChildAt(0);
        // The player must load the file's URL as served by the stub server.
        assertEquals("http://127.0.0.1:18080/files/none.pdf", shadowOf(page).getLastLoadedUrl());
    }
}
