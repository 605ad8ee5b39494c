/*
 * Listens for a platform token. Because the app id comes with it, send adds appid and sign, and
 * the null JSON body makes the request a GET.
 */
package com.ixdetec.sop.api.session;

import java.util.Map;

/**
 * Signed GET with the platform token.
 */
final class PendingGetSigned<T> extends PendingRequest<T> implements PlatformTokenListener {

    PendingGetSigned(ApiRequester<T> requester, Map<String, String> queries, String requestPath, ResponseCallback<T> callback) {
        super(requester, queries, requestPath, null, callback);
    }

    @Override
    public void onToken(String token, String appId) {
        send(token, appId);
    }
}
