package network

import app.network.SharedState
import http.HttpErrorHandler

/** The same status-code listeners as http.HttpErrorHandler (SharedState.pending). */
object ResponseCodeDispatcher {
    interface Listener : HttpErrorHandler.ResponseCodeListener

    @JvmField
    val listeners = SharedState.pending
    @JvmField
    val lock = SharedState.lock
}
