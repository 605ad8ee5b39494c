/*
 * Runs the learning flow against the stub server with a medical worker logged in. It covers
 * finding a course by title, watching a lesson through its in-video question until the course is
 * learned, and applying for credit. It also covers paying for a sale-after course and reading
 * progress when the schedule lacks a finish flag. Tests seed or rewrite the server's data before
 * opening a screen, through server.rows, server.store or a wrapping route. playTo and answer work
 * as a pair: playTo moves the player and returns the question popup, and answer picks an option,
 * checks the reply dialog and confirms it.
 */
package com.calvera.learning.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.common.pay.PayForActivity;
import com.calvera.baseresource.crash.EntryNavigator;
import com.calvera.learning.R;
import com.calvera.stub.StubServer;
import com.calvera.test.TestApp;
import com.google.gson.JsonObject;
import com.superplayer.library.SuperPlayer;
import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = StubServer.start();
        TestApp.loadConfig();
        // The user is saved before any screen opens, so every screen starts logged in as u1 with
        // the medical_worker type.
        UserCache.saveUser(RuntimeEnvironment.getApplication(),
                JsonUtils.fromJson("{\"id\":\"u1\",\"userType\":\"medical_worker\"}", User.class), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The course list is the first child of the view with the shared list id. Tests use it to
     * count rows and reach row views.
     */
    private static RecyclerView courses(LearningEntryActivity entry) {
        return (RecyclerView) ((ViewGroup) entry.findViewById(com.calvera.baseresource.R.id.base_fragment_list_recycler)).getChildAt(0);
    }

    /** Lets the player run to the given second, so that the presenter's poller sees it. */
    private static PopupWindow playTo(SuperPlayer player, int second) {
        // The position is set in milliseconds, so second 30 becomes 30000. Idling 1100 ms of
        // looper time lets the presenter's poller run, and the latest popup window is then taken
        // as the question.
        player.b.position = second * 1000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void answer(PopupWindow popup, int option, String expected) {
        // The popup content holds the options list as its second child and the submit view as its
        // third. The item click passes the option as both position and id.
        ListView options = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(1);
        options.performItemClick(null, option, option);
        ((ViewGroup) popup.getContentView()).getChildAt(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The reply dialog must contain the expected text before its positive button is pressed.
        // The idle afterwards runs what that button posts.
        assertTrue(TestApp.visibleTexts(dialog.getWindow().getDecorView()).contains(expected));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void courseListFindsACourseByTitle() throws Exception {
        assertTrue(EntryNavigator.navigateByKey(RuntimeEnvironment.getApplication(), "learning"));
        final LearningEntryActivity entry = TestApp.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), LearningEntryActivity.class);
        TestApp.waitForText(entry, "基层高血压规范化诊疗");
        // The wait holds until the search leaves exactly one row and that row shows the searched
        // title.
        TestApp.search(entry, "糖尿病");
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return courses(entry).getAdapter().getItemCount() == 1 && TestApp.visibleTexts(entry.getWindow().getDecorView()).contains("糖尿病足护理");
            }
        });
    }

    @Test
    public void lessonIsLearnedThroughItsQuestionAndCreditIsApplied() throws Exception {
        // The first learning resource's media url is given a space and non-ASCII characters, so
        // the test can check the form in which the player receives it.
        server.rows("learningResource").get(0).getAsJsonObject("media").addProperty("url", "http://127.0.0.1:18080/files/bp 诊断.mp4");
        assertTrue(EntryNavigator.navigateByKey(RuntimeEnvironment.getApplication(), "learning"));
        LearningEntryActivity entry = TestApp.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), LearningEntryActivity.class);
        TestApp.waitForText(entry, "基层高血压规范化诊疗");
        courses(entry).getLayoutManager().findViewByPosition(0).performClick();
        LearningActivity course = TestApp.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), LearningActivity.class);
        TestApp.waitForText(course, "高血压的诊断");
        ListView lessons = TestApp.find(course.getWindow().getDecorView(), ListView.class);
        lessons.performItemClick(null, 0, 0);

        final LearningPlayActivity play = TestApp.open(shadowOf(course).getNextStartedActivity(), LearningPlayActivity.class);
        final SuperPlayer player = (SuperPlayer) play.findViewById(R.id.video_resource_view);
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until player.f() returns true before the url is read.
                return player.f();
            }
        });
        // The space arrives as %20, and each non-ASCII character as its percent-escaped UTF-8
        // bytes.
        assertEquals("http://127.0.0.1:18080/files/bp%20%E8%AF%8A%E6%96%AD.mp4", player.url);

        // Option 1 is answered first. The dialog reports it wrong, the player goes back to
        // position 0, and the toast shows the answer was still submitted.
        answer(playTo(player, 30), 1, "回答错误,自动返回知识点继续观看");
        assertEquals(0, player.getCurrentPosition());
        TestApp.waitForToast("答案已提交");

        // Playing to second 30 again brings the question back, and option 0 gets the
        // correct-answer reply.
        answer(playTo(player, 30), 0, "回答正确,请继续观看");
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog.isShowing() && TestApp.visibleTexts(dialog.getWindow().getDecorView()).contains("恭喜您已成功学完该课程!");
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the completion dialog finishes the play screen.
        assertTrue(play.isFinishing());

        // The second row of the lesson list opens the result screen for the course.
        lessons.performItemClick(null, 1, 1);
        CommonResultActivity result = TestApp.open(shadowOf(course).getNextStartedActivity(), CommonResultActivity.class);
        TestApp.waitForText(result, "学习进度:  总共1课，已学完1课");
        TestApp.waitForText(result, "申请学分");
        result.findViewById(R.id.tv_learning_apply_point).performClick();
        TestApp.waitForToast("申请成功");
        // After a successful apply, the screen shows the line about collecting the credit with the
        // QR code.
        TestApp.waitForText(result, "学分已申请，凭此二维码领取");
    }

    @Test
    public void payAfterCourseOpensPaymentForItsOrder() throws Exception {
        JsonObject finish = new JsonObject();
        finish.addProperty("userId", "u1");
        finish.addProperty("learningId", "lg2");
        finish.addProperty("learningResourceId", "lr2");
        // A finish row for u1 on lg2 and lr2 is added to the store before the screen asks the
        // server for progress.
        server.store.getAsJsonArray("learningFinish").add(finish);
        String learning = "{\"id\":\"lg2\",\"saleMethod\":\"sale_after\",\"baseInfo\":{\"title\":\"糖尿病足护理\",\"beginDate\":\"2026-01-01 00:00:00\","
                + "\"endDate\":\"2027-12-31 00:00:00\"},\"status\":{\"resourceMaxSort\":1,\"applyPoint\":true}}";
        // The result screen takes the course as a JSON string extra. Here saleMethod is sale_after
        // and the screen shows the pay action.
        CommonResultActivity result = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), CommonResultActivity.class)
                .putExtra("learning_data", learning), CommonResultActivity.class);
        TestApp.waitForText(result, "报名缴费");
        result.findViewById(R.id.tv_learning_apply).performClick();
        ShadowActivity.IntentForResult pay = null;
        // Polls up to 500 times with 10 ms sleeps, idling the looper each time, until the screen
        // starts an activity for a result once the server has answered.
        for (int i = 0; i < 500 && pay == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pay = shadowOf(result).getNextStartedActivityForResult();
            Thread.sleep(10);
        }
        assertEquals(PayForActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(294, pay.requestCode);
        // The order the server stored must carry a pointAmount of 50.
        assertEquals(50, server.rows("paymentOrder").get(0).get("pointAmount").getAsInt());
    }

    @Test
    public void scheduleWithoutAFinishFlagIsShownAsUnfinished() throws Exception {
        final StubServer.Route[] schedules = new StubServer.Route[1];
        // The wrapper hands each schedule query to the Route that server.route returned, then
        // removes the finish field from its answer.
        schedules[0] = server.route("/learning/schedule/query", new StubServer.Route() {
            @Override
            public Object handle(HttpExchange exchange, byte[] body) throws Exception {
                JsonObject schedule = (JsonObject) schedules[0].handle(exchange, body);
                schedule.remove("finish");
                return schedule;
            }
        });
        String learning = "{\"id\":\"lg1\",\"baseInfo\":{\"title\":\"基层高血压规范化诊疗\",\"beginDate\":\"2026-01-01 00:00:00\","
                + "\"endDate\":\"2027-12-31 00:00:00\"},\"status\":{\"resourceMaxSort\":1,\"applyPoint\":true}}";
        CommonResultActivity result = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), CommonResultActivity.class)
                .putExtra("learning_data", learning), CommonResultActivity.class);
        // Without the flag the lesson is counted as not learned, so progress reads zero of one
        // while the credit text still shows.
        TestApp.waitForText(result, "学习进度:  总共1课，已学完0课");
        TestApp.waitForText(result, "申请学分");
    }
}
