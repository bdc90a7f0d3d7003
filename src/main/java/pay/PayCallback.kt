package pay

import paycallback.PayCallbackHolder

/**
 * The result listener of one pay attempt. The payment module reports the same events under
 * several names (onFailure, onError, onResult, onPaySuccess, onPayError ...); they all end in the
 * five events a screen implements.
 */
interface PayCallback {
    fun onStart()
    fun onStartFail()
    fun onSuccess(transactionId: String?)
    fun onFail(transactionId: String?, errMsg: String?)
    fun onCancel()

    fun onFailure(transactionId: String?, errMsg: String?) = onFail(transactionId, errMsg)
    /** The order could not be created: the pay never started. */
    fun onFailure() = onStartFail()
    fun onError() = onStartFail()
    /** A Google Play attempt that ended before the purchase sheet with this error. */
    fun onResult(transactionId: String, result: String?) = onFail(transactionId, result)
    fun onPaySuccess(paymentJson: String) = onSuccess(paymentJson)
    fun onPayError(transactionId: String, errorJson: String) = onFail(transactionId, errorJson)

    object Holder {
        /** The Google Play listener the screen registered. */
        val callback: PayCallback? get() = PayCallbackHolder.Holder.instance.googlePayListener
    }
}
