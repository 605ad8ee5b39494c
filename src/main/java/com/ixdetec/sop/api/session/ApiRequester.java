/*
 * Issues signed HTTP requests for a typed response model, and obtains an access token before each
 * call. A caller invokes get, getWithFlag, getWithBody or post. Each of these wraps the request in
 * a pending listener and hands it to fetchToken or fetchPlatformToken, choosing by whether
 * SdkSettings has a platform id. Both token paths first read the shared BaseApi.TokenCache, and
 * they ask the server only when that cache returns null. Host, version, app credentials and the
 * cache must all be injected through the ApiConfig setters, which BaseApi.register does, before
 * any request is made.
 */
package com.ixdetec.sop.api.session;

import android.content.Context;

import com.ixdetec.bqmmsdk.sdk.SdkSettings;
import com.ixdetec.sop.util.DigestUtil;
import com.ixdetec.sop.util.ParamsUtil;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

/**
 * The type parameter is the response model, and its class is captured reflectively when the object
 * is built.
 */
@SuppressWarnings("unchecked")
public abstract class ApiRequester<T> implements ApiConfig {

    /**
     * These are package-private, so other classes in this package can read the app id and the
     * token cache directly.
     */
    String appId;
    BaseApi.TokenCache tokenCache;

    HttpClient client;

    private String host;
    private String version;
    private String appSecret;
    /**
     * The runtime class of the response model, taken from the subclass's generic declaration.
     */
    protected Class<T> modelClass;

    public ApiRequester() {
        // This needs the direct superclass of the runtime class to be a parameterized
        // ApiRequester. A raw or unparameterized subclass makes the cast to ParameterizedType fail
        // with a ClassCastException.
        modelClass = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        this.client = HttpClient.getInstance();
    }

    public String getHost() {
        return host;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getSdkId() {
        return SdkSettings.getSdkId();
    }

    @Override
    public void setTokenCache(BaseApi.TokenCache tokenCache) {
        this.tokenCache = tokenCache;
    }

    // signature: uppercased digest of host, version, request path and query string
    protected String sign(String requestPath, Map<String, String> queries) {
        String s = DigestUtil.digest(getHost() + "" + getVersion() + requestPath + ParamsUtil.toQueryString(queries, true));
        return s.toUpperCase();
    }

    /**
     * On a cache hit the listener is called at once, on the caller's thread. On a miss, the token
     * is requested with the refresh grant, the app id and the secret, and RefreshTokenCallback
     * handles the reply.
     */
    public void fetchToken(TokenListener tokenListener) {
        // If the token cache was never set, this throws a NullPointerException. The try below does
        // not cover this line.
        String token = tokenCache.get();
        if (token == null) {
            try {
                String url = getHost() + "/" + getVersion() + "/token";
                Map<String, String> queries = new HashMap<String, String>();
                queries.put("grant_type", "refresh");
                queries.put("appid", this.appId);
                queries.put("secret", this.appSecret);
                this.client.request(url, queries, new RefreshTokenCallback(this, tokenListener));
            } catch (Exception e) {
                // Only exceptions thrown while the request is being sent reach this handler.
                // Failures reported later go through RefreshTokenCallback.
                e.printStackTrace();
                tokenListener.onError(e);
            }
        } else {
            tokenListener.onToken(token);
        }
    }

    /**
     * Works the same way as fetchToken, but it asks the token/platform endpoint using the platform
     * id and key. It reads the same cache as fetchToken. On a hit it also passes the app id to the
     * listener.
     */
    public void fetchPlatformToken(String platformId, String key, PlatformTokenListener platformTokenListener) {
            String token = tokenCache.get();
            if (token == null) {
                try {
                    String url = getHost() + "/" + getVersion() + "/token/platform";
                    Map<String, String> queries = new HashMap<>();
                    queries.put("platform_id", platformId);
                    queries.put("n_key", key);
                    this.client.request(url, queries, new PlatformTokenCallback(this, platformTokenListener));
                } catch (Exception e) {
                    e.printStackTrace();
                    platformTokenListener.onError(e);
                }
            } else {
                platformTokenListener.onToken(token, appId);
            }
    }

    /**
     * The request path and queries travel inside the pending listener, so the actual GET is made
     * only after a token is delivered to it.
     */
    public void get(String requestPath, Map<String, String> queries, ResponseCallback<T> callback) {
        if (SdkSettings.getPlatformId() == null) {
            fetchToken(new PendingGet(ApiRequester.this, queries, requestPath, callback));
        } else {
            fetchPlatformToken(SdkSettings.getPlatformId(), SdkSettings.getPlatformKey(), new PendingGetSigned(this, queries, requestPath, callback));
        }
    }

    /**
     * The same as get, except that the serializeNull flag is carried along inside the pending
     * listener.
     */
    public void getWithFlag(String requestPath, Map<String, String> queries, boolean serializeNull, ResponseCallback<T> callback) {
        if (SdkSettings.getPlatformId() == null) {
            fetchToken(new PendingGetFlagged(ApiRequester.this, queries, serializeNull, requestPath, callback));
        } else {
            fetchPlatformToken(SdkSettings.getPlatformId(), SdkSettings.getPlatformKey(), new PendingGetFlaggedSigned(this, queries, serializeNull, requestPath, callback));
        }
    }

    /**
     * The body is serialized to JSON and sent through post. A serialization failure goes to
     * callback.onError, so no token is ever fetched for it.
     */
    public void getWithBody(Context cx, String requestPath, Object body, Map<String, String> queries, ResponseCallback<T> callback) {
        try {
            post(cx, requestPath, JsonUtil.toJson(body), queries, callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    /**
     * The JSON body and the Context travel inside the pending listener until a token is available.
     */
    protected void post(Context cx, String requestPath, String json, Map<String, String> queries, ResponseCallback<T> callback) {
        if (SdkSettings.getPlatformId() == null) {
            fetchToken(new PendingPost(ApiRequester.this, queries, requestPath, json, cx, callback));
        } else {
            fetchPlatformToken(SdkSettings.getPlatformId(), SdkSettings.getPlatformKey(), new PendingPostSigned(this, queries, requestPath, json, cx, callback));
        }
    }
}
