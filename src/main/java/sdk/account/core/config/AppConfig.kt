package sdk.account.core.config

import lib.core.account.config.AccountConfig

/** The old host page's setting: in test mode the stored region is used without an age check. */
object AppConfig {
    val skipCache: Boolean get() = AccountConfig.isTestMode
}
