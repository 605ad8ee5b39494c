/*
 * Reuses the parent's reply parsing and caching by wrapping the platform listener in an app-token
 * listener that adds the requester's appId. A platform token fetch therefore lands in the same
 * tokenCache as an app token fetch.
 */
package com.ixdetec.sop.api.session;

/**
 * Keeps the platform token the server gives, as an app token is kept, and hands it on with the
 * requester's app id.
 */
final class PlatformTokenCallback extends RefreshTokenCallback {

    PlatformTokenCallback(final ApiRequester<?> requester, final PlatformTokenListener listener) {
        super(requester, new TokenListener() {
            @Override
            public void onToken(String token) {
                listener.onToken(token, requester.appId);
            }

            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }
        });
    }
}
