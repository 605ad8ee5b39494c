// Stand-in for the BQMM emoji SDK's settings. The SDK itself is not rebuilt: these are the ids it
// would hold after its own set-up, which a caller or a test sets here.
package com.ixdetec.bqmmsdk.sdk;

public final class SdkSettings {

    public static String sdkId;
    /** The platform the requests are signed for; none means the app's own token is used. */
    public static String platformId;
    public static String platformKey;

    public static String getSdkId() {
        return sdkId;
    }

    public static String getPlatformId() {
        return platformId;
    }

    public static String getPlatformKey() {
        return platformKey;
    }
}
