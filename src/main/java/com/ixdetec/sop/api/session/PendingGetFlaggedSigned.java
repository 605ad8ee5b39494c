/*
 * Filters the parameters through nulls as PendingGetFlagged does. The app id that arrives with the
 * platform token makes send add appid and sign, and the absent JSON body makes it a GET.
 */
package com.ixdetec.sop.api.session;

import java.util.Map;

/**
 * Signed GET with the platform token; null parameters sent empty or left out.
 */
final class PendingGetFlaggedSigned<T> extends PendingRequest<T> implements PlatformTokenListener {

    PendingGetFlaggedSigned(ApiRequester<T> requester, Map<String, String> queries, boolean serializeNull, String requestPath, ResponseCallback<T> callback) {
        super(requester, nulls(queries, serializeNull), requestPath, null, callback);
    }

    @Override
    public void onToken(String token, String appId) {
        send(token, appId);
    }
}
