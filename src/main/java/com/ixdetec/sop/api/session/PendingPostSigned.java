/*
 * On a platform token it sends the held JSON as the POST body. The app id makes send add appid and
 * a sign, and the body itself is never passed to sign.
 */
package com.ixdetec.sop.api.session;

import android.content.Context;

import java.util.Map;

/**
 * Signed POST of a JSON body with the platform token.
 */
final class PendingPostSigned<T> extends PendingRequest<T> implements PlatformTokenListener {

    PendingPostSigned(ApiRequester<T> requester, Map<String, String> queries, String requestPath, String json, Context cx, ResponseCallback<T> callback) {
        super(requester, queries, requestPath, json, callback);
    }

    @Override
    public void onToken(String token, String appId) {
        send(token, appId);
    }
}
