package tracker

import android.content.Context

/** Holds the application context of the tracker (set by TrackerInitializer). */
object TrackerSdk {
    @JvmStatic
    lateinit var appContext: Context

    val instance: TrackerSdk
        @JvmName("instance") get() = this
}
