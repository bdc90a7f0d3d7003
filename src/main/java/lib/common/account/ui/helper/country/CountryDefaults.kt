package lib.common.account.ui.helper.country

import lib.account.core.data.country.CountryAreaData

typealias CountryModel = CountryAreaData.CountryModel

/** The phone register form's first calling code: the current country's. */
object CountryDefaults {
    val countryCode: String get() = CountryAreaData.currentCountry().code
}
