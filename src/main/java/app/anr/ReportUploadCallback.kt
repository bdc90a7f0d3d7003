/*
 * Finishes an ANR upload. When response.c is null and response.d has success set to true,
 * InstrumentData::a is applied to every report in validReports.
 */
package app.anr

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import guard.ErrorGuard
import org.json.JSONException

class ReportUploadCallback(
    val validReports: List<InstrumentData>
) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        // Uses AnrReportCollector's ErrorGuard switch, so disabling the collector also stops this
        // callback.
        if (ErrorGuard.isDisabled(AnrReportCollector::class.java)) return
        try {
            if (response.c != null) return
            // A missing or non-boolean success throws JSONException, which is ignored and leaves
            // the reports untouched.
            if (response.d?.getBoolean("success") == true) {
                validReports.forEach(InstrumentData::a)
            }
        } catch (_: JSONException) {
        } catch (t: Throwable) {
            ErrorGuard.handleError(t, AnrReportCollector::class.java)
        }
    }
}
