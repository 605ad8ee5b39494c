/*
 * On its app token it sends the held JSON text as the POST body, with parameters in the URL. No
 * signature is added, because the app id passed to send is null.
 */
package com.ixdetec.sop.api.session;

import android.content.Context;

import java.util.Map;

/**
 * POST of a JSON body with the app token.
 */
final class PendingPost<T> extends PendingRequest<T> implements TokenListener {

    PendingPost(ApiRequester<T> requester, Map<String, String> queries, String requestPath, String json, Context cx, ResponseCallback<T> callback) {
        super(requester, queries, requestPath, json, callback);
    }

    @Override
    public void onToken(String token) {
        send(token, null);
    }
}
