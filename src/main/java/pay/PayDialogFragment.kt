package pay

import androidx.fragment.app.DialogFragment

/**
 * The PayPal / Alipay sheet as the click listener reads it: which channel was picked and the
 * order of each. The listener starts the payment and closes the sheet.
 */
open class PayDialogFragment : DialogFragment() {
    class PayParams(val goodsId: String, val token: String)

    var isPayPal = false
    lateinit var payPalParams: PayParams
    lateinit var aliPayParams: PayParams
    var listener: Any? = null
}
