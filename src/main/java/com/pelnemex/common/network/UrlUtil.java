/*
 * Percent-encodes text as UTF-8 for URLs; null yields an empty string.
 */
package com.pelnemex.common.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlUtil {

    private UrlUtil() {
    }

    /** UTF-8 URL encoding; spaces become %20. */
    public static String urlEncode(String value) {
        if (value == null) return "";
        try {
            // URLEncoder emits + for spaces while literal plus signs are already %2B, so this
            // replacement touches only spaces.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
