package analytics

import app.tracking.UserBehaviorTracker

/** Logs a user action to the user-behaviour log. */
object EventLogger {
    @JvmStatic
    @JvmOverloads
    fun logEvent(event: String, params: Map<String, String>? = null) = UserBehaviorTracker.trackEvent(event, map = params)
}
