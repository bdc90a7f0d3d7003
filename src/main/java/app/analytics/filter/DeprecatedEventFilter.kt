/*
 * Drops app events whose names the event settings mark as deprecated. loadDeprecatedEvents parses
 * a JSON string keyed by event name: flagged names go into deprecatedEvents, and every other event
 * becomes an EventParamFilter in filters. filterDeprecatedEvents then removes matching events from
 * the caller's list in place. Nothing is removed until enabled is true and a load has run. Both
 * methods hand throwables to ErrorGuard instead of throwing.
 */
package app.analytics.filter

import androidx.annotation.RestrictTo
import app.analytics.settings.JsonUtils
import app.facebook.AppContext
import app.util.ErrorGuard
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeprecatedEventFilter {
    /**
     * One event that is not deprecated, with the names under its deprecated_param key, or an empty
     * list when that key is absent.
     */
    class EventParamFilter(
        @JvmField var eventName: String,
        @JvmField var deprecatedParams: List<String>
    )

    @JvmField
    var enabled = false

    @JvmField
    val filters: ArrayList<EventParamFilter> = ArrayList()

    @JvmField
    val deprecatedEvents: HashSet<String> = HashSet()

    @JvmStatic
    fun filterDeprecatedEvents(events: MutableList<AppEvent>) {
        if (ErrorGuard.isObjectCrashing(
                DeprecatedEventFilter::class.java
            )
        ) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                // Removal goes through the iterator so the list can shrink during the walk; events
                // A, B, A with B deprecated leave A, A.
                if (deprecatedEvents.contains(iterator.next().name)) {
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
            ErrorGuard.handleThrowable(e, DeprecatedEventFilter::class.java)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (ErrorGuard.isObjectCrashing(this)) {
            return
        }
        try {
            val appSettings =
                FetchedAppSettingsManager.f(AppContext.applicationId,false)?:return

            val eventSettingsJSON = appSettings.eventSettingsJson
            if (eventSettingsJSON == null || eventSettingsJSON.isEmpty()) {
                return
            }
            val settingJSON = JSONObject(eventSettingsJSON)
            // The sets are cleared only after the string parses, so malformed JSON keeps the old
            // entries; a value that is not an object makes getJSONObject throw mid-loop, leaving
            // only the entries read so far.
            filters.clear()
            deprecatedEvents.clear()
            val keys = settingJSON.keys()
            while (keys.hasNext()) {
                val key: String = keys.next()
                val json = settingJSON.getJSONObject(key)
                json?.let {
                    if ( json.optBoolean("is_deprecated_event")) {
                        deprecatedEvents.add(key)
                    } else {
                        val deprecatedParamArray = json.optJSONArray("deprecated_param")
                        val filter = EventParamFilter(key, ArrayList())
                        if (deprecatedParamArray != null) {
                            filter.deprecatedParams = JsonUtils.toStringList(deprecatedParamArray)
                        }
                        filters.add(filter)
                    }
                }
            }
        } catch (e: Exception) {
            // No-op
        } catch (e: Throwable) {
            ErrorGuard.handleThrowable(e, this)
        }
    }

}
