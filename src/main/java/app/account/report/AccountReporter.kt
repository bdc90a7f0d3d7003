/*
 * Turns account events (bind failures, login failures and successes, network errors,
 * registrations) into upload records, and uploads them only when PrivacyManager's isOneKeyEnabled
 * flag is set. Bind, login-success and register records are built here. Login failures and network
 * errors go through LoginReporter. A login failure also posts a Failure event on LoginStateBus,
 * and a registration posts on a LiveEventBus channel. Both posts happen whatever the flag says, so
 * observers hear of them even when uploads are off.
 */
package app.account.report

import android.util.Log
import app.login.state.LoginReporter
import app.login.state.LoginStateBus
import app.login.state.LoginStateEvent
import com.pelnemex.common.LocalEnvUtil
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.logger.Logger
import privacy.PrivacyManager
import app.logging2.LogUploader

object AccountReporter {

    /**
     * Uploads an account_bind_fail record with the common fields plus reason, code, message and
     * page. A null message is sent as an empty string.
     */
    fun reportAccountBindFail(reason: String, code: String, message: String?, page: String) {
        if (PrivacyManager.instance.isOneKeyEnabled) {
            val map = HashMap<String, String>()
            map["product"] = AppConfig.meta().proId
            map["platform"] = "Android"
            // Falls back to "en" when the language string is empty.
            map["nation"] = LocalEnvUtil.getLanguage().ifEmpty { "en" }
            map["module"] = "account"
            map["reason"] = reason
            map["code"] = code
            map["message"] = message.orEmpty()
            map["page"] = page
            LogUploader.uploadLogRecord("account_bind_fail", map)
        }
    }

    fun reportLoginFail(
        tag: String,
        loginMethod: String,
        reason: String,
        code: String,
        networkMessage: String,
        responseCode: String
    ) {
        Logger.d(
            tag,
            "loginFailLog loginMethod=$loginMethod, reason=$reason, code=$code, networkMessage=$networkMessage, responseCode=$responseCode"
        )
        // The flag gates only the upload; the debug log above and the bus event below always run.
        if (PrivacyManager.instance.isOneKeyEnabled) {
            // Two codes replace the caller's reason with a fixed string; for example, code "11040"
            // uploads reason "password_error" whatever reason was passed in.
            if (code == "11040") {
                LoginReporter.reportLoginFail(loginMethod, "password_error", code, networkMessage)
            } else if (code == "11080") {
                LoginReporter.reportLoginFail(loginMethod, "verificationlimit_error", code, networkMessage)
            } else {
                LoginReporter.reportLoginFail(loginMethod, reason, code, networkMessage)
            }
        }
        // responseCode fills the event's code and the error code fills errorCode, so subscribers
        // receive both.
        LoginStateBus.postEvent(
            LoginStateEvent.Failure(
                code = responseCode,
                errorCode = code,
                errorMessage = networkMessage,
                loginMethod = loginMethod
            )
        )
    }

    fun reportNetError(tag: String, loginMethod: String) {
        if (PrivacyManager.instance.isOneKeyEnabled) {
            // Sends a fixed reason, code and message, so network failures share the
            // account_login_fail record format.
            LoginReporter.reportLoginFail(loginMethod, "net_error", "9999", "network is not connected")
        }
    }

    fun reportLoginSuccess(tag: String, loginMethod: String) {
        Log.d(tag, "loginSuccessLog loginMethod=$loginMethod")
        if (PrivacyManager.instance.isOneKeyEnabled) {
            val map = HashMap<String, String>()
            map["product"] = AppConfig.meta().proId
            map["platform"] = "Android"
            map["nation"] = LocalEnvUtil.getLanguage().ifEmpty { "en" }
            map["module"] = "account"
            // Lowercased so that, for example, "Google" and "google" upload as the same method.
            map["method"] = loginMethod.lowercase()
            LogUploader.uploadLogRecord("account_login_success", map)
        }
    }

    fun reportRegisterSuccess(registerMethod: String) {
        if (PrivacyManager.instance.isOneKeyEnabled) {
            val map = HashMap<String, String>()
            map["product"] = AppConfig.meta().proId
            map["platform"] = "Android"
            map["nation"] = LocalEnvUtil.getLanguage().ifEmpty { "en" }
            map["module"] = "account"
            map["method"] = registerMethod.lowercase()
            LogUploader.uploadLogRecord("account_register_success", map)
        }
        // Posted outside the flag check, with the method exactly as given rather than lowercased.
        val param = linkedMapOf("method" to registerMethod)
        LiveEventBus.get().with("flyer_conversion_registration").postValue(param)
    }
}
