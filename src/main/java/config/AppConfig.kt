package config

import android.content.Context
import com.dratalor.accountui.AccountUIApplication
import payment.PaymentManager
import privacy.PrivacyManager

/** The app's context, its product id, and the login settings that the one-key pages read. */
object AppConfig {
    @JvmStatic
    val context: Context get() = PaymentManager.context

    val appContext: Context get() = context

    val instance: LoginSettings get() = LoginSettings

    object Holder {
        val instance: LoginSettings get() = LoginSettings
    }

    object LoginSettings {
        /** The login page may be left (back button); the one-key page enables login with it. */
        val isPrivacyEnabled: Boolean get() = PrivacyManager.instance.homePageClosable
        val showBackButton: Boolean get() = isPrivacyEnabled
        val logoResId: Int get() = AccountUIApplication.getLogoResourceId()
        val sloganResId: Int get() = AccountUIApplication.logoVersion
        val textResId: Int get() = sloganResId
    }

    object Product {
        @JvmStatic
        fun getProductId(): String = PaymentManager.Holder.instance.proId.orEmpty()
    }
}
