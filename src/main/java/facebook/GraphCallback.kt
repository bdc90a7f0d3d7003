/*
 * Dispatches a completed Graph API response on type: 0 handles the held object as InstrumentData,
 * and any other value passes it with the response to DeviceAuthDialog.i.
 */
package facebook

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.login.DeviceAuthDialog
import org.json.JSONException

class GraphCallback(val any: Any, val type: Int) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        val i = this.type
        if (i == 0) {
            val instrumentData = any as InstrumentData
            try {
                // Runs a() only when c is null and d has success true; a JSONException while
                // reading it is swallowed.
                if (response.c == null && response.d?.getBoolean("success") == true) {
                    instrumentData.a()
                }
            } catch (ignored: JSONException) {
            }
        } else {
            DeviceAuthDialog.i(any as DeviceAuthDialog?, response)
        }
    }
}
