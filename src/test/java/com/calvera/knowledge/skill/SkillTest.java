package com.calvera.knowledge.skill;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calvera.baseresource.crash.EntryNavigator;
import com.calvera.baseresource.view.recyclerview.IRecyclerView;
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

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkillTest {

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

    @Test
    public void skillPositionsLoadPageByPageAndOpenTheirDetail() throws Exception {
        assertTrue(EntryNavigator.navigateByKey(RuntimeEnvironment.getApplication(), "skill_training"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SkillMainActivity main = Robolectric.buildActivity(SkillMainActivity.class, intent).setup().get();
        final IRecyclerView list = (IRecyclerView) main.findViewById(com.calvera.baseresource.R.id.base_fragment_list_recycler);
        TestApp.firstRowOfPages(TestApp.find(list, RecyclerView.class), 12).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("s1", open.getStringExtra("skill_id"));
        TestApp.waitForText(TestApp.open(open, SkillDetailActivity.class), "康复技能岗位1\n\n岗位1的技能要求");
    }

    @Test
    public void pageThatFailedToLoadIsAskedForAgain() throws Exception {
        SkillMainActivity main = Robolectric.buildActivity(SkillMainActivity.class).setup().get();
        final IRecyclerView list = (IRecyclerView) main.findViewById(com.calvera.baseresource.R.id.base_fragment_list_recycler);
        final RecyclerView recycler = TestApp.find(list, RecyclerView.class);
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recycler.getAdapter().getItemCount() == 10;
            }
        });
        server.stop();
        recycler.scrollToPosition(9);
        recycler.layout(0, 0, 480, 800);
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        server = StubServer.start();
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                recycler.scrollToPosition(0);
                recycler.layout(0, 0, 480, 800);
                recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
                recycler.layout(0, 0, 480, 800);
                return recycler.getAdapter().getItemCount() == 12;
            }
        });
    }
}
