/*
 * Percent-encodes text with URLEncoder in the named charset, so spaces become plus signs; an
 * unknown charset name throws.
 */
package com.calvera.baselibrary.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 地址编码
 */
public final class UrlUtils2 {

    public static String encode(String text, String charset) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, charset);
    }
}
