/*
 * Lifecycle contract: start, stop, enable or disable, check readiness, plus a nested cancel
 * callback.
 */
package app.ui

interface StateListener {
    fun start()

    fun isReady(): Boolean

    fun stop()

    fun setEnabled(enabled: Boolean)

    interface CancelListener {
        fun onCancel()
    }
}
