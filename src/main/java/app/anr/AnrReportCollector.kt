/*
 * Gathers stored ANR report files, keeps the valid ones in sorted order and uploads at most five
 * through AnrUtils.sendReports. ErrorGuard or ReportGate can switch the run off, and any Throwable
 * goes to ErrorGuard instead of escaping.
 */
package app.anr

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import androidx.compose.ui.text.android.a_2
import com.facebook.internal.instrument.InstrumentData
import facebook.AnrUtils
import guard.ErrorGuard
import org.json.JSONArray
import util.ReportFileFilter
import util.ReportGate
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrReportCollector {
    val sending = AtomicBoolean(false)

    @VisibleForTesting
    @JvmStatic
    fun collectAndSend() {
        if (ErrorGuard.isDisabled(AnrReportCollector::class.java)) return
        try {
            if (ReportGate.isDisabled()) return

            val reportsDir = AnrUtils.reportsDir()
            // A missing directory yields an empty array, so an empty JSON array is still passed to
            // sendReports.
            val reportFiles = reportsDir?.listFiles(ReportFileFilter.filter) ?: emptyArray()

            val allReports = reportFiles.map { InstrumentData.a_2.a(it) }
            val validReports = allReports.filter(InstrumentData::c).sortedWith(
                a_2.d
            )
            val reportsArray = JSONArray()
            // Caps the upload. With 8 valid reports only indices 0 to 4 go into the array, but the
            // callback receives all 8.
            val maxReports = 5
            (0 until min(validReports.size, maxReports)).forEach { index ->
                reportsArray.put(validReports[index])
            }

            AnrUtils.sendReports(
                "anr_reports",
                reportsArray,
                ReportUploadCallback(validReports)
            )
        } catch (t: Throwable) {
            ErrorGuard.handleError(t, AnrReportCollector::class.java)
        }
    }
}
