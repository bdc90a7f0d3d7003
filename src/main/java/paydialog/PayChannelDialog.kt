package paydialog

import androidx.fragment.app.DialogFragment

/**
 * The pay-channel sheet as the click router reads it: which channel was picked and the order
 * details of each channel. The router starts the payment and closes the sheet.
 */
open class PayChannelDialog : DialogFragment() {
    /** A Google Play order: [title] is the order id, [subtitle] the upgrade flag. */
    class GooglePayParams(val token: String, val goodsId: String?, val title: String?, val subtitle: Boolean)

    /** A WeChat order: [title] is the session id, [subtitle] the note. */
    class WeChatPayParams(val token: String, val goodsId: String, val title: String?, val subtitle: String?)

    var isGooglePay = false
    lateinit var googlePayParams: GooglePayParams
    lateinit var weChatPayParams: WeChatPayParams
    var payListener: Any? = null
}
