/*
 * Builds the list of selectable UI languages and resolves the current query language code into a
 * list key and a native display name. getLanguageList fills a fixed list and drops two entries
 * when its flag is set. It then combines getSystemLanguageName with its own matching when table to
 * find the entry for the active language and move it to the front. Both tables read
 * LanguageUtil.getQueryLanguage() and must cover the same codes, because an entry is promoted only
 * when both lookups succeed and agree with one list item.
 */
package com.pelnemex.documentscan.utils

import android.util.Log

import com.pelnemex.common.LanguageUtil
import com.pelnemex.documentscan.bean.LanguageSelectBean

object LanguageUtils {
    /**
     * When isHuawei is true, the Finnish and Greek entries are left out; every other entry is
     * always present, in the order added here.
     */
    fun getLanguageList(isHuawei:Boolean):List<LanguageSelectBean>{
        val list = mutableListOf<LanguageSelectBean>()
        list.add(LanguageSelectBean("\u0431\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438", "Bulgarian", "bg", "Bulgarian"))
        list.add(LanguageSelectBean("\u7b80\u4f53\u4e2d\u6587", "ChinesePRC", "zh-s", "Chinese Simplified"))
        list.add(LanguageSelectBean("\u7e41\u9ad4\u4e2d\u6587", "ChineseTaiwan", "zh-t", "Chinese Traditional"))
        list.add(LanguageSelectBean("Hrvatski", "Croatian", "hr", "Croatian"))
        list.add(LanguageSelectBean("\u010ce\u0161tina", "Czech", "cs", "Czech"))
        list.add(LanguageSelectBean("Dansk", "Danish", "da", "Danish"))
        list.add(LanguageSelectBean("Nederlands", "Dutch", "nl", "Dutch"))
        list.add(LanguageSelectBean("English", "English", "en", "English"))
        if (!isHuawei) list.add(LanguageSelectBean("Suomi", "Finnish", "fi", "Finnish"))
        list.add(LanguageSelectBean("Fran\u00e7ais", "French", "fr", "French"))
        list.add(LanguageSelectBean("Deutsch", "German", "de", "German"))
        if (!isHuawei) list.add(LanguageSelectBean("\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "Greek", "el", "Greek"))
        list.add(LanguageSelectBean("Magyar", "Hungarian", "hu", "Hungarian"))
        list.add(LanguageSelectBean("\ud55c\uad6d\uc5b4", "Korean", "ko", "Korean"))
        list.add(LanguageSelectBean("Indonesia", "Indonesian", "id", "Indonesian"))
        list.add(LanguageSelectBean("Italiano", "Italian", "it", "Italian"))
        list.add(LanguageSelectBean("\u65e5\u672c\u8a9e", "Japanese", "ja", "Japanese"))
        list.add(LanguageSelectBean("Norsk", "Norwegian", "no", "Norwegian"))
        list.add(LanguageSelectBean("Polskie", "Polish", "pl", "Polish"))
        list.add(LanguageSelectBean("Portugu\u00eas", "PortugueseStandard", "pt", "PortugueseStandard"))
        list.add(LanguageSelectBean("\u0420\u0443\u0441\u0441\u043a\u0438\u0435", "Russian", "ru", "Russian"))
        list.add(LanguageSelectBean("Sloven\u0161\u010dina", "Slovenian", "sl", "Slovenian"))
        list.add(LanguageSelectBean("Espa\u00f1ol", "Spanish", "es", "Spanish"))
        list.add(LanguageSelectBean("Svenska", "Swedish", "sv", "Swedish"))
        list.add(LanguageSelectBean("T\u00fcrk\u00e7e", "Turkish", "tr", "Turkish"))
        val systemNamed = LanguageUtils.getSystemLanguageName()
        val lang = LanguageUtil.getQueryLanguage()
        // Maps the query code to the language key used by the list entries, including aliases such
        // as "cz", "jp" or "se"; "cn" and "hk" both give ChinesePRC and "tw" gives ChineseTaiwan,
        // while unknown codes give an empty string.
        val systemSelect = when (lang) {
            "cs", "cz" -> "Czech"
            "da", "dk" -> "Danish"
            "de" -> "German"
            "en" -> "English"
            "es" -> "Spanish"
            "fi" -> "Finnish"
            "fr" -> "French"
            "el", "gr" -> "Greek"
            "hu" -> "Hungarian"
            "ko" -> "Korean"
            "it" -> "Italian"
            "ja", "jp" -> "Japanese"
            "nl" -> "Dutch"
            "no" -> "Norwegian"
            "ru" -> "Russian"
            "sv", "se" -> "Swedish"
            "cn", "hk" -> "ChinesePRC"
            "pt" -> "PortugueseStandard"
            "pl" -> "Polish"
            "sl" -> "Slovenian"
            "tr" -> "Turkish"
            "tw" -> "ChineseTaiwan"
            else -> ""
        }
        Log.d("CommonUtils", "Language :${LanguageUtil.getQueryLanguage()} systemLanguage:$systemNamed, serverLanguage:$systemSelect")

        // move the entry matching the current language to the top
        if (systemNamed.isNotEmpty()&& systemSelect.isNotEmpty()){
            // Both the key and the native name must match the same entry. For example, query "jp"
            // yields "Japanese" and its native name, so that entry is removed and reinserted at
            // index 0. With isHuawei true and query "fi", the Finnish entry is absent, find
            // returns null and the order stays unchanged.
            val select= list.find { it.language == systemSelect&&it.name == systemNamed }
            select?.let {
                list.remove(it)
                list.add(0,it)
            }
        }

        return list
    }

    /**
     * Returns the native-script name shown in the list for the query code, using the same code
     * aliases as getLanguageList; an empty string means the code is unsupported and turns off the
     * reordering.
     */
    fun getSystemLanguageName(): String {
        val lang = LanguageUtil.getQueryLanguage()
        return when (lang) {
            "cs", "cz" -> "\u010ce\u0161tina"
            "da", "dk" -> "Dansk"
            "de" -> "Deutsch"
            "en" -> "English"
            "es" -> "Espa\u00f1ol"
            "fi" -> "Suomi"
            "fr" -> "Fran\u00e7ais"
            "el", "gr" -> "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac"
            "hu" -> "Magyar"
            "ko" -> "\ud55c\uad6d\uc5b4"
            "it" -> "Italiano"
            "ja", "jp" -> "\u65e5\u672c\u8a9e"
            "nl" -> "Nederlands"
            "no" -> "Norsk"
            "ru" -> "\u0420\u0443\u0441\u0441\u043a\u0438\u0435"
            "sv", "se" -> "Svenska"
            "cn", "hk" -> "\u7b80\u4f53\u4e2d\u6587"
            "pt" -> "Portugu\u00eas"
            "pl" -> "Polskie"
            "sl" -> "Sloven\u0161\u010dina"
            "tr" -> "T\u00fcrk\u00e7e"
            "tw" -> "\u7e41\u9ad4\u4e2d\u6587"
            else -> ""
        }
    }
}
