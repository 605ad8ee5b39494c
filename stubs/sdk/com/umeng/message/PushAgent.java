// Stand-in for the Umeng push SDK: this machine registers with no push service, so the device has
// no registration id and PostEngine falls back to the saved device id.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public String getRegistrationId() {
        return null;
    }
}
