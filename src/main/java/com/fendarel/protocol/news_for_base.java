/*
 * Lookup entry naming the class ProtocolUtils builds for ProviderNewsForBase.
 */
package com.fendarel.protocol;

public class news_for_base {

    public static String value = "com.calvera.news.provider.ProviderNewsForBase";
}
