/*
 * One Gson instance serves every conversion, and reply fields missing from the JSON are left at
 * their Java defaults.
 */
package com.ixdetec.sop.api.session;

import com.google.gson.Gson;

/**
 * JSON of request bodies and replies.
 */
public final class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
