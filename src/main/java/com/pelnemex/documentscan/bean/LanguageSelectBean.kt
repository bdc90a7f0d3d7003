/*
 * Holds a selectable language entry that can be serialized and whose equality depends only on name
 * and language.
 */
package com.pelnemex.documentscan.bean

import java.io.Serializable

data class LanguageSelectBean(
    var name: String,
    var language: String,
    // 缩略语言
    var shortName: String,
    var englishName: String = ""
): Serializable {
    /**
     * These overrides replace the data class's generated ones, so two beans differing only in
     * shortName or englishName count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LanguageSelectBean

        if (name != other.name) return false
        if (language != other.language) return false

        return true
    }

    /**
     * With name "English" and shortName "en", this returns "English (en)".
     */
    fun getShowName(): String {
        return "$name ($shortName)"
    }

    /**
     * This hashes the same two fields that equals compares, so equal beans give equal hashes.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + language.hashCode()
        return result
    }
}
