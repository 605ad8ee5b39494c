/*
 * Both helpers go through execute, which runs the call on the caller's thread with the shared
 * client. On Android that thread must not be the main thread.
 */
package com.calvera.baselibrary.engine.net.okhttp.request;

import android.content.Context;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking GET and POST of text bodies.
 */
public final class OkNetUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static Context context;
    public static String imageApiBase;

    /**
     * Stores the application context and the image base; both fields are null until this is
     * called.
     */
    public static void init(Context context, String imageApiBase) {
        OkNetUtils.context = context.getApplicationContext();
        OkNetUtils.imageApiBase = imageApiBase;
    }

    public static String get(String url) throws IOException {
        return execute(new Request.Builder().url(url).get().build());
    }

    public static String post(String url, String json) throws IOException {
        // The json string is sent as it is, with a UTF-8 JSON content type.
        return execute(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build());
    }

    private static String execute(Request request) throws IOException {
        Response response = OkHttpClientManager.getInstance().getClient().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                // A non-2xx reply becomes an IOException that carries the status code, for example
                // 500.
                throw new IOException("服务器异常:" + response.code());
            }
            // The whole body is read into memory as one string.
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
