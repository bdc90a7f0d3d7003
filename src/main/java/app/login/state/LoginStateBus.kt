/*
 * Wraps the single typed LiveEventBus channel keyed "LoginStateEvent", so login outcomes posted
 * from anywhere reach observers that are bound to a lifecycle owner.
 */
package app.login.state

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.pelnemex.common.event.LiveEventBus

object LoginStateBus {

    val loginStateEvent: LiveEventBus.Observable<app.login.state.LoginStateEvent> =
        LiveEventBus.get().with("LoginStateEvent", LoginStateEvent::class.java)

    fun postEvent(event: LoginStateEvent) {
        loginStateEvent.postValue(event)
    }

    fun observe(owner: LifecycleOwner, observer: Observer<LoginStateEvent>) {
        this.loginStateEvent.myObserve(owner, observer)
    }
}
