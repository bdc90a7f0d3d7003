/*
 * Keeps a random session id that is created lazily and hands at most one string to a background
 * queue. Each public call first asks ErrorGuard whether this class is flagged; if it is, the call
 * returns null or does nothing. Any throwable raised inside is passed to ErrorGuard instead of
 * reaching the caller.
 */
package app.analytics

import android.hardware.SensorManager
import androidx.annotation.RestrictTo
import app.facebook.AppContext
import guard.ErrorGuard
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object SessionTracker {
    /**
     * Null until the first getSessionId call fills it; later calls return that same value.
     */
    private var sessionId: String? = null
    private val worker: EventQueue = EventQueue()
    private val enabled = AtomicBoolean(true)
    private val started = AtomicBoolean(false)
    private var sensorManager: SensorManager? = null
    private var listener: SensorListener? = null

    /**
     * Returns the random id of the current session, creating it on first use.
     */
    @JvmStatic
    fun getSessionId(): String? {
        if (ErrorGuard.isCrashing(SessionTracker::class.java)) {
            return null
        }
        try {
            if (sessionId == null) {
                sessionId = UUID.randomUUID().toString()
            }
            return sessionId
        } catch (th: Throwable) {
            ErrorGuard.handleThrowable(th, SessionTracker::class.java)
            return null
        }
    }

    /**
     * Set before the executor is used, so every later call returns early, even if submitting the
     * task fails.
     */
    @Volatile
    private var sent = false

    /**
     * Hands [str] to a background task; only the first call does anything.
     */
    fun sendEvent(str: String?) {
        if (ErrorGuard.isCrashing(this)) {
            return
        }
        try {
            if (sent) {
                return
            }
            sent = true
            val normalExecutor = AppContext.getExecutor()
            // The enqueue runs on AppContext's executor, not on the caller's thread.
            normalExecutor.execute(Runnable {
                worker.enqueue(str)
            })
        } catch (th: Throwable) {
            ErrorGuard.handleThrowable(th, this)
        }
    }


}
