package com.ixdetec.sop.api.session;

import com.google.gson.JsonObject;

/**
 * Keeps the platform token the server gives ({"token", "expire" in ms}) and hands it on with the
 * requester's app id.
 */
final class PlatformTokenCallback implements HttpClient.Callback {

    private final ApiRequester<?> requester;
    private final PlatformTokenListener listener;

    PlatformTokenCallback(ApiRequester<?> requester, PlatformTokenListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onResponse(String body) {
        JsonObject reply = JsonUtil.fromJson(body, JsonObject.class);
        String token = reply.get("token").getAsString();
        requester.tokenCache.save(token, reply.get("expire").getAsInt());
        listener.onToken(token, requester.appId);
    }

    @Override
    public void onError(Exception e) {
        listener.onError(e);
    }
}
