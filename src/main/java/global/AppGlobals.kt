package global

import android.content.Context
import payment.PaymentManager

/** The payment module's application context and product id (both set by MyApplication). */
object AppGlobals {
    @JvmStatic
    val context: Context get() = PaymentManager.context

    class ProductIdProvider {
        fun getProId(): String = PaymentManager.Holder.instance.proId.orEmpty()

        companion object {
            @JvmField
            val instance = ProductIdProvider()
        }
    }
}
