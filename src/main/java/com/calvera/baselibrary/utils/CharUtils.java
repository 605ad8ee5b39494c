/*
 * Tells which single characters of a URL need percent-encoding.
 */
package com.calvera.baselibrary.utils;

/**
 * 字符判断
 */
public final class CharUtils {

    /**
     * Whether a character of a URL must be percent-encoded: controls, space, non-ASCII and the
     * characters a URL may not hold as they are. Separators such as "/", ":", "?" and "&" stay.
     */
    public static boolean needsUrlEncoding(char c) {
        // c <= ' ' covers controls and space, and c > '~' covers 127 and everything non-ASCII, so
        // a tab or 'é' gives true.
        return c <= ' ' || c > '~' || "\"<>\\^`{|}".indexOf(c) >= 0;
    }
}
