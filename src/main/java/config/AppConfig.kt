package config

import android.content.Context
import payment.PaymentManager

/** The payment module's context and product id. */
object AppConfig {
    @JvmStatic
    val context: Context get() = PaymentManager.context

    object Product {
        @JvmStatic
        fun getProductId(): String = PaymentManager.Holder.instance.proId.orEmpty()
    }
}
