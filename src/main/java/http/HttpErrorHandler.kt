package http

import app.network.SharedState

/**
 * Listeners of the API status codes: BaseApi.parse asks each one (SharedState.pending) and a
 * listener that returns true marks the response as handled.
 */
object HttpErrorHandler {
    interface ResponseCodeListener : SharedState.IndexFilter {
        fun onResponseCode(code: Int): Boolean
        override fun test(i: Int) = onResponseCode(i)
    }

    @JvmField
    val listeners = SharedState.pending
    @JvmField
    val lock = SharedState.lock
}
