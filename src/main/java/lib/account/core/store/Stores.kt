package lib.account.core.store

import java.util.Observable
import lib.account.core.data.country.CountryAreaData

/** Tells the old pages which country the picker chose (the chosen CountryModel is the argument). */
class CountryObservable : Observable() {
    fun notifyCountry(model: CountryAreaData.CountryModel) {
        setChanged()
        notifyObservers(model)
    }
}

object CountrySelection {
    @JvmStatic
    val observable = CountryObservable()

    fun select(model: CountryAreaData.CountryModel) = observable.notifyCountry(model)
}

/** The calling code last chosen in the picker; state counts the choices. */
object CountryCodeStore {
    @JvmField
    var state = 0

    object Holder {
        var code: String? = null
            set(value) {
                field = value
                state++
            }
    }
}
