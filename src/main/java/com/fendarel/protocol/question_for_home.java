/*
 * Lookup entry naming the class ProtocolUtils builds for ProviderQuestionForHome.
 */
package com.fendarel.protocol;

public class question_for_home {

    public static String value = "com.calvera.question.provider.ProviderQuestionForHome";
}
