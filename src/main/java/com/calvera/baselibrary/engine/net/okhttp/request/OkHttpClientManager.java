/*
 * Holds a single OkHttpClient, so every caller shares its connection pool and timeouts.
 */
package com.calvera.baselibrary.engine.net.okhttp.request;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the app.
 */
public final class OkHttpClientManager {

    private static final OkHttpClientManager INSTANCE = new OkHttpClientManager();

    /**
     * 15 seconds to connect and 30 seconds between reads; the write timeout stays at OkHttp's
     * default.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static OkHttpClientManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
