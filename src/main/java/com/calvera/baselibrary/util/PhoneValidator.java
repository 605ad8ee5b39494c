/*
 * Two input checks: the format of a mobile number and whether text is blank.
 */
package com.calvera.baselibrary.util;

/**
 * 手机号与空白文字的检查
 */
public final class PhoneValidator {

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    public static boolean isBlank(CharSequence text) {
        // trim removes spaces and control characters, so "  " and null both count as blank.
        return text == null || text.toString().trim().isEmpty();
    }
}
