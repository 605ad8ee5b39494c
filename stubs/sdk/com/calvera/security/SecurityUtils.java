// Stand-in for the app's native security library, which is not part of these sources: it gives
// the request token that PostEngine appends to every body. No token is known here, so it is empty.
package com.calvera.security;

public final class SecurityUtils {

    public static String getToken() {
        return "";
    }
}
