/*
 * Waits as a TokenListener. When the app token arrives it calls send with no app id and no JSON
 * body, so the request goes out as an unsigned GET.
 */
package com.ixdetec.sop.api.session;

import java.util.Map;

/**
 * GET with the app token.
 */
final class PendingGet<T> extends PendingRequest<T> implements TokenListener {

    PendingGet(ApiRequester<T> requester, Map<String, String> queries, String requestPath, ResponseCallback<T> callback) {
        super(requester, queries, requestPath, null, callback);
    }

    @Override
    public void onToken(String token) {
        send(token, null);
    }
}
