/*
 * Handles a failed Google Play billing connection for GooglePayLogic by logging and toasting the
 * error, then passing it back through the owner.
 */
package com.pelnemex.payment.logic

import billing.BillingErrorFormatter
import com.android.billingclient.api.BillingResult
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R

internal class ConnectFailureCallback(
    private val owner: GooglePayLogic,
) : (BillingResult) -> Unit {
    override fun invoke(billingResult: BillingResult) {
        val errorMsg = BillingErrorFormatter.format("Connect google failed.", billingResult)
        Logger.e("GooglePayLogic", "Google play connection failed. $errorMsg")
        // 如果google connect失败，直接提示google连接失败
        ToastUtil.showSafe(owner.activity, R.string.payment_google_connect_fail)
        // Reports the formatted error as the result; the Play Services version is logged
        // afterwards on this path too.
        owner.notifyResult(errorMsg)
        owner.logPlayServicesVersion()
    }
}
