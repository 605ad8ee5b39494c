/*
 * Holds a host, app credentials, an API version and one token cache, and hands all of them to
 * ApiConfig handlers as they register. The constructor stores the settings and then calls the
 * abstract init, where a subclass is expected to call register. Every registered handler shares
 * the same TokenCache. Handlers can be looked up by their class name.
 */
package com.ixdetec.sop.api.session;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseApi {

    protected String host;
    protected String appId;
    protected String appSecret;
    protected String apiVersion;

    /**
     * Keyed by the handler's fully qualified class name.
     */
    private Map<String, ApiConfig> handlers;

    private TokenCache tokenCache;

    public BaseApi(String host, String appId, String appSecret, String apiVersion) {
        this.handlers = new HashMap<String, ApiConfig>();
        tokenCache = new TokenCache();
        this.host = host;
        this.appId = appId;
        this.appSecret = appSecret;
        this.apiVersion = apiVersion;
        // init runs last so that the settings above are already in place for register. Field
        // initializers in the subclass have not run yet at this point.
        init();
    }

    public BaseApi(String host, String appId, String appSecret) {
        // The API version defaults to an empty string.
        this(host, appId, appSecret, "");
    }

    public abstract void init();

    public ApiConfig getHandler(String configClass) {
        return handlers.get(configClass);
    }

    public void register(ApiConfig config) {
        config.setAppId(appId);
        config.setAppSecret(appSecret);
        config.setHost(host);
        config.setVersion(apiVersion);
        config.setTokenCache(tokenCache);
        // Registering a second handler of the same class replaces the first.
        handlers.put(config.getClass().getName(), config);
    }

    public final class TokenCache {

        private String token;
        private long expireTime;

        /**
         * expire is added to the current time in milliseconds. For example, 7200000 yields an
         * expiry 7140000 ms after save.
         */
        public final void save(String token, int expire) {
            // the token is treated as expired one minute early
            this.token = token;
            this.expireTime = System.currentTimeMillis() + expire - 60 * 1000;
        }

        public final String get() {
            // A cache that was never saved has an expireTime of 0, so this returns null.
            if (expireTime < System.currentTimeMillis()) {
                return null;
            }
            return token;
        }

        public final void clear() {
            // Only the token is cleared. get returns null until the next save, because token is
            // null whether or not the time has passed.
            this.token = null;
        }

    }

}
