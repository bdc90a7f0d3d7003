package shared.modules.pay.core

/** An overseas order of the recommend VIP page: the Google Play product, its price and the buyer. */
class PayConfig {
    var identityToken: String? = null
    var showProduct = false
    var showGoogleProduct = false
    var googleProductId: String? = null
    var productId: String? = null
    var priceText: String? = null
    var subscribe = false
    var userId: String? = null
}
