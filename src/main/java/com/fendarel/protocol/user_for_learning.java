/*
 * Lookup entry naming the class ProtocolUtils builds for ProviderUserForLearning.
 */
package com.fendarel.protocol;

public class user_for_learning {

    public static String value = "com.calvera.doctor.provider.ProviderUserForLearning";
}
