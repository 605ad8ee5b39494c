/*
 * Implemented by the signed pending requests, which need the app id to sign.
 */
package com.ixdetec.sop.api.session;

/**
 * A platform's access token with the app id it stands for.
 */
public interface PlatformTokenListener {

    void onToken(String token, String appId);

    void onError(Exception e);
}
