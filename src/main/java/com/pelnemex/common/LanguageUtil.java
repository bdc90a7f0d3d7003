package com.pelnemex.common;

import java.util.Locale;

public final class LanguageUtil {

    private LanguageUtil() {
    }

    /**
     * The language code the servers take: "cn" for simplified and "tw" for traditional Chinese
     * (Taiwan, Hong Kong, Macau or the Hant script), otherwise the device's language code.
     */
    public static String getQueryLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            if ("Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                return "tw";
            }
            return "cn";
        }
        return language;
    }
}
