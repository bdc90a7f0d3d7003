package app.login.state

import app.account.report.CountryCodes.CountryEntry
import java.util.Observable

object LoginStateObservable : Observable() {
    /** The Java callers' name for this object. */
    @JvmField
    val instance = this

    fun publishState(model: CountryEntry) {
        // notifyObservers does nothing unless the changed flag is set first.
        setChanged()
        notifyObservers(model)
    }
}
