package lib.common.account.ui.helper

import lib.account.core.data.country.CountryAreaData
import lib.account.core.ui.country.CountryData

/** The email register form's country: the current choice, and the code the picker opens on. */
object CountryCodeHelper {
    open class CountryModel(name: String, code: String, region: String?) : CountryData.CountryModel(name, code, region)

    val currentCountry: CountryModel get() = CountryAreaData.currentCountry()

    val defaultKey: String get() = currentCountry.code
}
