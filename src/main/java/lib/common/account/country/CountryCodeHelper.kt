package lib.common.account.country

import lib.account.core.store.CountrySelection

/** The phone register form hears the country picker here. */
object CountryCodeHelper {
    val countryObservable get() = CountrySelection.observable
}
