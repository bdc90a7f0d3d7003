package lib.core.scan.ui.payment

/** The pay channel picked on the recommend VIP action page. */
object PaymentSelector {
    /** [type] 1 Alipay, 2 WeChat Pay. */
    data class Payment(val type: Int)
}
