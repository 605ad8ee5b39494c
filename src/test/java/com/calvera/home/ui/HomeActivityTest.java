/*
 * Robolectric tests of the home screen, run against a fresh StubServer with the config loaded in
 * setUp. The home field holds the activity under test, and the helpers texts and waitForText read
 * its window, so each test must assign home before it calls them. The tests check the city,
 * hospitals, entries and news shown for the current city, and the refresh of a signed-in user.
 * They also check where the entry tiles lead, switching city by location and by the title picker,
 * and the consult and expert tabs.
 */
package com.calvera.home.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.model.entry.MainEntry;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.base.BaseApplicationRes;
import com.calvera.baseresource.crash.EntryNavigator;
import com.calvera.baseresource.view.pullrefresh.PullToRefreshListView;
import com.calvera.home.R;
import com.calvera.question.model.Question;
import com.calvera.setting.ui.AccountSettingActivity;
import com.calvera.stub.StubServer;
import com.calvera.test.TestApp;
import com.calvera.user.ui.location.CurrentCityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private StubServer server;
    /**
     * Set by each test. texts and waitForText read it, so calling them before it is assigned
     * throws a NullPointerException.
     */
    private HomeActivity home;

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

    private List<String> texts() {
        return TestApp.visibleTexts(home.getWindow().getDecorView());
    }

    /**
     * Polls the visible texts of the whole window until one of them equals text exactly; a partial
     * match does not count.
     */
    private void waitForText(final String text) throws Exception {
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts().contains(text);
            }
        });
    }

    /**
     * Skips started Intents that have no component, such as an action-only permission request. It
     * returns the first Intent that names a class, or null once the queue is empty.
     */
    private static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    @Test
    public void homeShowsCityHospitalsEntriesAndNews() throws Exception {
        home = Robolectric.setupActivity(HomeActivity.class);
        waitForText("共计2家医院");
        // The request head used by PostEngine must carry currentCityId 430100 once the hospitals
        // of the shown city are listed.
        assertTrue(JsonUtils.toJson(PostEngine.getRequestHead()).contains("\"currentCityId\":\"430100\""));
        List<String> texts = texts();
        assertTrue(texts.contains("长沙市"));
        assertTrue(texts.contains("长沙市第一医院"));
        assertTrue(texts.contains("最专业的全科问诊"));
        assertTrue(texts.contains("会务"));
        waitForText("全省基层医疗卫生培训启动");
        final ListView hot = ((PullToRefreshListView) home.findViewById(R.id.list_home_question)).getRefreshableView();
        // The hot question list fills asynchronously. The test waits for four rows and then checks
        // the title at position 1.
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hot.getAdapter().getCount() == 4;
            }
        });
        assertEquals("膝关节术后如何康复训练", ((Question) hot.getAdapter().getItem(1)).getTitle());
    }

    @Test
    public void startRefreshesTheSignedInUser() throws Exception {
        // The saved user holds only an id, so an accountPoint of 500 can only come from the
        // refresh the screen makes when it starts. Integer.valueOf(500).equals returns false
        // instead of throwing while the point is still null.
        UserCache.saveUser(RuntimeEnvironment.getApplication(), JsonUtils.fromJson("{\"id\":\"u1\"}", User.class), true);
        home = Robolectric.setupActivity(HomeActivity.class);
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(500).equals(UserCache.getUser(home).getAccountPoint());
            }
        });
        assertTrue(UserCache.isLoggedIn(home));
    }

    @Test
    public void entriesOpenTheirScreenOrNothing() throws Exception {
        home = Robolectric.setupActivity(HomeActivity.class);
        waitForText("设置");
        // Discards the first class-named start queued while home opened, if there is one, so the
        // next call reads the start made by the setting tile.
        nextStarted();
        View grid = home.findViewById(R.id.home_container_entry_secondly);
        grid.findViewWithTag("setting").performClick();
        assertEquals(AccountSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The vote tile starts nothing. navigateToEntry with a vote entry returns false and shows
        // the update toast instead.
        grid.findViewWithTag("vote").performClick();
        assertNull(nextStarted());

        MainEntry vote = JsonUtils.fromJson("{\"key\":\"vote\",\"defaultPositionKey\":\"secondly_entry\"}", MainEntry.class);
        assertFalse(EntryNavigator.navigateToEntry(home, vote));
        assertEquals("请更新到最新版本,以便正常使用新功能!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locatedCityWithNewCodeIsLookedUpAndSelected() throws Exception {
        home = Robolectric.setupActivity(HomeActivity.class);
        waitForText("共计2家医院");
        // A location in 株洲市天元区 is set on LocationClient before the app's client is started. The
        // screen must then switch to 株洲市 and list its single hospital.
        LocationClient.location = new BDLocation("株洲市天元区", "222");
        BaseApplicationRes.getInstance().mLocationClient.start();
        waitForText("株洲市");
        waitForText("共计1家医院");
        assertTrue(texts().contains("株洲市人民医院"));
    }

    @Test
    public void titleCityButtonPicksTheCityShown() throws Exception {
        home = Robolectric.setupActivity(HomeActivity.class);
        waitForText("共计2家医院");
        // The title button starts the city picker for a result. The picker is opened from that
        // Intent and row 1 is clicked. Its result code and Intent are then handed back by hand
        // with receiveResult, because the two activities were built separately.
        home.findViewById(R.id.tv_title_left).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        CurrentCityActivity cities = TestApp.open(pick, CurrentCityActivity.class);
        TestApp.waitForText(cities, "株洲市");
        ListView list = TestApp.find(cities.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(home).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        waitForText("共计1家医院");
        assertTrue(texts().contains("株洲市"));
        assertTrue(texts().contains("株洲市人民医院"));
    }

    @Test
    public void consultTabsFollowLoginAndListQuestions() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // While signed out, the consult tab lists questions but has no 未回复 tab.
        home.switchTab("consult");
        waitForText("高血压患者饮食注意什么");
        assertFalse(texts().contains("未回复"));

        // Signing in as a doctor and then pausing and resuming the controller makes the screen
        // read the login again and add 未回复.
        UserCache.saveUser(home, JsonUtils.fromJson("{\"id\":\"u9\",\"userType\":\"doctor\"}", User.class), true);
        controller.pause().resume();
        waitForText("未回复");
    }

    @Test
    public void expertTabSearchesDoctorsByKeyword() throws Exception {
        home = Robolectric.setupActivity(HomeActivity.class);
        home.switchTab("question_list");
        waitForText("孩子发烧38度需要去医院吗");
        ((android.view.ViewGroup) home.findViewById(R.id.home_tab_question)).getChildAt(1).performClick();
        // After the click on child 1 of home_tab_question, the doctor list first shows 王医生.
        waitForText("王医生");
        ((EditText) home.findViewById(R.id.edt_keywords_search)).setText("株洲");
        // The search for 株洲 must show 李医生 and drop 王医生. Checking both keeps the poll from passing
        // while the old list is still shown.
        home.findViewById(R.id.home_tv_title_right).performClick();
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts().contains("李医生") && !texts().contains("王医生");
            }
        });
    }
}
