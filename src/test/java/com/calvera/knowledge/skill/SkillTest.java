/*
 * Drives the skill-position screens under Robolectric against a local stub server. It checks that
 * the list loads page by page, that a page which failed to load is asked for again, and that a
 * page answered after a pull to refresh is dropped. setUp clears the app's static state, starts
 * the server and waits for its config. tearDown stops whatever server the field holds at the end.
 * The tests share openFirstPage and the TestApp helpers, which run the main looper while the
 * server answers on its own threads.
 */
package com.calvera.knowledge.skill;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.calvera.baseresource.crash.EntryNavigator;
import com.calvera.baseresource.view.recyclerview.IRecyclerView;
import com.calvera.stub.StubServer;
import com.calvera.test.TestApp;
import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkillTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // The server must be up before loadConfig, which waits for a successful config answer and
        // otherwise fails at its timeout.
        server = StubServer.start();
        TestApp.loadConfig();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void skillPositionsLoadPageByPageAndOpenTheirDetail() throws Exception {
        // navigateByKey returns true and starts the screen for the key. The test then builds an
        // activity from that same intent, so the list screen gets whatever extras the navigator
        // set.
        assertTrue(EntryNavigator.navigateByKey(RuntimeEnvironment.getApplication(), "skill_training"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SkillMainActivity main = Robolectric.buildActivity(SkillMainActivity.class, intent).setup().get();
        final IRecyclerView list = (IRecyclerView) main.findViewById(com.calvera.baseresource.R.id.base_fragment_list_recycler);
        // firstRowOfPages scrolls until 12 rows are in, so both the first page of ten and a second
        // page of two have loaded before the top row is tapped.
        TestApp.firstRowOfPages(TestApp.find(list, RecyclerView.class), 12).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("s1", open.getStringExtra("skill_id"));
        // The detail screen shows the position's title and its requirements as one text, separated
        // by a blank line.
        TestApp.waitForText(TestApp.open(open, SkillDetailActivity.class), "康复技能岗位1\n\n岗位1的技能要求");
    }

    /** Opens the skill list once its first page of ten is in. */
    private static IRecyclerView openFirstPage() throws Exception {
        SkillMainActivity main = Robolectric.buildActivity(SkillMainActivity.class).setup().get();
        IRecyclerView list = (IRecyclerView) main.findViewById(com.calvera.baseresource.R.id.base_fragment_list_recycler);
        final RecyclerView recycler = TestApp.find(list, RecyclerView.class);
        // Waiting for exactly ten rows means the first page has been answered and bound before a
        // test starts scrolling.
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recycler.getAdapter().getItemCount() == 10;
            }
        });
        return list;
    }

    @Test
    public void pageThatFailedToLoadIsAskedForAgain() throws Exception {
        final RecyclerView recycler = TestApp.find(openFirstPage(), RecyclerView.class);
        // With the server stopped, the next-page request fails.
        server.stop();
        recycler.scrollToPosition(9);
        // Robolectric does no layout pass on its own, so each scroll is followed by an explicit
        // 480 by 800 layout. That lets the list bind row 9 and ask for the next page.
        recycler.layout(0, 0, 480, 800);
        // A toast is taken as the sign that the failed page was reported.
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // Reassigning the field lets tearDown stop the new server rather than the stopped one.
        server = StubServer.start();
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each round scrolls to the top and back to the end, bringing the last row into
                // view again. This makes the list retry the failed page until it holds 12 rows.
                recycler.scrollToPosition(0);
                recycler.layout(0, 0, 480, 800);
                recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
                recycler.layout(0, 0, 480, 800);
                return recycler.getAdapter().getItemCount() == 12;
            }
        });
    }

    @Test
    public void nextPageAnsweredAfterARefreshIsDropped() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        // A one-element array lets the anonymous route read the Route that server.route returns,
        // which is only assigned after the wrapper is built.
        final StubServer.Route[] skills = new StubServer.Route[1];
        skills[0] = server.route("/skillPosition/query", new StubServer.Route() {
            @Override
            public Object handle(HttpExchange exchange, byte[] body) throws Exception {
                // Only requests whose JSON body has pageNo "2" are held, so the refresh's first
                // page passes through. await blocks that server thread, not the test.
                if ("2".equals(StubServer.str(StubServer.json(body), "pageNo"))) {
                    release.await();
                }
                // Every request, held or not, is finally answered by the Route held in skills[0].
                return skills[0].handle(exchange, body);
            }
        });
        final IRecyclerView list = openFirstPage();
        final RecyclerView recycler = TestApp.find(list, RecyclerView.class);
        // Page 2 is asked for and held; a pull to refresh is answered first.
        recycler.scrollToPosition(9);
        recycler.layout(0, 0, 480, 800);
        list.refresh();
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !list.isRefreshing();
            }
        });
        release.countDown();
        // The sleep gives the server thread time to send the released page-2 answer before the
        // looper is idled to deliver it.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Ten rows means the late page-2 answer was not appended to the refreshed first page.
        assertEquals(10, recycler.getAdapter().getItemCount());
    }
}
