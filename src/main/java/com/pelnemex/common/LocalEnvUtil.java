package com.pelnemex.common;

import java.util.Locale;
import java.util.TimeZone;

/** The device's locale and time zone. */
public final class LocalEnvUtil {

    private LocalEnvUtil() {
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Language and country, as "zh-CN"; just the language when no country is set. */
    public static String getLocalLanguageCountry() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** True for a device set to mainland China. */
    public static boolean isCN() {
        return "CN".equalsIgnoreCase(getCountry());
    }
}
