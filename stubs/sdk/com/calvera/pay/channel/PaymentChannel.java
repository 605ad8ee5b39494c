// Stand-in for the money payment channels (WeChat Pay, Alipay): billing is not reached from this
// machine, so every payment comes back not paid. Only a test's own call can make it report paid.
package com.calvera.pay.channel;

import android.app.Activity;

public final class PaymentChannel {

    private static boolean paidForTest;

    /** For tests only: what the next payments report. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Asks the channel to collect the amount; true when it reports the payment made. */
    public static boolean pay(Activity activity, String channel, double amount) {
        return paidForTest;
    }
}
