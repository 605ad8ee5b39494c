/*
 * Tests the lecture room and lesson play screens against the stub server with an ordinary user
 * logged in. It covers opening a room from a paged favourites list, a lesson's play count,
 * toggling praise, and the handout tab. It also checks that counts start from none when the server
 * leaves them out. openLesson is the shared path into a lesson: it opens room hs1, checks that the
 * pending-review heading is absent, and taps the first lesson.
 */
package com.calvera.school.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.crash.EntryNavigator;
import com.calvera.school.R;
import com.calvera.stub.StubServer;
import com.calvera.test.TestApp;
import com.calvera.user.ui.common.MyFavouriteActivity;
import com.google.gson.JsonObject;
import com.superplayer.library.SuperPlayer;
import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        server = StubServer.start();
        TestApp.loadConfig();
        // Logged in as u1 with userType user, so the room and play screens act for that user.
        UserCache.saveUser(RuntimeEnvironment.getApplication(), JsonUtils.fromJson("{\"id\":\"u1\",\"userType\":\"user\"}", User.class), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static LecVideoPlayActivity openLesson() throws Exception {
        LectureRoomActivity room = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), LectureRoomActivity.class).putExtra("special_id", "hs1"), LectureRoomActivity.class);
        TestApp.waitForText(room, "高血压饮食指导");
        // This user's room must not show the pending-review heading.
        assertFalse(TestApp.visibleTexts(room.getWindow().getDecorView()).contains("待审核的课程"));
        TestApp.find(room.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        return TestApp.open(shadowOf(room).getNextStartedActivity(), LecVideoPlayActivity.class);
    }

    @Test
    public void favouriteRoomsPageAndOpenARoom() throws Exception {
        assertTrue(EntryNavigator.navigateByKey(RuntimeEnvironment.getApplication(), "my_collection"));
        MyFavouriteActivity favourites = TestApp.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), MyFavouriteActivity.class);
        // Scrolling until 12 rows are in loads past the first page of favourites before the top
        // row is tapped.
        TestApp.firstRowOfPages(TestApp.find(favourites.findViewById(R.id.list_favorite), RecyclerView.class), 12).performClick();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LectureRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("hs1", room.getStringExtra("special_id"));
    }

    @Test
    public void lessonPlaysCountsAndIsPraisedThenUnpraised() throws Exception {
        final LecVideoPlayActivity play = openLesson();
        // Waits for the play count text 6, which the server's healthLesson row is then checked to
        // hold.
        TestApp.waitForText(play, "6");
        SuperPlayer player = (SuperPlayer) play.findViewById(R.id.videoView);
        assertEquals("http://127.0.0.1:18080/files/diet.mp4", player.url);
        // player.f() must already return true once the play screen is set up.
        assertTrue(player.f());
        assertEquals(6, server.rows("healthLesson").get(0).get("playNum").getAsInt());

        View praise = play.findViewById(R.id.lecture_play_dianzan);
        // Before any praise, a visible text reads 1.
        assertTrue(TestApp.visibleTexts(play.getWindow().getDecorView()).contains("1"));
        praise.performClick();
        TestApp.waitForText(play, "2");
        // One click raises the count to 2 and selects the view, and a second click lowers it to 1
        // and clears the selection.
        assertTrue(praise.isSelected());
        praise.performClick();
        TestApp.waitForText(play, "1");
        assertFalse(praise.isSelected());
        // After a praise and an unpraise, the server's praise table holds one row.
        assertEquals(1, server.rows("healthLessonPraise").size());

        // Clicking the handout tab leads to the text 7 and a dialog saying the format is not
        // supported and offering a download.
        TestApp.clickText(play.getWindow().getDecorView(), "讲义");
        TestApp.waitForText(play, "7");
        assertTrue(TestApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("不支持该格式，是否点击下载观看?"));
    }

    @Test
    public void lessonWithoutCountsIsCountedFromNone() throws Exception {
        final StubServer.Route[] lessons = new StubServer.Route[1];
        // The wrapper passes each lesson query to the Route that server.route returned. For JSON
        // object answers, it removes playNum and praiseNum from status.
        lessons[0] = server.route("/health/lesson/query", new StubServer.Route() {
            @Override
            public Object handle(HttpExchange exchange, byte[] body) throws Exception {
                Object answer = lessons[0].handle(exchange, body);
                // Answers that are not JSON objects are returned untouched.
                if (answer instanceof JsonObject) {
                    ((JsonObject) answer).getAsJsonObject("status").remove("playNum");
                    ((JsonObject) answer).getAsJsonObject("status").remove("praiseNum");
                }
                return answer;
            }
        });
        final LecVideoPlayActivity play = openLesson();
        final TextView plays = (TextView) play.findViewById(R.id.play_count);
        // With no play count in the answer, the screen shows 1 after this play, counting from
        // none.
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(plays.getText().toString());
            }
        });
        play.findViewById(R.id.lecture_play_dianzan).performClick();
        final TextView praises = (TextView) play.findViewById(R.id.dianzan_count);
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The praise count likewise reads 1 after one praise when the answer had no count.
                return "1".equals(praises.getText().toString());
            }
        });
    }
}
