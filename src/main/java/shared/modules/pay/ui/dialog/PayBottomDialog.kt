package shared.modules.pay.ui.dialog

import androidx.fragment.app.FragmentManager
import app.model.ShareResult
import com.dratalor.commondata.LoginDataManager
import pay.PayCallback
import shared.modules.pay.core.PayConfig

/**
 * The overseas pay sheet of the recommend VIP page: the app's pay channel sheet
 * (app.pay.dialog.PayBottomDialog) with Google Play for the product of [payConfig].
 */
class PayBottomDialog {
    private val sheet = app.pay.dialog.PayBottomDialog()

    val isVisible get() = sheet.isVisible
    var useCustomConfig = false
    var payConfig: PayConfig? = null

    /** When set, it replaces the registered Google Play listener. */
    var payListener: PayCallback? = null

    fun show(manager: FragmentManager, tag: String?) {
        val config = payConfig ?: PayConfig()
        sheet.isOverseas = true
        sheet.payListener = payListener
        sheet.overseasPayParams = ShareResult().apply {
            // Google Play orders are recorded with the user's API token.
            label = LoginDataManager.instance.currentData?.api_token ?: config.identityToken.orEmpty()
            id = (if (config.showGoogleProduct) config.googleProductId else config.productId).orEmpty()
            title = config.userId
            enabled = config.subscribe
        }
        sheet.show(manager, tag)
    }
}
