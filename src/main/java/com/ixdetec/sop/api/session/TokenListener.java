/*
 * Implemented by the unsigned pending requests, and wrapped by PlatformTokenCallback to serve the
 * signed ones.
 */
package com.ixdetec.sop.api.session;

/**
 * The app's access token, from the cache or fetched.
 */
public interface TokenListener {

    void onToken(String token);

    void onError(Exception e);
}
