/*
 * Robolectric tests of the rehab lesson screens, run against a fresh StubServer with u1 signed in
 * from setUp. openMain enters through the recovery key of EntryNavigator and waits for the lesson
 * list. openLesson and clickResource click rows by position and open whatever they start, while
 * trialEnd, pageTo and waitForRows are polls. The tests cover search, the trial of an unbought
 * lesson with its end dialog and point payment, and a lesson bought with points that opens a file
 * and an article. They also cover paging the list through failed requests and through a search.
 */
package com.calvera.knowledge.recovery;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListView;

import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.model.knowledge.entity.lesson.KBLesson;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.crash.EntryNavigator;
import com.calvera.baseresource.view.pullrefresh.PullToRefreshListView;
import com.calvera.knowledge.R;
import com.calvera.stub.StubServer;
import com.calvera.test.TestApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.superplayer.library.SuperPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = StubServer.start();
        TestApp.loadConfig();
        UserCache.saveUser(RuntimeEnvironment.getApplication(), JsonUtils.fromJson("{\"id\":\"u1\"}", User.class), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> texts(Activity activity) {
        return TestApp.visibleTexts(activity.getWindow().getDecorView());
    }

    /**
     * Asserts that the entry key is handled and builds RecoveryMainActivity from the Intent it
     * started. It returns only once 脑卒中康复训练 is shown, so callers can click rows right away.
     */
    private static RecoveryMainActivity openMain() throws Exception {
        assertTrue(EntryNavigator.navigateByKey(RuntimeEnvironment.getApplication(), "recovery"));
        RecoveryMainActivity main = TestApp.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), RecoveryMainActivity.class);
        TestApp.waitForText(main, "脑卒中康复训练");
        return main;
    }

    /**
     * position serves as the row, the view index and the id of the click, and resourceCount is the
     * number of adapter rows to wait for. Laying the list out 2000 high on every poll gives it
     * room to create row views, so that getChildAt in clickResource finds the row it is asked for.
     */
    private static RecoveryDetailActivity openLesson(RecoveryMainActivity main, int position, final int resourceCount) throws Exception {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_recovery_list)).getRefreshableView();
        list.performItemClick(list.getChildAt(position), position, position);
        RecoveryDetailActivity detail = TestApp.open(shadowOf(main).getNextStartedActivity(), RecoveryDetailActivity.class);
        final ListView resources = ((PullToRefreshListView) detail.findViewById(R.id.lv_recovery_skills_list)).getRefreshableView();
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                resources.layout(0, 0, 480, 2000);
                return resources.getAdapter().getCount() == resourceCount;
            }
        });
        return detail;
    }

    /**
     * Relies on the layout done in openLesson for getChildAt. Idling the main looper runs the work
     * the click posted, so a toast or a started activity is in place before the test asserts on
     * it.
     */
    private static void clickResource(RecoveryDetailActivity detail, int position) {
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.lv_recovery_skills_list)).getRefreshableView();
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rehabListShowsLessonsAndSearchesByTitle() throws Exception {
        final RecoveryMainActivity main = openMain();
        assertTrue(texts(main).contains("颈椎病康复"));
        // Searching for 颈椎 must keep 颈椎病康复 and drop 脑卒中康复训练.
        TestApp.search(main, "颈椎");
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(main).contains("颈椎病康复") && !texts(main).contains("脑卒中康复训练");
            }
        });
    }

    @Test
    public void unboughtLessonOffersOnlyATwoMinuteTrialOfItsFirstVideo() throws Exception {
        // Lesson row 0 is not bought yet and lists three resources.
        RecoveryDetailActivity detail = openLesson(openMain(), 0, 3);
        assertTrue(texts(detail).contains("视频时长: 12:34"));
        detail.findViewById(R.id.tv_recovery_intro).performClick();
        RecoveryIntroActivity intro = TestApp.open(shadowOf(detail).getNextStartedActivity(), RecoveryIntroActivity.class);
        assertTrue(texts(intro).contains("脑卒中后的康复训练方法。"));

        // Resource 1 of an unbought lesson is locked: the click shows a toast and starts nothing.
        clickResource(detail, 1);
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        // Resource 0 opens a trial on the SuperPlayer, and the poll waits until player.f() returns
        // true.
        clickResource(detail, 0);
        final RecoveryResourceActivity trial = TestApp.open(shadowOf(detail).getNextStartedActivity(), RecoveryResourceActivity.class);
        final SuperPlayer player = (SuperPlayer) trial.findViewById(R.id.view_super_player);
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.f();
            }
        });
        assertEquals("http://127.0.0.1:18080/files/train1.mp4", player.url);
        // Once the position on player.b is set, trialEnd must see the end dialog appear.
        player.b.position = 121000;
        Dialog end = trialEnd(player);
        // One dialog while stopped; after 取消, playing on is stopped again.
        int shown = ShadowDialog.getShownDialogs().size();
        // The sleep lets real time pass, and the idle then runs whatever was posted meanwhile. A
        // dialog shown again while the player is stopped would be counted by the assert below.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) end).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        player.b.start();
        // trialEnd counts the dialogs afresh, so this call needs a second, new dialog after
        // playback is started again.
        end = trialEnd(player);

        ((AlertDialog) end).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button leads to buying. The idle lets the popup appear, and its
        // tv_lesson_confirm starts the pay screen for a result. TestApp.pay checks the shown price
        // and then presses btn_pay_point.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_lesson_confirm).performClick();
        TestApp.pay(trial, shadowOf(trial).getNextStartedActivityForResult().intent, "应付：50.0元或100积分",
                com.calvera.baseresource.R.id.btn_pay_point);
        TestApp.waitForToast("支付成功!");
        // Paying 100 points leaves the stored user row at 400. That is 100 below the 500 that u1
        // holds in the home screen's refresh test.
        assertEquals(400, server.rows("user").get(0).get("accountPoint").getAsInt());
    }

    /** Waits for the trial to stop the player and show its dialog. */
    private static Dialog trialEnd(final SuperPlayer player) throws Exception {
        // Counting the dialogs before polling means that a dialog shown earlier, such as the first
        // end dialog, cannot end the wait. isShowing rules out a dialog that was already
        // dismissed.
        final int shown = ShadowDialog.getShownDialogs().size();
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getShownDialogs().size() > shown && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertFalse(player.f());
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.visibleTexts(end.getWindow().getDecorView()).contains("试看结束，购买后可以继续学习"));
        return end;
    }

    @Test
    public void lessonBoughtWithPointsOpensEveryResource() throws Exception {
        // A file resource whose size is not given is listed too.
        server.store.getAsJsonArray("kbResource").add(JsonParser.parseString("{\"id\":\"res4\",\"lessonId\":\"l1\",\"title\":\"训练手册\","
                + "\"resourceType\":\"file\",\"url\":\"http://127.0.0.1:18080/files/manual.pdf\",\"storageInfoMap\":{\"suffix\":\".pdf\"}}"));
        // With res4 added, the first lesson lists four resources, and openLesson waits for that
        // count.
        RecoveryMainActivity main = openMain();
        RecoveryDetailActivity detail = openLesson(main, 0, 4);
        // Buying from the detail screen uses the same confirm popup, and the pay screen is then
        // opened from the next Intent the detail started.
        detail.findViewById(R.id.tv_buy_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_lesson_confirm).performClick();
        TestApp.pay(detail, TestApp.nextStarted(detail), "应付：50.0元或100积分", com.calvera.baseresource.R.id.btn_pay_point);
        TestApp.waitForToast("支付成功!");
        assertEquals(400, server.rows("user").get(0).get("accountPoint").getAsInt());

        // After base_title_right on the main screen is pressed, the test waits until lesson 0 in
        // the list carries a permission before it opens the lesson again.
        main.findViewById(com.calvera.baseresource.R.id.base_title_right).performClick();
        final ListView lessons = ((PullToRefreshListView) main.findViewById(R.id.lv_recovery_list)).getRefreshableView();
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((KBLesson) lessons.getAdapter().getItem(0)).getPermission() != null;
            }
        });
        RecoveryDetailActivity bought = openLesson(main, 0, 4);
        // In the bought lesson, resource 1 opens as an article, and its HTML must reach
        // infoWebView through loadDataWithBaseURL.
        clickResource(bought, 1);
        RecoveryResourceActivity article = TestApp.open(shadowOf(bought).getNextStartedActivity(), RecoveryResourceActivity.class);
        final WebView web = (WebView) article.findViewById(R.id.infoWebView);
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(web).getLastLoadDataWithBaseURL() != null;
            }
        });
        assertEquals("<p>每天训练三次，每次二十分钟。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    /** Scrolls the list to its end, pulling up for more, until it holds count rows. */
    private static void pageTo(final ListView list, final int count) throws Exception {
        // Each poll selects the last row and lays the list out only 100 high, so the end of the
        // list is on screen and the list can ask for the next page. Repeating this on every poll
        // lets a page that failed be asked for again, until the list holds count rows.
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.setSelection(list.getAdapter().getCount() - 1);
                list.layout(0, 0, 480, 100);
                return list.getAdapter().getCount() == count;
            }
        });
    }

    /** The number of rows a list holds once its answer is in. */
    private static void waitForRows(final ListView list, final int count) throws Exception {
        // Unlike pageTo, this poll never scrolls, so it only waits for a load that has already
        // started.
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
    }

    @Test
    public void lessonListPagesOnThroughFailuresAndSearches() throws Exception {
        // The repository lookup fails once, then finds no rehab repository: every lesson is listed.
        final boolean[] failed = new boolean[2];
        // The flags sit in a final array so the anonymous routes can change them. Each wrapper
        // fails only its first matching request, and hands every later request to the Route that
        // server.route returned for that path.
        final StubServer.Route[] routes = new StubServer.Route[2];
        routes[0] = server.route("/kb/repository/query", new StubServer.Route() {
            @Override
            public Object handle(HttpExchange exchange, byte[] body) throws Exception {
                if (!failed[0]) {
                    failed[0] = true;
                    throw new StubServer.Failure("-1", "查询失败");
                }
                return routes[0].handle(exchange, body);
            }
        });
        routes[1] = server.route("/kb/lesson/query", new StubServer.Route() {
            @Override
            public Object handle(HttpExchange exchange, byte[] body) throws Exception {
                // Only a request whose JSON body has pageNo 2 fails, and only once.
                if ("2".equals(StubServer.str(StubServer.json(body), "pageNo")) && !failed[1]) {
                    failed[1] = true;
                    throw new StubServer.Failure("-1", "查询失败");
                }
                return routes[1].handle(exchange, body);
            }
        });
        // The repositories are replaced with an empty array, as Gson's add does when a member
        // already exists. Eighteen deep copies of the first lesson, with ids lc1 to lc18 and
        // titles 康复训练1 to 康复训练18, give enough lessons for two pages, and deepCopy keeps these
        // edits off the original lesson.
        server.store.add("kbRepository", new JsonArray());
        JsonArray lessons = server.store.getAsJsonArray("kbLesson");
        for (int i = 1; i <= 18; i++) {
            JsonObject copy = lessons.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", "lc" + i);
            copy.getAsJsonObject("baseInfo").addProperty("title", "康复训练" + i);
            lessons.add(copy);
        }

        assertTrue(EntryNavigator.navigateByKey(RuntimeEnvironment.getApplication(), "recovery"));
        RecoveryMainActivity main = TestApp.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), RecoveryMainActivity.class);
        // The first load fails on the repository query and shows 查询失败, and the refresh spinner
        // must be stopped afterwards. A pull to refresh then loads the first ten rows.
        TestApp.waitForToast("查询失败");
        PullToRefreshListView refresh = (PullToRefreshListView) main.findViewById(R.id.lv_recovery_list);
        assertFalse(TestApp.find(refresh, SwipeRefreshLayout.class).isRefreshing());
        refresh.doPullRefreshing(true, 0L);
        ListView list = refresh.getRefreshableView();
        waitForRows(list, 10);
        // Page 2 fails once, and is asked for again.
        pageTo(list, 20);
        // failed[1] shows that page 2 was asked for and failed before the retry brought the count
        // to 20.
        assertTrue(failed[1]);

        // A search after two pages starts its paging anew: 脑卒中康复训练 and the 18 copies.
        TestApp.search(main, "康复训练");
        // The first page of the search holds ten rows, and pageTo then loads the remaining nine.
        waitForRows(list, 10);
        pageTo(list, 19);
    }
}
