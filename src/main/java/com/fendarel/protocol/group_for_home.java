/*
 * Holds the fully qualified name of a provider class as a string constant.
 */
package com.fendarel.protocol;

public class group_for_home {

    public static String value = "com.calvera.group.provider.ProviderGroupForHome";
}
