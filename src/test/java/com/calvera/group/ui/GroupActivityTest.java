/*
 * Robolectric tests of the group detail screen, run against a fresh StubServer that setUp starts
 * and tearDown stops. openRoute turns a group id into a running GroupActivity through the app
 * router, and firstPostTitle reads the post list while the tests poll it. The tests cover the
 * counts and post order of group g1, switching the order, following and unfollowing with the
 * server's groupWatch rows checked, a new post appearing when the screen resumes, a hidden group
 * g2 that closes, and a deleted group g404 that stays open.
 */
package com.calvera.group.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.view.pullrefresh.PullToRefreshListView;
import com.calvera.group.R;
import com.calvera.group.model.entity.Post;
import com.calvera.stub.StubServer;
import com.calvera.test.TestApp;
import com.fendarel.RouterUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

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
     * Fails the test at once if RouterUtils does not accept the URI. Otherwise it takes the Intent
     * the router started from the application's queue, and setup() takes the activity through
     * create, start and resume. The controller is returned so a test can pause and resume the
     * screen later.
     */
    private static ActivityController<GroupActivity> openRoute(String groupId) {
        assertTrue(RouterUtils.getInstance().openUri("calvera://hunan-yfyxh/group/detail?group_id=" + groupId));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(GroupActivity.class, intent).setup();
    }

    /**
     * Treats adapter position 1 as the first post. It returns null while the adapter holds one row
     * or fewer, so a poll that runs before the posts load sees null instead of failing on the
     * index or the cast.
     */
    private static String firstPostTitle(GroupActivity group) {
        ListView list = ((PullToRefreshListView) group.findViewById(R.id.list_group_posts)).getRefreshableView();
        return list.getAdapter().getCount() > 1 ? ((Post) list.getAdapter().getItem(1)).getTitle() : null;
    }

    @Test
    public void groupShowsItsPostsInBothOrdersAndIsFollowed() throws Exception {
        // Signs in as u1 before the screen opens, so the follow step below runs as that user.
        UserCache.saveUser(RuntimeEnvironment.getApplication(), JsonUtils.fromJson("{\"id\":\"u1\"}", User.class), true);
        final GroupActivity group = openRoute("g1").get();
        TestApp.waitForText(group, "全科医生交流圈");
        TestApp.waitForText(group, "帖子:2");
        TestApp.waitForText(group, "关注:1");
        TestApp.waitForText(group, "+ 关注");
        // The default order puts 儿童发热处理讨论 first. Choosing 最后回复 from the popup behind img_right
        // must then put 基层高血压管理经验 first.
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "儿童发热处理讨论".equals(firstPostTitle(group));
            }
        });

        group.findViewById(R.id.img_right).performClick();
        TestApp.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "最后回复");
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "基层高血压管理经验".equals(firstPostTitle(group));
            }
        });

        // Following raises the shown count from 1 to 2. The server must then hold two groupWatch
        // rows where it held one.
        TestApp.clickText(group.getWindow().getDecorView(), "+ 关注");
        TestApp.waitForText(group, "取消关注");
        TestApp.waitForText(group, "关注:2");
        assertEquals(2, server.rows("groupWatch").size());
        // Unfollowing asks first. The positive button of the latest AlertDialog confirms it, and
        // the server drops back to one row.
        TestApp.clickText(group.getWindow().getDecorView(), "取消关注");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitForText(group, "+ 关注");
        assertEquals(1, server.rows("groupWatch").size());
    }

    @Test
    public void newPostAppearsOnReturn() throws Exception {
        UserCache.saveUser(RuntimeEnvironment.getApplication(), JsonUtils.fromJson("{\"id\":\"u1\"}", User.class), true);
        ActivityController<GroupActivity> controller = openRoute("g1");
        final GroupActivity group = controller.get();
        // Waiting for 帖子:2 makes sure the first load is done before the menu behind
        // img_group_float is opened.
        TestApp.waitForText(group, "帖子:2");
        group.findViewById(R.id.img_group_float).performClick();
        group.findViewById(R.id.tv_group_to_post).performClick();
        // ToPostActivity is built from the Intent the group started. Its title is then filled, and
        // base_title_right publishes the post.
        Intent toPost = shadowOf(group).getNextStartedActivity();
        final ToPostActivity post = Robolectric.buildActivity(ToPostActivity.class, toPost).setup().get();
        ((EditText) post.findViewById(R.id.edt_post_title)).setText("新帖子");
        post.findViewById(com.calvera.baseresource.R.id.base_title_right).performClick();
        TestApp.waitForToast("发布成功");
        // Pausing and resuming the controller stands for coming back from the post screen. The
        // group must reload its list, so that 新帖子 becomes the first post.
        controller.pause().resume();
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "新帖子".equals(firstPostTitle(group));
            }
        });
    }

    @Test
    public void hiddenGroupCloses() throws Exception {
        // No user is signed in here. The toast and isFinishing show that the screen refused g2 and
        // closed itself.
        GroupActivity group = openRoute("g2").get();
        TestApp.waitForToast("对不起!该圈子未对您开放");
        assertTrue(group.isFinishing());
    }

    @Test
    public void deletedGroupShowsAsDeleted() throws Exception {
        // The null check keeps an early poll from failing. For g404 the activity must show
        // img_group_delete and stay open.
        final GroupActivity group = openRoute("g404").get();
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View deleted = group.findViewById(R.id.img_group_delete);
                return deleted != null && deleted.getVisibility() == View.VISIBLE;
            }
        });
        assertFalse(group.isFinishing());
    }
}
