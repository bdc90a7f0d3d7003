package shared.modules.scanner.ui.binder

/** The pay channel picked on the recommend VIP page. */
object PaymentSelection {
    /** [type] 1 Alipay, 2 WeChat Pay. */
    data class Payment(val type: Int)
}
