/*
 * Runs SearchActivity for the question list type under Robolectric, against StubServer with config
 * loaded. It types a keyword, clicks search and waits until a matching title shows, then checks
 * that a non-matching title is absent. Last, it checks that the keyword history survives clearing
 * a different key's history.
 */
package com.calvera.baseresource.common;

import android.content.Intent;
import android.widget.EditText;

import com.calvera.baselibrary.data.HistoryKeywordCache;
import com.calvera.baseresource.R;
import com.calvera.baseresource.RouteConstants;
import com.calvera.stub.StubServer;
import com.calvera.test.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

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
    public void searchListsMatchingQuestionsAndKeepsHistory() throws Exception {
        // The two extras pick the search type and the history key. The key must differ from
        // "exam_history" below for the last check to mean anything.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("CLASS_TYPE_KEY", RouteConstants.QUESTION_CLASS_TYPE)
                .putExtra("SP_HISTORY_KEY", "question_history");
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.edt_search_keywords)).setText("高血压");
        search.findViewById(R.id.tv_search).performClick();
        // Waits on visible text rather than on a callback, because the search result arrives
        // asynchronously from the stub.
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.visibleTexts(search.getWindow().getDecorView()).contains("高血压患者饮食注意什么");
            }
        });
        List<String> texts = TestApp.visibleTexts(search.getWindow().getDecorView());
        // The other stub title, which lacks the keyword, must not be listed.
        assertFalse(texts.contains("孩子发烧38度需要去医院吗"));

        // Another module's history, cleared, leaves this one's.
        HistoryKeywordCache.saveHistoryKeywords(new ArrayList<String>(), "exam_history", search);
        // A freshly built activity shows its history section from whatever was saved, so this
        // shows whether the earlier search was kept under question_history.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertTrue(TestApp.visibleTexts(again.findViewById(R.id.ll_search_history)).contains("高血压"));
    }
}
