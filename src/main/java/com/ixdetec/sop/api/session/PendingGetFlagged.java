/*
 * Filters the parameters through nulls before the base class copies them, so null values become
 * empty strings or are dropped. On its app token it sends an unsigned GET.
 */
package com.ixdetec.sop.api.session;

import java.util.Map;

/**
 * GET with the app token; null parameters sent empty or left out.
 */
final class PendingGetFlagged<T> extends PendingRequest<T> implements TokenListener {

    PendingGetFlagged(ApiRequester<T> requester, Map<String, String> queries, boolean serializeNull, String requestPath, ResponseCallback<T> callback) {
        super(requester, nulls(queries, serializeNull), requestPath, null, callback);
    }

    @Override
    public void onToken(String token) {
        send(token, null);
    }
}
