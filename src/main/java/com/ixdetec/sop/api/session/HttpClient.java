/*
 * Wraps one shared OkHttp client behind a two-method callback. Both calls build the URL with an
 * unsorted query string and enqueue the call on OkHttp's threads. The status and body are read
 * there, and the outcome is posted to the main looper so callers may touch views directly.
 */
package com.ixdetec.sop.api.session;

import android.os.Handler;
import android.os.Looper;

import com.ixdetec.sop.util.ParamsUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * GET and POST with query parameters; the reply body comes back on the main thread, and a reply
 * other than 2xx as an error.
 */
public final class HttpClient {

    public interface Callback {
        void onResponse(String body);

        void onError(Exception e);
    }

    private static final HttpClient INSTANCE = new HttpClient();

    /**
     * One client for the whole app, so every request shares OkHttp's connection pool and
     * dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void request(String url, Map<String, String> queries, Callback callback) {
        // Keys go in map order, unsorted. An empty map leaves the URL ending in a bare '?'.
        send(new Request.Builder().url(url + "?" + ParamsUtil.toQueryString(queries, false)).build(), callback);
    }

    public void post(String url, Map<String, String> queries, String json, Callback callback) {
        // The JSON text is sent exactly as given, so the caller serializes it first, for example
        // with JsonUtil.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        send(new Request.Builder().url(url + "?" + ParamsUtil.toQueryString(queries, false)).post(body).build(), callback);
    }

    private void send(Request request, final Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read fully on the background thread, where reading may block, and
                // only the finished string is passed to the main thread.
                final String body = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Integer division keeps 200 to 299 as success: 204 / 100 is 2, while 304
                        // / 100 is 3 and goes to onError with the body in the message.
                        if (code / 100 == 2) {
                            callback.onResponse(body);
                        } else {
                            callback.onError(new IOException("HTTP " + code + ": " + body));
                        }
                    }
                });
            }
        });
    }
}
