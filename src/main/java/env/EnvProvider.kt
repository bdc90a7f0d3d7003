package env

import payment.PaymentManager

/** The payment environment sent with orders: the sandbox while the payment module is in debug. */
object EnvProvider {
    @JvmStatic
    fun getEnv(): String = if (PaymentManager.Holder.instance.isDebug) "sandbox" else "production"
}
