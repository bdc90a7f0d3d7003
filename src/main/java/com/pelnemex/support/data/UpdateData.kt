/*
 * Models an update-check result whose nullable fields Gson maps from snake_case JSON keys. It also
 * picks a change-log text for the device language and tells whether installation is enforced.
 */
package com.pelnemex.support.data

import com.pelnemex.common.LanguageMap
import com.pelnemex.common.LocalEnvUtil
import com.google.gson.annotations.SerializedName

data class UpdateData(
    @SerializedName("ad_content")
    val adContent: List<Map<String, String>>?,
    @SerializedName("ad_enable")
    val adEnable: Int?,
    @SerializedName("audit_status")
    val auditStatus: Int?,
    @SerializedName("change_log")
    val changeLog: List<Map<String, String>>?,
    @SerializedName("full_update")
    val fullUpdate: Int?,
    @SerializedName("install_type")
    val installType: String?,
    @SerializedName("open_url")
    val openUrl: String?,
    @SerializedName("update_url")
    val updateUrl: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("version")
    val version: String?,
    @SerializedName("version_code")
    val versionCode: String?
){
    fun selectChangeLog(): String {
        if(changeLog.isNullOrEmpty()){
            return ""
        }
        // Only the first change-log entry is read. It is keyed first by the server code for the
        // device language, then by "en", then by whatever value comes first.
        val localLanguage = LanguageMap.androidLCToServerLC(LocalEnvUtil.getLocalLanguageCountry())
        var temp = changeLog[0][localLanguage]
        if(temp.isNullOrEmpty()){
            temp = changeLog[0]["en"]
        }
        if(temp.isNullOrEmpty()){
            // If the first entry is an empty map, first() throws NoSuchElementException.
            temp = changeLog[0].values.first()
        }
        return temp
    }

    fun isEnforcement(): Boolean {
        // This is an exact, case-sensitive match, so any other install_type, including null, is
        // not enforced.
        return installType == "enforcement"
    }
}
