/*
 * Setter-only contract: implementations store these values and read them later when requests and
 * token fetches are made, and nothing here hands them back.
 */
package com.ixdetec.sop.api.session;

/**
 * What BaseApi.register gives each requester: the app's id and secret, the host, the API version
 * and the token cache shared by the requesters of one api.
 */
public interface ApiConfig {

    void setAppId(String appId);

    void setAppSecret(String appSecret);

    void setHost(String host);

    void setVersion(String version);

    void setTokenCache(BaseApi.TokenCache tokenCache);
}
