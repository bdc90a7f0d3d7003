package lib.account.core.event

import com.pelnemex.common.event.LiveEventBus
import lib.account.core.store.CountrySelection

/** The old captcha page hears the country picker here. */
object EventCenter {
    @JvmStatic
    val observable get() = CountrySelection.observable
}

/** Analytics records of the old pages go to the app's "LogRecord" bus. */
object LogUploader {
    @JvmStatic
    fun upload(json: String) {
        LiveEventBus.get().with("LogRecord").postValue(json)
    }
}
