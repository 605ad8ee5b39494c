/*
 * Robolectric test of a first launch followed by a second one. On the first launch the splash
 * waits for its config, asks for permissions, shows a three-page guide, and lets the user into
 * HomeActivity only once the agreement box is checked. A second splash in the same test, with
 * nothing reset in between, must go straight home and finish. Each test starts from TestApp.reset
 * with a fresh StubServer.
 */
package com.calvera.guide.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.calvera.guide.R;
import com.calvera.home.ui.HomeActivity;
import com.calvera.stub.StubServer;
import com.calvera.test.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call removes the next queued started Intent and returns it. Calls therefore read the
     * starts in order, and return null once none are left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** First run: the guide, the agreement, then home; the next run goes straight home. */
    @Test
    public void firstRunShowsGuideAndEntersHomeOnceAgreed() throws Exception {
        final SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return splash.presenter.configLoaded;
            }
        });
        // The permission request is the first start. Taking it off the queue here means later
        // calls see only the starts that the clicks make.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        ViewPager pager = (ViewPager) splash.findViewById(R.id.vpGuide);
        assertEquals(3, pager.getAdapter().getCount());
        // Moves to the last page before the enter button is pressed.
        pager.setCurrentItem(2);

        splash.findViewById(R.id.tv_splash_enter).performClick();
        // With the box unchecked, the click only shows a toast and starts nothing.
        assertEquals("请先阅读协议", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        ((CheckBox) splash.findViewById(R.id.cb_splash_agree)).setChecked(true);
        splash.findViewById(R.id.tv_splash_enter).performClick();
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals(Arrays.asList("首页", "咨询", "问答"), TestApp.visibleTexts(homeActivity.findViewById(com.calvera.home.R.id.home_tab_bar)));

        // Nothing is reset between the two runs. What the first run kept is what makes the second
        // run skip the guide and finish.
        SplashActivity again = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
