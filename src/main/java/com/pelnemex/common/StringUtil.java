/*
 * Validates login form input with precompiled patterns; each check returns false for null.
 */
package com.pelnemex.common;

import java.util.regex.Pattern;

public final class StringUtil {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern CAPTCHA = Pattern.compile("^\\d{4,6}$");

    private StringUtil() {
    }

    public static boolean isEmail(String text) {
        // Surrounding spaces are trimmed before matching, for the phone check as well.
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    /** A verification code of 4 to 6 digits. */
    public static boolean isValidCaptcha(String text) {
        // Not trimmed, unlike the email and phone checks, so "1234 " fails.
        return text != null && CAPTCHA.matcher(text).matches();
    }

    /** True when value equals one of the candidates. */
    public static boolean hasEquals(String value, String... candidates) {
        if (value == null || candidates == null) return false;
        for (String candidate : candidates) {
            // A null candidate never matches, since value.equals(null) is false.
            if (value.equals(candidate)) return true;
        }
        return false;
    }
}
