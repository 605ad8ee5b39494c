/*
 * Mutable header attached to each BaseQO and BaseCommand through setHead, carrying client
 * identity, a timestamp, city and province ids, device, user and app version. Only currentUserId
 * can be read back here; every other field is write-only from this class.
 */
package com.calvera.baselibrary.model.common;

/**
 * 请求头，随每个请求一起发送
 */
public class RequestHead {

    private String clientType;
    private String clientKey;
    /**
     * Primitive long, so a header whose timestamp was never set carries 0 rather than null; the
     * unit is whatever the caller passes.
     */
    private long timestamp;
    private String currentCityId;
    private String currentProvinceId;
    private String deviceId;
    private String currentUserId;
    private String version;

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCurrentCityId(String currentCityId) {
        this.currentCityId = currentCityId;
    }

    public void setCurrentProvinceId(String currentProvinceId) {
        this.currentProvinceId = currentProvinceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * Can take the output of AppUtils.getVersion, which is the versionCode as text, e.g. "12".
     */
    public void setVersion(String version) {
        this.version = version;
    }
}
