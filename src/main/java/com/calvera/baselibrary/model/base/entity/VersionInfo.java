/*
 * Read-only strings describing the newest Android build. androidMd5 is plain text, so checking a
 * downloaded package means comparing it with a digest string such as the lowercase 32-hex-digit
 * result of Md5Task.
 */
package com.calvera.baselibrary.model.base.entity;

/**
 * 最新版本：版本名、更新说明、安装包地址与其 MD5
 */
public class VersionInfo {

    private String androidVersion;
    private String androidVersionRemark;
    private String androidDownloadUrl;
    private String androidMd5;

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAndroidVersionRemark() {
        return androidVersionRemark;
    }

    public String getAndroidDownloadUrl() {
        return androidDownloadUrl;
    }

    public String getAndroidMd5() {
        return androidMd5;
    }
}
