package com.pelnemex.common;

import java.util.Locale;

public final class LanguageMap {

    private LanguageMap() {
    }

    /** The English name of a language code, as "German" for "de". */
    public static String getLangName(String language) {
        if (language == null || language.isEmpty()) return "";
        return new Locale(language).getDisplayLanguage(Locale.ENGLISH);
    }

    /**
     * Maps an Android language-country ("zh-CN", "zh_TW", "en-US") to the server's language code:
     * "zh" for simplified Chinese, "tw" for traditional Chinese, otherwise the language part.
     */
    public static String androidLCToServerLC(String languageCountry) {
        if (languageCountry == null || languageCountry.isEmpty()) return null;
        String[] parts = languageCountry.split("[-_]");
        String language = parts[0].toLowerCase(Locale.US);
        if ("zh".equals(language)) {
            for (int i = 1; i < parts.length; i++) {
                String p = parts[i].toUpperCase(Locale.US);
                if (p.equals("TW") || p.equals("HK") || p.equals("MO") || p.equals("HANT")) return "tw";
            }
            return "zh";
        }
        return language;
    }
}
