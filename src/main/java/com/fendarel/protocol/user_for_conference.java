/*
 * Lookup entry naming the class ProtocolUtils builds for ProviderUserForConference.
 */
package com.fendarel.protocol;

public class user_for_conference {

    public static String value = "com.calvera.doctor.provider.ProviderUserForConference";
}
