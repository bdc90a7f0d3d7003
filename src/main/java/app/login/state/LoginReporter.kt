/*
 * Builds account_login_fail and account_register_fail records and hands them to LogUploader. Each
 * starts from the product, platform, nation and module fields written by fillCommonParams. No
 * privacy check happens here; AccountReporter checks the flag before calling reportLoginFail.
 */
package app.login.state

import com.pelnemex.common.LocalEnvUtil
import com.pelnemex.common.business.api.AppConfig
import app.logging2.LogUploader

object LoginReporter {

    /**
     * Overwrites any existing values for these four keys, and nation falls back to "en".
     */
    fun fillCommonParams(map: MutableMap<String, String>) {
        map["product"] = AppConfig.meta().proId
        map["platform"] = "Android"
        map["nation"] = LocalEnvUtil.getLanguage().ifEmpty { "en" }
        map["module"] = "account"
    }

    fun reportLoginFail(method: String, reason: String, code: String, message: String?) {
        val map = HashMap<String, String>()
        fillCommonParams(map)
        map["method"] = method.lowercase()
        map["reason"] = reason
        map["code"] = code
        map["message"] = message.orEmpty()
        LogUploader.uploadLogRecord("account_login_fail", map)
    }

    fun reportRegisterFail(reason: String, code: String, message: String?) {
        val map = HashMap<String, String>()
        fillCommonParams(map)
        // Register failures always report the method "emailpassword".
        map["method"] = "emailpassword".lowercase()
        map["reason"] = reason
        map["code"] = code
        map["message"] = message.orEmpty()
        LogUploader.uploadLogRecord("account_register_fail", map)
    }
}
