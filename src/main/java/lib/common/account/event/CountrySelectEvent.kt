package lib.common.account.event

import lib.account.core.store.CountrySelection

/** The email register form hears the country picker here. */
object CountrySelectEvent {
    val observable get() = CountrySelection.observable
}
