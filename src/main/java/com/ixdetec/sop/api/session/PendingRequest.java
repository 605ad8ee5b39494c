/*
 * Holds one request's parameters until a token callback arrives, then finishes them and builds the
 * URL from the requester's host and version. It sends through the requester's client, as a GET
 * when json is null and as a POST otherwise. A non-null app id turns on signing, and the reply is
 * parsed into the requester's model class before the caller sees it.
 */
package com.ixdetec.sop.api.session;

import java.util.HashMap;
import java.util.Map;

/**
 * A request waiting for its token. With a token it goes out under "token"; a signed one also
 * carries "appid" and the "sign" of its path and parameters.
 */
abstract class PendingRequest<T> {

    final ApiRequester<T> requester;
    final Map<String, String> queries;
    final String requestPath;
    final String json;
    final ResponseCallback<T> callback;

    PendingRequest(ApiRequester<T> requester, Map<String, String> queries, String requestPath, String json, ResponseCallback<T> callback) {
        this.requester = requester;
        // Copies the caller's map, so the token, appid and sign added later never show up in it,
        // and a null map becomes an empty one.
        this.queries = queries == null ? new HashMap<String, String>() : new HashMap<>(queries);
        this.requestPath = requestPath;
        this.json = json;
        this.callback = callback;
    }

    final void send(String token, String appId) {
        queries.put("token", token);
        if (appId != null) {
            queries.put("appid", appId);
            // Token and appid are added first, so the map given to sign already holds them, and
            // sign itself is added only after it is computed.
            queries.put("sign", requester.sign(requestPath, queries));
        }
        String url = requester.getHost() + "/" + requester.getVersion() + requestPath;
        HttpClient.Callback reply = new HttpClient.Callback() {
            @Override
            public void onResponse(String body) {
                callback.onSuccess(JsonUtil.fromJson(body, requester.modelClass));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        };
        if (json == null) {
            requester.client.request(url, queries, reply);
        } else {
            requester.client.post(url, queries, json, reply);
        }
    }

    /** Null values are sent empty when serializeNull, and left out otherwise. */
    static Map<String, String> nulls(Map<String, String> queries, boolean serializeNull) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> query : queries == null ? new HashMap<String, String>().entrySet() : queries.entrySet()) {
            // With serializeNull false, {a=null, b=1} becomes {b=1}. With it true, the result is
            // {a="", b=1}.
            if (query.getValue() != null || serializeNull) {
                result.put(query.getKey(), query.getValue() == null ? "" : query.getValue());
            }
        }
        return result;
    }

    public void onError(Exception e) {
        callback.onError(e);
    }
}
