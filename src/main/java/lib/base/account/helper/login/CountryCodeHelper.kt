package lib.base.account.helper.login

import lib.account.core.data.country.CountryAreaData
import lib.account.core.store.CountryCodeStore

typealias LoginResultHelper = module.user.account.ui.login.LoginHandler

/** The country last chosen in the picker (else the device's), for the register page. */
object CountryCodeHelper {
    val lastCountry: CountryAreaData.CountryModel get() = CountryAreaData.currentCountry()

    fun getLastPhoneCode(): String = CountryCodeStore.Holder.code ?: lastCountry.code
}
