/*
 * Server-sent configuration with private fields and only getters, so its values come in through
 * field-level JSON decoding. It bundles addresses for the API, images and sharing, along with the
 * entry list and pay-type rules. It also holds version info, a server time, an SMS channel and
 * third-party app ids and keys.
 */
package com.calvera.baselibrary.model.base.entity;

import com.calvera.baselibrary.model.entry.MainEntry;
import com.calvera.baselibrary.model.operating.entity.PayTypeRule;

import java.util.List;

/**
 * 服务器下发的公共配置
 */
public class CommonConfig {

    private String apiAddressSSL;
    private String imagePrefix;
    /**
     * Each MainEntry carries a defaultPositionKey, the key that ConfigPersister.saveMainEntries
     * groups entries by.
     */
    private List<MainEntry> mainEntryList;
    /**
     * PayTypeRule is the type ConfigPrefs matches by module to decide whether point or RMB payment
     * is open.
     */
    private List<PayTypeRule> payTypeRules;
    private String qiniuToken;
    private VersionInfo versionInfo;
    private long currentTime;
    private String appShareAddress;
    private String smsChannel;
    private String wxAppID;
    private String wxAppSecret;
    private String qqAppID;
    private String qqAppKey;

    public String getApiAddressSSL() {
        return apiAddressSSL;
    }

    public String getImagePrefix() {
        return imagePrefix;
    }

    public List<MainEntry> getMainEntryList() {
        return mainEntryList;
    }

    public List<PayTypeRule> getPayTypeRules() {
        return payTypeRules;
    }

    public String getQiniuToken() {
        return qiniuToken;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public String getAppShareAddress() {
        return appShareAddress;
    }

    public String getWxAppID() {
        return wxAppID;
    }

    public String getWxAppSecret() {
        return wxAppSecret;
    }

    public String getQqAppID() {
        return qqAppID;
    }

    public String getQqAppKey() {
        return qqAppKey;
    }

    public String getSmsChannel() {
        return smsChannel;
    }
}
