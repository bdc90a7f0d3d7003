package billing

import com.android.billingclient.api.BillingResult
import com.google.gson.JsonObject

/**
 * Pay errors as the JSON the pay listeners read: {"error": what failed, "code": the store's or
 * server's code, "message": its text}.
 */
object BillingErrorFormatter {
    @JvmStatic
    fun format(error: String, result: BillingResult): String = formatCodeError(error, result.responseCode, result.debugMessage)

    @JvmStatic
    fun format(error: String, code: Int, message: String?): String = formatCodeError(error, code, message)

    @JvmStatic
    fun formatStatusError(error: String, status: String?, message: String): String =
        formatCodeError(error, status?.toIntOrNull() ?: -1, message)

    @JvmStatic
    fun formatCodeError(error: String, code: Int, message: String?): String = JsonObject().apply {
        addProperty("error", error)
        addProperty("code", code)
        addProperty("message", message)
    }.toString()
}
