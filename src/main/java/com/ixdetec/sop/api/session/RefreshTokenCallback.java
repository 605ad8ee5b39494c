/*
 * Parses the token fetch reply as a JSON object and saves the token and its expiry in the
 * requester's tokenCache. Only then does it pass the token to the waiting listener. A fetch error
 * goes straight to the listener's onError.
 */
package com.ixdetec.sop.api.session;

import com.google.gson.JsonObject;

/**
 * Keeps the app token the server gives ({"token", "expire" in ms}) and hands it on.
 */
class RefreshTokenCallback implements HttpClient.Callback {

    private final ApiRequester<?> requester;
    private final TokenListener listener;

    RefreshTokenCallback(ApiRequester<?> requester, TokenListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onResponse(String body) {
        JsonObject reply = JsonUtil.fromJson(body, JsonObject.class);
        String token = reply.get("token").getAsString();
        requester.tokenCache.save(token, reply.get("expire").getAsInt());
        listener.onToken(token);
    }

    @Override
    public void onError(Exception e) {
        listener.onError(e);
    }
}
