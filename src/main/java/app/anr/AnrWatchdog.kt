/*
 * Scans the system's error-state process list for a not-responding entry belonging to this app. It
 * records that entry as InstrumentData built from the main thread's stack. lastStackTrace persists
 * across calls, so an identical stack is not recorded twice in a row. Any Throwable, including the
 * one from a null activityManager, goes to ErrorGuard.
 */
package app.anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import app.reflect.StackLogLevel
import com.facebook.internal.instrument.InstrumentData
import facebook.AnrUtils
import guard.ErrorGuard
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrWatchdog {
    /**
     * Compared with each error entry's uid, so ANRs of other apps are skipped.
     */
    val uid: Int = Process.myUid()
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @VisibleForTesting
    @JvmStatic
    fun reportAnr(activityManager: ActivityManager?) {
        if (ErrorGuard.isDisabled(AnrWatchdog::class.java)) return
        try {
            val errors = activityManager!!.processesInErrorState ?: return
            for (error in errors) {
                if (error.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) continue
                if (error.uid != uid) continue

                val mainThread = Looper.getMainLooper().thread
                val stackArray = JSONArray()
                mainThread.stackTrace.forEach { stackArray.put(it.toString()) }
                val stackTrace = stackArray.toString()
                // Only consecutive repeats are dropped: the stacks A, A, B, A record three times.
                if (stackTrace == lastStackTrace) continue
                if (!AnrUtils.isAnrThread(mainThread)) continue

                // Updated only after isAnrThread passes, so a rejected stack does not block a
                // later report.
                lastStackTrace = stackTrace
                InstrumentData(error.shortMsg, stackTrace).d()
            }
        } catch (t: Throwable) {
            ErrorGuard.handleError(t, AnrWatchdog::class.java)
        }
    }

    @JvmField val stackLogLevel: StackLogLevel = StackLogLevel.DEFAULT
    var lastStackTrace: String? = ""
}
