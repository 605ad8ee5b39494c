/*
 * Runs an emoji search through BaseApi and ApiRequester against the local stub server and checks
 * the reply with and without platform ids in SdkSettings. search() builds a fresh EmojiApi with
 * the given secret, sends the query, and waits with TestApp.until until a callback fills reply[0];
 * it returns the Result or the Exception. tearDown clears the platform ids because SdkSettings
 * keeps them in static fields shared by all tests.
 */
package com.ixdetec.sop.api.session;

import com.calvera.stub.StubServer;
import com.calvera.test.TestApp;
import com.ixdetec.bqmmsdk.sdk.SdkSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionApiTest {

    /** The README's example. */
    public static class EmojiApi extends BaseApi {
        public EmojiApi(String host, String appSecret) {
            super(host, "demo", appSecret, "v1");
        }

        @Override
        public void init() {
            // search() takes this requester back with getHandler under its class name.
            register(new EmojiSearch());
        }
    }

    public static class EmojiSearch extends ApiRequester<EmojiSearch.Result> {
        public static class Result {
            /**
             * signed shows which token the request carried: true with platform ids set, false with
             * the app secret alone, as the tests below expect.
             */
            public boolean signed;
            public List<Map<String, String>> emojis;
        }

        public void search(String name, ResponseCallback<Result> callback) {
            Map<String, String> queries = new HashMap<>();
            queries.put("q", name);
            get("/emoji/search", queries, callback);
        }
    }

    private StubServer server;
    /**
     * One slot written by the anonymous callback: a Result on success, an Exception on error, and
     * null until an answer comes.
     */
    private final Object[] reply = new Object[1];

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        SdkSettings.platformId = null;
        SdkSettings.platformKey = null;
        server.stop();
    }

    private Object search(String appSecret) throws Exception {
        // Cleared first, since the wait ends on any non-null value and would otherwise return the
        // last search's answer at once.
        reply[0] = null;
        EmojiApi api = new EmojiApi("http://127.0.0.1:18080", appSecret);
        ((EmojiSearch) api.getHandler(EmojiSearch.class.getName())).search("笑", new ResponseCallback<EmojiSearch.Result>() {
            @Override
            public void onSuccess(EmojiSearch.Result result) {
                reply[0] = result;
            }

            @Override
            public void onError(Exception e) {
                reply[0] = e;
            }
        });
        TestApp.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply[0] != null;
            }
        });
        return reply[0];
    }

    @Test
    public void platformRequestFetchesATokenAndGetsASignedReply() throws Exception {
        SdkSettings.platformId = "p1";
        SdkSettings.platformKey = "p1-key";
        EmojiSearch.Result result = (EmojiSearch.Result) search("demo-secret");
        assertTrue(result.signed);
        assertEquals(2, result.emojis.size());
        assertEquals("微笑", result.emojis.get(0).get("name"));
    }

    @Test
    public void appTokenIsGivenForTheRightSecretAlone() throws Exception {
        EmojiSearch.Result result = (EmojiSearch.Result) search("demo-secret");
        assertFalse(result.signed);
        assertEquals(2, result.emojis.size());
        // A wrong secret earns no app token, so the reply comes through onError with an HTTP 401
        // message.
        Exception error = (Exception) search("wrong");
        assertTrue(error.getMessage(), error.getMessage().startsWith("HTTP 401"));
    }
}
