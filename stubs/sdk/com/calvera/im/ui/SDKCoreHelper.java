// Stand-in for the IM module's SDK helper, which is not part of these sources: no IM service is
// signed in to on this machine, so logging out has nothing to end.
package com.calvera.im.ui;

public final class SDKCoreHelper {

    public static void logout(boolean clearData) {
    }
}
